/*
 * Runs internet radio playback in an Android service that owns one ExoPlayer at a time, a media
 * session, a foreground notification and the audio effects bound to the player's audio session.
 * Intents to onStartCommand and direct calls through LocalBinder pick a station or an action.
 * Depending on the station type, the stream URL is either taken from the station or resolved
 * asynchronously by a network request, with a Firebase lookup when that yields nothing, and
 * station changes end in startPlaybackFromUrl. State is shared through static fields of Constants,
 * so Constants.streamUrl must hold the URL before initializePlayer runs, and
 * Constants.playRequested carries the play request that the player listener reads on READY. Player
 * state changes and the title, bitrate and ICY lookups all end in broadcastPlayerState, which
 * informs the app and refreshes the session metadata, while stopForegroundService undoes what the
 * other methods set up.
 */
package hr.zaldenex.radio.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import network.RetrofitClient;
import network.StationApi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.station.dao.PlayHistoryDao;

import hr.zaldenex.radio.localdb.DatabaseProvider;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.models.StationListSearchDar;
import hr.zaldenex.radio.receivers.MusicIntentReceiver;
import hr.zaldenex.radio.receivers.NotificationReceiver;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.IcyMetadataParser;
import hr.zaldenex.radio.utils.MediaSessionController;
import hr.zaldenex.radio.utils.NetworkUtils;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.RemoteControlHelper;
import hr.zaldenex.radio.utils.StreamResolver;
import hr.zaldenex.radio.utils.ToastHelper;

import org.jsoup.Jsoup;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mapper.StationMapper;

import mediabutton.MediaButtonDispatcher;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Started through intents and also bindable: onBind hands out a LocalBinder whose getService
 * returns this instance, so components in the same process can call its public methods directly.
 */
public class DubRadioService extends Service {
    /**
     * DubRadioApp instance that holds equalizer state. setEqualizerOn, setBassBoostOn and setVirtualizerOn
     * carry the equalizer, bass boost and virtualizer switches. The other setters hold the five
     * slider positions and the two effect strengths.
     */
    private DubRadioApp equalizerSettings;
    /**
     * Equalizer slider height in pixels, converted in onCreate from the dp value in
     * R.integer.visina_y; slider positions run from 0 to this height and are scaled by it into
     * band levels.
     */
    private int sliderHeight;
    /**
     * Set by the first startPlaybackFromUrl; until then restoreServiceState also rebuilds the
     * effects.
     */
    private boolean started = false;

    /**
     * Flips between playing and paused. The package-scoped "play_pause_action" broadcast always
     * goes out first. With no player yet, or a stopped one that cannot play again, one is built
     * from Constants.streamUrl before the flip.
     */
    @SuppressLint("NewApi")
    public void togglePlayPause() {

        Intent localIntent = new Intent();
        localIntent.setAction("play_pause_action");
        localIntent.setPackage("hr.zaldenex.radio");
        sendBroadcast(localIntent);

        if (player == null || player.getPlaybackState() == Player.STATE_IDLE){
            initializePlayer();
            // The recorded play request decides, so a press while the stream buffers pauses it.
            setPlayWhenReady(!Constants.playRequested);
        }

        else {
            // Example: with Constants.playRequested true this records a pause; with it false it
            // records play.
            setPlayWhenReady(!Constants.playRequested);
        }
    }

    /**
     * The one place where the play request is recorded. Constants.playRequested mirrors
     * playWhenReady, and the READY callback reads it to report Playing or Paused. It must
     * therefore be set before the player can reach READY.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        // Called on every request because the session can only appear once requestAudioFocus has
        // set audioManager; with lock screen controls off the same call releases the session.
        setupMediaSession();

        if (playWhenReady) {
            playbackState = PlaybackState.Playing;
            Constants.playRequested = true;
            // The wake lock follows the request: held while play is requested, released on pause.
            acquireWakeLock();
            if (mediaSessionController != null)
                mediaSessionController.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            playbackState = PlaybackState.Paused;
            Constants.playRequested = false;
            releaseWakeLock();
            if (mediaSessionController != null)
                mediaSessionController.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }

        // With no player yet only the request is recorded; initializePlayer passes it to the next
        // player it builds.
        if (player != null)
            player.setPlayWhenReady(playWhenReady);

        // Does nothing until one of the show notification methods has created notificationView.
        updateNotificationButtons(playWhenReady);
    }

    /**
     * Used as the notification channel id by showOreoNotification and as the channel of the
     * builder created in buildNotificationBuilder.
     */
    String notificationChannelId = "hr.zaldenex.radio";
    String notificationChannelName = "RadioApp Notification";
    private MediaSessionCompat mediaButtonSession;
    /**
     * Layout of the posted notification; both show methods replace it, and
     * updateNotificationButtons and refreshNotification edit and repost whichever one was built
     * last.
     */
    private RemoteViews notificationView;
    private final IBinder binder = new LocalBinder();
    /**
     * Partial wake lock made in onCreate and not reference counted, so one release undoes any
     * number of acquires; it stays null if PowerManager was unavailable, which turns acquire and
     * release into no-ops.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Created with the looper of the thread that constructs the service, the main thread, so
     * periodicMetadataTask runs there and starts worker threads for its network work.
     */
    private final Handler handler = new Handler();
    MediaSessionController mediaSessionController;
    private NotificationManager notificationManager;
    /**
     * Oreo and newer only; built once in buildNotificationBuilder and then reused, so each later
     * repost changes only its content view and content intent.
     */
    private Notification.Builder builder = null;
    /**
     * Notification for versions below Oreo, built in showLegacyNotification and reposted by
     * updateNotificationButtons and refreshNotification.
     */
    private Notification notification;
    NotificationCompat.Builder compatBuilder;
    /**
     * Null while lock screen controls are off, before audio focus has been requested, and after
     * releaseMediaSession.
     */
    private MediaSessionCompat playbackSession;
    /**
     * Service-level state, written by setPlayWhenReady and the player listener and sent by
     * broadcastPlayerState as the enum constant's name.
     */
    public PlaybackState playbackState = PlaybackState.Idle;
    /**
     * Audio session of the current player, read after each build in initializePlayer. Every effect
     * is created on this id, so effects made for an older player must be rebuilt, which
     * restoreEqualizer does; it is 0 before the first player exists.
     */
    private int audioSessionId=0;
    private AudioManager audioManager;
    private SimpleExoPlayer player;
    private Player.EventListener playerListener;
    /**
     * Milliseconds from the default preference buffer_before_key, "5000" if unset; used as the
     * minimum buffer and as the amount needed to start and to resume after a stall.
     */
    private int bufferBeforePlayback;
    private int currentBuffer;
    /**
     * The running countdown, kept so a later ACTION_SLEEP can cancel it.
     */
    private CountDownTimer sleepTimer;
    private Equalizer equalizer = null;
    private BassBoost bassBoost = null;
    private Virtualizer virtualizer = null;
    /**
     * Band level range reported by the equalizer, filled by createEqualizer; both stay 0 until an
     * equalizer has been created, which sends the band methods to their fallback range of 3000.
     */
    public short minBandLevel;
    public short maxBandLevel;
    private LoudnessEnhancer loudnessEnhancer = null;
    /**
     * Last computed speed and pitch; applySpeed and applyPitch each recompute one and pass both,
     * so the other keeps its value.
     */
    private float speed = 1.0f;
    private float pitch = 1.0f;
    private PlayHistoryDao playHistoryDao;
    ComponentName musicIntentComponent;
    /**
     * Stream URLs from the last resolve when it returned more than one, else null; fallbackIndex
     * points at the one in use. autoStart and pendingStationId carry the arguments of the last resolve call to
     * its asynchronous result.
     */
    private String[] fallbackUrls;
    private int fallbackIndex = 0;
    private boolean autoStart;
    private String pendingStationId;

    /**
     * Audio focus callback registered by requestAudioFocus; pauses go through setPlayWhenReady so
     * the request flag, wake lock, session and notification stay in step.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // The AudioManager is looked up again on each change, so audioManager is set after any
            // focus callback.
            DubRadioService.this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN:

                    // Regaining focus undoes both kinds of loss: the duck to 0.2 volume and a
                    // pause recorded by a loss.
                    if(player!=null) {

                        player.setVolume(1.0f);

                        setPlayWhenReady(true);

                    }

                    break;

                // Permanent and transient loss are treated alike: a recorded pause that also
                // releases the wake lock.
                case AudioManager.AUDIOFOCUS_LOSS:
                    try {
                        if (player != null)
                            setPlayWhenReady(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT :
                    try {
                        if (player != null)
                            setPlayWhenReady(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Ducking only lowers the volume to 20 percent; the play request and the wake lock
                // stay as they are.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK :
                    if(player!=null)
                        player.setVolume(0.2f);

                    break;

                // A transient gain restores the volume but does not resume a paused player.
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT :
                    if(player!=null)
                        player.setVolume(1.0f);
                    break;
            }
        }
    };

    /**
     * Reads the three effect switches from the "prefsEQOn" preferences, creates or releases each
     * effect, resets the slider positions when the stored preset label is the default one, and
     * pushes every band and both strengths to the effects.
     */
    private void applyEqualizerSettings() {

        SharedPreferences prefsEQ = getSharedPreferences("prefsEQOn", MODE_PRIVATE);
        equalizerSettings.setEqualizerOn(prefsEQ.getBoolean("prefsEQOn1", true));
        equalizerSettings.setBassBoostOn(prefsEQ.getBoolean("prefsBASSOn1", false));
        equalizerSettings.setVirtualizerOn(prefsEQ.getBoolean("prefsVIRTOn1", false));
        
        if (equalizerSettings.isEqualizerOn())
            createEqualizer();
        else
            releaseEqualizer();
        
        if (equalizerSettings.isBassBoostOn())
            createBassBoost();
        else
            releaseBassBoost();
        
        if (equalizerSettings.isVirtualizerOn())
            createVirtualizer();
        else
            releaseVirtualizer();

        String defaultEQ = getString(R.string.a46);
        String strEQLabel = getSharedPreferences("prefsEQPos", Context.MODE_PRIVATE).getString("prefsEQPresetLabel", defaultEQ);
        // Only the default preset resets the stored positions, to the same fractions of the slider
        // height that onCreate uses as defaults, and both strengths to 700; any other label keeps
        // the positions already held in DubRadioApp.
        if (strEQLabel.equals(defaultEQ)) {
            equalizerSettings.setBand60Hz((int)(sliderHeight / 1.2));
            equalizerSettings.setBand230Hz((int)(sliderHeight / 1.4));
            equalizerSettings.setBand910Hz((int)(sliderHeight / 1.6));
            equalizerSettings.setBand3kHz((int)(sliderHeight / 1.4));
            equalizerSettings.setBand14kHz((int)(sliderHeight / 1.2));
            equalizerSettings.setBassStrength(700);
            equalizerSettings.setVirtualizerStrength(700);
        }
        // Each band method stores the position back and sets the band only while the equalizer
        // switch is on, so with it off these five calls change nothing.
        applyBand4Level(equalizerSettings.getBand14kHz());
        applyBand0Level(equalizerSettings.getBand60Hz());
        applyBand1Level(equalizerSettings.getBand230Hz());
        applyBand3Level(equalizerSettings.getBand3kHz());
        applyBand2Level(equalizerSettings.getBand910Hz());
        // Strengths go only to effects whose switch is on; if creation failed the effect field is
        // null and the catch in the apply method ignores the call.
        applyBassStrength();
        applyVirtualizerStrength();
    }

    private MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // Hands the action and key event to MediaButtonDispatcher and reports the event as
            // handled.
            MediaButtonDispatcher.dispatch(mediaButtonEvent.getAction(),
                    mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
            return true;
        }

        @Override
        public void onSkipToNext() {
        }
    };
    /**
     * Last label text per equalizer band number; broadcastEqualizerLabels sends all five, band 4
     * as TEXT_14, 3 as TEXT_3, 0 as TEXT_60, 1 as TEXT_230 and 2 as TEXT_910, and a band not yet
     * applied is sent as null.
     */
    private String band4Label;
    private String band3Label;
    private String band0Label;
    private String band1Label;
    private String band2Label;
    /**
     * Art from the last StationArtTask, possibly null; updateMediaMetadata falls back to the app
     * icon.
     */
    private Bitmap albumArt;

    /**
     * Runs when the player reaches READY with play requested, so the stream's audio format is
     * known by then.
     */
    private void applyMediaType(){
        // Stores a readable codec name on the current station for the UI.
        if(player.getAudioFormat().sampleMimeType != null){
            String codecLabel =  AppUtils.getAudioCodecName(player.getAudioFormat().sampleMimeType);
            Constants.currentStation.setMediaType(codecLabel);
        }
        // run() is called directly, but bitrateTask only starts a worker thread, so this returns
        // at once.
        this.bitrateTask.run();
    }

    /**
     * Toggles the sleep timer. The argument is the current Constants.sleepTimerOff; it is flipped and
     * stored back, so successive ACTION_SLEEP intents alternately start and cancel the timer.
     * sleepTimerOff stays true while no timer runs.
     */
    private void setSleepTimer(boolean startTimer){
        if(startTimer) {
            // The duration is Constants.sleepMinutes minutes; 30 gives 1,800,000 ms. Each
            // one-second tick publishes the remaining milliseconds in Constants.sleepMillisLeft.
            sleepTimer = new CountDownTimer(Constants.sleepMinutes*60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    Constants.sleepMillisLeft = millisUntilFinished;
                }

                // When the timer expires, the player stops but is not released. sleepTimerOff returns
                // to true so the next request starts a fresh timer.
                public void onFinish() {
                    Constants.sleepTimerOff = true;
                    if(player!=null) {
                        stopPlayer();
                    }
                }
            }.start();
            // After starting, the stored flag becomes false, meaning a timer runs; after
            // cancelling, it becomes true.
            startTimer = false;
        }else{
            if(sleepTimer!=null)
                sleepTimer.cancel();

            startTimer = true;
        }
        Constants.sleepTimerOff = startTimer;

        // Lets listeners refresh after the timer starts or stops.
        broadcastPlayerState();
    }

    private void acquireWakeLock(){
        // No-op before onCreate has created the lock; the isHeld check skips a repeat acquire.
        if(wakeLock!=null && !wakeLock.isHeld()) {
            wakeLock.acquire();

        }
    }

    /**
     * Full teardown in this order: stop metadata polling, persist the station, cancel the
     * notification, release the player, leave foreground, release the media session, drop receivers
     * and audio focus, disable NotificationReceiver, stop the service. It runs from an intent
     * action, from onDestroy and from onTaskRemoved, so every step has to tolerate having run
     * already.
     */
    private void stopForegroundService()
    {
        // Stops the 15-second poll before anything else so no new lookup starts during teardown.
        handler.removeCallbacks(periodicMetadataTask);
        Log.d("FOREGROUND_SERVICE", "Stop foreground service.");

        if(Constants.currentStation!=null) {
            // Saved while Constants.currentStation is still set, so getSavedStation can find it
            // later.
            saveCurrentStation();
        }

        // The released flag is also written to the prefsName preferences under "POKRENI_PLAYBACK",
        // so it outlives the process.
        Constants.playbackReleased = true;
        SharedPreferences.Editor ed = getSharedPreferences(Constants.prefsName, MODE_PRIVATE).edit();
        ed.putBoolean("POKRENI_PLAYBACK", Constants.playbackReleased);
        ed.apply();

        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager!=null) {
            // Both notification paths post under Constants.notificationRequestCode, so this one
            // cancel removes either.
            notificationManager.cancel(Constants.notificationRequestCode);
        }

        releaseWakeLock();


        // The player is released, so the next play builds a new one.
        releasePlayer();

        // Passing true also removes the notification tied to startForeground.
        stopForeground(true);

        if (mediaSessionController != null) {
            // Reported before releaseMediaSession, which releases the session and may drop the
            // controller.
            mediaSessionController.setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        }

        releaseMediaSession();

        // noisyReceiver is registered only by startPlaybackFromUrl, and audioFocusReceiver is
        // registered with LocalBroadcastManager rather than the context, so either call may throw;
        // the exceptions are logged and teardown goes on.
        try {
            unregisterReceiver(audioFocusReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            unregisterReceiver(noisyReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {

            if(audioManager!=null)
                audioManager.abandonAudioFocus(audioFocusListener);

            // Cleared only after releaseMediaSession, which needs it to unregister the controller;
            // while it is null, setupMediaSession builds no session until focus is requested
            // again.
            audioManager = null;

        } catch (Exception e){
            e.printStackTrace();
        }

        // Notification button broadcasts stop reaching NotificationReceiver; onStartCommand
        // enables it again on the next start.
        AppUtils.disableComponent(NotificationReceiver.class, this);

        AppUtils.uploadStations();

        // Once no client is bound, stopSelf leads to onDestroy, which runs this teardown a second
        // time.
        stopSelf();
    }




    /**
     * Pushes the station name as title, the stream title (ct) as artist, and the art to the media
     * session. Skipped when there is no station or Constants.lockScreenControls is false. The duration key
     * carries the current play position.
     */
    private void updateMediaMetadata() {

        if (Constants.currentStation == null)
            return;

        if (!Constants.lockScreenControls)
            return;

        // The fallback art is decoded, cropped round and scaled to 100 by 100 again on every call
        // while no art has loaded.
        Bitmap art = albumArt;

        if (art == null) {
            art = Bitmap.createScaledBitmap(AppUtils.toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ikona2)), 100, 100, true);
        }

        // The session exists only when setupMediaSession has built it.
        if(playbackSession!=null) {
            MediaMetadataCompat metaData = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Constants.currentStation.getCt())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, Constants.currentStation.getName())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this.getPlayerPosition())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art)
                    .build();
            this.playbackSession.setMetadata(metaData);
        }
    }

    /**
     * Swaps play and pause visibility in the existing notification layout and reposts it. Does
     * nothing until a notification has been built, because notificationView is only set there.
     */
    private void updateNotificationButtons(boolean isPlaying) {

        if(notificationView==null)
            return;

        if (!isPlaying){

            notificationView.setViewVisibility(R.id.pause_btn, View.GONE);
            notificationView.setViewVisibility(R.id.play_btn,  View.VISIBLE);

        }else {

            notificationView.setViewVisibility(R.id.pause_btn, View.VISIBLE);
            notificationView.setViewVisibility(R.id.play_btn,  View.GONE);

        }

        // On Oreo and newer the shared builder takes the edited view and is reposted under the
        // same id, replacing the shown notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            builder = buildNotificationBuilder("NotificationDub", "Dub");

            builder.setCustomContentView(notificationView);

            getNotificationManager().notify(Constants.notificationRequestCode, builder.build());

            return;

        } else {
            // Below Oreo the notification and notificationManager set by showLegacyNotification
            // are reused.
            notification.contentView = notificationView;

            notificationManager.notify(Constants.notificationRequestCode, notification);
        }

    }

    private void showOreoNotification(Bitmap art) {

        Intent notificationIntent = new Intent(this, Glovni.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        // Tapping the notification opens Glovni.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final Intent seekintent = new Intent(this, DubRadioService.class);

        if(player!=null)
            seekintent.putExtra(Constants.seekToAction, (int) player.getCurrentPosition());

        seekintent.putExtra(Constants.notificationButtonClickedAction, true);

        Station station = AppUtils.loadLastStation(getApplicationContext());

        seekintent.putExtra(Constants.stationKey, station);

        seekintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Creating a channel whose id already exists does not change its importance or other
        // behaviour, so the settings of the first call stay in force; IMPORTANCE_LOW posts it
        // without sound.
        NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(Color.GRAY);

        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager().createNotificationChannel(notificationChannel);


        // A fresh layout replaces notificationView each time, so later button toggles edit this
        // one.
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_mediacontroller);

        // Only Playing shows the pause button; Buffering, Paused and the other states show play.
        if (playbackState == PlaybackState.Playing)
        {
            notificationView.setViewVisibility(R.id.pause_btn,  View.VISIBLE);
            notificationView.setViewVisibility(R.id.play_btn, View.GONE);
        }
        else
        {
            notificationView.setViewVisibility( R.id.play_btn,View.VISIBLE);
            notificationView.setViewVisibility( R.id.pause_btn,View.GONE);
        }

        // Without art the app icon is shown, cropped round and scaled to 100 by 100.
        if(art!=null) {
            notificationView.setImageViewBitmap(R.id.img_station, art);
        } else {
            notificationView.setImageViewBitmap(R.id.img_station, Bitmap.createScaledBitmap(AppUtils.toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ikona2)), 100, 100, true));
        }

        // "setText" is invoked on the TextView through RemoteViews; a null current station throws
        // here, and StationArtTask's onPostExecute catches it.
        notificationView.setCharSequence(R.id.station_name, "setText", Constants.currentStation.getName() );

        // buildNotificationBuilder returns the shared builder, so the content intent and view set
        // here stay on the instance that updateNotificationButtons and refreshNotification reuse.
        builder = buildNotificationBuilder("NotificationDub", "Dub")
                .setContentIntent(pendingIntent).setCustomContentView(notificationView);

        // Each button sends a broadcast with its own action and request code (0, 101, 103, 102) to
        // NotificationReceiver, which stopForegroundService disables and onStartCommand enables.
        Intent notificationPlayPauseIntent = new Intent(this, NotificationReceiver.class);
        notificationPlayPauseIntent.setAction(Constants.actionPlayPause);
        PendingIntent pendingIntentPlayPause = PendingIntent.getBroadcast(getApplicationContext(), 0, notificationPlayPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationForwardIntent = new Intent(this, NotificationReceiver.class);
        notificationForwardIntent.setAction(Constants.actionForward);
        PendingIntent pendingIntentForward = PendingIntent.getBroadcast(getApplicationContext(), 101, notificationForwardIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationRewindIntent = new Intent(this, NotificationReceiver.class);
        notificationRewindIntent.setAction(Constants.actionRewind);
        PendingIntent pendingIntentRewind = PendingIntent.getBroadcast(getApplicationContext(), 103, notificationRewindIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Notification stop button
        Intent notificationStopIntent = new Intent(this, NotificationReceiver.class);
        notificationStopIntent.setAction(Constants.actionStop);
        PendingIntent pendingIntentStop = PendingIntent.getBroadcast(getApplicationContext(), 102, notificationStopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setOnClickPendingIntent(R.id.pause_btn, pendingIntentPlayPause);
        notificationView.setOnClickPendingIntent(R.id.play_btn, pendingIntentPlayPause);
        notificationView.setOnClickPendingIntent(R.id.fwd_btn, pendingIntentForward);
        notificationView.setOnClickPendingIntent(R.id.stop_btn, pendingIntentStop);
        // The stop button and the delete button both send actionStop.
        notificationView.setOnClickPendingIntent(R.id.btnDelete, pendingIntentStop);
        notificationView.setOnClickPendingIntent(R.id.rev_btn, pendingIntentRewind);
        getNotificationManager().notify(Constants.notificationRequestCode, builder.build());

        // startForeground with the same id makes the service a foreground service that shows this
        // notification.
        startForeground(Constants.notificationRequestCode, this.builder.build());

    }

    /**
     * Takes the station from the intent extra, or keeps the current one, decides whether playback
     * should start, and routes by type: 2 plays its stored URL, 3 goes through resolveDarStation,
     * 0 and 1 through resolveShoutcastStation, and any other type does nothing.
     */
    private void handleStationIntent(Intent intent) {
        String previousStationId = "";
        String previousPlayableUrl = "";

        if (Constants.currentStation != null){
            previousStationId = Constants.currentStation.getStationId();
            previousPlayableUrl = Constants.currentStation.getPlayableUrl();
        }

        // Without the extra the current station is kept, so an intent carrying other extras
        // re-evaluates the station already chosen.
        if (intent.getParcelableExtra(Constants.stationKey) != null)
            Constants.currentStation = intent.getParcelableExtra(Constants.stationKey);

        if(Constants.currentStation!=null) {
            AppUtils.markSelectedStation(Constants.favoriteStations);

            boolean sameStation = false;

            // The station counts as the same when either its id or its playable URL matches the
            // previous one; example: a new object with the old URL but another id is still the
            // same station.
            if (previousStationId!=null){
                if(previousStationId.equals(Constants.currentStation.getStationId())){
                    sameStation = true;
                }
            }

            if (previousPlayableUrl!=null){
                if(previousPlayableUrl.equals(Constants.currentStation.getPlayableUrl())){
                    sameStation = true;
                }
            }

            // True only for types other than 0 and 1; inside, types 2 and 3 are handled and any
            // other type falls through with no action.
            if(!(Constants.currentStation.getType() == 1) && (!(Constants.currentStation.getType() == 0))) {
                if(Constants.currentStation.getType() == 2) {

                    // For the same station: nothing when already playing; in car mode also nothing
                    // when autoplay is off or playback is paused. Example: car mode with autoplay
                    // on returns here in state Paused, while state Idle goes on to restart.
                    if(sameStation){

                        if(playbackState == PlaybackState.Playing)
                            return;

                        if (Constants.isCarMode && (!Constants.shouldAutoplay || playbackState == PlaybackState.Paused))
                            return;

                    } else{

                        // A new type-2 station's URL must be in Constants.streamUrl before
                        // startPlaybackFromUrl builds the player; for the same station the earlier
                        // URL is kept.
                        Constants.streamUrl = Constants.currentStation.getPlayableUrl();

                        // In car mode without autoplay a new station is selected but not started.
                        if(Constants.isCarMode && !Constants.shouldAutoplay)
                            return;

                    }

                    startPlaybackFromUrl(true);

                } else if(Constants.currentStation.getType() == 3) {

                    if(sameStation){

                        if(playbackState == PlaybackState.Playing)
                            return;

                        if (Constants.isCarMode && (!Constants.shouldAutoplay || playbackState == PlaybackState.Paused))
                            return;

                    } else{
                        if(Constants.isCarMode && !Constants.shouldAutoplay)
                            return;
                    }


                    // Playback starts later, when DarStationUrlTask finishes.
                    resolveDarStation(Constants.currentStation.getStationId(), true);

                }

            }else {

                if(sameStation){

                    if(playbackState == PlaybackState.Playing)
                        return;

                    if (Constants.isCarMode && (!Constants.shouldAutoplay || playbackState == PlaybackState.Paused))
                        return;

                } else{
                    if(Constants.isCarMode && !Constants.shouldAutoplay)
                        return;
                }



                // Types 0 and 1 resolve through a playlist request; playback starts in
                // ShoutcastUrlTask.onPostExecute.
                resolveShoutcastStation(Constants.currentStation.getStationId(), true);

            }

        }
    }

    /**
     * Type-2 stations keep their art as a local file path in imageUrl. The file is decoded by
     * AppUtils.decodeSampledBitmap with a 220x220 request. Returns null if the file is missing
     * or cannot be decoded.
     */
    private Bitmap loadLocalArt() {
        // A null imageUrl makes the File constructor throw; StationArtTask catches that and ends
        // with no art.
        File file = new File(Constants.currentStation.getImageUrl());
        if (file.exists()) {
            Bitmap bitmap = AppUtils.decodeSampledBitmap(220, 220, file);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Stores the arguments for ShoutcastUrlTask.onPostExecute, which reads them when the request
     * finishes; without a network only a toast is shown.
     */
    private void resolveShoutcastStation(String stationId, boolean autoStart) {

        if (NetworkUtils.isNetworkAvailable()) {
            this.autoStart = autoStart;
            this.pendingStationId = stationId;
            new ShoutcastUrlTask().execute(stationId);

        } else {
            ToastHelper.showToastText(this.getResources().getString(R.string.no_internet));
        }
    }

    private void resolveDarStation(String stationId, boolean autoStart) {

        if (NetworkUtils.isNetworkAvailable()) {

            // The Dar path stores only autoStart; its task falls back to the current station's own
            // id rather than pendingStationId.
            this.autoStart = autoStart;

            new DarStationUrlTask().execute(stationId);
        } else {
            ToastHelper.showToastText(this.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Reads stations/<stationId> once from Firebase; on success the database copy becomes the
     * current station and plays from its playableUrl with the autoStart of the last resolve,
     * cancellation is ignored, and a missing node shows a toast.
     */
    private void loadStationFromFirebase(String stationId) {
        if (stationId == null) return;

        FirebaseDatabase.getInstance().getReference().child("stations").child(stationId).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
            }

            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue(Station.class) != null) {

                    Constants.currentStation = dataSnapshot.getValue(Station.class);

                    if (Constants.currentStation!=null)
                        Constants.streamUrl = Constants.currentStation.getPlayableUrl();

                    startPlaybackFromUrl(autoStart);

                } else {
                    ToastHelper.showToastText(getString(R.string.no_station));
                }
            }
        });
    }

    /**
     * Builds a new player for Constants.streamUrl, so streamUrl must hold the URL before
     * this runs. Any previous player is stopped and released first, so only one player holds audio
     * output.
     */
    private void initializePlayer() {
        currentBuffer = getSharedPreferences(Constants.prefsName, MODE_PRIVATE).getInt(Constants.bufferSizeKey, Constants.defaultBufferSize);
        // A stored value that is not an integer makes parseInt throw, before the old player is
        // released.
        this.bufferBeforePlayback = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("buffer_before_key", "5000"));

        // Builds the progressive source for Constants.streamUrl from the factories held in
        // Constants and keeps it in Constants.mediaSource.
        ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(Constants.dataSourceFactory);
        mediaSourceFactory.setExtractorsFactory(Constants.extractorsFactory);
        Constants.mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(Constants.streamUrl));

        // The same value serves as minimum buffer and as the buffer needed to start and to restart
        // after a stall, with the library's default maximum; example: 5000 means about five
        // seconds of audio must be loaded before sound starts. Time thresholds win over the byte
        // target.
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE));
        int bufferMs = this.bufferBeforePlayback;
        Constants.loadControl = loadControlBuilder.setBufferDurationsMs(bufferMs, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, bufferMs, bufferMs).setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                .setPrioritizeTimeOverSizeThresholds(true).createDefaultLoadControl();

        // The old player is stopped and released before the new one is built.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        player = new SimpleExoPlayer.Builder(this, Constants.renderersFactory).setTrackSelector(Constants.trackSelector).setLoadControl(Constants.loadControl).build();
        // playerListener is created in onCreate, which must have run first.
        player.addListener(playerListener);
        // A new player follows the play request already recorded in Constants.playRequested.
        player.setPlayWhenReady(Constants.playRequested);

        // Speed and pitch are reapplied only when changed from 100; applySpeed reuses the stored
        // pitch and applyPitch the stored speed.
        if (Constants.speedPercent != 100.0f)
            applySpeed();

        if (Constants.pitchPercent != 100.0f)
            applyPitch();

        // Prepare starts loading; the listener then sees BUFFERING and, once enough is buffered,
        // READY.
        player.prepare(Constants.mediaSource);
        // The new session id is read before restoreEqualizer, which releases the old effects and
        // creates new ones on it.
        audioSessionId = player.getAudioSessionId();
        restoreEqualizer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Local registration, so only LocalBroadcastManager broadcasts with this action reach the
        // receiver; onDestroy unregisters it the same way.
        LocalBroadcastManager.getInstance(this).registerReceiver(audioFocusReceiver,
                new IntentFilter("unregistered_audio_focus"));

        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.setReferenceCounted(false);
        }

        playerListener = new Player.EventListener() {

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters params) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(
                    TrackGroupArray trackGroups,
                    TrackSelectionArray trackSelections) {

            }

            // Maps player states onto PlaybackState and broadcasts the result. READY becomes
            // Playing only when Constants.playRequested shows that play was requested. IDLE stops the
            // player.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                switch (playbackState) {

                    case Player.STATE_BUFFERING:
                        Log.i("EventListenerState", "Playback buffering");

                        DubRadioService.this.playbackState = PlaybackState.Buffering;

                        break;

                    case Player.STATE_ENDED:
                        Log.i("EventListenerState", "Playback ended!");

                        DubRadioService.this.playbackState = PlaybackState.Ended;

                        break;

                    // IDLE follows a stop or a playback error; stopPlayer then clears the play
                    // request and releases the wake lock.
                    case Player.STATE_IDLE:
                        Log.i("EventListenerState", "ExoPlayer idle!");

                        DubRadioService.this.playbackState = PlaybackState.Idle;

                        stopPlayer();

                        break;

                    case Player.STATE_READY:
                        Log.i("EventListenerState", "Playback State Ready!");

                        DubRadioService.this.playbackState = PlaybackState.Ready;

                        // Example: a toggle while buffering sets Constants.playRequested false, so
                        // the stream reaches READY but is reported Paused.
                        if (Constants.playRequested)
                        {
                            DubRadioService.this.playbackState = PlaybackState.Playing;
                            applyMediaType();
                        } else{
                            DubRadioService.this.playbackState = PlaybackState.Paused;
                        }

                        // Every READY reloads the art and reposts the notification.
                        new StationArtTask().execute();

                        break;

                    default:
                        break;
                }

                // poll stream metadata only while playing
                if (DubRadioService.this.playbackState == PlaybackState.Playing) {
                    // Removing before posting keeps a single pending copy; the task then reposts
                    // itself every 15 seconds until a state other than Playing removes it.
                    handler.removeCallbacks(periodicMetadataTask);
                    handler.postDelayed(periodicMetadataTask, 1);
                } else {
                    handler.removeCallbacks(periodicMetadataTask);
                }

                // The enum name is also kept in Constants.playbackStateName.
                Constants.playbackStateName = String.valueOf(DubRadioService.this.playbackState);
                broadcastPlayerState();

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {


            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                // Errors whose cause has no message are ignored here; the player still goes idle
                // and the IDLE branch stops it.
                String message = error.getCause().getMessage();
                if (message == null)
                    return;

                // Only an error whose message contains "ENOENT" moves to the next resolved URL;
                // any other error just leaves the player idle.
                if (message.contains("ENOENT") && fallbackUrls!=null) {

                    // Example with three URLs: errors move the index from 0 to 1 and from 1 to 2;
                    // an error on the third resets the index, releases the player and shows the
                    // correct_url toast. A split that left one element goes straight to that
                    // branch.
                    if(fallbackUrls.length > 1 && fallbackIndex < fallbackUrls.length - 1) {

                        fallbackIndex++;

                        Constants.streamUrl = fallbackUrls[fallbackIndex];
                        // The station keeps the URL in use, so metadata lookups and
                        // saveCurrentStation follow it.
                        Constants.currentStation.setPlayableUrl(Constants.streamUrl);

                        startPlaybackFromUrl(true);

                    }else {
                        fallbackIndex = 0;
                        player.stop();
                        player.release();
                        player = null;
                        Constants.playRequested = false;

                        ToastHelper.showToastText(getString(R.string.correct_url));
                    }

                }
            }

        };

        // Play history DAO used by savePlayHistory.
        this.playHistoryDao = DatabaseProvider.getInstance().getPlayHistoryDao();
        this.equalizerSettings = DubRadioApp.getInstance();
        // dp to pixels: for example 150 dp on a screen with density 2 gives 300 px.
        this.sliderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.visina_y), getResources().getDisplayMetrics());

        // Stored slider positions with defaults at fractions of the slider height; example: with
        // sliderHeight 300 the 60 Hz and 14 kHz bands default to 250, the 230 Hz and 3 kHz bands
        // to 214, the 910 Hz band to 187, and both strengths to 700.
        SharedPreferences prefsEQ = getSharedPreferences("prefsEQPos", MODE_PRIVATE);
        this.equalizerSettings.setBand60Hz(prefsEQ.getInt("prefsEQ60", (int)(this.sliderHeight / 1.2)));
        equalizerSettings.setBand14kHz(prefsEQ.getInt("prefsEQ14", (int)(this.sliderHeight / 1.2)));
        equalizerSettings.setBand3kHz(prefsEQ.getInt("prefsEQ3", (int)(this.sliderHeight / 1.4)));
        equalizerSettings.setBand230Hz(prefsEQ.getInt("prefsEQ230", (int)(this.sliderHeight / 1.4)));
        equalizerSettings.setBand910Hz(prefsEQ.getInt("prefsEQ910", (int)(this.sliderHeight / 1.6)));
        equalizerSettings.setBassStrength(prefsEQ.getInt("BassLevel", 700));
        equalizerSettings.setVirtualizerStrength(prefsEQ.getInt("VirtLevel", 700));
        musicIntentComponent = new ComponentName(this.getApplicationContext(), MusicIntentReceiver.class);
        // The metadata poll starts with the service, before any player exists; the player listener
        // later stops it outside Playing and restarts it on Playing.
        this.handler.removeCallbacks(this.periodicMetadataTask);
        this.handler.postDelayed(this.periodicMetadataTask, 1);
    }



    /**
     * Asks the local audio-focus receiver to abandon focus, then tears down. That receiver is
     * unregistered before the request arrives, so stopForegroundService abandons focus itself.
     * Receivers may already be unregistered, hence the try blocks. stopForegroundService repeats
     * several of these steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastUnregisterAudioFocus();
        releaseMediaSession();

        try {
            // Matches the local registration in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(audioFocusReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }


        try {
            unregisterReceiver(noisyReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }

        releaseWakeLock();

        stopForegroundService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            // A media-button intent carries only its key, which the session below handles.
            if (intent.getExtras() != null && !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
                handleStationIntent(intent);

            if (intent.getAction() != null) {

                final String action = intent.getAction();

                switch (action) {
                    // Acquires the wake lock and starts StationArtTask, whose result posts the
                    // notification and calls startForeground.
                    case "ACTION_START_FOREGROUND_SERVICE": {

                        acquireWakeLock();

                        new StationArtTask().execute();

                        break;
                    }
                    // Returns at once, so the session handling, the re-enabling of
                    // NotificationReceiver and the notification refresh below do not undo the
                    // teardown.
                    case "ACTION_STOP_FOREGROUND_SERVICE": {

                        stopForegroundService();
                        return super.onStartCommand(intent, flags, startId);

                    }case "ACTION_REWIND":

                        playPreviousStation();

                        break;

                    case "ACTION_FORWARD":

                        playNextStation();

                        break;

                    case "ACTION_PLAY":

                        break;

                    case "ACTION_PAUSE":

                        break;

                    // stopPlayer keeps the player object; the next toggle rebuilds it because it
                    // is idle.
                    case "ACTION_STOP":

                        stopPlayer();

                        break;

                    // Builds a new player from the current Constants.streamUrl and starts it.
                    case "INITIALIZE_MUSIC_PLAYER":

                        startPlaybackFromUrl(true);

                        break;

                    // Starts the existing player without building one; with no player,
                    // prepareAudioFocus shows the another_station toast.
                    case "PLAY_STATION_WITH_MEDIAPLAYER":

                        startPlayback(true);

                        break;

                    // Releases the player but keeps the service, session and notification.
                    case "ACTION_STOP_RELEASE":

                        releasePlayer();

                        break;

                    case "ACTION_PODACI_UPDATE":

                        broadcastPlayerState();

                        break;

                    // Reapplies the effects and broadcasts the state so a returning screen can
                    // refresh.
                    case "hr.zaldenex.radio.action.START":

                        restoreServiceState();

                        break;

                    case "hr.zaldenex.radio.action.EQ":

                        applyEqualizerSettings();

                        break;

                    case "ACTION_PLAY_PAUSE":

                        togglePlayPause();

                        break;

                    case "ACTION_SLEEP":

                        setSleepTimer(Constants.sleepTimerOff);

                        break;
                    case "ACTION_PITCH":

                        applyPitch();

                        break;
                    case "ACTION_SPEED":

                        applySpeed();

                        break;
                    case "ACTION_GET_DATA":

                        break;

                        
                }

            }

        }

        // MediaButtonReceiver.handleIntent passes only ACTION_MEDIA_BUTTON intents carrying a key
        // event to the session's callback, MediaButtonCallback, and ignores the rest, including
        // when no session exists.
        MediaButtonReceiver.handleIntent(this.playbackSession, intent);

        // Undoes the disable in stopForegroundService on every start command that gets this far.
        AppUtils.enableComponent(NotificationReceiver.class, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Oreo and newer every start command that gets here rebuilds the notification
            // asynchronously and calls startForeground again.
            new StationArtTask().execute();

        }

        // The system does not recreate the service after killing it unless a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    /**
     * Registers the headphone-unplug receiver, builds a new player for Constants.streamUrl
     * and starts it.
     */
    public void startPlaybackFromUrl(boolean autoStart) {

        // Registered before each player build, so unplugging headphones pauses the stream.
        this.registerNoisyReceiver();

        this.initializePlayer();
        this.startPlayback(autoStart);

        // Marks that a player has been started at least once.
        this.started = true;

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task while play is requested stops and releases the player before the
        // full teardown; a paused player is released inside stopForegroundService instead.
        if(this.player!=null) {
            if(Constants.playRequested) {
                setPlayWhenReady(false);
                Constants.playRequested = false;
                this.player.stop();
                this.player.release();
                this.player = null;
            }

        }

        releaseWakeLock();

        stopForegroundService();
    }

    private void releaseWakeLock(){
        if(wakeLock!=null && wakeLock.isHeld()) {
            wakeLock.release();

        }
    }

    /**
     * Maps Constants.speedPercent (100 = normal) to a speed: speed = 1 + (speedPercent - 100) /
     * 133.33, so 50 gives 0.625 and 150 gives 1.375. Applies only on API 23+ and only to an
     * existing player. The pitch keeps its last value.
     */
    public void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            this.speed = 1.0f;

            // Both branches reduce to 1 + (speedPercent - 100) / 133.33, since 100 - (200 - p)
            // equals p - 100; at 100 the result is exactly 1.0.
            if (Constants.speedPercent < 100)
                this.speed = (this.speed - (100 - Constants.speedPercent) / 133.33333f);
            else
                this.speed = (this.speed + (100 - (200 - Constants.speedPercent)) / 133.33333f);

            if (this.player != null) {
                try {

                    // A LoudnessEnhancer is created around the change and released again unless
                    // Constants.loudnessLevel is nonzero.
                    createLoudnessEnhancer();

                    if(this.player!=null)
                        this.player.setPlaybackParameters(new PlaybackParameters(this.speed, this.pitch));

                    if (Constants.loudnessLevel == 0)
                        releaseLoudnessEnhancer();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Same mapping for pitch from Constants.pitchPercent: 1 + (pitchPercent - 100) / 133.33, so
     * 200 gives 1.75 and 25 gives 0.4375.
     */
    public void applyPitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            this.pitch = 1.0f;

            // Same reduction as in applySpeed, here for pitch.
            if (Constants.pitchPercent < 100)
                this.pitch = (this.pitch - (100 - Constants.pitchPercent) / 133.33333f);
            else
                this.pitch = (this.pitch + (100 - (200 - Constants.pitchPercent)) / 133.33333f);

            if (this.player != null) {
                try {

                    createLoudnessEnhancer();

                    if(this.player!=null)
                        this.player.setPlaybackParameters(new PlaybackParameters(this.speed, this.pitch));

                    if (Constants.loudnessLevel == 0)
                        releaseLoudnessEnhancer();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @SuppressLint("NewApi")
    public final synchronized LoudnessEnhancer getLoudnessEnhancer() {
        if (this.loudnessEnhancer == null) {
            this.loudnessEnhancer = new LoudnessEnhancer(this.audioSessionId);
            this.loudnessEnhancer.setEnabled(true);
        }
        return this.loudnessEnhancer;
    }

    /**
     * Loads the station art off the main thread and, back on it, stores the art and posts the
     * version-specific notification.
     */
    private class StationArtTask extends AsyncTask<String, Void, Bitmap> {

        protected Bitmap doInBackground(String... params) {
            int stationType = Constants.currentStation.getType();
            try {
                // Types 0, 1 and 3 with an image URL load it remotely, type 2 reads a local file,
                // and any other case, including a missing URL, gives null.
                if ((stationType != 0 && stationType != 1 && stationType != 3) || Constants.currentStation.getImageUrl() == null) {
                    if (stationType == 2) {
                        return loadLocalArt();
                    }
                    return null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            Bitmap bitmap = null;
            try {
                try {
                    // Blocks this worker thread until Glide delivers a 100 by 100 bitmap.
                    bitmap = Glide.with(DubRadioService.this)
                            .asBitmap()
                            .load(Constants.currentStation.getImageUrl())
                            .error(R.drawable.ikona2)
                            .submit(100, 100)
                            .get();
                    bitmap = AppUtils.toCircleBitmap(bitmap);
                } catch (ExecutionException ex) {
                    ex.printStackTrace();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // When loading threw, bitmap stays null and the app icon is decoded as is, neither
                // cropped nor scaled.
                if (bitmap == null) {
                    return BitmapFactory.decodeResource(DubRadioService.this.getResources(), R.drawable.ikona2);
                }
                return bitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Kept even when null, so updateMediaMetadata falls back to its default icon.
            DubRadioService.this.albumArt = result;

            super.onPostExecute(result);

            try {

                // Any exception, for example from a null current station, is logged and no
                // notification is posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    DubRadioService.this.showOreoNotification(result);

                } else {

                    DubRadioService.this.showLegacyNotification(result);

                }

            } catch (Exception e) {

                e.printStackTrace();

            }


        }

    }

    public enum PlaybackState {
        /**
         * Ready is set only inside the READY callback and replaced there by Playing or Paused
         * before the broadcast, so broadcasts never carry it.
         */
        Ended, Ready, Buffering, Idle, Playing, Paused;
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a bound client in the same process reach this instance directly.
         */
        public DubRadioService getService() {
            return DubRadioService.this;
        }
    }

    /**
     * Creates the media session once, flagged for media buttons and transport controls, and
     * activates it. This happens only while Constants.lockScreenControls is true and audio focus has been
     * requested, so audioManager is set. Otherwise the session is released.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setupMediaSession() {

        // One-element array so MediaButtonCallback and its DelayedMediaAction runnables share one
        // press counter; a new array is made on each call but used only when a new session is
        // built, so each session has its own counter.
        final int[] pressCount = {0};

        if (Constants.lockScreenControls && audioManager!=null) {
            if (this.playbackSession == null) {

                this.playbackSession = new MediaSessionCompat(this, "DubRadio");
                this.playbackSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                // Starts as paused at position 0 and speed 0, offering only the play/pause action.
                this.playbackSession.setPlaybackState((new PlaybackStateCompat.Builder()).setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());

                this.playbackSession.setCallback(new MediaButtonCallback(this, pressCount));
                // setPlayWhenReady and stopForegroundService report state through this controller.
                this.mediaSessionController = new MediaSessionController(this.playbackSession);
            }

            // The session must be active to receive media button events.
            if (!this.playbackSession.isActive())
                this.playbackSession.setActive(true);

            // Pushes the current station metadata each time play or pause is requested.
            updateMediaMetadata();

        } else {
            releaseMediaSession();
        }
    }

    /**
     * Finds the saved station in Constants.favoriteStations by name and plays the one after it,
     * wrapping from the last to the first; example: with three favorites and the saved one at
     * index 2 the next is index 0.
     */
    final void playNextStation() {
        if (Constants.favoriteStations != null && getSavedStation()!= null && getSavedStation().getName()!=null) {

            int newStationIndex = -1;

            // The loop does not stop at a match, so if a name appears twice the last match
            // decides; without a match nothing happens.
            for (int i = 0; i < Constants.favoriteStations.size(); i++) {
                // getSavedStation parses the stored JSON again on each check.
                if (Constants.favoriteStations.get(i).getName() != null && Constants.favoriteStations.get(i).getName().equals(getSavedStation().getName())) {
                    if (i < Constants.favoriteStations.size()-1)
                        newStationIndex = i + 1;
                    else
                        newStationIndex = 0;
                }
            }

            if( newStationIndex != -1 ){

                Constants.currentStation = Constants.favoriteStations.get(newStationIndex);

                AppUtils.markSelectedStation(Constants.favoriteStations);

                if(Constants.currentStation!=null) {

                    // The same type routing as handleStationIntent, but without the same-station
                    // and car-mode checks.
                    if ((Constants.currentStation.getType() == 1) || (Constants.currentStation.getType() == 0)) {

                        resolveShoutcastStation(Constants.currentStation.getStationId(), true);

                    } else if (Constants.currentStation.getType() == 2) {

                        Constants.streamUrl = Constants.currentStation.getPlayableUrl();

                        startPlaybackFromUrl(true);

                    } else if (Constants.currentStation.getType() == 3) {

                        resolveDarStation(Constants.currentStation.getStationId(), true);

                    }
                }

            }

        }
    }


    /**
     * Mirror of playNextStation: index 0 wraps to the last favorite, any other index moves back by
     * one.
     */
    final void playPreviousStation() {
        if (Constants.favoriteStations != null && getSavedStation()!= null && getSavedStation().getName()!=null) {

            int newStationIndex = -1;

            for (int i = 0; i < Constants.favoriteStations.size(); i++) {
                if (Constants.favoriteStations.get(i).getName() != null && Constants.favoriteStations.get(i).getName().equals(getSavedStation().getName())) {
                    if (i == 0)
                        newStationIndex = Constants.favoriteStations.size()-1;
                    else
                        newStationIndex = i -1;
                }
            }

            if( newStationIndex != -1 ){

                Constants.currentStation = Constants.favoriteStations.get(newStationIndex);

                AppUtils.markSelectedStation(Constants.favoriteStations);

                if(Constants.currentStation!=null) {

                    if ((Constants.currentStation.getType() == 1) || (Constants.currentStation.getType() == 0)) {

                        resolveShoutcastStation(Constants.currentStation.getStationId(), true);

                    } else if (Constants.currentStation.getType() == 2) {

                        Constants.streamUrl = Constants.currentStation.getPlayableUrl();

                        startPlaybackFromUrl(true);

                    } else if (Constants.currentStation.getType() == 3) {

                        resolveDarStation(Constants.currentStation.getStationId(), true);

                    }
                }

            }

        }
    }


    final void restoreServiceState() {

        applyEqualizerSettings();

        // Before the first playback also rebuilds all effects from the stored switches.
        if (!started)
            restoreEqualizer();

        //broadcast for activity layout update
        new Thread() {
            // Runs on a new thread; any exception from the broadcast is dropped.
            public void run() {
                try {
                    broadcastPlayerState();

                } catch (Exception e) {
                }
            }

        }.start();

    }

    private void releaseMediaSession() {
        if (this.playbackSession != null) {
            // Deactivated and released before the callback is cleared and the field nulled, so
            // setupMediaSession builds a new session next time.
            this.playbackSession.setActive(false);
            this.playbackSession.release();
            this.playbackSession.setCallback(null);
            this.playbackSession = null;
        }

        try {
            // The controller is unregistered only while audioManager is set; stopForegroundService
            // calls this before it clears audioManager.
            if(mediaSessionController != null
                    && audioManager!=null) {
                RemoteControlHelper.unregisterRemoteClient(this.audioManager, mediaSessionController);
                mediaSessionController = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Every 15 seconds, while a network is available and the station has an http or https URL,
     * looks up the current stream title on a worker thread and broadcasts it when it changed; the
     * ICY read in icyMetadataTask is the fallback.
     */
    private Runnable periodicMetadataTask = new Runnable() {

        public void run() {
            if (NetworkUtils.isNetworkAvailable()) {

                if (Constants.currentStation != null
                        && Constants.currentStation.getPlayableUrl() != null
                        && Constants.currentStation.getPlayableUrl().startsWith("http")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Type 3 asks the station API for its playlist; Retrofit delivers the
                            // response on the main thread.
                            if (Constants.currentStation.getType() == 3) {
                                Retrofit retrofit = RetrofitClient.getDarClient();
                                if (retrofit != null) {
                                    StationApi stationApi = retrofit.create(StationApi.class);

                                    Call<StationListSearchDar> call = stationApi.getDarPlaylist(Constants.currentStation.getStationId(), "YOUR_PARTNER_TOKEN");
                                    call.enqueue(new retrofit2.Callback<StationListSearchDar>(){
                                        @Override
                                        public void onResponse(Call<StationListSearchDar> call, Response<StationListSearchDar> response)
                                        {
                                            if(response.isSuccessful()) {

                                                StationListSearchDar stationList = response.body();
                                                if (stationList!=null &&
                                                        stationList.getStations()!= null &&
                                                        stationList.getStations().size() > 0) {
                                                    // Every listed station is checked: a non-empty title
                                                    // replaces ct only when ct is already set and
                                                    // differs ignoring case and surrounding spaces, so a
                                                    // null ct is never filled here, and each entry
                                                    // without a title starts an ICY read.
                                                    for(StationDar station : stationList.getStations()){
                                                        if(StationMapper.fromDar(station).getCt()!=null &&
                                                                !StationMapper.fromDar(station).getCt().trim().isEmpty()){

                                                            if(Constants.currentStation.getCt()!=null &&
                                                                    !Constants.currentStation.getCt().trim().equalsIgnoreCase(StationMapper.fromDar(station).getCt().trim())){
                                                                Constants.currentStation.setCt(StationMapper.fromDar(station).getCt());

                                                                broadcastPlayerState();
                                                            }
                                                        }else{

                                                            icyMetadataTask.run();
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<StationListSearchDar> call, Throwable t)
                                        {
                                        }
                                    });
                                }
                            }else {
                                Matcher matcher;
                                String content = "";
                                Pattern pattern = Pattern.compile("^((.*:)//([a-z0-9\\-.]+)(|:[0-9]+)/)");

                                if(Constants.currentStation.getPlayableUrl()!=null) {
                                    matcher = pattern.matcher(Constants.currentStation.getPlayableUrl());
                                    final String statusPageUrl;
                                    if (matcher.find()) {
                                        statusPageUrl = matcher.group(1) + "7.html";

                                    } else {
                                        statusPageUrl = "";
                                    }

                                    if (!statusPageUrl.isEmpty()) {
                                        try {
                                            // Fetched with a fixed user agent and referrer; any
                                            // failure leaves content empty.
                                            content = Jsoup.connect(statusPageUrl)
                                                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                                    .referrer("http://www.google.com")
                                                    .execute()
                                                    .body();

                                            // The title is the text after the last comma, with
                                            // closing body and html tags removed; example: a body
                                            // ending in ",Some Title</body></html>" gives "Some
                                            // Title", and a body with no comma is kept whole.
                                            content = content.substring(content.lastIndexOf(",") + 1);
                                            content = content.replaceAll("</body>", "");
                                            content = content.replaceAll("</html>", "");

                                        } catch (Exception e) {

                                        }

                                        // Broadcasts only on a change, so an unchanged title
                                        // causes no UI update.
                                        if (!content.isEmpty() && !content.equals(Constants.currentStation.getCt())) {
                                            Constants.currentStation.setCt(content);

                                            broadcastPlayerState();
                                        }

                                        // ICY read as the fallback when there is still no title.
                                        if (Constants.currentStation.getCt() == null || Constants.currentStation.getCt().trim().isEmpty()) {
                                            icyMetadataTask.run();
                                        }

                                    }
                                }
                            }

                        }
                    }

                    ).start();
                }
            }

            // Reposted even without a network, so the chain keeps running until removeCallbacks; a
            // lookup slower than 15 seconds can overlap the next one.
            handler.postDelayed(this, 15000);
        }
    };

    private void registerNoisyReceiver() {

        // ACTION_AUDIO_BECOMING_NOISY is sent when audio output is about to move to the speaker,
        // for example when headphones are unplugged.
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        registerReceiver(noisyReceiver, intentFilter);

    }

    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a playing stream is paused; togglePlayPause sees play requested and records a
            // pause.
            if (player != null)
                if (playbackState == PlaybackState.Playing)
                    togglePlayPause();
        }
    };

    private void startPlayback(boolean autoStart) {
        try {
            // Requests audio focus, which also sets audioManager so setPlayWhenReady below can
            // build the media session.
            prepareAudioFocus();

            if(NetworkUtils.isNetworkAvailable()) {
                if (Constants.sessionId > 0)
                    player.seekTo(Constants.sessionId);

                // With a request already recorded, the new player plays through initializePlayer,
                // so only a missing request is set here; example: autoStart false while
                // Constants.playRequested is true still plays.
                if(!Constants.playRequested) {
                    if (autoStart) {
                        setPlayWhenReady(true);
                    } else {
                        setPlayWhenReady(false);
                    }
                }

                acquireWakeLock();
                new StationArtTask().execute();

                // Effects were rebuilt in initializePlayer; this pushes the stored levels onto
                // them while play is requested.
                if(Constants.playRequested)
                    applyEqualizerSettings();


                // Posted to this thread's looper, so history and station are saved after the
                // current call finishes.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        savePlayHistory();

                        saveCurrentStation();
                    }
                });
            } else {

                ToastHelper.showToastText(this.getResources().getString(R.string.no_internet));

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            // stop leaves the player object idle, so togglePlayPause builds a new one;
            // playerStopped records the stop in Constants.
            player.stop();
            Constants.playRequested = false;
            Constants.playerStopped = true;
            releaseWakeLock();

        }
    }

    /**
     * Releases the player and clears the field, so the next play goes through initializePlayer
     * again.
     */
    final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            Constants.playRequested = false;

        }
    }

    /**
     * Disabling, releasing and clearing the field lets the getter create a fresh effect on the
     * next create call; the other three release methods follow the same pattern.
     */
    public void releaseEqualizer() {
        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
        }
    }

    public void releaseBassBoost() {
        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.release();
            bassBoost = null;
        }
    }

    public void releaseVirtualizer() {
        if (virtualizer != null) {
            virtualizer.setEnabled(false);
            virtualizer.release();
            virtualizer = null;
        }
    }

    public void releaseLoudnessEnhancer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(false);
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
        }
    }

    /**
     * Rebuilds all three effects from the stored switches so they attach to the current audio
     * session. The loudness enhancer is created only when Constants.loudnessLevel is positive.
     * Unlike applyEqualizerSettings, this does not push levels.
     */
    private void restoreEqualizer() {

        SharedPreferences prefsEQ = getSharedPreferences("prefsEQOn", MODE_PRIVATE);
        this.equalizerSettings.setEqualizerOn(prefsEQ.getBoolean("prefsEQOn1", true));
        equalizerSettings.setBassBoostOn(prefsEQ.getBoolean("prefsBASSOn1", false));
        equalizerSettings.setVirtualizerOn(prefsEQ.getBoolean("prefsVIRTOn1", false));

        // All four effects are released first so the new ones attach to the current
        // audioSessionId; the release calls in the else branches below then do nothing.
        releaseEqualizer();

        releaseBassBoost();

        releaseVirtualizer();

        releaseLoudnessEnhancer();

        if (this.equalizerSettings.isEqualizerOn())
            createEqualizer();
        else
            releaseEqualizer();

        if (this.equalizerSettings.isBassBoostOn())
            createBassBoost();
        else
            releaseBassBoost();

        if (this.equalizerSettings.isVirtualizerOn())
            createVirtualizer();
        else
            releaseVirtualizer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Constants.loudnessLevel > 0)
                this.createLoudnessEnhancer();
        }


    }

    /**
     * 0 while no player exists.
     */
    public long getPlayerPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0;
    }

    void seekTo(int position) {
        this.player.seekTo(position);
    }

    /**
     * Returns the station last written by saveCurrentStation, stored as JSON in the prefsName
     * preferences, or null if none was saved.
     */
    public Station getSavedStation() {
        Gson gson = new Gson();
        SharedPreferences prefs = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);
        if (prefs.getString(Constants.stationObjToSaveKey, null) != null) {
            Station station = gson.fromJson(prefs.getString(Constants.stationObjToSaveKey, null), Station.class);
            if (station != null) {
                return station;
            }
        }
        return null;
    }

    /**
     * Resolves a type 0 or 1 station to stream URLs by requesting a playlist for its id, then
     * plays the first URL and keeps the rest as fallbacks for onPlayerError.
     */
    private class ShoutcastUrlTask extends AsyncTask<String, Boolean, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {

            String playlistUrl = getString(R.string.directory_base_url) + "sbin/tunein-station.pls?id=" + params[0];

            // onPostExecute treats the result as a comma-separated list in square brackets.
            return StreamResolver.fetchPlaylistLines(playlistUrl);

        }

        protected void onPostExecute(String streamUrls) {
            // Each resolve starts a new fallback list; a single URL leaves none.
            DubRadioService.this.fallbackUrls = null;
            DubRadioService.this.fallbackIndex = 0;
            if (streamUrls != null && !streamUrls.isEmpty() && !streamUrls.equalsIgnoreCase("[]" )) {

                // Example: "[u1,u2]" becomes "u1,u2", then fallbackUrls {"u1","u2"} and streamUrl
                // "u1"; "[u1]" gives "u1" and no fallbacks.
                Constants.streamUrl = streamUrls.substring(1, streamUrls.length() - 1);

                if(Constants.streamUrl.contains(",")){
                    DubRadioService.this.fallbackUrls = Constants.streamUrl.split(",");
                    Constants.streamUrl = DubRadioService.this.fallbackUrls[0];
                }

                // The station keeps the resolved URL, which the metadata lookups and
                // saveCurrentStation then use.
                Constants.currentStation.setPlayableUrl(Constants.streamUrl);

                startPlaybackFromUrl(DubRadioService.this.autoStart);

            } else {
                // With no URLs the station is looked up in Firebase by the id stored in
                // resolveShoutcastStation.
                if(Constants.currentStation.getStationId()!=null &&
                        !Constants.currentStation.getStationId().isEmpty()) {
                    loadStationFromFirebase(DubRadioService.this.pendingStationId);
                }
            }
        }
    }

    /**
     * Same flow as ShoutcastUrlTask for type 3 stations, with the request built on
     * R.string.dar_base_url.
     */
    private class DarStationUrlTask extends AsyncTask<String, Boolean, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {

            String stationUrlRequest = getString(R.string.dar_base_url) + "uberstationurl.php?station_id=" + params[0] + "&partner_token=YOUR_PARTNER_TOKEN";

            return StreamResolver.fetchPlaylistLines(stationUrlRequest);

        }

        protected void onPostExecute(String streamUrls) {
            // Each resolve starts a new fallback list; a single URL leaves none.
            DubRadioService.this.fallbackUrls = null;
            DubRadioService.this.fallbackIndex = 0;
            if (streamUrls != null && !streamUrls.isEmpty() && !streamUrls.equalsIgnoreCase("[]" )) {

                Constants.streamUrl = streamUrls.substring(1, streamUrls.length() - 1);

                if(Constants.streamUrl.contains(",")){
                    DubRadioService.this.fallbackUrls = Constants.streamUrl.split(",");
                    Constants.streamUrl = DubRadioService.this.fallbackUrls[0];
                }

                Constants.currentStation.setPlayableUrl(Constants.streamUrl);

                startPlaybackFromUrl(DubRadioService.this.autoStart);

            } else {
                if(Constants.currentStation.getStationId()!=null &&
                        !Constants.currentStation.getStationId().isEmpty()) {
                    // Falls back to Firebase with the current station's id, since
                    // resolveDarStation does not store pendingStationId.
                    loadStationFromFirebase(Constants.currentStation.getStationId());
                }
            }
        }
    }

    /**
     * Inserts a history row built from the current station only when no row with its name exists;
     * any failure is logged.
     */
    private void savePlayHistory() {
        try {
            if(Constants.currentStation!=null) {

                PlayHistory_DbModel history = new PlayHistory_DbModel();

                history.setStationId(Constants.currentStation.getStationId());

                history.setImageUrl(Constants.currentStation.getImageUrl() );

                history.setStationName(Constants.currentStation.getName() );

                history.setSearchBy(Constants.currentStation.getSearchBy() );

                history.setCt(Constants.currentStation.getCt());

                history.setPlayableUrl(Constants.currentStation.getPlayableUrl() );

                history.setType(Constants.currentStation.getType() );

                if(playHistoryDao.getByStationName(Constants.currentStation.getName() )==null){
                    playHistoryDao.insert(history);
                }

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Builds the notification for versions below Oreo with NotificationCompat, posts it and calls
     * startForeground; all failures are logged.
     */
    public void showLegacyNotification(Bitmap art) {
        try {

            Intent notificationIntent = new Intent(this, Glovni.class);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notificationView = new RemoteViews(getPackageName(), R.layout.notification_mediacontroller);

            // Channel ids have no effect before Oreo, where this method is used.
            this.compatBuilder = new NotificationCompat.Builder(this, "");
            // While play is requested the notification is ongoing and cannot be swiped away.
            this.notification = this.compatBuilder.setContentTitle(Constants.currentStation.getName())
                    .setContentText(Constants.currentStation.getName()).setSmallIcon(R.drawable.ic_noti).setLargeIcon(art)
                    .setContentIntent(pendingIntent).setAutoCancel(!Constants.playRequested)
                    .setOngoing(Constants.playRequested).setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true).build();

            // The custom layout replaces the standard content view; the buttons are set from
            // playbackState as in the Oreo path.
            notification.contentView = notificationView;

            if (playbackState != PlaybackState.Playing)
            {
                notification.contentView.setViewVisibility(R.id.pause_btn, View.GONE);
                notification.contentView.setViewVisibility(R.id.play_btn,  View.VISIBLE);

            }else {
                notification.contentView.setViewVisibility(R.id.play_btn,  View.GONE);
                notification.contentView.setViewVisibility(R.id.pause_btn, View.VISIBLE);

            }

            if(art!=null) {
                notificationView.setImageViewBitmap(R.id.img_station, art);
            } else {
                notificationView.setImageViewBitmap(R.id.img_station, Bitmap.createScaledBitmap(AppUtils.toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ikona2)), 100, 100, true));
            }

            notificationView.setCharSequence(R.id.station_name, "setText", Constants.currentStation.getName() );

            final Intent seekintent = new Intent(this, DubRadioService.class);

            seekintent.putExtra(Constants.seekToAction, (int) player.getCurrentPosition());

            seekintent.putExtra(Constants.notificationButtonClickedAction, true);

            Station station = AppUtils.loadLastStation(getApplicationContext());

            seekintent.putExtra(Constants.stationKey, station);

            seekintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Intent notificationPlayPauseIntent = new Intent(this, NotificationReceiver.class);
            notificationPlayPauseIntent.setAction(Constants.actionPlayPause);
            PendingIntent pendingIntentPlayPause = PendingIntent.getBroadcast(getApplicationContext(), 0, notificationPlayPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent notificationForwardIntent = new Intent(this, NotificationReceiver.class);
            notificationForwardIntent.setAction(Constants.actionForward);
            PendingIntent pendingIntentForward = PendingIntent.getBroadcast(getApplicationContext(), 101, notificationForwardIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent notificationRewindIntent = new Intent(this, NotificationReceiver.class);
            notificationRewindIntent.setAction(Constants.actionRewind);
            PendingIntent pendingIntentRewind = PendingIntent.getBroadcast(getApplicationContext(), 103, notificationRewindIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            //Notification stop button
            Intent notificationStopIntent = new Intent(this, NotificationReceiver.class);
            notificationStopIntent.setAction(Constants.actionStop);
            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(getApplicationContext(), 102, notificationStopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationView.setOnClickPendingIntent(R.id.play_btn, pendingIntentPlayPause);
            notificationView.setOnClickPendingIntent(R.id.pause_btn, pendingIntentPlayPause);
            notificationView.setOnClickPendingIntent(R.id.fwd_btn, pendingIntentForward);
            notificationView.setOnClickPendingIntent(R.id.stop_btn, pendingIntentStop);
            notificationView.setOnClickPendingIntent(R.id.btnDelete, pendingIntentStop);
            notificationView.setOnClickPendingIntent(R.id.rev_btn, pendingIntentRewind);

            this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(Constants.notificationRequestCode, this.notification);

            startForeground(Constants.notificationRequestCode, this.notification);

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Created lazily on the current audioSessionId with 999999999 as the priority argument and
     * enabled at once; synchronized so concurrent callers share one instance, and a failing
     * creation throws to the caller.
     */
    public final synchronized Equalizer getEqualizer() {
        if (this.equalizer == null) {
            this.equalizer = new Equalizer(999999999, this.audioSessionId);
            this.equalizer.setEnabled(true);
        }
        return this.equalizer;
    }

    /**
     * Same lazy pattern as getEqualizer, for bass boost.
     */
    public final synchronized BassBoost getBassBoost() {

        if (bassBoost == null) {

            bassBoost = new BassBoost(999999999, this.audioSessionId);
            bassBoost.setEnabled(true);

        }

        return bassBoost;
    }

    /**
     * Same lazy pattern as getEqualizer, for the virtualizer.
     */
    public final synchronized Virtualizer getVirtualizer()
    {
        if (virtualizer == null)
        {
            virtualizer = new Virtualizer(999999999, this.audioSessionId);
            virtualizer.setEnabled(true);
        }

        return virtualizer;
    }


    /**
     * A failed creation is swallowed and leaves the field null; the strength setter later catches
     * the resulting exception.
     */
    public void createVirtualizer()
    {
        try
        {
            getVirtualizer();
        }
        catch (Exception e)
        {}
    }
    
	/**
	 * Same swallowing wrapper, for bass boost.
	 */
	public void createBassBoost()
	{
        try {
            getBassBoost();
        }
        catch (Exception e)
        {
        }

	}

    /**
     * LoudnessEnhancer exists from KitKat, hence the version check; creation failures are
     * swallowed.
     */
    public void createLoudnessEnhancer()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try {
                getLoudnessEnhancer();
            }
            catch (Exception e)
            {
            }
        }
    }

	/**
	 * Also caches the equalizer's band level range for the band methods; if creation fails, the
	 * catch keeps the previous range.
	 */
	public void createEqualizer()
	{
        try {
            getEqualizer();

            minBandLevel = equalizer.getBandLevelRange()[0];

            maxBandLevel = equalizer.getBandLevelRange()[1];
        }
        catch (Exception e)
        {
        }
	}
    
    /**
     * Stores the slider position for band 1 (kept as band230Hz), maps it to a band level and a
     * label, sets the level and broadcasts all labels; does nothing while the equalizer switch is
     * off.
     */
    public void applyBand1Level(int currentPosition) {

        if (this.equalizerSettings.isEqualizerOn()) {

            equalizerSettings.setBand230Hz(currentPosition);

            // Range of the band levels in millibels; 0 means no equalizer has been created, and
            // 3000 is used instead.
            int labelValue = this.maxBandLevel - this.minBandLevel;

            if (labelValue == 0)
                labelValue = 3000;

            // Example with range -1500 to 1500 and sliderHeight 300: position 200 gives level
            // 2000, label (2000 - 1500) / 95 = 5 shown as "+5", and band level 2000 - 1500 = 500;
            // position 150 gives label "0" and level 0.
            double level = ((double) labelValue / sliderHeight * equalizerSettings.getBand230Hz());
            labelValue = (int) level + this.minBandLevel;
            labelValue = labelValue / 95;

            // Only the top is capped: position 300 gives 1500 / 95 = 15, "+15"; position 0 gives
            // -1500 / 95, truncated to -15 and shown without a plus.
            if(labelValue>15) labelValue = 15;

            String labelText = String.valueOf(labelValue);

            if (labelValue > 0) {
                labelText = "+" + labelText;
            }

            try {
                // The level is kept below the maximum: position 300 gives 1500, set as 1499. With
                // no equalizer the setBandLevel call throws and the catch skips the label and
                // broadcast.
                level += this.minBandLevel;
                if (level >= this.maxBandLevel)
                    level = this.maxBandLevel - 1;
                this.equalizer.setBandLevel((short) 1, (short) level);

                this.band1Label = labelText;
                broadcastEqualizerLabels();

            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Same mapping as applyBand1Level, for band 4, stored as band14kHz.
     */
    public void applyBand4Level(int currentPosition) {

        if (this.equalizerSettings.isEqualizerOn()) {

            this.equalizerSettings.setBand14kHz(currentPosition);

            int labelValue = this.maxBandLevel - this.minBandLevel;

            if (labelValue == 0)
                labelValue = 3000;

            double level = ((double) labelValue / sliderHeight * this.equalizerSettings.getBand14kHz());
            labelValue = (int) level + this.minBandLevel;
            labelValue = labelValue / 95;

            if(labelValue>15) labelValue = 15;

            String labelText = String.valueOf(labelValue);
            if (labelValue > 0) {
                labelText = "+" + labelText;
            }

            try {
                level += this.minBandLevel;
                if (level >= this.maxBandLevel)
                    level = this.maxBandLevel - 1;
                this.equalizer.setBandLevel((short) 4, (short) level);

                this.band4Label = labelText;
                broadcastEqualizerLabels();

            } catch (Exception ignored) {

            }

        }

    }

    /**
     * Same mapping as applyBand1Level, for band 3, stored as band3kHz.
     */
    public void applyBand3Level(int currentPosition) {

        if (this.equalizerSettings.isEqualizerOn()) {
        
            this.equalizerSettings.setBand3kHz(currentPosition);

            int labelValue = this.maxBandLevel - this.minBandLevel;

            if (labelValue == 0)
                labelValue = 3000;

            double level = ((double) labelValue / sliderHeight * this.equalizerSettings.getBand3kHz());
            labelValue = (int) level + this.minBandLevel;
            labelValue = labelValue / 95;
            
            if(labelValue>15) labelValue = 15;

            String labelText = String.valueOf(labelValue);
            if (labelValue > 0) {
                labelText = "+" + labelText;
            }

            try {
                level += this.minBandLevel;
                if (level >= this.maxBandLevel)
                    level = this.maxBandLevel - 1;
                this.equalizer.setBandLevel((short) 3, (short) level);

                this.band3Label = labelText;
                broadcastEqualizerLabels();

            } catch (Exception ignored) {

            }

        }

    }

    /**
     * Same mapping as applyBand1Level, for band 2, stored as band910Hz.
     */
    public void applyBand2Level(int currentPosition) {

        if (this.equalizerSettings.isEqualizerOn()) {

            equalizerSettings.setBand910Hz(currentPosition);

            int labelValue = this.maxBandLevel - this.minBandLevel;

            if (labelValue == 0)
                labelValue = 3000;

            double level = ((double) labelValue / sliderHeight * equalizerSettings.getBand910Hz());
            labelValue = (int) level + this.minBandLevel;
            labelValue = labelValue / 95;

            if(labelValue>15) labelValue = 15;

            String labelText = String.valueOf(labelValue);
            if (labelValue > 0) {
                labelText = "+" + labelText;
            }

            try {
                level += this.minBandLevel;
                if (level >= this.maxBandLevel)
                    level = this.maxBandLevel - 1;
                this.equalizer.setBandLevel((short) 2, (short) level);

                this.band2Label = labelText;
                broadcastEqualizerLabels();

            } catch (Exception ignored) {

            }

        }

    }

    /**
     * Same mapping as applyBand1Level, for band 0, stored as band60Hz.
     */
    public void applyBand0Level(int currentPosition) {

        if (this.equalizerSettings.isEqualizerOn()) {

            this.equalizerSettings.setBand60Hz(currentPosition);

            int labelValue = this.maxBandLevel - this.minBandLevel;

            if (labelValue == 0)
                labelValue = 3000;

            double level = ((double) labelValue / sliderHeight * this.equalizerSettings.getBand60Hz());
            labelValue = (int) level + this.minBandLevel;
            labelValue = labelValue / 95;

            if(labelValue>15) labelValue = 15;

            String labelText = String.valueOf(labelValue);

            if (labelValue > 0) {
                labelText = "+" + labelText;
            }

            try {
                level += this.minBandLevel;
                if (level >= this.maxBandLevel)
                    level = this.maxBandLevel - 1;
                this.equalizer.setBandLevel((short) 0, (short) level);

                this.band0Label = labelText;
                broadcastEqualizerLabels();

            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Strength from DubRadioApp, default 700 on the BassBoost scale of 0 to 1000; skipped while
     * its switch is off, and an exception such as one from a null effect is ignored.
     */
    public void applyBassStrength() {
        if (this.equalizerSettings.isBassBoostOn()) {
            try {
                this.bassBoost.setStrength((short) this.equalizerSettings.getBassStrength());

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same for the virtualizer, whose strength also runs from 0 to 1000.
     */
    public void applyVirtualizerStrength() {
        if (this.equalizerSettings.isVirtualizerOn()) {
            try {
                this.virtualizer.setStrength((short) this.equalizerSettings.getVirtualizerStrength());
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * One-shot lookup of the station bitrate, started from applyMediaType each time playback
     * reaches READY with play requested; type 3 asks the station API, other stations read the
     * server status page, and an ICY read is the fallback.
     */
    private Runnable bitrateTask = new Runnable() {
        public void run() {
            if (!NetworkUtils.isNetworkAvailable())
                return;

            if(Constants.currentStation!=null) {
                if(Constants.currentStation.getPlayableUrl()!=null) {
                    if(Constants.currentStation.getPlayableUrl().startsWith("http")) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (Constants.currentStation.getType() == 3) {
                                    Retrofit retrofit = RetrofitClient.getDarClient();
                                    if (retrofit != null) {
                                        StationApi stationApi = retrofit.create(StationApi.class);

                                        Call<StationListDar> call = stationApi.getDarStation(Constants.currentStation.getStationId(), "YOUR_PARTNER_TOKEN");
                                        call.enqueue(new retrofit2.Callback<StationListDar>(){
                                            @Override
                                            public void onResponse(Call<StationListDar> call, Response<StationListDar> response)
                                            {
                                                if(response.isSuccessful()) {

                                                    StationListDar stationList = response.body();
                                                    if (stationList!=null &&
                                                            stationList.getStations()!= null &&
                                                            stationList.getStations().size() > 0) {

                                                        // A bitrate of one character or less counts as
                                                        // missing and starts an ICY read instead.
                                                        if (stationList.getStations().get(0).getBitrate()!=null
                                                                && (!stationList.getStations().get(0).getBitrate().trim().isEmpty() && stationList.getStations().get(0).getBitrate().trim().length()>1)){
                                                            Constants.currentStation.setBitrate(StationMapper.fromDar(stationList.getStations().get(0)).getBitrate());

                                                            broadcastPlayerState();

                                                        }else{
                                                            icyMetadataTask.run();
                                                        }

                                                    }

                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<StationListDar> call, Throwable t)
                                            {
                                            }
                                        });
                                    }
                                }else {
                                    Matcher matcher;
                                    String content = "";
                                    // Same host and port pattern as periodicMetadataTask, giving
                                    // the same status page.
                                    Pattern pattern = Pattern.compile("^((.*:)//([a-z0-9\\-.]+)(|:[0-9]+)/)");
                                    if(Constants.currentStation.getPlayableUrl() !=null) {
                                        matcher = pattern.matcher(Constants.currentStation.getPlayableUrl());
                                        final String statusPageUrl;
                                        if (matcher.find()) {
                                            statusPageUrl = matcher.group(1) + "7.html";

                                        } else {
                                            statusPageUrl = "";
                                        }

                                        if (!statusPageUrl.isEmpty()) {
                                            try {
                                                content = Jsoup.connect(statusPageUrl)
                                                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                                        .referrer("http://www.google.com")
                                                        .execute()
                                                        .body();
                                                // Opening and closing body and html tags are
                                                // stripped so they do not stick to the first and
                                                // last fields.
                                                content = content.replaceAll("<body>", "");
                                                content = content.replaceAll("<html>", "");
                                                content = content.replaceAll("</body>", "");
                                                content = content.replaceAll("</html>", "");

                                                List<String> items = Arrays.asList(content.split(","));

                                                // the sixth field of the status page holds the bitrate
                                                for (int i = 0; i < items.size(); i++) {
                                                    // Only index 5 is used, and only when shorter than
                                                    // four characters; example: "a,b,c,d,e,128,g" gives
                                                    // bitrate "128", while fewer than six fields set
                                                    // nothing.
                                                    boolean isBitrateField = i == 5 && items.get(i).length() < 4;

                                                    if (isBitrateField) {
                                                        Constants.currentStation.setBitrate(items.get(i));

                                                        broadcastPlayerState();
                                                    }

                                                }

                                            } catch (Exception e) {

                                            }

                                            // An ICY read follows only while the station has no
                                            // bitrate at all, so a value kept from an earlier
                                            // lookup suppresses it.
                                            if (Constants.currentStation.getBitrate() == null || Constants.currentStation.getBitrate().trim().isEmpty()) {
                                                icyMetadataTask.run();
                                            }

                                        }

                                    }

                                }
                            }
                        }

                        ).start();
                    }
                }
            }


        }
    };

    /**
     * Reads the ICY headers and the first metadata block straight from the stream URL on a new
     * thread each run, updating bitrate and title on the current station and broadcasting when
     * either changed.
     */
    private Runnable icyMetadataTask = new Runnable() {
        // Shared by every run of this runnable; each worker thread overwrites it with its parsed
        // result.
        private Map<String, String> icyMetadata;

        public void run() {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    URLConnection  conn = null;
                    URL streamUrl;

                    int metadataInterval = 0;
                    StringBuilder metadata;
                    Map<String, List<String>> headers;
                    try {

                        // Icy-MetaData 1 asks the server to interleave metadata blocks with the
                        // audio, and Connection close asks that the connection not be kept alive.
                        streamUrl = new URL(Constants.currentStation.getPlayableUrl());
                        conn = streamUrl.openConnection();
                        conn.setRequestProperty("Icy-MetaData", "1");
                        conn.setRequestProperty("Connection", "close");
                        conn.setRequestProperty("Accept", null);
                        conn.connect();

                        headers = conn.getHeaderFields();

                        InputStream stream = conn.getInputStream();

                        // get bitrate from icy-br header
                        boolean metadataChanged = false;
                        List<String> bitrateHeader = null;

                        // The icy-br header sets the bitrate when none is stored or when it
                        // differs ignoring case.
                        if(headers.get("icy-br")!=null){
                            bitrateHeader = headers.get("icy-br");
                        }

                        if(bitrateHeader!=null){
                            if(!bitrateHeader.isEmpty()) {
                                String oldBitrate = null;
                                String bitrate = null;

                                if(Constants.currentStation.getBitrate()!=null){
                                    if(!Constants.currentStation.getBitrate().trim().isEmpty()) {
                                        oldBitrate = Constants.currentStation.getBitrate();

                                        if(!oldBitrate.equalsIgnoreCase(bitrateHeader.get(0))){
                                            bitrate = bitrateHeader.get(0);
                                            Constants.currentStation.setBitrate(bitrate);

                                            metadataChanged = true;
                                        }

                                    }else{
                                        bitrate = bitrateHeader.get(0);
                                        Constants.currentStation.setBitrate(bitrate);

                                        metadataChanged = true;
                                    }
                                }else{
                                    bitrate = bitrateHeader.get(0);
                                    Constants.currentStation.setBitrate(bitrate);

                                    metadataChanged = true;
                                }

                            }

                        }

                        //get metadata
                        if (headers.containsKey("icy-metaint")) {
                            // Headers are sent via HTTP
                            metadataInterval = Integer.parseInt(headers.get("icy-metaint").get(0));

                        }

                        // icy-metaint gives the number of audio bytes between metadata blocks;
                        // without it there is no block to find, so the stream is closed here.
                        if (metadataInterval == 0) {
                            stream.close();
                            return;
                        }

                        // In case no data was sent
                        int readCount = 0;
                        // Until the length byte arrives, blockSize holds 4080, the largest size a
                        // length byte can give, so the break test cannot fire early.
                        int blockSize = 255 * 16;
                        int byteRead;

                        // Read metadata
                        metadata = new StringBuilder();
                        // Example: metaint 16000 and a length byte of 2 give blockSize 32. Bytes
                        // 16002 to 16033 are collected, and reading stops there. A length
                        // byte of 0 stops right after that byte with no text.
                        while ((byteRead = stream.read()) != -1) {
                            readCount++;

                            // the byte after the audio block gives the metadata length in 16-byte units
                            if (readCount == metadataInterval + 1) {
                                blockSize = byteRead * 16;
                            }


                            if(readCount > metadataInterval+1 && readCount <= metadataInterval+1+blockSize) {

                                // metadata in following bytes
                                if(byteRead != 0)
                                    metadata.append((char) byteRead);

                            }

                            if(readCount > metadataInterval+blockSize) break;

                        }

                        // IcyMetadataParser turns the collected text into key-value pairs; only
                        // StreamTitle is used.
                        icyMetadata = IcyMetadataParser.parse(metadata.toString());

                        stream.close();

                        // The title replaces ct when ct is null or blank, or when it differs
                        // ignoring case; a missing StreamTitle changes nothing.
                        if (icyMetadata != null && !icyMetadata.isEmpty()) {

                            if(Constants.currentStation.getCt()!=null){
                                if(!Constants.currentStation.getCt().trim().isEmpty()) {
                                    if (!(icyMetadata.get("StreamTitle") == null)){
                                        if(!Constants.currentStation.getCt().equalsIgnoreCase(icyMetadata.get("StreamTitle"))){
                                            Constants.currentStation.setCt(icyMetadata.get("StreamTitle"));
                                            metadataChanged = true;
                                        }
                                    }
                                }else{
                                    if (!(icyMetadata.get("StreamTitle") == null)){
                                        Constants.currentStation.setCt(icyMetadata.get("StreamTitle"));

                                        metadataChanged = true;
                                    }
                                }
                            }else{
                                if (!(icyMetadata.get("StreamTitle") == null)){
                                    Constants.currentStation.setCt(icyMetadata.get("StreamTitle"));

                                    metadataChanged = true;
                                }
                            }

                        }
                        // One broadcast covers a change of bitrate, title or both.
                        if(metadataChanged)
                            DubRadioService.this.broadcastPlayerState();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed read or parse still closes the stream's socket.
                        if (conn instanceof HttpURLConnection)
                            ((HttpURLConnection) conn).disconnect();
                    }

                }
            }).start();


        }
    };

    /**
     * Audio focus is requested only when a player exists, together with setting
     * Constants.updateRequested; without a player only the another_station toast appears.
     */
    public void prepareAudioFocus(){
        try {
            if (this.player != null) {

                requestAudioFocus();

                Constants.updateRequested = true;

            }else{
                ToastHelper.showToastText(this.getString(R.string.another_station));

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the state name and audio session id as a broadcast limited to the app's package, then
     * refreshes the session metadata and calls AppUtils.storeCurrentStation; the metadata tasks
     * and restoreServiceState also call it from worker threads.
     */
    public void broadcastPlayerState(){
        Intent localIntent = new Intent("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE");
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.PLAYER_STATE", String.valueOf(this.playbackState));
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.AUDIO_ID", this.audioSessionId);
        localIntent.setPackage("hr.zaldenex.radio");
        sendBroadcast(localIntent);
        updateMediaMetadata();
        AppUtils.storeCurrentStation();
    }

    /**
     * Sent after each single band change, so applyEqualizerSettings produces up to five of these
     * broadcasts.
     */
    void broadcastEqualizerLabels() {
        Intent localIntent = new Intent("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE2");
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.TEXT_14", this.band4Label);
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.TEXT_3", this.band3Label);
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.TEXT_60", this.band0Label);
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.TEXT_230", this.band1Label);
        localIntent.putExtra("hr.zaldenex.radio.DubRadioService.TEXT_910", this.band2Label);
        localIntent.setPackage("hr.zaldenex.radio");
        sendBroadcast(localIntent);
    }

    /**
     * Saves the station as JSON plus its name and image URL, only when it has a non-empty playable
     * URL; a null station or URL throws, is printed, and nothing is saved. getSavedStation reads
     * this JSON, and playNextStation and playPreviousStation find the current favorite by its
     * name.
     */
    public void saveCurrentStation() {
        try {
            if (!Constants.currentStation.getPlayableUrl().isEmpty()) {
                SharedPreferences.Editor editor = getSharedPreferences(Constants.prefsName, MODE_PRIVATE).edit();
                Gson gson = new Gson();
                String json = gson.toJson(Constants.currentStation);
                editor.putString(Constants.stationObjToSaveKey, json);
                editor.putString(Constants.currentStationKey, Constants.currentStation.getName());
                editor.putString(Constants.currentStationImageKey, Constants.currentStation.getImageUrl());
                editor.apply();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * Delivered through LocalBroadcastManager to audioFocusReceiver, which abandons focus.
     */
    public void broadcastUnregisterAudioFocus(){

        Intent localIntent = new Intent("unregistered_audio_focus");

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);

    }

    BroadcastReceiver audioFocusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Abandons focus on the local "unregistered_audio_focus" action but leaves
            // audioManager set.
            if(intent != null){
                if(intent.getAction().equalsIgnoreCase("unregistered_audio_focus")){

                    try {
                        if (audioManager != null){
                            audioManager.abandonAudioFocus(audioFocusListener);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    public void requestAudioFocus(){

        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Permanent focus for the music stream; a missing AudioManager counts as not granted.
        int result = audioManager!=null?audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN):0;

        // Only a granted request restores full volume; a denied one changes nothing else here.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            if(player!=null)
                player.setVolume(1.0f);
        }
    }

    /**
     * Reposts the current layout as is on either version path; does nothing before a notification
     * was built.
     */
    public void refreshNotification(boolean isPlaying) {
        if (notificationView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = buildNotificationBuilder("NotificationDub", "Dub").setCustomContentView(notificationView);
                getNotificationManager().notify(Constants.notificationRequestCode, builder.build());
            } else {
                notification.contentView = notificationView;
                notificationManager.notify(Constants.notificationRequestCode, notification);
            }
        }
    }

    /**
     * Creates the builder only on the first call and returns the cached one afterwards, so its
     * title and text keep the first station's name while the custom view shows the current one.
     * Notification.Builder with a channel id exists from API 26, and every shown caller reaches
     * this only on Oreo or newer.
     */
    public Notification.Builder buildNotificationBuilder(String channelId, String channelName) {
        Intent notificationIntent = new Intent(this, Glovni.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (builder == null) {
            builder = new Notification.Builder(this, notificationChannelId)
                    .setContentTitle(Constants.currentStation.getName())
                    .setContentText(Constants.currentStation.getName())
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_noti);
        }

        return builder;
    }

    public NotificationManager getNotificationManager()
    {
            // Looked up once and cached.
            if (notificationManager == null)
            {
                    this.notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
            }

            return this.notificationManager;
    }

    /**
     * A stopped but unreleased player still counts as not released.
     */
    public boolean isPlayerReleased() {
        if(this.player == null){
            return true;

        }else{
            return false;

        }
    }

}
