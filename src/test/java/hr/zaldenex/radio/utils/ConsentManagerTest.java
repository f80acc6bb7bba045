/*
 * Runs ConsentManager.requestConsent on a bare Robolectric activity and clicks the views of the
 * dialog it shows. Each test then checks what the choice leaves in the shared preferences
 * "prefsNasumicni" and in the static Constants flags. The main looper is idled before every lookup
 * through ShadowAlertDialog.getLatestAlertDialog, so that posted work has run. Comparing the
 * latest dialog with an earlier one by identity is how the tests tell whether a request showed a
 * new dialog.
 */
package hr.zaldenex.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hr.zaldenex.radio.R;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constants is static and outlives each test, so both flags are reset here. Every test
        // expects a dialog with ads enabled and not on first run.
        Constants.isFirstRun = false;
        Constants.isAdEnabled = true;
    }

    /** Asks for consent and returns the dialog; "ShowEuConsent" is stored false once it shows. */
    private AlertDialog askConsent() {
        new ConsentManager(activity).requestConsent();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.getSharedPreferences("prefsNasumicni", 0).getBoolean("ShowEuConsent", true));
        return dialog;
    }

    /** A stored choice means a later request shows no dialog. */
    private void assertNoDialogOnNextRequest(AlertDialog previous) {
        new ConsentManager(activity).requestConsent();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame: no newer dialog was created, so the latest one is still the earlier dialog.
        assertSame(previous, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachChoiceIsStoredSoTheNextRequestAsksNoMore() {
        AlertDialog dialog = askConsent();
        dialog.findViewById(R.id.btn_eu_consent_no).performClick();
        assertFalse(dialog.isShowing());
        // Declining leaves Constants.isScrolling true; accepting, below, leaves it false.
        assertTrue(Constants.isScrolling);
        assertNoDialogOnNextRequest(dialog);

        // Setting the consent SDK's status back to UNKNOWN makes the next request show the dialog
        // again, despite the stored "no".
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.UNKNOWN);
        dialog = askConsent();
        dialog.findViewById(R.id.btn_eu_consent_yes).performClick();
        assertFalse(Constants.isScrolling);
        assertNoDialogOnNextRequest(dialog);
    }

    @Test
    public void removeAdsShowsThePurchaseWithItsPriceAndClosingItStaysUnpaidAndStoresNoChoice() {
        AlertDialog dialog = askConsent();
        dialog.findViewById(R.id.btn_remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
        // The purchase dialog's message is the station name from Constants, a newline and the
        // price "€1.99".
        assertEquals(Constants.adStationName + "\n€1.99", shadowOf(purchase).getMessage().toString());
        // The positive button closes the purchase dialog. Nothing is bought: isFirstRun stays
        // false and "BezReklam" is not set.
        purchase.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(purchase.isShowing());
        assertFalse(Constants.isFirstRun);
        assertFalse(activity.getSharedPreferences("prefsNasumicni", 0).getBoolean("BezReklam", false));
        // no choice was stored, so the next request asks again
        new ConsentManager(activity).requestConsent();
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog appears, unlike after a yes or a no.
        assertNotSame(purchase, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void learnMoreShowsThePolicyOverTheOpenConsentDialog() {
        AlertDialog dialog = askConsent();
        // The policy opens as a separate dialog titled with the privacy_policy string, while the
        // consent dialog stays showing beneath it.
        dialog.findViewById(R.id.tv_eu_learn_more).performClick();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, policy);
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(policy).getTitle().toString());
        assertTrue(dialog.isShowing());
    }
}
