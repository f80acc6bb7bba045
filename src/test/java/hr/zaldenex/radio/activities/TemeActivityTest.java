/*
 * Opens TemeActivity, checks its two theme rows with the first checked when nothing is stored, and
 * picks the second. It then checks that the choice is saved under teme_preference and that the app
 * restarts through SplashActivity.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TemeActivityTest {

    @Test
    public void choosingAThemeSavesItAndRestartsThroughSplash() {
        TemeActivity teme = Robolectric.buildActivity(TemeActivity.class).setup().get();
        ListView list = teme.getListView();
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list);   // each row has its theme's icon
        assertEquals(0, list.getCheckedItemPosition());   // nothing stored: classic (-1)

        // Clicks position 1 with id 1, the second theme.
        list.performItemClick(null, 1, 1);
        assertTrue(teme.isFinishing());
        // Lets the main-looper work due within the next 100 ms run before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Row 1 is stored as the string "1"; the default "-1" would mean nothing was saved.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(teme).getString("teme_preference", "-1"));
        assertEquals(SplashActivity.class.getName(), shadowOf(teme).getNextStartedActivity().getComponent().getClassName());
    }
}
