/*
 * Lists the most recently played stations and starts one when it is tapped. onCreate reads up to
 * 50 play-history rows through the DAO, maps each to a Station and gives the list to a
 * StationAdapter. A tap passes that same list to playStation, which stores it as the shared
 * favourite list in preferences, starts DubRadioService with the chosen station and opens Glovni.
 * The options menu opens car mode or search, or leaves the screen.
 */
package hr.zaldenex.radio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import app.adapters.StationAdapter;
import app.station.dao.PlayHistoryDao;
import listeners.ClickListener;
import listeners.RecyclerTouchListener;
import mapper.StationMapper;

public class RecentsActivity extends AppCompatActivity {
    PlayHistoryDao recentsDao;
    StationAdapter adapter;
    ProgressBar progressBar;
    RelativeLayout progressHolder;
    RecyclerView recyclerView;
    private Toolbar toolbar;
    TextView stationNameView;
    LinearLayout bottomLayout;
    private String title = "";
    /**
     * Raw play-history rows from the DAO; onCreate replaces this empty list with the query result.
     */
    List recentHistory = new ArrayList();
    /**
     * Stations built from recentHistory in the same order; the adapter and the tap handler both
     * index into this one list.
     */
    ArrayList stations = new ArrayList();

    BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null){
                if(action.equalsIgnoreCase("play_pause_action")){
                }
            }
        }
    };

    /**
     * Uses the same PREFS_NAME and KEY_STATIONS as CarModeTypeActivity, so both screens overwrite
     * one stored playlist. The argument must be a list other than Constants.favoriteStations, because that
     * one is cleared before the copy.
     */
    private void saveStationsToPrefs(ArrayList stations) {
        // The shared list is created on first use, and on later calls it is emptied and refilled
        // rather than replaced.
        if (Constants.favoriteStations == null) {
            Constants.favoriteStations = new ArrayList();
        } else {
            Constants.favoriteStations.clear();
        }

        Constants.favoriteStations.addAll(stations);

        SharedPreferences prefs = DubRadioApp.getInstance().getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // The TypeToken keeps the Station element type, which an unparameterised list would
        // otherwise lose during serialisation.
        String json = gson.toJson(Constants.favoriteStations, new TypeToken<ArrayList<Station>>() {}.getType());
        editor.putString(Constants.stationsObjToSaveKey, json);
        editor.apply();
    }

    private void playStation(Station station, ArrayList playlist) {
        // Playback started from this screen is recorded as normal mode, not car mode.
        Constants.isCarMode = false;

        // The whole recent list is saved before the service starts, which makes it the stored
        // playlist that playback can step through.
        saveStationsToPrefs(playlist);

        Intent intent = new Intent(RecentsActivity.this, DubRadioService.class);
        intent.setAction("hr.zaldenex.radio.action.START");
        intent.putExtra(Constants.stationKey, station);
        // From Android O onward a background start must go through startForegroundService, and the
        // service is then expected to enter the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        Intent intent_ = new Intent(RecentsActivity.this, Glovni.class);
        // Glovni is opened after the station name is set in Constants, so the player screen can
        // show which station was picked.
        Constants.pickedStationName = station.getName();
        startActivity(intent_);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recents_layout);
        recentsDao = DatabaseProvider.getInstance().getPlayHistoryDao();
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder = findViewById(R.id.progressbarHolder);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        bottomLayout = findViewById(R.id.rel_bottom);
        stationNameView = findViewById(R.id.station_name);
        recyclerView = findViewById(R.id.recyclerView);

        // Caps the list at 50 entries from the history table.
        recentHistory = recentsDao.getRecent(50);
        // With no history, no adapter or touch listener is attached and the list stays empty.
        if (recentHistory != null && recentHistory.size() > 0) {
            for (int i = 0; i < recentHistory.size(); i++) {
                // The list is untyped, so each row is cast to PlayHistory_DbModel before mapping.
                Station station = StationMapper.fromPlayHistory((PlayHistory_DbModel) recentHistory.get(i));
                stations.add(station);
            }
            adapter = new StationAdapter(RecentsActivity.this, stations);
            LinearLayoutManager layoutManager = new LinearLayoutManager(DubRadioApp.getInstance());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(RecentsActivity.this, DividerItemDecoration.VERTICAL));
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(DubRadioApp.getInstance(), recyclerView, new ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter position is used directly as an index into stations, since the
                    // adapter was built from that list.
                    Station station = (Station) stations.get(position);
                    if (station != null) {
                       playStation(station, stations);
                    }
                }
                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true so super is not called; only the home item and unhandled
        // items reach it.
        if(item.getItemId() == R.id.action_car_mode) {
            Intent intent = new Intent(RecentsActivity.this, CarModeActivity_old.class);
            startActivity(intent);
            return true;
        }

        if(item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(RecentsActivity.this, SearchResultActivity.class);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.action_exit) {
            // Exit leaves through the normal back handling instead of calling finish directly.
            onBackPressed();
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            // No return here, so after finishing, the home item still falls through to the
            // superclass handler.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
