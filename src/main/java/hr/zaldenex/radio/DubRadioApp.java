/*
 * Keeps process-wide playback and equalizer settings in plain public fields with matching getters
 * and setters, and in onCreate fills static fields of Constants with the ExoPlayer building blocks
 * and a MediaPlayer. The constructor stores the object in appContext right away, while instance is
 * set only in onCreate, so getInstance returns null before then. None of the settings are saved:
 * each new process starts them at false or 0. Later code reads the shared player objects from
 * Constants rather than from this class.
 */
package hr.zaldenex.radio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.ActivityLifecycleTracker;
import hr.zaldenex.radio.utils.Constants;

import unnamed.CustomizedExceptionHandler;

/**
 * Application that holds playback state for the whole app and builds the shared player, data
 * source and MediaPlayer objects into Constants once per process.
 */
public class DubRadioApp extends MultiDexApplication {

    /**
     * Assigned in the constructor, so it is non-null as soon as the framework creates the
     * application, earlier than instance.
     */
    private static DubRadioApp appContext;
    public static final String logTag = "DubRadioApp";

    /**
     * These fields are public and unsynchronised, so code can change them directly without going
     * through the setters.
     */
    public boolean equalizerOn;
    public boolean connected;
    public int retryCount;
    public int volume;
    public boolean virtualizerOn;
    public int bufferSize;
    public int stationIndex;
    public int errorCode;
    public int position;
    public int state;
    AudioManager audioManager;
    /**
     * Set only in onCreate; it stays null until the application has been created.
     */
    private static  DubRadioApp instance = null;

    public DubRadioApp(){
        super();
        appContext = this;
    }

    // Returns the application context
    public static Context getAppContext() {
        return DubRadioApp.appContext;
    }

    // Returns the instance set in onCreate
    public static DubRadioApp getInstance(){
        // Returns null if called before onCreate has run.
        return instance;

    }
// Getters
    public boolean isVirtualizerOn() {
        return virtualizerOn;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    public int getStationIndex() {
        return stationIndex;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getVolume() {
        return volume;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEqualizerOn() {
        return equalizerOn;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getState() {
        return state;
    }

    // Setters

    public void setVirtualizerOn(boolean virtualizerOn) {
        this.virtualizerOn = virtualizerOn;
    }

    public void setStationIndex(int stationIndex) {
        this.stationIndex = stationIndex;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public void onCreate() {

        // Installed before anything else, so an exception thrown later in startup, including the
        // Constants setup below, reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));

        super.onCreate();

        instance = this;

        Constants.currentStation = new Station();
        Constants.bandwidthMeter = new DefaultBandwidthMeter();
        // Constant-bitrate seeking lets MP3 streams that have no seek table be seeked by
        // estimating the byte position from the bitrate.
        Constants.extractorsFactory = new DefaultExtractorsFactory().setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
        Constants.renderersFactory = new DefaultRenderersFactory(this);
        Constants.trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // Built from the adaptive factory created on the line above, so these two lines must stay
        // in this order.
        Constants.trackSelector = new DefaultTrackSelector(Constants.trackSelectionFactory);
        Constants.defaultBandwidthMeter = new DefaultBandwidthMeter();
        // The arguments are a user agent built from this context and "Dub Radio", no transfer
        // listener, the default connect and read timeouts, and true to allow redirects between
        // http and https.
        Constants.httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "Dub Radio"), null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        // Wraps the HTTP factory from the line above, so http and https URIs go through it while
        // local URIs are handled by DefaultDataSource. The HTTP factory must therefore be created
        // first.
        Constants.dataSourceFactory = new DefaultDataSourceFactory(this, null, Constants.httpDataSourceFactory);
        Constants.mediaPlayer = new MediaPlayer();
        // The stream type is set right after construction, because MediaPlayer only honours it if
        // it is set before prepare.
        Constants.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));

        // Registered last, so the tracker is notified of every activity lifecycle event from now
        // on, once all the Constants fields are in place.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;

    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEqualizerOn(boolean equalizerOn) {
        this.equalizerOn = equalizerOn;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setState(int state) {
        this.state = state;
    }

    // Equalizer settings kept for the service and the player screen: the bass-boost switch, the
    // five band positions (60 Hz, 230 Hz, 910 Hz, 3 kHz, 14 kHz), bass and virtualizer strength.
    public boolean bassBoostOn;
    public int band60Hz, band230Hz, band910Hz, band3kHz, band14kHz, bassStrength, virtualizerStrength;

    public boolean isBassBoostOn() { return bassBoostOn; }
    public void setBassBoostOn(boolean bassBoostOn) { this.bassBoostOn = bassBoostOn; }
    public int getBand60Hz() { return band60Hz; }
    public void setBand60Hz(int band60Hz) { this.band60Hz = band60Hz; }
    public int getBand230Hz() { return band230Hz; }
    public void setBand230Hz(int band230Hz) { this.band230Hz = band230Hz; }
    public int getBand910Hz() { return band910Hz; }
    public void setBand910Hz(int band910Hz) { this.band910Hz = band910Hz; }
    public int getBand3kHz() { return band3kHz; }
    public void setBand3kHz(int band3kHz) { this.band3kHz = band3kHz; }
    public int getBand14kHz() { return band14kHz; }
    public void setBand14kHz(int band14kHz) { this.band14kHz = band14kHz; }
    public int getBassStrength() { return bassStrength; }
    public void setBassStrength(int bassStrength) { this.bassStrength = bassStrength; }
    public int getVirtualizerStrength() { return virtualizerStrength; }
    public void setVirtualizerStrength(int virtualizerStrength) { this.virtualizerStrength = virtualizerStrength; }
}
