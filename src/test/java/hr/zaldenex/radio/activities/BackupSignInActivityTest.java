/*
 * Exercises favourite backup and restore end to end. MainActivity's backup menu item, its backup
 * dialog and its sign-in dialog lead to BackupSignInActivity, and the test answers that screen's
 * account picker through ShadowActivity.receiveResult. The backupTypeKey extra on the started
 * intent tells the screen which job to run: 100 for backup, 200 for restore. Favourites live in
 * the shared DatabaseProvider instance, which the first test clears before seeding.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.station.dao.StationDao;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class BackupSignInActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the sign-in screen as started and answers its account picker (null: cancelled). */
    private void signInAndRun(Intent intent, String account) {
        BackupSignInActivity activity = Robolectric.buildActivity(BackupSignInActivity.class, intent).setup().get();
        ShadowActivity screen = shadowOf(activity);
        // The screen must have started the picker for a result during setup. Answering that same
        // intent lets receiveResult reach the matching request.
        Intent picker = screen.getNextStartedActivityForResult().intent;
        if (account == null)
            screen.receiveResult(picker, Activity.RESULT_CANCELED, null);
        else
            screen.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        // Runs the work the result posted to the main looper, such as the toast checked
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Backup or restore from MainActivity's backup item while signed out: the sign-in dialog opens the sign-in screen. */
    private static Intent askedToSignIn(MainActivity main, int button) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_backup, 0);
        // The first click picks backup or restore. The latest dialog after that click is the
        // sign-in dialog, hence the second lookup.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.signInButton).performClick();
        // getNextStartedActivity hands over the intent the sign-in button started, which the
        // caller then runs.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BackupSignInActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static Station favourite(String id, String name) {
        // Only the id, name and favourite flag are set; every other field keeps Station's default.
        Station station = new Station();
        station.setStationId(id);
        station.setName(name);
        station.setFavorite(true);
        return station;
    }

    @Test
    public void backupThenRestoreOnAFreshInstallBringsBothFavouritesBack() {
        StationDao dao = DatabaseProvider.getInstance().getStationDao();
        // Clearing first leaves exactly the two stations below as favourites, which the final
        // count depends on.
        DatabaseProvider.getInstance().clearAllTables();
        dao.insertStation(favourite("s1", "Jazz One"));
        dao.insertStation(favourite("s2", "Rock Two"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent backup = askedToSignIn(main, R.id.btn_backup);
        assertEquals(100, backup.getIntExtra(Constants.backupTypeKey, 0));
        signInAndRun(backup, "ana@example.com");
        assertEquals(app.getString(R.string.backup_succ), ShadowToast.getTextOfLatestToast());
        assertFalse("the finished screen leaves no progress dialog up", ShadowDialog.getLatestDialog().isShowing());

        // A fresh install: no favourites, uid, Firebase user or local file; the uploaded backup stays.
        DatabaseProvider.getInstance().clearAllTables();
        // Emptying prefsGoogle removes the stored UserUid, so the restore has to go through
        // sign-in again.
        app.getSharedPreferences("prefsGoogle", 0).edit().clear().commit();
        app.getSharedPreferences("firebase_auth", 0).edit().clear().commit();
        new File(app.getExternalFilesDir("DubRadio"), "dub_radio_favorites.txt").delete();

        Intent restore = askedToSignIn(main, R.id.btn_restore);
        assertEquals(200, restore.getIntExtra(Constants.backupTypeKey, 0));
        signInAndRun(restore, "ana@example.com");
        // MainActivity's receiver shows the backed-up list; its restore button stores it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restore).performClick();

        List<Station> restored = dao.getFavoriteStations();
        // Both favourites come back, and the name lookup below shows their ids survived the round
        // trip.
        assertEquals(2, restored.size());
        assertEquals("s2", dao.findFavoriteStation("Rock Two").getStationId());
    }

    @Test
    public void cancelledSignInStoresNoUid() {
        // The intent is built directly with type 100, and the null account makes the helper answer
        // RESULT_CANCELED.
        signInAndRun(new Intent(app, BackupSignInActivity.class).putExtra(Constants.backupTypeKey, 100), null);
        // This uses contains rather than a default value, so any stored UserUid fails the test.
        assertFalse(app.getSharedPreferences("prefsGoogle", 0).contains("UserUid"));
        assertEquals(app.getString(R.string.rest_error), ShadowToast.getTextOfLatestToast());
    }
}
