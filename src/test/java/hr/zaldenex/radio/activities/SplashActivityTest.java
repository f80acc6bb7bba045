/*
 * Runs SplashActivity as on a fresh install and then again with data already present. It checks
 * the permission dialog, the seeded playlist, the service start, and the kept catalogue. It also
 * checks that cancel closes the app and that a network country brings its local stations.
 * permissionDialog waits both for the dialog and for the PrviPut2 preference, so a test sees the
 * dialog only after the start's work has ended. freshInstall empties the shared database and the
 * static playlist before each test.
 */
package hr.zaldenex.radio.activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static hr.zaldenex.radio.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import directory.DirectoryServer;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.AppDatabase;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startDirectory() throws Exception {
        // Once per class, since every test starts the splash screen, which calls the directory.
        DirectoryServer.startOnce();
    }

    @Before
    public void freshInstall() {
        DatabaseProvider.getInstance().clearAllTables(); // the database outlives a test's app data
        Constants.favoriteStations = null; // as does the playlist another test left: the first test waits for this start's own
    }

    /** Shown once the start's work is done; the seeding tasks end with CountriesLoadTask (PrviPut2). */
    private static Dialog permissionDialog() throws InterruptedException {
        // Both conditions are needed: the dialog alone can show before the seeding tasks finish.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RuntimeEnvironment.getApplication().getSharedPreferences("prefsPrvi", 0).getBoolean("PrviPut2", false));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAsksForThePermissionThenStartsThePlayer_secondStartKeepsTheCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = permissionDialog();
        // The playlist is filled in the background, so it is polled rather than read once.
        waitFor(() -> Constants.favoriteStations != null && !Constants.favoriteStations.isEmpty());

        dialog.findViewById(R.id.button_ok).performClick();
        // Pressing OK asks for RECORD_AUDIO as the first requested permission.
        assertEquals(RECORD_AUDIO, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Robolectric does not call back by itself, so the grant is recorded and the callback is
        // invoked by hand, as the system would.
        splash.onRequestPermissionsResult(0, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The service is started with the START action and the first favourite as its station.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("hr.zaldenex.radio.action.START", start.getAction());
        Station station = start.getParcelableExtra(Constants.stationKey);
        assertEquals(Constants.favoriteStations.get(0).getName(), station.getName());
        assertEquals(Glovni.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AppDatabase db = DatabaseProvider.getInstance();
        // Cities and states are awaited too, so the counts taken next are final and can be
        // compared after the second start.
        waitFor(() -> db.getCityDao().count() > 0 && db.getStateDao().count() > 0);
        int countries = db.getCountryDao().count(), cities = db.getCityDao().count(), states = db.getStateDao().count();
        assertTrue(countries > 0);

        Station picked = new Station(); // a list the user picked meanwhile stays: nothing is refetched
        picked.setName("Picked FM");
        app.getSharedPreferences(Constants.prefsName, 0).edit()
                .putString(Constants.stationsObjToSaveKey, new Gson().toJson(Collections.singletonList(picked))).commit();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(again::isFinishing); // the permission is held: no dialog, straight to the player
        // The sleep and idle give any late background work a chance to change the playlist or the
        // tables before the checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Picked FM", Constants.favoriteStations.get(0).getName());
        assertEquals(Glovni.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Equal counts show the second start did not seed the catalogue again.
        assertEquals(countries, db.getCountryDao().count());
        assertEquals(cities, db.getCityDao().count());
        assertEquals(states, db.getStateDao().count());
    }

    @Test
    public void cancelOnThePermissionDialogClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        permissionDialog().findViewById(R.id.button_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancel finishes the screen without starting any other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNetworkCountryGetsItsLocalStationsFromTheDarDirectory() throws Exception {
        // An empty list rather than null, so the wait below can call isEmpty on it.
        Constants.searchResults = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // The telephony network reports the US, which drives the lookup of local stations.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        Robolectric.buildActivity(SplashActivity.class).setup();
        permissionDialog();
        waitFor(() -> !Constants.searchResults.isEmpty());
        assertEquals("Harbour FM", Constants.searchResults.get(0).getName());
        assertEquals(3, Constants.searchResults.get(0).getType()); // resolved through the DAR station address
    }
}
