/*
 * Plays stations through DubRadioService under Robolectric and checks playback, the incoming
 * title, the play history, the notification and media buttons, the sleep timer, and the fallback
 * to a stored record. setUp registers an MP3 decoder, resets the shared Constants flags, sets one
 * second of buffering, and seeds two favourites. tearDown destroys the service and deletes the
 * rows the plays wrote. start builds the service on first use and then sends it further start
 * commands. tap fires a notification button and then hands the service the intent that
 * NotificationReceiver started.
 */
package hr.zaldenex.radio.services;

import static hr.zaldenex.radio.Looping.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.firebase.database.FirebaseDatabase;

import app.station.dao.PlayHistoryDao;
import directory.DirectoryServer;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.receivers.NotificationReceiver;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.StreamResolver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DubRadioServiceTest {

    private Application app;
    private ServiceController<DubRadioService> controller;
    private DubRadioService service;

    @Before
    public void setUp() throws Exception {
        DirectoryServer.startOnce();
        // an MP3 decoder, as a device has (its output is silence), so the player's audio renderer runs
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.mp3.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 2)).build()).build());
        // Each input buffer is marked fully read by moving its position to its limit.
        ShadowMediaCodec.addDecoder("test.mp3.decoder", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> in.position(in.limit())));
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a test, so each one starts from the same flags.
        Constants.isCarMode = false;
        Constants.playRequested = false;
        Constants.sleepTimerOff = true;
        Constants.lockScreenControls = true;
        // the player starts after one second of buffered audio instead of five (a setting of the app)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("buffer_before_key", "1000").commit();
        // The order matters: skipping forward from Harbour FM goes to Route 66 Rock.
        Constants.favoriteStations = new ArrayList<>(Arrays.asList(station("1001", "Harbour FM"), station("1002", "Route 66 Rock")));
    }

    @After
    public void tearDown() {
        // The controller is null when a test ended before start was called.
        if (controller != null)
            controller.destroy();
        // the database outlives the test: leave it empty of what the plays wrote
        PlayHistoryDao history = DatabaseProvider.getInstance().getPlayHistoryDao();
        // Up to 100 recent rows are removed, which covers the few plays a test makes.
        for (PlayHistory_DbModel row : history.getRecent(100))
            history.delete(row);
        // 9001 is the record that the fallback test makes the service store.
        for (String id : new String[] {"1001", "1002", "9001"})
            DatabaseProvider.getInstance().getStationDao().deleteStation(id);
    }

    private static Station station(String id, String name) {
        Station station = new Station();
        station.setStationId(id);
        station.setName(name);
        return station;
    }

    /** Starts the service as the station lists do: action START with the station. */
    private void start(Station station) {
        Intent intent = new Intent(app, DubRadioService.class).setAction("hr.zaldenex.radio.action.START")
                .putExtra(Constants.stationKey, station);
        // The first call creates the service with start id 1. Later calls send a new intent to the
        // same instance, as repeated starts reach a running service.
        controller = controller == null ? Robolectric.buildService(DubRadioService.class, intent).create().startCommand(0, 1)
                : controller.withIntent(intent).startCommand(0, 2);
        service = controller.get();
    }

    private boolean playing(String name) {
        // Both are checked: the state field and the station the service made current.
        return service.playbackState == DubRadioService.PlaybackState.Playing && name.equals(Constants.currentStation.getName());
    }

    private SimpleExoPlayer player() {
        // The player is read from a private field by reflection.
        return ReflectionHelpers.getField(service, "player");
    }

    /** The service's player really plays: ready, with play requested (the state field alone follows the request). */
    private boolean audible() {
        // The state field follows the request alone, so this checks the player itself.
        return player() != null && player().isPlaying();
    }

    /** Fires the notification button's pending intent; NotificationReceiver passes the action on to the service. */
    private void tap(int requestCode, String action) throws Exception {
        // With FLAG_NO_CREATE the lookup returns null unless a matching pending intent exists, so
        // the assertion proves the notification registered this button.
        PendingIntent button = PendingIntent.getBroadcast(app, requestCode,
                new Intent(app, NotificationReceiver.class).setAction(action), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(button);
        button.send();
        // Idling delivers the broadcast to NotificationReceiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started services without running them, so the receiver's intent is
        // passed to the service by hand.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    @Test
    public void directoryStationPlaysAndItsTitleArrives() throws Exception {
        start(station("1001", "Harbour FM"));
        waitFor(() -> playing("Harbour FM"));
        // The stream's title arrives as the current station's ct.
        waitFor(() -> "Nova Lane - Paper Boats".equals(Constants.currentStation.getCt()));
        // Playing a station writes a play history row under its name.
        assertNotNull(DatabaseProvider.getInstance().getPlayHistoryDao().getByStationName("Harbour FM"));
    }

    @Test
    public void notificationButtonsPauseAndSkipToTheNextFavourite() throws Exception {
        start(station("1001", "Harbour FM"));
        waitFor(() -> playing("Harbour FM"));
        tap(0, Constants.actionPlayPause);
        waitFor(() -> service.playbackState == DubRadioService.PlaybackState.Paused);
        tap(101, Constants.actionForward);
        waitFor(() -> playing("Route 66 Rock"));
    }

    @Test
    public void pauseWhileBufferingPausesAndLetsTheCpuSleepUntilPlayResumes() throws Exception {
        // the app's default of five seconds of audio before play, so the press lands while the stream buffers
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("buffer_before_key", "5000").commit();
        start(station("1001", "Harbour FM"));
        // With five seconds to buffer, the Buffering state lasts long enough for the press to land
        // in it.
        waitFor(() -> service.playbackState == DubRadioService.PlaybackState.Buffering);
        // The wake lock is held while the stream buffers.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        tap(0, Constants.actionPlayPause);
        // Pausing drops the play request and releases the wake lock.
        assertFalse(player().getPlayWhenReady());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        tap(0, Constants.actionPlayPause);
        // Pressing again restores both.
        assertTrue(player().getPlayWhenReady());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void releasedPlayerIsBuiltAgainByPlayPause() throws Exception {
        start(station("1001", "Harbour FM"));
        waitFor(() -> playing("Harbour FM"));
        // The release action goes through a start command, as the app would send it.
        controller.withIntent(new Intent(app, DubRadioService.class).setAction("ACTION_STOP_RELEASE")).startCommand(0, 2);
        assertTrue(service.isPlayerReleased());
        tap(0, Constants.actionPlayPause);
        // The player is checked directly because a rebuilt player must actually play, not just set
        // the state.
        waitFor(this::audible);
    }

    @Test
    public void headsetDoublePressSkipsToTheNextFavourite() throws Exception {
        start(station("1001", "Harbour FM"));
        waitFor(() -> playing("Harbour FM"));
        MediaButtonCallback session = new MediaButtonCallback(service, new int[1]);
        // Two headset-hook presses in a row form a double press, which skips to the next
        // favourite.
        for (int press = 0; press < 2; press++)
            session.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        waitFor(() -> playing("Route 66 Rock"));
    }

    @Test
    public void sessionCallbackActsOnTheDeliveredKey() throws Exception {
        start(station("1001", "Harbour FM"));
        waitFor(() -> playing("Harbour FM"));
        // The NEXT key delivered in the intent skips to the next favourite.
        new SessionMediaCallback(service, new Intent(), new int[1]).onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        waitFor(() -> playing("Route 66 Rock"));
    }

    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        start(station("1001", "Harbour FM"));
        waitFor(() -> playing("Harbour FM"));
        // One minute, so idling 61 seconds of main-looper time (60 plus a second of margin) passes
        // the timer.
        Constants.sleepMinutes = 1;
        controller.withIntent(new Intent(app, DubRadioService.class).setAction("ACTION_SLEEP")).startCommand(0, 2);
        // Starting the timer clears sleepTimerOff, and the timer's end sets it again.
        assertFalse(Constants.sleepTimerOff);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(Constants.sleepTimerOff);
        waitFor(() -> service.playbackState == DubRadioService.PlaybackState.Idle);
        // A stopped service no longer holds the wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // the notification's play starts the stopped stream again
        tap(0, Constants.actionPlayPause);
        waitFor(this::audible);
    }

    @Test
    public void unresolvedStationFallsBackToTheStoredRecord() throws Exception {
        String streams = StreamResolver.fetchPlaylistLines(app.getString(R.string.directory_base_url) + "sbin/tunein-station.pls?id=1003");
        Station stored = station("9001", "Blue Note Lounge");
        stored.setType(2);
        // Strips the first and last characters and keeps the text before the first comma; for a
        // value like "[u1,u2]" this gives "u1".
        stored.setPlayableUrl(streams.substring(1, streams.length() - 1).split(",")[0]);
        // The record is written under stations/9001, the id the service is started with.
        FirebaseDatabase.getInstance().getReference().child("stations").child("9001").setValue(stored);
        // Started with the name "Unknown", yet it must play as "Blue Note Lounge", so the stored
        // record replaces the passed station.
        start(station("9001", "Unknown"));
        waitFor(() -> playing("Blue Note Lounge"));

        start(station("9002", "Nowhere FM"));
        // An id found nowhere ends in the no-station toast.
        waitFor(() -> app.getString(R.string.no_station).equals(ShadowToast.getTextOfLatestToast()));
    }
}
