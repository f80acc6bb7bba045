/*
 * Holds the app's process-wide shared state as public static fields: preference and intent keys,
 * action strings, request codes and button ids, database table and column names, drawable id
 * arrays, and mutable playback, UI and player-object fields. Nothing here is synchronized or
 * wrapped in accessors, so any class can read or reassign a non-final field at any time. The
 * values last only as long as the process. Reference fields without an initializer start as null,
 * numbers at zero and booleans at false, so readers must handle those defaults until other code
 * assigns them.
 */
package hr.zaldenex.radio.utils;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static boolean isFirstRun = false, isRestoring = false;

    public static String prefsName = "tunein2";

    /**
     * Both lists are null until some other code assigns them; this class never creates them.
     */
    public static ArrayList<String> names;
    public static ArrayList<Fragment> fragments;
    // keys
    public static String stationsKey = "stations";
    public static String genresKey = "genres";
    public static String secondaryGenresKey = "secondary_genres";
    public static String stationKey = "station";
    public static String stationStreamUrlKey = "station_stream_url";
    public static String currentStationKey = "cur_station";
    public static String currentStationImageKey = "cur_station_img";
    public static String bufferSizeKey = "buffer_size";
    public static String stationObjToSaveKey = "stationObjToSave";
    public static String stationsObjToSaveKey = "stationsObjToSave";
    public static String backupTypeKey = "BACKUP_TYPE";
    public static String restoreDataKey = "RESTORE_DATA";
    public static String searchCategoryKey = "search_category";
    public static String carModeRecommendedKey = "car_mode_recommended";
    public static String carModeRecentKey = "car_mode_recent";
    public static String carModeFavKey = "car_mode_fav";
    public static String openCarModeForKey = "open_car_mode_for";
    public static String seekToAction = "seekto";
    public static String actionPlayPause = "ACTION_PLAY_PAUSE";
    public static String actionFav = "ACTION_FAV";
    public static String actionForward = "ACTION_FORWARD";
    public static String actionRewind = "ACTION_REWIND";
    public static String actionStop = "ACTION_STOP";
    public static String notificationButtonClickedAction = "notification_button_clicked";
    /**
     * These request codes share the values 1 and 2 with playPauseButtonId and favButtonId, but
     * they are separate fields, so changing one leaves the other as it is.
     */
    public static int playPauseRequestCode = 1;
    public static int favRequestCode = 2;
    /**
     * At 123451 this code lies above maxRequestCode (99999), outside the
     * minRequestCode..maxRequestCode range declared further down.
     */
    public static int notificationRequestCode = 123451;
    /**
     * The seven button ids run 1 through 7 with no repeats; a new id must pick an unused value to
     * stay distinct from these.
     */
    public static int playPauseButtonId = 1;
    public static int favButtonId = 2;
    public static int forwardButtonId = 3;
    public static int rewindButtonId = 4;
    public static int stopButtonId = 5;
    public static int closeButtonId = 6;
    public static int menuButtonId = 7;
    public static int stationLimit = 8;
    public static int extraLimit = 9;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, five minutes; the product fits easily in an int.
     */
    public static int maxBufferMs = 5* 60*1000;
    /**
     * sessionId is a separate field from audioSessionId below; assigning one does not update the
     * other.
     */
    public static int sessionId;
    public static boolean isBuffering;
    public static MenuItem favoriteMenuItem;
    public static Station currentStation;
    public static List<Station> stationList;
    /**
     * levelSamples and visualizerLevels start as null, while fftBuffer is allocated up front with
     * 512 zeroed floats; it is not final, so it can be replaced by an array of another size.
     */
    public static float[] levelSamples;
    public static float[] visualizerLevels;
    public static float[] fftBuffer = new float[512];
    public static ArrayList<Station> favoriteStations;
    public static MediaPlayer mediaPlayer;
    public static DataSource.Factory dataSourceFactory;
    public static MediaSource mediaSource;
    public static boolean playRequested;
    public static int selectedStationIndex;

    public static int barWidth;
    public static float barSpacing;
    /**
     * isReady starts true, unlike most flags here, which default to false.
     */
    public static boolean isReady = true;

    public static boolean playerStopped;
    public static boolean updateRequested;
    public static boolean countriesLoaded;
    /**
     * pendingQuery, pickedStationName, streamUrl and the other String fields given "" start empty
     * rather than null, so string methods on them do not throw before first assignment.
     */
    public static String pendingQuery = "";
    public static int visualizerWidth;

    public static String pickedStationName = "";

    public static String streamUrl = "";

    public static boolean isScrolling;

    public static DefaultBandwidthMeter defaultBandwidthMeter;

    public static RenderersFactory renderersFactory;

    public static ExtractorsFactory extractorsFactory;

    public static ExoTrackSelection.Factory trackSelectionFactory;

    public static TrackSelector trackSelector;

    public static LoadControl loadControl;

    public static boolean isMuted;

    /**
     * bandwidthMeter is a separate field from defaultBandwidthMeter; both start as null and can
     * hold different instances.
     */
    public static BandwidthMeter bandwidthMeter;

    /**
     * Glovni's art view, -1 to 4 (see its switchArtView); SplashActivity loads it from prefsArtInt.
     */
    public static int artViewMode = -1;

    public static int audioSessionId = 0;

    public static String countryCode = "";

    public static ArrayList<Station> searchResults;

    public static String playbackStateName = "";

    public static DefaultHttpDataSourceFactory httpDataSourceFactory;

    /**
     * Each Paint reference is final, but its colour, size and style can still be changed, and
     * every caller shares the same instance, so a change made in one place shows up everywhere.
     */
    public static final Paint titlePaint = new Paint();

    public static final Paint subtitlePaint = new Paint();

    public static final Paint iconPaint = new Paint();

    public static final Paint progressPaint = new Paint();

    public static final Paint backgroundPaint = new Paint();

    /**
     * All three start at 100; for speed and pitch that is the neutral middle of the 0..200 bars.
     */
    public static float speedPercent = 100, progressPercent = 100, pitchPercent = 100;

    public static boolean isPaused = false;

    /**
     * Five ids; categoryIconsStudio below lists the studio variants in the same order, so one
     * index selects matching icons from either array.
     */
    public static final int[] categoryIcons = {R.drawable.ic_music, R.drawable.ic_sports, R.drawable.ic_news,
            R.drawable.ic_mic, R.drawable.ic_language};

    public static final int[] categoryIconsStudio = {R.drawable.ic_music_studio, R.drawable.ic_sports_studio,
            R.drawable.ic_news_studio, R.drawable.ic_mic_studio, R.drawable.ic_language_studio};

    /**
     * Three ids, matched in order by notificationIconsStudio.
     */
    public static final int[] notificationIcons = {R.drawable.ikona_nota, R.drawable.ic_fav_e, R.drawable.ikona_playlist};

    public static final int[] notificationIconsStudio = {R.drawable.ikona_nota_studio, R.drawable.ic_fav_e_studio,
            R.drawable.ikona_playlist_studio};

    /**
     * 42 ids, art_1 to art_42; DefaultImageAssigner shuffles the indices 0..41 into this array
     * with a hard-coded 42, so changing the length here means changing that count as well.
     */
    public static final int[] artworkResIds = {R.drawable.art_1, R.drawable.art_2, R.drawable.art_3, R.drawable.art_4, R.drawable.art_5,
    R.drawable.art_6, R.drawable.art_7, R.drawable.art_8, R.drawable.art_9, R.drawable.art_10, R.drawable.art_11,
    R.drawable.art_12, R.drawable.art_13, R.drawable.art_14, R.drawable.art_15, R.drawable.art_16, R.drawable.art_17,
    R.drawable.art_18, R.drawable.art_19, R.drawable.art_20, R.drawable.art_21, R.drawable.art_22, R.drawable.art_23,
    R.drawable.art_24, R.drawable.art_25, R.drawable.art_26, R.drawable.art_27, R.drawable.art_28, R.drawable.art_29,
    R.drawable.art_30, R.drawable.art_31, R.drawable.art_32, R.drawable.art_33, R.drawable.art_34, R.drawable.art_35,
    R.drawable.art_36, R.drawable.art_37, R.drawable.art_38, R.drawable.art_39, R.drawable.art_40, R.drawable.art_41, R.drawable.art_42};

    public static int visualizerHeight;

    public static float scaleFactor = 4f;

    public static final int[] playPauseIcons = {R.drawable.playpause, R.drawable.play_studio};

    public static int barLevelScale = 1;

    public static boolean shuffleEnabled = false;

    public static boolean isCarMode = false;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class; if that thread has no Looper, the constructor throws and class initialization
     * fails.
     */
    public static Handler mainHandler = new Handler();

    public static String playlistsTable = "playlists";
    public static String tracksTable = "tracks";
    public static String idColumn = "_id";
    public static String nameColumn = "_name";
    public static String playlistIdColumn = "_playlist_id";

    public static String artistColumn = "_artist";
    public static String pathColumn = "_path";
    public static String albumIdColumn = "_album_id";
    public static String trackIdColumn = "_track_id";

    public static String presetsTable = "presets";

    public static int loudnessLevel = 0;

    public static int errorCount = 0;

    public static String lastError = "";

    public static boolean shouldAutoplay = true;

    /**
     * minRequestCode and maxRequestCode bound a five-digit range, 10001 to 99999; offsetX and
     * offsetY share the declaration but are unrelated, both starting at 0.
     */
    public static int minRequestCode = 10001, maxRequestCode = 99999, offsetX = 0, offsetY = 0;

    public static int retryLimit = 7;

    public static String returnActivityName = "DUMMY", adStationName = "reklame_radio";

    public static boolean isAdEnabled = true;

    public static int columnCount = 3;

    public static String userUid = "";

    public static int sleepMinutes = 0;

    public static boolean isReklameenabled = true;

    /**
     * sleepTimerOff true, with sleepMinutes and sleepMillisLeft at 0, is a consistent starting
     * state of no timer running.
     */
    public static boolean sleepTimerOff = true;

    /**
     * Held as a long so large millisecond counts do not overflow an int.
     */
    public static long sleepMillisLeft = 0L;

    public static int pendingAction = 0;

    public static boolean rateDialogPending;

    public static boolean isDownloading;

    public static boolean isDirty;

    public static boolean lockScreenControls;

    public static ArrayList<Station> playlistItems;

    public static List<Station> favoritesToBackup;

    public static int browseLayoutType;

    public static boolean analyticsEnabled;

    public static int defaultBufferSize;

    public static boolean playbackReleased;

}
