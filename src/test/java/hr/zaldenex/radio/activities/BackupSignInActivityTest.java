package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;


import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class BackupSignInActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the screen for a backup (100) or restore (200) and answers its account picker. */
    private void signInAndRun(int type, String account) {
        Intent intent = new Intent(app, BackupSignInActivity.class).putExtra(Constants.backupTypeKey, type);
        BackupSignInActivity activity = Robolectric.buildActivity(BackupSignInActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);
        Intent picker = screen.getNextStartedActivityForResult().intent;
        if (account == null)
            screen.receiveResult(picker, Activity.RESULT_CANCELED, null);
        else
            screen.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Station station(String id, String name) {
        Station station = new Station();
        station.setStationId(id);
        station.setName(name);
        station.setFavorite(true);
        return station;
    }

    @Test
    public void backupThenRestoreOnAFreshInstallBringsBothFavouritesBack() {
        Constants.queue = new ArrayList<>(Arrays.asList(station("s1", "Jazz One"), station("s2", "Rock Two")));
        signInAndRun(100, "ana@example.com");
        assertEquals(app.getString(R.string.backup_succ), ShadowToast.getTextOfLatestToast());
        assertFalse("the finished screen leaves no progress dialog up", ShadowDialog.getLatestDialog().isShowing());

        // A fresh install: no uid, no Firebase user, no local file; the uploaded backup stays.
        app.getSharedPreferences("prefsGoogle", 0).edit().clear().commit();
        app.getSharedPreferences("firebase_auth", 0).edit().clear().commit();
        new File(app.getExternalFilesDir("DubRadio"), "dub_radio_favorites.txt").delete();

        final String[] restored = {null};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                restored[0] = intent.getStringExtra(Constants.restoreDataKey);
            }
        }, new IntentFilter("FAVORITE_UPDATE"));
        signInAndRun(200, "ana@example.com");
        shadowOf(Looper.getMainLooper()).idle();

        Station[] stations = new Gson().fromJson(restored[0], Station[].class);
        assertEquals(2, stations.length);
        assertEquals("Jazz One", stations[0].getName());
        assertEquals("s2", stations[1].getStationId());
    }

    @Test
    public void cancelledSignInStoresNoUid() {
        signInAndRun(100, null);
        assertFalse(app.getSharedPreferences("prefsGoogle", 0).contains("UserUid"));
        assertEquals(app.getString(R.string.rest_error), ShadowToast.getTextOfLatestToast());
    }
}
