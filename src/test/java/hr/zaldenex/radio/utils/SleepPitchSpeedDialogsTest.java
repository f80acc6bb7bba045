/*
 * Shows the sleep, speed and pitch dialogs on a bare activity and checks them through Robolectric
 * shadows. The sleep dialog follows the remaining time kept in the static Constants, so the test
 * changes Constants.sleepMillisLeft between ticks. The dialog's periodic updates are run by
 * advancing the main looper with idleFor, with no real waiting. Each dialog button must start the
 * service with the dialog's own action.
 */
package hr.zaldenex.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepPitchSpeedDialogsTest {

    @Test
    public void sleepDialogClosesItselfWhenTheTimerEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constants.sleepTimerOff = false; // a timer is running
        // With 65 s left, the dialog must still be open one simulated second later.
        Constants.sleepMillisLeft = 65_000;
        SleepPitchSpeedDialogs.showSleepDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());

        Constants.sleepMillisLeft = 1_500; // the service's last tick: "00:01"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With 1.5 s left, the next one-second update closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Clicks a button of the latest dialog, runs the posted work and returns the action of the
     * next service start. Each call takes one entry from the started-service queue, so the three
     * checks read their own intents in order.
     */
    private static String clickAndGetAction(Activity activity, int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getApplication()).getNextStartedService().getAction();
    }

    @Test
    public void dialogsSendTheirActionsToTheService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constants.sleepTimerOff = true; // no timer yet: the dialog sets one
        SleepPitchSpeedDialogs.showSleepDialog(activity);
        // No timer is running, so the positive button is the one that sets the timer.
        assertEquals("ACTION_SLEEP", clickAndGetAction(activity, DialogInterface.BUTTON_POSITIVE));

        SleepPitchSpeedDialogs.showSpeedDialog(activity);
        // Speed and pitch send their actions from the negative button.
        assertEquals("ACTION_SPEED", clickAndGetAction(activity, DialogInterface.BUTTON_NEGATIVE));

        SleepPitchSpeedDialogs.showPitchDialog(activity);
        assertEquals("ACTION_PITCH", clickAndGetAction(activity, DialogInterface.BUTTON_NEGATIVE));
    }
}
