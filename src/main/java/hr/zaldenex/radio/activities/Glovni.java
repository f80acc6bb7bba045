/*
 * Drives the radio app's main player screen. It starts and binds DubRadioService, listens for the
 * service's state broadcasts and mirrors them in the play and pause buttons, a progress ring, a
 * blinking elapsed-time label and the effect toggles. A central frame (graphics_holder) shows one
 * of six display modes chosen by Constants.artViewMode, switched by the livo and desno arrows,
 * which slide in on touch and slide out after three seconds. Spectrum data flows from an android
 * Visualizer through the static fftRunnable into Constants.fftBuffer. The static updateBars,
 * drawBars and updateVuMeters turn FFT frames into decaying band levels in
 * Constants.visualizerLevels for the custom views. Lifecycle order matters: onCreate sets the
 * layout before init looks up views, and onPause and onStop drop the views that onStart, init and
 * switchArtView create again.
 */
package hr.zaldenex.radio.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.hmomeni.progresscircula.ProgressCircula;

import views.AlbumArtView;
import app.ui.RotatingDiscView;
import app.ui.StationListView;
import app.ui.VuMeterView;
import app.ui.WaveView;
import app.ui.WaveformView;

import listeners.RecyclerItemCallback;
import listeners.RecyclerItemClickListener;

import hr.zaldenex.radio.localdb.DatabaseProvider;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.BillingManager;
import hr.zaldenex.radio.utils.ConsentManager;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.FastFourierTransform;
import hr.zaldenex.radio.utils.NetworkUtils;
import hr.zaldenex.radio.utils.SleepPitchSpeedDialogs;
import hr.zaldenex.radio.utils.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import app.adapters.AppListAdapter;

import app.station.dao.StationDao;

/**
 * Every clickable view wired in init reports here through this listener, and onClick tells them
 * apart by view id, so a new button needs both a setOnClickListener(this) call and an id branch in
 * onClick.
 */
public class Glovni extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the static fftRunnable can poll it. restartVisualizer replaces it with a new
     * instance on the current audio session and leaves it null if construction throws, which makes
     * fftRunnable skip capture.
     */
    private static Visualizer visualizer;
    /**
     * Raw FFT bytes filled by visualizer.getFft every 25 ms. restartVisualizer sizes it to
     * visualizerCaptureSize (512), and FftCopyTask copies it into Constants.fftBuffer.
     */
    private static byte[] fftData;
    private SeekBar volumeSeek;
    /**
     * AlbumArtView shown in display mode 4; updateArt loads the station image into it and creates
     * it if absent.
     */
    private AlbumArtView albumArtView;
    /**
     * Holds the WaveformView shown in display mode -1; stopped and nulled when another mode
     * replaces it or in onPause.
     */
    private WaveformView waveformView;
    /**
     * bandEnd, bandIndex, binIndex, bandStart, bandPeak, barValue and xPos are static scratch
     * variables shared by updateBars, drawBars and updateVuMeters. Those methods overwrite each
     * other's loop state, so one call must finish before another starts.
     */
    static int bandEnd;
    static int bandIndex;
    protected int captureSize;
    /**
     * Capture size actually used for the visualizer and the length of both FFT buffers; fixed at
     * 512 in restartVisualizer and also the bound of the zeroing loop in stopVisualizer.
     */
    private static int visualizerCaptureSize;
    static int binIndex;
    private FrameLayout meterHolder;
    /**
     * Rotating disc shown in display mode 2; nulled in onPause and recreated on demand by
     * switchArtView.
     */
    private RotatingDiscView discView;
    /**
     * Spectrum magnitudes returned by fftHelper.computeSpectrum; the band loops read indices 0
     * through 241 from it.
     */
    private static float[] magnitudes;
    /**
     * Station list shown in display mode 3; nulled in onPause and onStop and recreated in onStart,
     * init or switchArtView.
     */
    private RecyclerView stationList;
    private ToggleButton eq1Toggle;
    private ToggleButton bassBoostToggle;
    private ToggleButton virtualizerToggle;
    private Toolbar toolbar;
    /**
     * Left arrow (R.id.livo) that steps the display mode down; slideArrowsIn and slideArrowsOut
     * slide it in and out of view.
     */
    private ImageView leftArrow;
    /**
     * Right arrow (R.id.desno) that steps the display mode up; moved together with the left arrow.
     */
    private ImageView rightArrow;
    /**
     * Application instance whose three flags mirror the effect toggles in updatePlayerUi.
     */
    private DubRadioApp radioApp;
    private InterstitialAd interstitialAd;
    private ImageView sleepIcon;
    /**
     * Set when a station-list click is handled and cleared one second later, so repeated taps
     * within that second start the service only once.
     */
    private boolean stationClickLocked = false;
    private FirebaseAnalytics analytics;
    private Button streamInfoButton;
    private Button playButton;
    private Button pauseButton;
    private SeekBar trackSeek;
    private TextView titleText;
    private TextView timeText;
    private static float barValue;
    /**
     * Text shown by trackTimeUpdater; it keeps its last value while the service is unbound.
     */
    private String elapsedText = "00:00";
    private StationDao stationDao;
    private DubRadioService playerService;
    /**
     * True from onServiceConnected until the unbind in onPause or onDestroy or a disconnect; the
     * tickers check it before calling playerService.
     */
    private boolean serviceBound = false;
    private AudioManager audioManager;
    /**
     * Multiplier between the 0–300 volume bar range and the music stream's step count; set in
     * initVolume.
     */
    private int volumeScale;
    private FrameLayout graphicsHolder;
    /**
     * Broadcast receiver created and registered in each onResume and unregistered in onPause.
     */
    private DubRadioServiceReceiver serviceReceiver;
    /**
     * Blink phase for blinkRunnable: true means the next tick shows the time label and progress
     * ring, false means it hides them.
     */
    private boolean blinkShown;
    /**
     * Progress ring that reflects player state: it spins while buffering, shows 100 when playing,
     * paused or ready, and 0 when idle or ended.
     */
    private ProgressCircula progressCircle;
    /**
     * Handler on which blinkRunnable reposts itself every 500 ms while playback is paused.
     */
    private Handler blinkHandler = new Handler();
    /**
     * Timer behind scheduleArrowsHide; it is replaced on every call, so only the most recent
     * three-second countdown slides the arrows out; onDestroy cancels the last one.
     */
    private Timer arrowHideTimer;
    /**
     * Last player state string received from the service (Idle, Playing, Paused, Buffering, Ended
     * or Ready); updatePlayerUi and the tonearm logic branch on it.
     */
    private String playerState = "Idle";
    /**
     * FFT helper shared by the static spectrum methods; initVisualizerBuffers rebuilds it whenever
     * the visualizer restarts.
     */
    protected static FastFourierTransform fftHelper;
    /**
     * Number of bars; the band loops read only the first 16 entries of bandEdges.
     */
    protected static int bandCount = 16;
    static int bandStart;
    static float bandPeak;

    /**
     * Exclusive upper bin index of each band, so a band spans from the previous edge to this one:
     * band 0 is bin 0, band 1 is bins 1–8, band 2 is bins 9–12. The gaps widen toward higher bins,
     * so upper bars cover more of the spectrum. Entries past index 15 are not read while bandCount
     * is 16.
     */
    protected static int[] bandEdges = {1, 9, 13, 20, 27, 37, 49, 63, 80, 101, 127, 158, 196, 242, 243, 244, 245, 246, 247, 248};
    /**
     * Handler for trackTimeUpdater's one-second ticks.
     */
    private Handler trackTimeHandler = new Handler();
    /**
     * Handler for discUpdater's 20 ms ticks that feed the rotating disc.
     */
    private Handler discHandler = new Handler();
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; registered
     * in onResume and unregistered in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = null;
    private SharedPreferences prefs = null;
    /**
     * Debounce for the arrows: an arrow click clears it and switchArtView sets it again when the
     * switch completes, so a second tap during the switch is ignored.
     */
    private boolean artSwitchEnabled = true;
    private int artMaxIndex = 4;                   // Zadnji indeks u izmjenjivacu prikaza (4 = slika stanice)
    static float xPos;
    /**
     * leftMeter, rightMeter and waveView are static so the static updateVuMeters and updateBars
     * can push values into them; lifecycle methods null them and onStart or switchArtView recreate
     * them.
     */
    private static VuMeterView leftMeter;
    private static VuMeterView rightMeter;
    private static WaveView waveView;
    private String lastArtUrl = "";
    /**
     * Runs every second on trackTimeHandler. While the service is bound and its player exists, it
     * converts the position from milliseconds to whole seconds for the seek bar, capped at 1800,
     * and refreshes elapsedText; for example, 75400 ms gives progress 75. It reposts itself until
     * onPause removes it, so callers remove it before posting to avoid two loops.
     */
    private Runnable trackTimeUpdater = new Runnable() {
        @Override
        public void run() {
            if (serviceBound) {
                if (!playerService.isPlayerReleased()) {
                    long position = playerService.getPlayerPosition() / 1000;

                    if (position < 1800)
                        trackSeek.setProgress((int) playerService.getPlayerPosition() / 1000);
                    else
                        trackSeek.setProgress(1800);
                    elapsedText = AppUtils.formatDuration((int) playerService.getPlayerPosition());
                }
            }

            timeText.setText(elapsedText);
            trackTimeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Every 20 ms, while bound and the player exists, passes the player position and playbackState
     * to the rotating disc; it reposts itself unconditionally until onPause removes it.
     */
    private Runnable discUpdater = new Runnable() {
        @Override
        public void run() {
            if (serviceBound) {
                if (!playerService.isPlayerReleased()) {
                    if (discView != null)
                        discView.setSeekState(playerService.getPlayerPosition(), playerService.playbackState);
                }
            }

            discHandler.postDelayed(this, 20);
        }
    };
    /**
     * Completes binding: stores the service, restarts the time ticker and, if the disc is on
     * screen, the disc ticker, then sets the tonearm from the last known state.
     */
    private ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DubRadioService.LocalBinder binder = (DubRadioService.LocalBinder) service;
            playerService = binder.getService();
            serviceBound = true;

            // Removing before posting keeps a reconnect from leaving two trackTimeUpdater loops
            // running.
            trackTimeHandler.removeCallbacks(trackTimeUpdater);
            trackTimeHandler.postDelayed(trackTimeUpdater, 1);

            if (discView != null) {
                if (discView.isShown()) {
                    discHandler.removeCallbacks(discUpdater);
                    discHandler.postDelayed(discUpdater, 1);
                }
            }

            if (serviceBound) {
                if (playerService != null) {
                    if (playerState.equals("Playing")) {
                        if (discView != null)
                            if (discView.isShown())
                                discView.startTonearm();
                    }
                    if (playerState.equals("Paused")) {
                        if (discView != null)
                            if (discView.isShown())
                                discView.stopTonearm();
                    }
                }
            }

            // Rebuilds the current display mode 300 ms after connecting; refreshOnly is false, so
            // every mode is redrawn, not just the station list.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    switchArtView(false);
                }
            }, 300);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the flag; the tickers keep reposting but skip player calls while
            // serviceBound is false.
            serviceBound = false;
        }
    };

    /**
     * Toggles the visibility of the time label and progress ring every 500 ms, which makes them
     * blink while paused. Every stop path removes this runnable and forces both views visible, so
     * they are not left hidden in mid-blink.
     */
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (blinkShown) {
                timeText.setVisibility(View.VISIBLE);
                progressCircle.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.INVISIBLE);
                progressCircle.setVisibility(View.INVISIBLE);
            }
            blinkShown = !blinkShown;
            blinkHandler.postDelayed(this, 500);
        }
    };

    /**
     * Vrati FFT podatke na 0 i zaustavi osvjezavanje vizualizatora
     */
    private void stopVisualizer() {
        // Zeroes the buffers only when a visualizer exists; an exception from the loop is
        // swallowed, so the removal of fftRunnable below still runs.
        if (visualizer != null) {
            try {
                for (int i = 0; i < visualizerCaptureSize; i++) {
                    Constants.fftBuffer[i] = 0;
                    fftData[i] = 0;
                }
            } catch (Exception e) {
            }
        }
        // Removing fftRunnable ends the 25 ms capture loop; updatePlayerUi posts it again when the
        // state becomes Playing.
        Constants.mainHandler.removeCallbacks(fftRunnable);
    }

    /**
     * Shows a loaded ad and clears Constants.isDirty, so onResume shows no other ad until the flag
     * is set again; with no ad loaded it starts a load for a later call instead.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            Constants.isDirty = false;
        } else {
            loadInterstitial();
        }
    }

    /**
     * Handles the service's PODACI_UPDATE broadcast. It stores the state in playerState,
     * updates the ring and buttons, refreshes the player UI, restarts the visualizer when the
     * audio session changes, and redraws art and stream info.
     */
    public class DubRadioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                playerState = intent.getStringExtra("hr.zaldenex.radio.DubRadioService.PLAYER_STATE");                                        // Preuzmi status od player-a

                // Only themes 1, 4, 5 and 6 have a separate pause button, since init looks it up
                // only for them, so every play/pause swap below uses the same theme test; other
                // themes use playButton alone.
                switch (playerState) {
                    case "Idle": {
                        progressCircle.setIndeterminate(false);
                        progressCircle.setProgress(0);

                        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case "Playing": {
                        progressCircle.setIndeterminate(false);
                        progressCircle.setProgress(100);

                        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
                            playButton.setVisibility(View.GONE);
                            pauseButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case "Paused":

                        progressCircle.setIndeterminate(false);
                        progressCircle.setProgress(100);

                        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                        }
                        break;

                    // Buffering spins the ring and shows the pause button because playback is
                    // under way; Paused, Ended, Ready and Idle show the play button instead.
                    case "Buffering":
                        progressCircle.setIndeterminate(true);

                        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
                            playButton.setVisibility(View.GONE);
                            pauseButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "Ended":
                        progressCircle.setIndeterminate(false);
                        progressCircle.setProgress(0);

                        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                        }
                        break;
                    case "Ready":
                        progressCircle.setIndeterminate(false);
                        progressCircle.setProgress(100);

                        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
                            playButton.setVisibility(View.VISIBLE);
                            pauseButton.setVisibility(View.GONE);
                        }
                        break;
                }

                updatePlayerUi();

                // Keeps the old audio session id so the delayed check can tell whether the session
                // changed.
                final int previousId = Constants.audioSessionId;

                // The extra holds the player's audio session id, 0 when absent; restartVisualizer
                // attaches the visualizer to this session.
                Constants.audioSessionId = intent.getIntExtra("hr.zaldenex.radio.DubRadioService.AUDIO_ID", 0);

                // Mali hack za restartat Visualizer u letu
                if (!PreferenceManager.getDefaultSharedPreferences(Glovni.this).getBoolean("compat_visualizer_checkbox_preference", true)) {
                    // With the compat visualizer preference off, session 0 is forced, which
                    // Visualizer treats as the global output mix.
                    Constants.audioSessionId = 0;
                }

                // After 700 ms, restarts the visualizer only if the session id differs from the
                // one before this broadcast and is positive. For example, going from 0 to 157
                // restarts it, a repeat 157 does not, and a forced 0 never does. The id is read
                // when the runnable runs, so a newer broadcast within 700 ms changes what is
                // compared.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (previousId != Constants.audioSessionId)
                            if (Constants.audioSessionId > 0)
                                restartVisualizer();
                    }
                }, 700);

                // Restarts the disc ticker so a state change resumes position updates when the
                // disc is visible.
                if (discView != null) {
                    if (discView.isShown()) {
                        discHandler.removeCallbacks(discUpdater);
                        discHandler.postDelayed(discUpdater, 1);
                    }
                }

                if (serviceBound) {
                    if (playerService != null) {
                        if (playerState.equals("Playing")) {
                            if (discView != null)
                                if (discView.isShown())
                                    discView.startTonearm();
                        }
                        if (playerState.equals("Paused")) {
                            if (discView != null)
                                if (discView.isShown())
                                    discView.stopTonearm();
                        }
                    }
                }

                // updateArt refreshes the title, image and favourite icon; switchArtView(true)
                // then rebuilds only the station list in mode 3 and leaves the other modes
                // untouched.
                updateArt();

                switchArtView(true);
                if (Constants.currentStation != null) updateStreamInfo();
            }
        }
    }

    /**
     * keepScreenOn and clearKeepScreenOn toggle FLAG_KEEP_SCREEN_ON; onResume picks one from
     * screen_preference.
     */
    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Installed once an ad has loaded. Clearing the field when the ad shows means a later
     * showInterstitial loads a new ad rather than reusing this one.
     */
    private void setAdCallback() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

            }

            @Override
            public void onAdShowedFullScreenContent() {
                interstitialAd = null;
            }
        });
    }

    /**
     * Share na sve poznate ekstenzije
     */
    private void showShareDialog() {
        // Lists every activity that accepts a plain-text ACTION_SEND.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        final List<ResolveInfo> apps = getPackageManager().queryIntentActivities(sendIntent, 0);

        if (apps.size() > 0) {
            // A second query result is cleared and used only as an empty list that collects the
            // entries hidden behind the More row.
            final List<ResolveInfo> appsClone = getPackageManager().queryIntentActivities(sendIntent, 0);
            appsClone.clear();

            //Mixnut duplikate sa liste sharanja
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo resolveInfo = apps.get(i);
                for (int j = i + 1; j < apps.size(); j++) {
                    if (apps.get(j).activityInfo.packageName.equalsIgnoreCase(resolveInfo.activityInfo.packageName)) {
                        apps.remove(j);
                        j--;
                    }
                }
            }

            //Makni ekstenzije sa kojima se ubaca u listu pri prvom prikazu
            if (apps.size() > 1) {
                for (int i = 0; i < apps.size(); i++) {
                    ResolveInfo resolveInfo = apps.get(i);
                    if (!resolveInfo.activityInfo.packageName.contains("whatsapp")
                            & !resolveInfo.activityInfo.packageName.contains("facebook")
                            & !resolveInfo.activityInfo.packageName.contains("twitter")
                            & !resolveInfo.activityInfo.packageName.contains("viber")
                            & !resolveInfo.activityInfo.packageName.contains("messaging")
                            & !resolveInfo.activityInfo.packageName.contains("skype")
                            & !resolveInfo.activityInfo.packageName.contains("android.gm")
                            & !resolveInfo.activityInfo.packageName.contains("android.email")) {
                        appsClone.add(apps.get(i));
                        apps.remove(i);
                        i--;
                    }
                }
            }

            final AppListAdapter adapter = new AppListAdapter(Glovni.this, R.layout.share_row, apps.toArray());

            final ListView list = new ListView(Glovni.this);
            list.setDivider(null);
            list.setAdapter(adapter);

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View footerView = layoutInflater.inflate(R.layout.share_row, null, false);

            // The popup is 220 dp wide, converted to pixels; at density 2.0 that is 440 px.
            int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());

            // The More footer is added only when something was moved aside; it reuses the
            // share_row layout with its own label.
            if (appsClone.size() > 0) {
                list.addFooterView(footerView);
                TextView textView = ((TextView) footerView.findViewById(R.id.name));
                textView.setText(getResources().getString(R.string.more_label));
            }

            final PopupWindow popup = new PopupWindow(list, pixel, FrameLayout.LayoutParams.WRAP_CONTENT, true);

            // Tapping More appends the hidden apps, swaps in a new adapter and removes the footer.
            // A new item listener bound to adapter2 is needed because positions now index the
            // longer list, and the old listener reads from the first adapter.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apps.addAll(appsClone);
                    final AppListAdapter adapter2 = new AppListAdapter(Glovni.this, R.layout.share_row, apps.toArray());
                    list.setAdapter(adapter2);
                    list.removeFooterView(footerView);

                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override

                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ResolveInfo launchable = (ResolveInfo) adapter2.getItem(position);

                            // Matching packages are shared through shareToFacebook and its
                            // ShareDialog rather than a direct intent; all others receive an
                            // explicit ACTION_SEND aimed at their activity.
                            if (launchable.activityInfo.packageName.contains("facebook")) {
                                shareToFacebook();
                            } else {
                                ActivityInfo activity = launchable.activityInfo;
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setClassName(activity.packageName, activity.name);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.listening) + Constants.currentStation.getName() + getResources().getString(R.string.on) + getResources().getString(R.string.app_name) + getResources().getString(R.string.link));
                                startActivity(intent);
                            }
                            popup.dismiss();
                        }
                    });

                }
            });

            // Initial listener for the short list; its positions index adapter, which excludes the
            // hidden apps.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ResolveInfo launchable = (ResolveInfo) adapter.getItem(position);

                    if (launchable.activityInfo.packageName.contains("facebook")) {
                        shareToFacebook();
                    } else {
                        ActivityInfo activity = launchable.activityInfo;
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setClassName(activity.packageName, activity.name);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        // The share text joins string resources with the current station's name,
                        // so Constants.currentStation must be set when an entry is tapped.
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.listening) + Constants.currentStation.getName() + getResources().getString(R.string.on) + getResources().getString(R.string.app_name) + getResources().getString(R.string.link));
                        startActivity(intent);
                    }
                    popup.dismiss();
                }
            });

            popup.setContentView(list);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Anchored at the top right just below the toolbar; without a toolbar the popup is
            // built but never shown.
            if (toolbar != null)
                popup.showAtLocation(toolbar, Gravity.TOP | Gravity.RIGHT, 0, toolbar.getHeight());

        }
    }

    /**
     * Natural log of i + 2 for bin i, used to weight higher bins more; initVisualizerBuffers fills
     * captureSize entries.
     */
    protected static double[] logTable;
    /**
     * Largest drop a bar may make per update: a new value below the stored level minus this step
     * makes the bar fall by exactly this step instead.
     */
    static float barFallStep = 1.0f;
    /**
     * Theme id parsed from teme_preference (default -1); it decides the layout, the pause button,
     * the stream-info colours and the holder background colours.
     */
    private int themeId;

    /**
     * Synchronized on the activity so two restarts do not interleave the rebuild of the shared
     * static tables. It replaces the FFT helper, resets Constants.visualizerLevels and
     * levelSamples to zero-filled arrays of bandCount, and fills logTable with ln(i + 2), for
     * example logTable[0] ≈ 0.693 and logTable[9] = ln 11 ≈ 2.398. The spectrum methods depend on
     * all of these.
     */
    public synchronized void initVisualizerBuffers(int captureSize) {
        this.captureSize = captureSize;

        fftHelper = new FastFourierTransform(captureSize);

        Constants.visualizerLevels = new float[Glovni.bandCount];
        Constants.levelSamples = new float[Glovni.bandCount];

        logTable = new double[captureSize];
        for (int i = 0; i < captureSize; i++) {
            logTable[i] = Math.log(i + 2);
        }
    }

    /**
     * Looks up views and wires listeners, so it must follow setContentView in applyThemeLayout,
     * since every findViewById depends on the chosen layout. It ends by arming the arrow-hide
     * timer and attaching the visualizer.
     */
    private void init() {
        // Integer.parseInt throws if the stored theme is not numeric.
        String themePreferenceValue = PreferenceManager.getDefaultSharedPreferences(this).getString("teme_preference", "-1");
        themeId = Integer.parseInt(themePreferenceValue);

        initVolume();
        volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar position back to a stream volume step. With 15 steps volumeScale is
                // 20, so progress 150 sets volume 7 and the label reads 07.
                progress = progress / volumeScale;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                if (progress < 10)
                    ((TextView) findViewById(R.id.jacina)).setText("0" + String.valueOf(progress));
                else
                    ((TextView) findViewById(R.id.jacina)).setText(String.valueOf(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A theme change finishes this activity and relaunches SplashActivity with CLEAR_TOP and
        // NEW_TASK, because the layout is chosen only in onCreate; a checkbox_preference change is
        // copied to Constants.lockScreenControls.
        prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if (key.equals("teme_preference")) {
                    finish();
                    Intent reopenActivity = new Intent(Glovni.this, SplashActivity.class);

                    reopenActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    reopenActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Glovni.this.startActivity(reopenActivity);
                }

                if (key.equals("checkbox_preference")) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Glovni.this.getBaseContext());
                    Constants.lockScreenControls = sharedPref.getBoolean("checkbox_preference", true);
                }
            }
        };

        progressCircle = findViewById(R.id.progressCircle);

        leftArrow = findViewById(R.id.livo);
        leftArrow.setOnClickListener((View.OnClickListener) this);
        rightArrow = findViewById(R.id.desno);
        rightArrow.setOnClickListener((View.OnClickListener) this);
        graphicsHolder = findViewById(R.id.graphics_holder);
        graphicsHolder.setOnClickListener((View.OnClickListener) this);
        ((Button) findViewById(R.id.btnmeni)).setOnClickListener((View.OnClickListener) this);
        ((Button) findViewById(R.id.btneq)).setOnClickListener((View.OnClickListener) this);
        ((Button) findViewById(R.id.fwd)).setOnClickListener((View.OnClickListener) this);
        ((Button) findViewById(R.id.rev)).setOnClickListener((View.OnClickListener) this);
        playButton = findViewById(R.id.playpause);
        playButton.setOnClickListener((View.OnClickListener) this);

        // pauseButton stays null for other themes, and every use of it sits behind the same theme
        // test.
        if (themeId == 1 | themeId == 4 | themeId == 5 | themeId == 6) {
            pauseButton = findViewById(R.id.pause);
            pauseButton.setOnClickListener((View.OnClickListener) this);
        }

        titleText = (TextView) findViewById(R.id.pismatxt);
        timeText = (TextView) findViewById(R.id.trenutni);

        // Station DAO used by updateArt for the favourite icon and by the favourites menu action.
        stationDao = DatabaseProvider.getInstance().getStationDao();


        leftArrow = findViewById(R.id.livo);
        leftArrow.setOnClickListener((View.OnClickListener) this);
        rightArrow = findViewById(R.id.desno);
        rightArrow.setOnClickListener((View.OnClickListener) this);
        eq1Toggle = findViewById(R.id.eq1);
        eq1Toggle.setOnClickListener((View.OnClickListener) this);
        bassBoostToggle = findViewById(R.id.bassboost);
        bassBoostToggle.setOnClickListener((View.OnClickListener) this);
        virtualizerToggle = findViewById(R.id.virtualizer);
        virtualizerToggle.setOnClickListener((View.OnClickListener) this);
        sleepIcon = findViewById(R.id.sleepdis);
        sleepIcon.setOnClickListener((View.OnClickListener) this);
        streamInfoButton = findViewById(R.id.streamtype);
        streamInfoButton.setOnClickListener((View.OnClickListener) this);

        // Display-mode views are created only if absent, because onStart may already have created
        // them.
        if (albumArtView == null) {
            albumArtView = new AlbumArtView(this);
        }

        if (waveformView == null) {
            waveformView = new WaveformView(this);
        }

        if (leftMeter == null) {
            leftMeter = new VuMeterView(this);
        }

        if (rightMeter == null) {
            rightMeter = new VuMeterView(this);
        }

        if (meterHolder == null) {
            meterHolder = new FrameLayout(this);
        }

        if (waveView == null) {
            waveView = new WaveView(this);
        }

        if (discView == null) {
            discView = new RotatingDiscView(this);
        }

        if (stationList == null) {
            stationList = new StationListView(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            waveformView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            leftMeter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            rightMeter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            meterHolder.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Starts the three-second countdown that slides the arrows off screen, then attaches the
        // visualizer to the current session.
        scheduleArrowsHide();
        restartVisualizer();
    }

    /**
     * Sets up the 0–300 volume bar. volumeScale is 300 divided by the stream's maximum steps: 15
     * steps give 20, so volume 7 sits at 140 and is labelled 07. onResume calls it again to pick
     * up volume changes made elsewhere.
     */
    private void initVolume() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeSeek = (SeekBar) findViewById(R.id.volume_seek);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeScale = 300 / maxVolume;
        if (volumeSeek != null)
            volumeSeek.setProgress(volumeScale * currentVolume);

        if (currentVolume < 10)
            ((TextView) findViewById(R.id.jacina)).setText("0" + String.valueOf(currentVolume));
        else
            ((TextView) findViewById(R.id.jacina)).setText(String.valueOf(currentVolume));
    }

    /**
     * Theme -1 uses glovni_classic and theme 1 uses glovni_studio; the parsed id is also kept in
     * themeId for the rest of the screen.
     */
    private void applyThemeLayout() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String themePreferenceValue = sharedPref.getString("teme_preference", "-1");
        themeId = Integer.parseInt(themePreferenceValue);
        switch (themeId) {
            case -1:
                setContentView(R.layout.glovni_classic);
                break;
            case 1:
                setContentView(R.layout.glovni_studio);
                break;
        }
    }

    /**
     * Vrati Android na home screen
     */
    private void goHome() {
        // Brings the home screen to the front so this activity moves to the background rather than
        // finishing; Back and Exit use it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Izmjena prikaza u graphics_holder-u prema Constants.artViewMode (-1 do 4).
     * Kad je refreshOnly true, samo se osvjezava lista stanica.
     */
    private void switchArtView(boolean refreshOnly) {
        // Modes: -1 WaveformView, 0 two VuMeterViews in meterHolder, 1 WaveView, 2 RotatingDiscView,
        // 3 station list, 4 AlbumArtView. Each branch fades out, empties graphicsHolder, stops and
        // nulls the animated views it leaves so they are rebuilt fresh, detaches the target view
        // from any old parent and adds it.
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        int selection = Constants.artViewMode;

        if (selection == -1) {
            if (refreshOnly)
                return;
            // Theme 2 gets a separate background colour on graphicsHolder for each mode.
            if (themeId == 2)
                graphicsHolder.setBackgroundColor(Color.rgb(0, 0, 0));
            graphicsHolder.startAnimation(fadeOut);
            graphicsHolder.removeAllViews();
            graphicsHolder.clearDisappearingChildren();
            if (waveformView == null) {
                waveformView = new WaveformView(this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                waveformView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // addView throws if the view still has a parent, so it is detached first; every branch
            // repeats this step.
            if (waveformView.getParent() != null) {
                ((ViewGroup) waveformView.getParent()).removeView(waveformView);
            }
            if (waveformView != null)
                graphicsHolder.addView(waveformView);
            graphicsHolder.startAnimation(fadeIn);
            // Leaving the meters: they are stopped and dropped along with their holder, and the
            // try absorbs a null meter when none was created.
            try {
                leftMeter.stopAnimating();
                rightMeter.stopAnimating();
                leftMeter = null;
                rightMeter = null;
                meterHolder = null;
            } catch (Exception e) {
            }
        } else if (selection == 0) {
            if (refreshOnly)
                return;
            graphicsHolder.startAnimation(fadeOut);
            graphicsHolder.removeAllViews();
            graphicsHolder.clearDisappearingChildren();
            try {
                waveformView.stopAnimation();
                waveformView = null;
            } catch (Exception e) {
            }
            if (leftMeter == null) {
                leftMeter = new VuMeterView(this);
            }
            if (rightMeter == null) {
                rightMeter = new VuMeterView(this);
            }
            if (meterHolder == null) {
                meterHolder = new FrameLayout(this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                meterHolder.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                leftMeter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                rightMeter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (meterHolder != null)
                meterHolder.removeAllViews();

            FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rightParams.gravity = Gravity.RIGHT;
            FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            leftParams.gravity = Gravity.LEFT;
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER;

            // The holder's height is half the width minus a thirtieth, applied only when half the
            // width fits. For example, a width of 1080 gives 540 − 36 = 504 px, used if
            // graphicsHolder is at least 540 px tall.
            if (graphicsHolder.getWidth() / 2 <= graphicsHolder.getHeight()) {
                LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        graphicsHolder.getWidth() / 2 - graphicsHolder.getWidth() / 30);
                meterHolder.setLayoutParams(holderParams);
            }

            if (leftMeter.getParent() != null) {
                ((ViewGroup) leftMeter.getParent()).removeView(leftMeter);
            }
            if (rightMeter.getParent() != null) {
                ((ViewGroup) rightMeter.getParent()).removeView(rightMeter);
            }
            if (leftMeter != null)
                meterHolder.addView(leftMeter);
            if (rightMeter != null)
                meterHolder.addView(rightMeter);
            leftMeter.setLayoutParams(leftParams);
            rightMeter.setLayoutParams(rightParams);

            if (meterHolder.getParent() != null) {
                ((ViewGroup) meterHolder.getParent()).removeView(meterHolder);
            }
            if (meterHolder != null)
                graphicsHolder.addView(meterHolder);

            // Re-centres the holder using the layout params it has after being added to
            // graphicsHolder.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) meterHolder.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            meterHolder.setLayoutParams(layoutParams);

            if (themeId == 2)
                graphicsHolder.setBackgroundColor(Color.rgb(167, 180, 189));
            graphicsHolder.startAnimation(fadeIn);
            // This branch returns early, so it resets the arrow debounce itself.
            artSwitchEnabled = true;
            try {
                waveView.stopAnimation();
                waveView = null;
            } catch (Exception e) {
            }
            return;
        } else if (selection == 1) {
            if (refreshOnly)
                return;
            if (themeId == 2)
                graphicsHolder.setBackgroundColor(Color.rgb(51, 51, 51));
            graphicsHolder.startAnimation(fadeOut);
            try {
                leftMeter.stopAnimating();
                rightMeter.stopAnimating();
                leftMeter = null;
                rightMeter = null;
                meterHolder = null;
            } catch (Exception e) {
            }
            graphicsHolder.removeAllViews();
            graphicsHolder.clearDisappearingChildren();
            if (waveView == null) {
                waveView = new WaveView(this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                waveView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (waveView.getParent() != null) {
                ((ViewGroup) waveView.getParent()).removeView(waveView);
            }
            if (waveView != null)
                graphicsHolder.addView(waveView);
            graphicsHolder.startAnimation(fadeIn);
        } else if (selection == 2) {
            if (refreshOnly)
                return;
            if (discView == null) {
                discView = new RotatingDiscView(this);
            }
            graphicsHolder.startAnimation(fadeOut);
            graphicsHolder.removeAllViews();
            graphicsHolder.clearDisappearingChildren();
            try {
                waveView.stopAnimation();
                waveView = null;
            } catch (Exception e) {
            }
            if (discView.getParent() != null) {
                ((ViewGroup) discView.getParent()).removeView(discView);
            }
            if (discView != null)
                graphicsHolder.addView(discView);
            graphicsHolder.startAnimation(fadeIn);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) discView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            discView.setLayoutParams(layoutParams);

            // A view re-added at an unchanged size gets no size-change callback, so when the disc
            // is already measured onSizeChanged is called directly with its current size.
            if (discView != null && discView.getMeasuredHeight() > 0) {
                discView.onSizeChanged(discView.getWidth(), discView.getHeight(), discView.getWidth(), discView.getHeight());
            }

            // Starts the disc ticker and matches the tonearm to the last known player state.
            if (discView != null && discView.isShown()) {
                discHandler.removeCallbacks(discUpdater);
                discHandler.postDelayed(discUpdater, 1);
            }

            if (serviceBound && playerService != null) {
                if (playerState.equals("Playing")) {
                    if (discView != null && discView.isShown())
                        discView.startTonearm();
                }
                if (playerState.equals("Paused")) {
                    if (discView != null && discView.isShown())
                        discView.stopTonearm();
                }
            }
        } else if (selection == 3) {
            if (stationList == null) {
                stationList = new StationListView(this);
            }
            // Touch reveals the arrows and restarts their hide countdown; a click starts the
            // service with the tapped entry from Constants.favoriteStations.
            stationList.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), stationList, new RecyclerItemCallback() {
                @Override
                public void onItemTouch(View view, int position) {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                    slideArrowsIn();
                    scheduleArrowsHide();
                }

                @Override
                public void onItemClick(View view, int position) {
                    // Clicks are ignored while locked; the unlock is posted 1000 ms after every
                    // click, ignored ones included.
                    if (!stationClickLocked) {
                        stationClickLocked = true;
                        Station station = Constants.favoriteStations.get(position);
                        if (station != null) {
                            Constants.isCarMode = false;
                            Intent intent = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                            intent.setAction("hr.zaldenex.radio.action.START");
                            intent.putExtra(Constants.stationKey, station);
                            // From API 26 on, starting a service that will run in the foreground
                            // goes through startForegroundService; every service intent in this
                            // class uses the same split.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                DubRadioApp.getAppContext().startForegroundService(intent);
                            } else {
                                DubRadioApp.getAppContext().startService(intent);
                            }
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stationClickLocked = false;
                        }
                    }, 1000);
                }
            }));
            // Returning false leaves the touch to the list, so scrolling still works.
            stationList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                    slideArrowsIn();
                    scheduleArrowsHide();
                    return false;
                }
            });
            // With refreshOnly the list is rebuilt without the fade, so state broadcasts do not
            // make it flash.
            if (!refreshOnly)
                graphicsHolder.startAnimation(fadeOut);
            graphicsHolder.removeAllViews();
            graphicsHolder.clearDisappearingChildren();
            if (stationList.getParent() != null) {
                ((ViewGroup) stationList.getParent()).removeView(stationList);
            }
            if (stationList != null)
                graphicsHolder.addView(stationList);
            if (!refreshOnly)
                graphicsHolder.startAnimation(fadeIn);
        } else if (selection == 4) {
            if (refreshOnly)
                return;
            // Loads the current station image before the art view is shown.
            updateArt();
            graphicsHolder.startAnimation(fadeOut);
            graphicsHolder.removeAllViews();
            graphicsHolder.clearDisappearingChildren();
            if (albumArtView != null) {
                if (albumArtView.getParent() != null) {
                    ((ViewGroup) albumArtView.getParent()).removeView(albumArtView);
                }
                graphicsHolder.addView(albumArtView);
            }
            graphicsHolder.startAnimation(fadeIn);
        } else {
            return;
        }
        artSwitchEnabled = true;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        // A tap on the display area brings the arrows back and restarts their three-second hide
        // countdown.
        if (id == R.id.graphics_holder) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            slideArrowsIn();
            scheduleArrowsHide();
        }

        if (id == R.id.btnmeni) {
            Intent backToMain = null;

            // Opens the activity whose class name is in Constants.returnActivityName unless it
            // equals one of the two placeholder values, falling back to MainActivity if the class
            // cannot be found; this activity then finishes.
            if ((!Constants.returnActivityName.equalsIgnoreCase("DUMMY") & !Constants.returnActivityName.equalsIgnoreCase("hr.zaldenex.radio.whateverString"))) {
                try {
                    backToMain = new Intent(this, Class.forName(Constants.returnActivityName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    backToMain = new Intent(this, MainActivity.class);
                }

            } else {
                backToMain = new Intent(this, MainActivity.class);
            }

            startActivity(backToMain);
            overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
            finish();
        }

        if (id == R.id.fwd) {
            Intent UIBroadcastManagerHeartbeat = new Intent(this, DubRadioService.class);
            UIBroadcastManagerHeartbeat.setAction(Constants.actionForward);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(UIBroadcastManagerHeartbeat);
            } else {
                startService(UIBroadcastManagerHeartbeat);
            }
        }

        if (id == R.id.rev) {
            Intent UIBroadcastManagerHeartbeat = new Intent(this, DubRadioService.class);
            UIBroadcastManagerHeartbeat.setAction(Constants.actionRewind);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(UIBroadcastManagerHeartbeat);
            } else {
                startService(UIBroadcastManagerHeartbeat);
            }
        }

        // Play/pause. A released player restarts from the saved station. Otherwise, when
        // Constants.playRequested is false and the network is up, the press either starts afresh (if
        // Constants.playerStopped was set, clearing it) or resumes the existing player. When it
        // is true, the press pauses, drops audio focus if bound and starts the pause blink. Before
        // onServiceConnected has set playerService there is nothing to toggle.
        if (id == R.id.playpause && playerService != null) {
            if (playerService.isPlayerReleased()) {
                // loadSavedStation returns null when nothing was saved, and that value goes into
                // the intent unchanged.
                Station station = loadSavedStation();
                Constants.isCarMode = false;
                Intent intent = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                intent.setAction("hr.zaldenex.radio.action.START");
                intent.putExtra(Constants.stationKey, station);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DubRadioApp.getAppContext().startForegroundService(intent);
                } else {
                    DubRadioApp.getAppContext().startService(intent);
                }
            } else {
                if (!Constants.playRequested) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        if (Constants.playerStopped) {
                            Constants.playerStopped = false;
                            Station station = loadSavedStation();
                            Constants.isCarMode = false;
                            Intent intent = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                            intent.setAction("hr.zaldenex.radio.action.START");
                            intent.putExtra(Constants.stationKey, station);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                DubRadioApp.getAppContext().startForegroundService(intent);
                            } else {
                                DubRadioApp.getAppContext().startService(intent);
                            }
                            // Stops the pause blink and leaves both views visible.
                            blinkHandler.removeCallbacks(blinkRunnable);
                            timeText.setVisibility(View.VISIBLE);
                            progressCircle.setVisibility(View.VISIBLE);
                        } else {
                            playerService.setPlayWhenReady(true);
                            trackTimeHandler.removeCallbacks(trackTimeUpdater);
                            trackTimeHandler.postDelayed(trackTimeUpdater, 1);

                            if (discView != null) {
                                if (discView.isShown()) {
                                    discHandler.removeCallbacks(discUpdater);
                                    discHandler.postDelayed(discUpdater, 1);
                                    blinkHandler.removeCallbacks(blinkRunnable);
                                    timeText.setVisibility(View.VISIBLE);
                                    progressCircle.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                    }
                } else {
                    if (serviceBound)
                        playerService.broadcastUnregisterAudioFocus();
                    playerService.setPlayWhenReady(false);
                    blinkHandler.removeCallbacks(blinkRunnable);
                    blinkHandler.postDelayed(blinkRunnable, 50);
                }
            }
        }

        // Separate pause button of themes 1, 4, 5 and 6; it runs the same logic as playpause, so
        // either button toggles playback.
        if (id == R.id.pause && playerService != null) {
            if (playerService.isPlayerReleased()) {
                Station station = loadSavedStation();
                Constants.isCarMode = false;
                Intent intent = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                intent.setAction("hr.zaldenex.radio.action.START");
                intent.putExtra(Constants.stationKey, station);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DubRadioApp.getAppContext().startForegroundService(intent);
                } else {
                    DubRadioApp.getAppContext().startService(intent);
                }
            } else {
                if (!Constants.playRequested) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        if (Constants.playerStopped) {
                            Constants.playerStopped = false;
                            Station station = loadSavedStation();
                            Constants.isCarMode = false;
                            Intent intent = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                            intent.setAction("hr.zaldenex.radio.action.START");
                            intent.putExtra(Constants.stationKey, station);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                DubRadioApp.getAppContext().startForegroundService(intent);
                            } else {
                                DubRadioApp.getAppContext().startService(intent);
                            }
                            blinkHandler.removeCallbacks(blinkRunnable);
                            timeText.setVisibility(View.VISIBLE);
                            progressCircle.setVisibility(View.VISIBLE);
                        } else {
                            playerService.setPlayWhenReady(true);
                            trackTimeHandler.removeCallbacks(trackTimeUpdater);
                            trackTimeHandler.postDelayed(trackTimeUpdater, 1);

                            if (discView != null) {
                                if (discView.isShown()) {
                                    discHandler.removeCallbacks(discUpdater);
                                    discHandler.postDelayed(discUpdater, 1);
                                    blinkHandler.removeCallbacks(blinkRunnable);
                                    timeText.setVisibility(View.VISIBLE);
                                    progressCircle.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                    }
                } else {
                    if (serviceBound)
                        playerService.broadcastUnregisterAudioFocus();
                    playerService.setPlayWhenReady(false);
                    blinkHandler.removeCallbacks(blinkRunnable);
                    blinkHandler.postDelayed(blinkRunnable, 50);
                }
            }
        }

        // Left arrow: steps the mode down, wrapping below -1 to artMaxIndex (-1 becomes 4), stores
        // it under prefsArtInt and is ignored while a switch is in progress.
        if (id == R.id.livo) {
            if (artSwitchEnabled) {
                try {
                    SharedPreferences prefsArt = getSharedPreferences("prefsMPArt", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEdit = prefsArt.edit();
                    Constants.artViewMode--;
                    if (Constants.artViewMode < -1)
                        Constants.artViewMode = artMaxIndex;
                    prefsEdit.putInt("prefsArtInt", Constants.artViewMode);
                    prefsEdit.apply();
                } catch (Exception e) {
                }
                artSwitchEnabled = false;
                switchArtView(false);
                scheduleArrowsHide();
            }
        }

        // Right arrow: steps the mode up, wrapping past artMaxIndex back to -1 (4 becomes -1),
        // with the same storage and debounce.
        if (id == R.id.desno) {
            if (artSwitchEnabled) {
                try {
                    SharedPreferences prefsArt = getSharedPreferences("prefsMPArt", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEdit = prefsArt.edit();
                    Constants.artViewMode++;
                    if (Constants.artViewMode > artMaxIndex)
                        Constants.artViewMode = -1;
                    prefsEdit.putInt("prefsArtInt", Constants.artViewMode);
                    prefsEdit.apply();
                } catch (Exception e) {
                }
                artSwitchEnabled = false;
                switchArtView(false);
                scheduleArrowsHide();
            }
        }

        // Opens the Eq screen and finishes this one.
        if (id == R.id.btneq) {
            Intent audioEffectsIntent = new Intent(this, Eq.class);
            startActivity(audioEffectsIntent);
            overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
            finish();
        }


        // The three effect toggles share one pattern. Checked creates the effect in the service,
        // stores true in prefsEQOn and sends the EQ action; unchecked releases the effect and
        // stores false. updatePlayerUi reads these keys back to restore the toggles.
        if (id == R.id.eq1) {
            if (eq1Toggle.isChecked()) {
                playerService.createEqualizer();
                SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEdit = eq1.edit();
                prefsEdit.putBoolean("prefsEQOn1", true);
                prefsEdit.apply();

                Intent UIBroadcastManagerHeartbeat = new Intent(this, DubRadioService.class);
                UIBroadcastManagerHeartbeat.setAction("hr.zaldenex.radio.action.EQ");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(UIBroadcastManagerHeartbeat);
                } else {
                    startService(UIBroadcastManagerHeartbeat);
                }

            } else {
                playerService.releaseEqualizer();
                SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEdit = eq1.edit();
                prefsEdit.putBoolean("prefsEQOn1", false);
                prefsEdit.apply();
            }
        }

        if (id == R.id.bassboost) {
            if (bassBoostToggle.isChecked()) {
                playerService.createBassBoost();

                SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEdit = eq1.edit();
                prefsEdit.putBoolean("prefsBASSOn1", true);
                prefsEdit.apply();

                Intent UIBroadcastManagerHeartbeat = new Intent(this, DubRadioService.class);
                UIBroadcastManagerHeartbeat.setAction("hr.zaldenex.radio.action.EQ");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(UIBroadcastManagerHeartbeat);
                } else {
                    startService(UIBroadcastManagerHeartbeat);
                }
            } else {
                playerService.releaseBassBoost();
                SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEdit = eq1.edit();
                prefsEdit.putBoolean("prefsBASSOn1", false);
                prefsEdit.apply();
            }
        }

        if (id == R.id.virtualizer) {
            if (virtualizerToggle.isChecked()) {
                playerService.createVirtualizer();
                SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEdit = eq1.edit();
                prefsEdit.putBoolean("prefsVIRTOn1", true);
                prefsEdit.apply();
                Intent UIBroadcastManagerHeartbeat = new Intent(this, DubRadioService.class);
                UIBroadcastManagerHeartbeat.setAction("hr.zaldenex.radio.action.EQ");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(UIBroadcastManagerHeartbeat);
                } else {
                    startService(UIBroadcastManagerHeartbeat);
                }
            } else {
                playerService.releaseVirtualizer();
                SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEdit = eq1.edit();
                prefsEdit.putBoolean("prefsVIRTOn1", false);
                prefsEdit.apply();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyThemeLayout must run before any findViewById, including the toolbar lookup and
        // init.
        super.onCreate(savedInstanceState);
        applyThemeLayout();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Application instance whose flags updatePlayerUi sets and reads for the effect toggles.
        radioApp = DubRadioApp.getInstance();
        init();
        initTrackSeek();
        // Starts the service and binds to it; onResume repeats this, and the bind is skipped when
        // already bound.
        startPlaybackService();

        // Consent and interstitial loading are skipped on first run; consent is requested only
        // when ads are enabled and the activity is not finishing.
        if (!Constants.isFirstRun) {
            ConsentManager consentManager = new ConsentManager(this);
            if (!Glovni.this.isFinishing()) {
                if (Constants.isAdEnabled) {
                    consentManager.requestConsent();
                }
            }

            loadInterstitial();
        }

        // Analytics is obtained only when Constants.shouldAutoplay is set.
        if (Constants.shouldAutoplay) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.booster, menu);
        // Speed and pitch entries are shown only on API 23 and newer.
        MenuItem action_speed = menu.findItem(R.id.action_speed);
        MenuItem action_pitch = menu.findItem(R.id.action_pitch);
        // The favourites item is kept globally so updateArt and the favourites action can switch
        // its icon.
        Constants.favoriteMenuItem = menu.findItem(R.id.action_favorites);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            action_speed.setVisible(true);
            action_pitch.setVisible(true);
        } else {
            action_speed.setVisible(false);
            action_pitch.setVisible(false);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // saveCurrentStation throws when no current station is set, and the catch lets teardown
        // continue.
        try {
            saveCurrentStation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unbinds only when bound, because unbinding a connection that is not bound throws.
        if (serviceBound) {
            try {
                if (playerService != null) unbindService(playerConnection);
                serviceBound = false;
            } catch (Exception e) {
            }
        }

        blinkHandler.removeCallbacks(blinkRunnable);
        if (arrowHideTimer != null)
            arrowHideTimer.cancel();

        // Pairs with the registration in onResume.
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);

        stopVisualizer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen instead of finishing this activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goHome();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);
            return true;
        }

        if (id == R.id.action_timer) {
            SleepPitchSpeedDialogs.showSleepDialog(this);
            return true;
        }

        if (id == R.id.action_speed) {
            SleepPitchSpeedDialogs.showSpeedDialog(this);
            return true;
        }

        if (id == R.id.action_pitch) {
            SleepPitchSpeedDialogs.showPitchDialog(this);
            return true;
        }

        if (id == R.id.action_share) {
            showShareDialog();
            return true;
        }

        if (id == R.id.action_car) {
            Intent settings = new Intent(this, CarModeActivity.class);
            startActivity(settings);
            return true;
        }

        // Exit brings the home screen to the front and asks the service to leave foreground mode.
        if (id == R.id.action_exit) {
            goHome();
            Intent intentStop = new Intent(this, DubRadioService.class);
            intentStop.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(intentStop);
            } else {
                startService(intentStop);
            }
            return true;
        }

        // Favourites toggle. A stored favourite is removed and the icon emptied. Otherwise the
        // station is marked favourite and, when findFavoriteStation finds no record under its name,
        // inserted, after a removal by name if countStations finds rows with its station id. The
        // notification is refreshed when bound. Any exception is swallowed and leaves no message.
        if (id == R.id.action_favorites) {
            try {
                String message = "";
                Station stored = stationDao.findStation(Constants.currentStation.getName());
                if (stored != null && stored.isFavorite()) {
                    Constants.favoriteMenuItem.setIcon(R.drawable.ic_fav_d);
                    Constants.currentStation.setFavorite(false);
                    stationDao.deleteStationByName(Constants.currentStation.getName());

                    if (serviceBound)
                        playerService.refreshNotification(true);
                    message = getString(R.string.fav_removed);
                } else {
                    Constants.currentStation.setFavorite(true);
                    Station station = stationDao.findFavoriteStation(Constants.currentStation.getName());
                    if (station == null) {
                        if (stationDao.countStations(Constants.currentStation.getStationId()) > 0) {
                            stationDao.deleteStationByName(Constants.currentStation.getName());
                        }
                        stationDao.insertStation(Constants.currentStation);
                        Constants.favoriteMenuItem.setIcon(R.drawable.ic_fav_e);
                        if (serviceBound)
                            playerService.refreshNotification(false);
                        message = getString(R.string.fav_added);
                    } else {
                        message = getString(R.string.fav_exist);
                    }
                }
                ToastHelper.showToastText(message);
            } catch (Exception e) {
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops capture and every animated view, then nulls them so onStart or switchArtView
        // builds new instances. It also stops the disc and time tickers (onServiceConnected starts
        // the time ticker again after onResume binds), unbinds, unregisters the receiver
        // (the catch covers one that was never registered) and ends any blink with both views
        // visible.
        stopVisualizer();
        try {
            if (waveformView != null)
                waveformView.stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        waveformView = null;
        try {
            if (leftMeter != null)
                leftMeter.stopAnimating();
        } catch (Exception e) {
            e.printStackTrace();
        }
        leftMeter = null;
        try {
            if (rightMeter != null)
                rightMeter.stopAnimating();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rightMeter = null;
        meterHolder = null;
        try {
            if (waveView != null)
                waveView.stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        waveView = null;
        discHandler.removeCallbacks(discUpdater);
        trackTimeHandler.removeCallbacks(trackTimeUpdater);
        try {
            discView.stopTonearm();
        } catch (Exception e) {
        }
        discView = null;
        if (stationList != null) {
            stationList = null;
        }
        if (serviceBound) {
            try {
                if (playerService != null) unbindService(playerConnection);
                serviceBound = false;
            } catch (Exception e) {
            }
        }

        try {
            unregisterReceiver(serviceReceiver);
        } catch (Exception e) {
        }
        blinkHandler.removeCallbacks(blinkRunnable);
        timeText.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        // Re-reads the volume in case it changed while this screen was in the background.
        initVolume();
        startPlaybackService();

        // The receiver is registered before the PODACI_UPDATE request goes to the service, so a
        // broadcast the service sends in reply is received.
        IntentFilter filter = new IntentFilter("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE");
        serviceReceiver = new DubRadioServiceReceiver();
        registerReceiver(serviceReceiver, filter);
        Intent UIBroadcastManagerHeartbeat = new Intent(this, DubRadioService.class);
        UIBroadcastManagerHeartbeat.setAction("ACTION_PODACI_UPDATE");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(UIBroadcastManagerHeartbeat);
        } else {
            startService(UIBroadcastManagerHeartbeat);
        }

        // Refreshes the UI from the last known state before the service replies.
        updatePlayerUi();

        updateArt();

        // Creates a new visualizer on the current session, since onPause and onStop stopped
        // capture.
        restartVisualizer();

        // An interstitial is shown only when Constants.isDirty is set and this is not the first
        // run.
        if (Constants.isDirty) {
            if (!Constants.isFirstRun) {
                showInterstitial();
            }
        }

        // The rate dialog is shown when Constants.rateDialogPending is set.
        if (Constants.rateDialogPending)
            SleepPitchSpeedDialogs.showRateUsDialog(this);

        // Purchases are restored on every resume.
        BillingManager bp = new BillingManager(this);
        bp.restorePurchases();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // screen_preference (default false) decides whether the screen stays on.
        boolean screen_preference = sharedPref.getBoolean("screen_preference", false);
        if (screen_preference) {
            keepScreenOn();
        } else {
            clearKeepScreenOn();
        }
    }

    /**
     * Releases and nulls the old one first, so if construction throws, fftRunnable sees null and
     * skips capture. The Visualizer is built on Constants.audioSessionId (forced to 0 when the compat
     * preference is off) and must be disabled while its capture size is set, then enabled again.
     * The byte buffer and analysis tables are rebuilt for 512 samples, and all exceptions are
     * swallowed.
     */
    private void restartVisualizer() {
        try {
            if (visualizer != null) visualizer.release();
            visualizer = null;

            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("compat_visualizer_checkbox_preference", true)) {
                Constants.audioSessionId = 0;
            }

            visualizer = new Visualizer(Constants.audioSessionId);
            visualizerCaptureSize = 512;
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(visualizerCaptureSize);
            visualizer.setEnabled(true);
            fftData = new byte[visualizerCaptureSize];

            initVisualizerBuffers(visualizerCaptureSize);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the latest captured FFT bytes into Constants.fftBuffer off the main thread, reading
     * the static fftData directly rather than a copy passed in.
     */
    private static class FftCopyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            for (int i = 0; i < visualizerCaptureSize; i++) {
                Constants.fftBuffer[i] = fftData[i];
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Capture loop on Constants.mainHandler: every 25 ms it pulls the FFT into fftData and starts
     * FftCopyTask. It reposts even when the visualizer is null or getFft throws, so only
     * removeCallbacks in stopVisualizer or updatePlayerUi ends it.
     */
    public static Runnable fftRunnable = new Runnable() {

        @Override
        public void run() {
            if (visualizer != null) {
                try {
                    visualizer.getFft(fftData);

                    if (fftData == null) {
                        return;// We have no FFT data to show.
                    }

                    new FftCopyTask().execute();

                } catch (Exception ex) {

                }
            }

            Constants.mainHandler.postDelayed(fftRunnable, 25);
        }
    };

    /**
     * Recreates the display-mode views nulled in onStop, except the rotating disc, which
     * switchArtView creates on demand.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (albumArtView == null) {
            albumArtView = new AlbumArtView(this);
        }

        if (waveformView == null) {
            waveformView = new WaveformView(this);
        }

        if (leftMeter == null) {
            leftMeter = new VuMeterView(this);
        }

        if (rightMeter == null) {
            rightMeter = new VuMeterView(this);
        }

        if (meterHolder == null) {
            meterHolder = new FrameLayout(this);
        }

        if (waveView == null) {
            waveView = new WaveView(this);
        }

        if (stationList == null) {
            stationList = new StationListView(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            waveformView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            leftMeter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            rightMeter.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            meterHolder.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            waveView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Drops the display views and stops capture; onStart rebuilds the views.
     */
    @Override
    protected void onStop() {
        super.onStop();

        albumArtView = null;
        waveformView = null;
        leftMeter = null;
        rightMeter = null;
        meterHolder = null;
        waveView = null;
        stationList = null;
        stopVisualizer();
    }

    /**
     * Slides the left arrow to x 0 and the right arrow flush with the holder's right edge over 500
     * ms; for example, a 1080 px holder and a 96 px arrow put the right arrow at x 984.
     */
    private void slideArrowsIn() {
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftArrow, "x", 0);
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightArrow, "x", graphicsHolder.getWidth() - rightArrow.getWidth());

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(leftAnimator, rightAnimator);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Slides both arrows just outside the holder over 1000 ms: the left one to minus its own
     * width, the right one to the holder's width. Their visibility stays VISIBLE, so they are
     * hidden only by position, and slideArrowsIn brings them back.
     */
    private void slideArrowsOut() {
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftArrow, "x", -leftArrow.getWidth());
        ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightArrow, "x", graphicsHolder.getWidth());

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(leftAnimator, rightAnimator);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sends the foreground-start action every time but binds only when not bound; BIND_AUTO_CREATE
     * creates the service if needed, and onServiceConnected finishes the setup.
     */
    private void startPlaybackService() {
        Intent serviceIntent = new Intent(this, DubRadioService.class);
        serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        if (!serviceBound) {
            bindService(new Intent(this, DubRadioService.class), playerConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Turns an FFT frame into 16 bar levels for the WaveView. Each band takes the peak magnitude
     * over its bins, weighted by logTable at the band's end edge times Constants.scaleFactor
     * times 3. For example, band 1 covers bins 1–8 with end edge 9, so a peak of 0.5 at scale 1
     * gives 0.5 × ln 11 × 3 ≈ 3.6.
     */
    public static void updateBars(float[] fft) {
        magnitudes = fftHelper.computeSpectrum(fft);
        bandStart = 0;
        bandIndex = 0;
        bandEnd = 0;
        binIndex = 0;
        for (bandIndex = 0; bandIndex < bandCount; bandIndex++) {
            bandEnd = bandEdges[bandIndex];
            barValue = 0;
            bandPeak = 0;
            for (bandStart = binIndex; bandStart < bandEnd; bandStart++) {
                if (magnitudes[bandStart] > bandPeak) {
                    bandPeak = magnitudes[bandStart];
                }
            }
            binIndex = bandEnd;
            barValue = bandPeak * (float) logTable[binIndex] * Constants.scaleFactor * 3.0f;
            // Fast rise, slow fall. A value at least the stored level minus barFallStep replaces
            // it; a lower one reduces the stored level by barFallStep, clamped at 0. Stored 10
            // with new 5 gives 9; stored 10 with new 9.5 gives 9.5. Levels persist in
            // Constants.visualizerLevels between frames.
            if (barValue >= Constants.visualizerLevels[bandIndex] - barFallStep) {
                Constants.visualizerLevels[bandIndex] = barValue;
            } else {
                Constants.visualizerLevels[bandIndex] = Constants.visualizerLevels[bandIndex] - barFallStep;
                if (Constants.visualizerLevels[bandIndex] < 0) Constants.visualizerLevels[bandIndex] = 0;
                barValue = Constants.visualizerLevels[bandIndex];
            }

            // Each band's value goes to the same WaveView in band order, one call per band.
            if (waveView != null)
                waveView.setTargetValue(barValue);
        }
    }

    /**
     * Restarts the three-second countdown after which the arrows slide out. The Timer thread posts
     * the animation to the UI thread because views must be animated there. Calling this on every
     * touch keeps the arrows up while the user interacts.
     */
    private void scheduleArrowsHide() {
        if (arrowHideTimer != null)
            arrowHideTimer.cancel();

        arrowHideTimer = new Timer();
        arrowHideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Glovni.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            slideArrowsOut();
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                });
            }
        }, 3000);

    }

    /**
     * Canvas version of the band computation and decay in updateBars. Each band draws a vertical
     * line at x = xPos + Constants.barWidth / 2: first from the baseline
     * Constants.visualizerHeight to 0 in backgroundPaint to wipe the column, then to the bar top in
     * subtitlePaint. xPos advances by Constants.barSpacing, so a spacing of 20 and an offset of 10 give
     * x = 10, 30, 50 and so on.
     */
    public static void drawBars(Canvas canvas, float[] fx) {
        xPos = 0.0f;
        magnitudes = fftHelper.computeSpectrum(fx);

        bandStart = 0;
        bandIndex = 0;
        bandEnd = 0;
        binIndex = 0;
        for (bandIndex = 0; bandIndex < bandCount; bandIndex++) {
            bandEnd = bandEdges[bandIndex];
            barValue = 0;
            bandPeak = 0;
            for (bandStart = binIndex; bandStart < bandEnd; bandStart++) {
                if (magnitudes[bandStart] > bandPeak) {
                    bandPeak = magnitudes[bandStart];
                }
            }
            binIndex = bandEnd;
            barValue = bandPeak * (float) logTable[binIndex] * Constants.scaleFactor * 3.0f;

            if (barValue >= Constants.visualizerLevels[bandIndex] - barFallStep) {
                Constants.visualizerLevels[bandIndex] = barValue;
            } else {
                Constants.visualizerLevels[bandIndex] = Constants.visualizerLevels[bandIndex] - barFallStep;
                if (Constants.visualizerLevels[bandIndex] < 0) Constants.visualizerLevels[bandIndex] = 0;
                barValue = Constants.visualizerLevels[bandIndex];
            }

            int xPos2 = (int) xPos + (Constants.barWidth / 2);
            int yPos2 = Constants.visualizerHeight;
            // The bar top is the baseline minus the level times Constants.barLevelScale; a baseline of
            // 400, level 12 and barLevelScale 5 give 340.
            int yStretchedPos2 = yPos2 - ((int) barValue) * Constants.barLevelScale;
            drawBarLine(canvas, xPos2, yPos2, yStretchedPos2);
            xPos += Constants.barSpacing;
        }
    }

    /**
     * The clearing line is drawn first so the bar line is painted over it.
     */
    private static void drawBarLine(Canvas canvas, int x, int y, int barTop) {
        canvas.drawLine(x, y, x, 0.0f, Constants.backgroundPaint);
        canvas.drawLine(x, y, x, barTop, Constants.subtitlePaint);
    }

    /**
     * Same band loop, but weighted by logTable[binIndex / 3] and a factor of 4; for example, end
     * edge 9 uses logTable[3] = ln 5 ≈ 1.609. Every band's value goes to both meters, so they show
     * the same value. The meters must be non-null here because they are used without a check.
     */
    public static void updateVuMeters(float[] fft) {
        magnitudes = fftHelper.computeSpectrum(fft);
        bandStart = 0;
        bandIndex = 0;
        bandEnd = 0;
        binIndex = 0;
        for (bandIndex = 0; bandIndex < bandCount; bandIndex++) {
            bandEnd = bandEdges[bandIndex];
            barValue = 0;
            bandPeak = 0;
            for (bandStart = binIndex; bandStart < bandEnd; bandStart++) {
                if (magnitudes[bandStart] > bandPeak) {
                    bandPeak = magnitudes[bandStart];
                }
            }
            binIndex = bandEnd;
            System.out.println("lf " + binIndex);
            barValue = bandPeak * (float) logTable[binIndex / 3] * Constants.scaleFactor * 4.0f;
            if (barValue >= Constants.visualizerLevels[bandIndex] - barFallStep) {
                Constants.visualizerLevels[bandIndex] = barValue;
            } else {
                Constants.visualizerLevels[bandIndex] = Constants.visualizerLevels[bandIndex] - barFallStep;
                if (Constants.visualizerLevels[bandIndex] < 0) Constants.visualizerLevels[bandIndex] = 0;
                barValue = Constants.visualizerLevels[bandIndex];
            }

            leftMeter.setTargetValue(barValue);
            rightMeter.setTargetValue(barValue);
        }
    }

    /**
     * Does nothing once finishing. With a current station it sets the title, loads the station
     * image or ikona2 into the art view (creating the view if absent) and sets the favourite icon
     * from the stored record. If the disc is laid out, a background task fetches a 100×100 bitmap,
     * crops it to a circle and scales it to the disc height / 2.2, using ikona2 on failure. The
     * sleep icon shows only while Constants.sleepTimerOff is false.
     */
    private void updateArt() {
        if (isFinishing())
            return;

        if (Constants.currentStation != null) {
            // Stored record, null when the station is not saved; it decides the favourite icon
            // below.
            Station station = stationDao.findStation(Constants.currentStation.getName());

            if (Constants.currentStation.getCt() != null && !Constants.currentStation.getCt().isEmpty()) {
                titleText.setText(Constants.currentStation.getName() + " - " + Constants.currentStation.getCt());
            } else {
                titleText.setText(Constants.currentStation.getName());
            }

            lastArtUrl = "";
            if (albumArtView != null) {
                if (Constants.currentStation.getImageUrl() == null || Constants.currentStation.getImageUrl().isEmpty()) {
                    albumArtView.setImageResource(R.drawable.ikona2);

                } else {
                    RequestBuilder builder = Glide.with(this).load(Constants.currentStation.getImageUrl()).error(R.drawable.ikona2);
                    builder.into(albumArtView);
                }
            } else {
                albumArtView = new AlbumArtView(this);

                if (Constants.currentStation.getImageUrl() == null || Constants.currentStation.getImageUrl().isEmpty()) {
                    albumArtView.setImageResource(R.drawable.ikona2);
                } else {
                    if (!Glovni.this.isFinishing()) {
                        RequestBuilder builder = Glide.with(this).load(Constants.currentStation.getImageUrl()).error(R.drawable.ikona2);
                        builder.into(albumArtView);
                    }
                }
            }

            if (Constants.favoriteMenuItem != null) {
                if (station != null) {
                    if (station.isFavorite())
                        Constants.favoriteMenuItem.setIcon(R.drawable.ic_fav_e);
                    else
                        Constants.favoriteMenuItem.setIcon(R.drawable.ic_fav_d);
                } else
                    Constants.favoriteMenuItem.setIcon(R.drawable.ic_fav_d);
            }
        }

        if (discView != null) {
            if (discView.getHeight() > 0) {

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The blocking get() is allowed here because this runs on an AsyncTask
                            // thread, not the main thread.
                            // With no current station the load fails and the catch below draws ikona2.
                            Bitmap bitmap = Glide.with(Glovni.this).asBitmap().load(Constants.currentStation != null ? Constants.currentStation.getImageUrl() : null).error(R.drawable.ikona2).submit(100, 100).get();
                            if (discView != null) {
                                if (bitmap != null) {
                                    WeakReference<Bitmap> mInputBitmap = new WeakReference<Bitmap>(AppUtils.toCircleBitmap(bitmap));
                                    // A disc 880 px high gives a 400 px square.
                                    int maxHeight = (int) (discView.getHeight() / 2.2f);
                                    int maxWidth = (int) (discView.getHeight() / 2.2f);
                                    WeakReference<Bitmap> scaledBitmap = new WeakReference<Bitmap>(Bitmap.createScaledBitmap(mInputBitmap.get(), maxWidth, maxHeight, true));

                                    if (scaledBitmap.get() != null)
                                        discView.setAlbumArt(scaledBitmap.get());
                                } else {

                                    WeakReference<Bitmap> mInputBitmap = new WeakReference<Bitmap>(AppUtils.toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ikona2)));
                                    int maxHeight = (int) (discView.getHeight() / 2.2f);
                                    int maxWidth = (int) (discView.getHeight() / 2.2f);
                                    WeakReference<Bitmap> scaledBitmap = new WeakReference<Bitmap>(Bitmap.createScaledBitmap(mInputBitmap.get(), maxWidth, maxHeight, true));

                                    if (scaledBitmap.get() != null)
                                        discView.setAlbumArt(scaledBitmap.get());
                                }
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();

                            if (discView != null) {
                                WeakReference<Bitmap> mInputBitmap = new WeakReference<Bitmap>(AppUtils.toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ikona2)));
                                int maxHeight = (int) (discView.getHeight() / 2.2f);
                                int maxWidth = (int) (discView.getHeight() / 2.2f);
                                WeakReference<Bitmap> scaledBitmap = new WeakReference<Bitmap>(Bitmap.createScaledBitmap(mInputBitmap.get(), maxWidth, maxHeight, true));

                                if (scaledBitmap.get() != null)
                                    discView.setAlbumArt(scaledBitmap.get());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                            if (discView != null) {
                                WeakReference<Bitmap> mInputBitmap = new WeakReference<Bitmap>(AppUtils.toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ikona2)));
                                int maxHeight = (int) (discView.getHeight() / 2.2f);
                                int maxWidth = (int) (discView.getHeight() / 2.2f);
                                WeakReference<Bitmap> scaledBitmap = new WeakReference<Bitmap>(Bitmap.createScaledBitmap(mInputBitmap.get(), maxWidth, maxHeight, true));

                                if (scaledBitmap.get() != null)
                                    discView.setAlbumArt(scaledBitmap.get());
                            }
                        }
                    }
                });
            }
        }

        if (!Constants.sleepTimerOff) {
            sleepIcon.setVisibility(View.VISIBLE);
        } else {
            sleepIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a link share whose quote joins string resources with the current station name, and
     * shows it in automatic mode.
     */
    private void shareToFacebook() {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("http://play.google.com/store/apps/details?id=hr.zaldenex.radio"))
                .setQuote(getResources().getString(R.string.listening) + Constants.currentStation.getName() + getResources().getString(R.string.on) + getResources().getString(R.string.app_name)).build();

        ShareDialog shareDialog = new ShareDialog(Glovni.this);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Builds an HTML label of codec type and bitrate in theme-specific colours; only themes -1 and
     * 1 produce text, and others leave it empty and hide the button. For type 3 stations a bitrate
     * longer than two characters is cut to its first three (128kbps becomes 128) and values
     * starting with N/A are dropped. For other types, any bitrate longer than one character is
     * shown whole.
     */
    private void updateStreamInfo() {
        String theme_id = "";
        String bitrate_string = "";
        String type_string = "";
        switch (themeId) {
            case -1:
                if (Constants.currentStation.getBitrate() != null) {
                    if (Constants.currentStation.getType() == 3) {
                        if (Constants.currentStation.getBitrate().length() > 2) {
                            if (!Constants.currentStation.getBitrate().startsWith("N/A"))
                                bitrate_string = "<font color='#a0a0a0'>" + Constants.currentStation.getBitrate().substring(0, 3) + "</font>";
                        } else {
                            if (!Constants.currentStation.getBitrate().startsWith("N/A"))
                                bitrate_string = "<font color='#a0a0a0'>" + Constants.currentStation.getBitrate() + "</font>";
                        }
                    } else {
                        if (Constants.currentStation.getBitrate().length() > 1)
                            bitrate_string = "<font color='#a0a0a0'>" + Constants.currentStation.getBitrate() + "</font>";
                    }
                }

                // Media types starting with audio are mapped through AppUtils.getAudioCodecName;
                // anything else is shown raw.
                if (Constants.currentStation.getMediaType() != null) {
                    if (!Constants.currentStation.getMediaType().startsWith("audio")) {
                        type_string = "<font color='#ff0000'>" + Constants.currentStation.getMediaType() + " </font>";
                    } else {
                        type_string = "<font color='#ff0000'>" + AppUtils.getAudioCodecName(Constants.currentStation.getMediaType()) + " </font>";
                    }
                }

                theme_id = type_string + bitrate_string;
                break;
            case 1:
                if (Constants.currentStation.getBitrate() != null) {
                    if (Constants.currentStation.getType() == 3) {
                        if (Constants.currentStation.getBitrate().length() > 2) {
                            if (!Constants.currentStation.getBitrate().startsWith("N/A"))
                                bitrate_string = "<font color='#ffffff'>" + Constants.currentStation.getBitrate().substring(0, 3) + "</font>";
                        } else {
                            if (!Constants.currentStation.getBitrate().startsWith("N/A"))
                                bitrate_string = "<font color='#ffffff'>" + Constants.currentStation.getBitrate() + "</font>";
                        }
                    } else {
                        if (Constants.currentStation.getBitrate().length() > 1)
                            bitrate_string = "<font color='#ffffff'>" + Constants.currentStation.getBitrate() + "</font>";
                    }
                }

                if (Constants.currentStation.getMediaType() != null) {
                    if (!Constants.currentStation.getMediaType().startsWith("audio")) {
                        type_string = "<font color='#6de5ff'>" + Constants.currentStation.getMediaType() + " </font>";
                    } else {
                        type_string = "<font color='#6de5ff'>" + AppUtils.getAudioCodecName(Constants.currentStation.getMediaType()) + " </font>";
                    }
                }

                theme_id = type_string + bitrate_string;
                break;
        }

        streamInfoButton.setText(Html.fromHtml(theme_id));
        // Shown only when both parts exist, so a station missing either shows no label.
        if (!bitrate_string.isEmpty() & !type_string.isEmpty())
            streamInfoButton.setVisibility(View.VISIBLE);               // Prikazi bitrate
        else
            streamInfoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads back the Gson JSON stored by saveCurrentStation; returns null when nothing was saved
     * or the JSON parses to null.
     */
    private Station loadSavedStation() {
        Gson gson = new Gson();

        SharedPreferences settings = getSharedPreferences(Constants.prefsName, 0);
        if (settings.getString(Constants.stationObjToSaveKey, null) != null) {
            String json = settings.getString(Constants.stationObjToSaveKey, null);
            Station obj = gson.fromJson(json, Station.class);

            if (obj != null) {
                return obj;
            }
        }

        return null;
    }

    /**
     * Re-applies everything derived from playerState. Paused starts the blink and stops
     * capture, and any other state ends the blink; Idle empties the ring and stops capture;
     * Playing restarts the FFT loop and every view's animation. The time ticker always restarts,
     * the effect toggles are restored from prefsEQOn, and the sleep icon follows
     * Constants.sleepTimerOff.
     */
    private void updatePlayerUi() {
        if (playerState.equals("Paused")) {
            blinkHandler.removeCallbacks(blinkRunnable);
            blinkHandler.postDelayed(blinkRunnable, 50);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            stopVisualizer();
        } else {
            blinkHandler.removeCallbacks(blinkRunnable);
            timeText.setVisibility(View.VISIBLE);
            progressCircle.setVisibility(View.VISIBLE);
        }

        if (playerState.equals("Idle")) {
            progressCircle.setIndeterminate(false);
            progressCircle.setProgress(0);
            stopVisualizer();
        }

        if (playerState.equals("Playing")) {
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // Removing before posting keeps repeated Playing updates to a single capture loop.
            Constants.mainHandler.removeCallbacks(fftRunnable);
            Constants.mainHandler.postDelayed(fftRunnable, 1);
            if (waveformView != null)
                waveformView.startAnimation();
            if (leftMeter != null)
                leftMeter.startAnimating();
            if (rightMeter != null)
                rightMeter.startAnimating();
            if (waveView != null)
                waveView.startAnimation();
        }

        trackTimeHandler.removeCallbacks(trackTimeUpdater);
        trackTimeHandler.postDelayed(trackTimeUpdater, 1);

        // When the keys were never written, the equaliser defaults to on and bass boost and
        // virtualizer to off. The values pass through DubRadioApp's setEqualizerOn, setBassBoostOn and
        // setVirtualizerOn before they set the toggles.
        SharedPreferences eq1 = getSharedPreferences("prefsEQOn", Context.MODE_PRIVATE);
        radioApp.setEqualizerOn(eq1.getBoolean("prefsEQOn1", true));
        radioApp.setBassBoostOn(eq1.getBoolean("prefsBASSOn1", false));
        radioApp.setVirtualizerOn(eq1.getBoolean("prefsVIRTOn1", false));

        if (radioApp.isEqualizerOn()) {
            eq1Toggle.setChecked(true);
        } else {
            eq1Toggle.setChecked(false);
        }

        if (radioApp.isBassBoostOn()) {
            bassBoostToggle.setChecked(true);
        } else {
            bassBoostToggle.setChecked(false);
        }

        if (radioApp.isVirtualizerOn()) {
            virtualizerToggle.setChecked(true);
        } else {
            virtualizerToggle.setChecked(false);
        }

        if (!Constants.sleepTimerOff) {
            sleepIcon.setVisibility(View.VISIBLE);
        } else {
            sleepIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * While the user drags, the one-second ticker is paused so it does not move the thumb; on
     * release it restarts and sets the bar from the player position again. Dragging the bar does
     * not seek the player.
     */
    private void initTrackSeek() {
        trackSeek = (SeekBar) findViewById(R.id.trackseek);
        trackSeek.requestFocus();
        trackSeek.setMax(1800);  // 30 minuta u sekundama
        trackSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                trackTimeHandler.removeCallbacks(trackTimeUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                trackTimeHandler.removeCallbacks(trackTimeUpdater);
                trackTimeHandler.postDelayed(trackTimeUpdater, 1);
            }

        });
    }

    /**
     * Loads asynchronously: success stores the ad and installs its callback, and failure clears
     * the field so showInterstitial starts another load next time.
     */
    private void loadInterstitial() {
        InterstitialAd.load(Glovni.this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Glovni.this.interstitialAd = interstitialAd;

                setAdCallback();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Stores the current station as Gson JSON, plus its name and image URL, under Constants keys
     * in the Constants.prefsName file; apply writes in the background. loadSavedStation reads
     * the JSON back. Throws if Constants.currentStation is null.
     */
    public void saveCurrentStation() {
        SharedPreferences settings = getSharedPreferences(Constants.prefsName, 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(Constants.currentStation);
        editor.putString(Constants.stationObjToSaveKey, json);
        editor.putString(Constants.currentStationKey, Constants.currentStation.getName());
        editor.putString(Constants.currentStationImageKey, Constants.currentStation.getImageUrl());
        editor.apply();
    }
}
