/*
 * Types feedback into Support's text field and presses send. It then checks that a chooser wraps
 * an ACTION_SENDTO mailto: intent whose text contains the feedback, and that the screen finishes.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hr.zaldenex.radio.R;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void sendMailsTheFeedbackAndCloses() {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        ((EditText) support.findViewById(R.id.editText1)).setText("the stream stops");
        support.findViewById(R.id.send1).performClick();

        Intent chooser = shadowOf(support).getNextStartedActivity();
        // The chooser carries the mail intent in EXTRA_INTENT, as Intent.createChooser builds it.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("the stream stops"));
        // The screen closes right after handing off the mail.
        assertTrue(support.isFinishing());
    }
}
