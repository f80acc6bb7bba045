/*
 * Checks SettingsActivity after bringing up a DubRadioService and Glovni first. It verifies that
 * the two ad entries are hidden, that clicking the checkbox preference clears
 * Constants.lockScreenControls, and that the theme entry starts TemeActivity.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void aChangedPreferenceReachesThePlayerAndTheThemeEntryOpensTheThemes() {
        Application app = RuntimeEnvironment.getApplication();
        DubRadioService service = Robolectric.buildService(DubRadioService.class).create().get();
        // Robolectric answers any bindService for this component with the service's own binder, so
        // screens that bind reach this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DubRadioService.class), service.onBind(null));
        Robolectric.buildActivity(Glovni.class).setup();
        // Set to true first, so the click's effect shows as a change to false.
        Constants.lockScreenControls = true;

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference fragment is looked up in R.id.frame, the settings screen's container.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertFalse(screen.findPreference("remove_ads").isVisible());
        assertFalse(screen.findPreference("ads").isVisible());

        screen.findPreference("checkbox_preference").performClick();
        assertFalse(Constants.lockScreenControls);

        screen.findPreference("teme_preference").performClick();
        assertEquals(TemeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
