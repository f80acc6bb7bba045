package hr.zaldenex.radio.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hr.zaldenex.radio.R;

/**
 * Equalizer screen, opened from Glovni's equalizer button. The preset label shows the stored
 * prefsEQPresetLabel; moving a band (F14View) turns it to the custom label.
 */
public class Eq extends AppCompatActivity {

    /** The open screen, for refreshPresetLabel; null when none is open. */
    private static Eq current;

    private SharedPreferences prefs;
    private TextView presetLabel;

    /**
     * Called by F14View while a band is dragged: the bands no longer match the chosen preset.
     */
    public static void refreshPresetLabel() {
        if (current != null) {
            current.setPresetLabel(current.getString(R.string.eq_custom));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq);
        prefs = getSharedPreferences("prefsEQPos", MODE_PRIVATE);
        presetLabel = findViewById(R.id.preset_label);
        presetLabel.setText(prefs.getString("prefsEQPresetLabel", getString(R.string.a46)));
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private void setPresetLabel(String label) {
        presetLabel.setText(label);
        prefs.edit().putString("prefsEQPresetLabel", label).apply();
    }
}
