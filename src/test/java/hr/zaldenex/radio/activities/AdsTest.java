/*
 * Runs whole app starts under Robolectric and checks ad gating through two preferences: the start
 * counter BrojocR in prefsBrojocReklame and the paid flag BezReklam in prefsNasumicni. setUp puts
 * the counter at five before each test. An unpaid start then resets it to zero and brings up the
 * consent dialog, the ad alert and the rating dialog. A start after a recorded purchase leaves the
 * counter alone and shows neither.
 */
package hr.zaldenex.radio.activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static hr.zaldenex.radio.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import directory.DirectoryServer;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.BillingManager;
import hr.zaldenex.radio.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Application app;
    private SharedPreferences counter;

    /**
     * JUnit runs this once before the class's tests, which is why it must be static.
     */
    @BeforeClass
    public static void startDirectory() throws Exception {
        DirectoryServer.startOnce();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Constants.isDirty is static, so it is reset here to give each test the same starting
        // value.
        Constants.isDirty = false;
        counter = app.getSharedPreferences("prefsBrojocReklame", 0);
        // commit writes synchronously, so the counter is in place before the start reads it.
        counter.edit().putInt("BrojocR", 5).commit();   // five counted starts so far
    }

    /** A start: SplashActivity, then Glovni bound to the service. */
    private Glovni start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the start waits for its load task (a real thread) or its splash delay (looper time)
        waitFor(splash::isFinishing);
        // The service is built directly and its binder registered, so Glovni's bind request is
        // answered with this instance.
        DubRadioService service = Robolectric.buildService(DubRadioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DubRadioService.class), service.onBind(null));
        Glovni glovni = Robolectric.buildActivity(Glovni.class).setup().get();
        // Runs tasks queued on the main looper, such as the service connection, before the screen
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return glovni;
    }

    private static boolean shown(boolean consent) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            boolean isConsent = d.findViewById(R.id.btn_eu_consent_yes) != null;
            // A dialog counts as the ad only when it is not the consent dialog and its alert
            // message reads Ad. String.valueOf turns a null message into the text null.
            boolean isAd = !isConsent && "Ad".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
            if (d.isShowing() && (consent ? isConsent : isAd)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unpaidSixthStartAsksForConsentAndShowsAnInterstitial() throws Exception {
        start();
        // The default of -1 tells a missing key apart from the reset value 0.
        assertEquals(0, counter.getInt("BrojocR", -1));
        assertTrue(shown(true));
        assertTrue(shown(false));
        // The rating dialog is recognised by its rate view.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.rate) != null));
        assertFalse(Constants.isDirty);   // shown once; the next one comes six starts later
        assertFalse(Constants.isFirstRun);
    }

    @Test
    public void aPurchaseHandedToTheAppStopsTheAdsUntilTheStoreReportsNone() throws Exception {
        Activity buyer = Robolectric.buildActivity(Activity.class).setup().get();
        // An OK result with one purchased item is what records the paid flag asserted next.
        new BillingManager(buyer).onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, "test-token", false)));
        assertTrue(app.getSharedPreferences("prefsNasumicni", 0).getBoolean("BezReklam", false));
        start();
        assertEquals(5, counter.getInt("BrojocR", -1));   // not counted
        assertFalse(shown(true));
        assertFalse(shown(false));
        // the start's restore asks the store, which holds no purchase
        assertFalse(Constants.isFirstRun);
        // The default of true means this passes only if the restore stored false, not if the key
        // was simply removed.
        assertFalse(app.getSharedPreferences("prefsNasumicni", 0).getBoolean("BezReklam", true));
    }
}
