/*
 * Runs a full-screen car player on top of DubRadioService. Skip and back buttons send action
 * intents to the service, while play/pause calls the bound service directly or sends a START
 * intent. onResume registers a receiver for the PODACI_UPDATE broadcast, binds the service, sends
 * ACTION_PODACI_UPDATE and keeps the screen on; onPause undoes each of these. The receiver stores
 * the reported state in playerState and refreshes the titles, the cover and the circular
 * indicator, and updatePlaybackUi turns that state into the play/pause icon and the once-a-second
 * seek bar poller. The current station and the play flags are shared through static Constants
 * fields.
 */
package hr.zaldenex.radio.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.hmomeni.progresscircula.ProgressCircula;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.NetworkUtils;
import hr.zaldenex.radio.utils.ToastHelper;

import hr.zaldenex.radio.localdb.DatabaseProvider;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.station.dao.StationDao;

import java.util.ArrayList;

public class CarModeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    private ImageView coverImage;
    private ImageView coverSmallImage;
    private ProgressBar progressBar;
    private MaterialButton libraryButton;
    private MaterialButton prevButton;
    private MaterialButton playPauseButton;
    private MaterialButton nextButton;
    private MaterialButton searchButton;
    private MaterialButton exitButton;
    private TextView songText;
    private TextView artistText;
    private StationDao repository;
    private DubRadioService service;
    private boolean bound = false;
    private Handler handler = new Handler();
    private ProgressCircula circleProgress;
    /**
     * Starts as "Idle", which matches neither branch of updatePlaybackUi, so the icon and poller
     * stay untouched until a broadcast reports "Playing" or "Paused".
     */
    private String playerState = "Idle";
    private DubRadioServiceReceiver receiver;


    /**
     * Once posted, it reposts itself every 1000 ms whatever happens, so it runs until
     * removeCallbacks in onPause or onDestroy. The position is read in milliseconds and shown in
     * whole seconds, capped at 1200: for example 75,400 ms gives 75, and anything from 1,200,000
     * ms up gives 1200.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            // Both a binding and a live player are needed to read the position; without them this
            // tick skips the update but still reschedules.
            if (bound && !service.isPlayerReleased()) {
                if (service.getPlayerPosition() / 1000 < 1200) {
                    progressBar.setProgress((int) service.getPlayerPosition() / 1000);
                } else progressBar.setProgress(1200);
            }
            handler.postDelayed(this, 1000);
        }
    };

    // ServiceConnection to check if service is bound
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast only works because bindToService binds DubRadioService in the same process,
            // which hands back its LocalBinder.
            DubRadioService.LocalBinder binder = (DubRadioService.LocalBinder) iBinder;
            service = binder.getService();
            bound = true;
            // The UI refresh waits until here because updatePlaybackUi does nothing while bound is
            // false.
            updatePlaybackUi();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared and service keeps its last reference; the bound checks are
            // what stop updatePlaybackUi and the poller from using it.
            bound = false;

        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. bound turns true later, in
     * onServiceConnected, not when this call returns.
     */
    private void bindToService() {
        if (!bound) {
            Intent intent = new Intent(this, DubRadioService.class);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }


    /**
     * Parses the last saved station from private preferences with Gson. Returns null when the key
     * is absent or the JSON yields null.
     */
    private Station loadSavedStation() {
        Gson gson = new Gson();
        SharedPreferences settings = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);
        if (settings.getString(Constants.stationObjToSaveKey, null) != null) {
            Station station = gson.fromJson(settings.getString(Constants.stationObjToSaveKey, null), Station.class);
            if (station != null) {
                return station;
            }
        }
        return null;
    }

    /**
     * Loads the same image twice: a blurred background (radius 18, sampling 7) and a sharp
     * thumbnail, each with its own fallback drawable on error. Constants.currentStation must be
     * non-null, which the receiver checks before calling.
     */
    private void loadCoverArt() {
        Glide.with(this)
                .load(Constants.currentStation.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(18, 7)))
                .error(R.drawable.cover)
                .into(coverImage);

        Glide.with(this)
                .load(Constants.currentStation.getImageUrl())
                .error(R.drawable.ic_cover)
                .into(coverSmallImage);
    }

    private void allowScreenSleep() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Set in onResume and cleared in onPause, so the display stays lit only while this screen is
     * in front.
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only "Playing" (pause icon) and "Paused" (play icon) change anything, and both post
     * progressUpdater after 1 ms; Idle, Ready, Buffering and Ended leave the icon and poller as
     * they are.
     */
    private void updatePlaybackUi() {
        if (bound) {
            if (service != null) {
                if (playerState.equals("Playing")) {
                    handler.postDelayed(progressUpdater, 1);
                    playPauseButton.setIconResource(R.drawable.ic_pause);
                }
                if (playerState.equals("Paused")) {
                    handler.postDelayed(progressUpdater, 1);
                    playPauseButton.setIconResource(R.drawable.ic_play);
                }
            }
        }
    }

    /**
     * Must run after setContentView, because findViewById needs the inflated layout; all six
     * buttons are routed to this activity's onClick.
     */
    private void init() {
        coverImage = findViewById(R.id.cover);
        coverSmallImage = findViewById(R.id.cover_small);
        progressBar = findViewById(R.id.progress);
        libraryButton = findViewById(R.id.library);
        prevButton = findViewById(R.id.prev);
        playPauseButton = findViewById(R.id.play_pause);
        nextButton = findViewById(R.id.next);
        searchButton = findViewById(R.id.search);
        exitButton = findViewById(R.id.exit);
        songText = findViewById(R.id.song);
        artistText = findViewById(R.id.artist);
        circleProgress = findViewById(R.id.progressCircle);


        libraryButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        repository = DatabaseProvider.getInstance().getStationDao();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the voice search started from the search button
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> resultList;
                resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The recognizer lists its guesses best first, so only index 0 is passed to
                // SearchResultActivity as QUERY.
                String voiceSearch = resultList.get(0);
                Intent carSearchActivity = new Intent(this, SearchResultActivity.class);
                Bundle bundleCar = new Bundle();
                bundleCar.putString("QUERY", voiceSearch);
                carSearchActivity.putExtras(bundleCar);
                startActivity(carSearchActivity);
            }
        }
    }

    @Override
    public void onClick(View v) {

        Intent serviceIntent;

        switch (v.getId()) {
            case R.id.exit:
                // Clearing pendingQuery here and in onPause means a later library tap opens the
                // list unfiltered.
                Constants.pendingQuery = "";
                finish();
                break;
            case R.id.library:
                Intent libraryIntent = new Intent(this, SearchResultActivity.class);
                // QUERY is added only for a non-empty pendingQuery. Otherwise the list opens
                // unfiltered.
                if(!Constants.pendingQuery.isEmpty()) {
                    Bundle bundleL = new Bundle();
                    bundleL.putString("QUERY", Constants.pendingQuery);
                    libraryIntent.putExtras(bundleL);
                }
                startActivity(libraryIntent);
                break;
            case R.id.next:
                // Skip goes to the service as an action intent rather than through the binding, so
                // it works while unbound; on API 26 and later the start uses
                // startForegroundService.
                serviceIntent = new Intent(this, DubRadioService.class);
                serviceIntent.setAction(Constants.actionForward);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
                break;
            case R.id.play_pause:
                // service is null until onServiceConnected has run, and there is nothing to toggle.
                if (service == null) break;
                // Three outcomes. A released player restarts the saved station with START. If
                // playRequested is set, the player pauses. Otherwise it resumes or restarts
                // depending on playerStopped. For example, with the player alive, playRequested
                // false and playerStopped true, the flag is cleared and a START intent carries the
                // saved station.
                if (service.isPlayerReleased()) {
                    Station station2 = loadSavedStation();
                    Constants.isCarMode = false;
                    // The application context sends the start, so the request does not depend on
                    // this activity's lifetime.
                    Intent serviceIntent2 = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                    serviceIntent2.setAction("hr.zaldenex.radio.action.START");
                    serviceIntent2.putExtra(Constants.stationKey, station2);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        DubRadioApp.getAppContext().startForegroundService(serviceIntent2);
                    } else {
                        DubRadioApp.getAppContext().startService(serviceIntent2);
                    }

                } else {
                    if (Constants.playRequested) {
                        // Releasing audio focus needs a binding, but setPlayWhenReady still goes
                        // through the held reference.
                        if(bound) service.broadcastUnregisterAudioFocus();
                        service.setPlayWhenReady(false);
                        playPauseButton.setIconResource(R.drawable.ic_play);
                    } else {

                        //Check for internet connection before we stream
                        if (!NetworkUtils.isConnected()) {
                            ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                            // Offline, the icon is left as it was and nothing is sent to the
                            // service.
                            break;
                        } else {
                            // If playerStopped is false, the existing player just resumes.
                            // Otherwise the flag is cleared and the saved station gets a fresh
                            // START.
                            if (!Constants.playerStopped) {
                                service.setPlayWhenReady(true);
                                playPauseButton.setIconResource(R.drawable.ic_pause);
                            } else {
                                Constants.playerStopped = false;
                                Station station = loadSavedStation();
                                Constants.isCarMode = false;
                                Intent serviceIntent3 = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
                                serviceIntent3.setAction("hr.zaldenex.radio.action.START");
                                serviceIntent3.putExtra(Constants.stationKey, station);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    DubRadioApp.getAppContext().startForegroundService(serviceIntent3);
                                } else {
                                    DubRadioApp.getAppContext().startService(serviceIntent3);
                                }
                            }
                        }
                    }

                }
                break;
            case R.id.prev:
                serviceIntent = new Intent(this, DubRadioService.class);
                serviceIntent.setAction(Constants.actionRewind);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Same path as skip, with actionRewind as the action.
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
                break;
            case R.id.search:
                Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // When no app handles ACTION_RECOGNIZE_SPEECH, startActivityForResult throws
                // ActivityNotFoundException and a toast is shown instead.
                try {
                    startActivityForResult(speechRecognizerIntent, 9999);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(this, getString(R.string.rest_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bound) {
            //Clean up service
            try {
                if(service == null) {
                } else {
                    // unbindService runs only when a service was delivered, and any exception it
                    // throws is swallowed. bound is reset inside the same try.
                    unbindService(serviceConnection);
                }
                bound = false;
            } catch (Exception e) {
            }

        }
        // Removing the poller here as well stops a tick that would otherwise keep firing after
        // destruction.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.pendingQuery = "";
        try {
            // unregisterReceiver throws if this receiver is not registered; catching it keeps
            // onPause from failing.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        // Unbinding on every pause matches the binding in onResume, so the activity holds the
        // service only while visible.
        if (bound) {
            //Clean up service
            try {
                if(service == null) {
                } else {
                    unbindService(serviceConnection);
                }
                bound = false;
            } catch (Exception e) {
            }

        }
        handler.removeCallbacks(progressUpdater);
        allowScreenSleep();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE");
        // A new receiver object is registered on each resume and is the one onPause unregisters.
        receiver = new DubRadioServiceReceiver();
        registerReceiver(receiver, intentFilter);
        if (!bound) bindToService();
        Intent serviceIntent = new Intent(this, DubRadioService.class);
        // Sent on every resume, including when the service is already bound.
        serviceIntent.setAction("ACTION_PODACI_UPDATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        keepScreenOn();
    }

    /**
     * Maps the reported state onto circleProgress: 0 for Idle and Ended, 100 for Ready, Playing
     * and Paused, and a spinning indicator for Buffering. Any other value leaves it unchanged.
     */
    public class DubRadioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Each broadcast overwrites playerState, so the updatePlaybackUi call at the end
                // works from the newest state.
                playerState = intent.getStringExtra("hr.zaldenex.radio.DubRadioService.PLAYER_STATE");
                switch (playerState) {
                    case "Idle":
                    case "Ended":
                        circleProgress.setIndeterminate(false);
                        circleProgress.setProgress(0);
                        break;
                    case "Ready":
                    case "Playing":
                    case "Paused":
                        circleProgress.setIndeterminate(false);
                        circleProgress.setProgress(100);
                        break;
                    case "Buffering":
                        circleProgress.setIndeterminate(true);
                        break;
                }

                if (Constants.currentStation != null) {
                    repository.findStation(Constants.currentStation.getName());

                    // The station name always goes to songText. The getCt value goes to artistText
                    // only when non-null; otherwise artistText keeps its previous text.
                    if (Constants.currentStation.getCt() != null) {
                        songText.setText(Constants.currentStation.getName());
                        artistText.setText(Constants.currentStation.getCt());
                    } else {
                        songText.setText(Constants.currentStation.getName());
                    }
                }
            }
            // The cover needs a current station; the button follows every broadcast, including one
            // with a null intent.
            if (Constants.currentStation != null) loadCoverArt();
            updatePlaybackUi();
        }
    }

}
