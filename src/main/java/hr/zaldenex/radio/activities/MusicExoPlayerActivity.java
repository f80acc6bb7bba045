/*
 * Empty activity with no behaviour beyond the AppCompatActivity it extends.
 */
package hr.zaldenex.radio.activities;

import androidx.appcompat.app.AppCompatActivity;

public class MusicExoPlayerActivity extends AppCompatActivity {

}
