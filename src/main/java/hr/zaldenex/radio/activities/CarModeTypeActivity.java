/*
 * Lists the stations for one car-mode category, chosen by the openCarModeForKey extra. Favorites
 * come from StationDao, up to 50 recent entries come from PlayHistoryDao mapped to Station, and
 * the recommended list is fetched with Retrofit. Each path fills the stations field and then calls
 * showStations, which attaches a StationAdapter2 and a touch listener. Tapping a row plays that
 * station with the whole list as its playlist and opens Glovni; an empty result leaves the list
 * with no adapter.
 */
package hr.zaldenex.radio.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import network.StationApi;
import network.RetrofitClient;

import hr.zaldenex.radio.localdb.DatabaseProvider;

import mapper.StationMapper;

import listeners.ClickListener;
import listeners.RecyclerTouchListener;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.BrowseCategory;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.adapters.StationAdapter2;

import app.station.dao.PlayHistoryDao;
import app.station.dao.StationDao;

public class CarModeTypeActivity extends AppCompatActivity {

    ProgressBar progressBar;
    RelativeLayout progressHolder;
    private androidx.appcompat.widget.Toolbar toolbar;
    private StationDao stationRepository;
    PlayHistoryDao historyRepository;
    StationAdapter2 adapter;
    private RecyclerView recyclerView;
    private String title = "", category = "";
    ArrayList<BrowseCategory> browseCategories = new ArrayList<>();
    List<PlayHistory_DbModel> historyList = new ArrayList<>();
    List<Station> favoriteList = new ArrayList<>();
    ArrayList<Station> stations = new ArrayList<>();


    /**
     * Replaces the contents of Constants.favoriteStations with stationList, creating the list on
     * first use, and stores the same list as JSON under stationsObjToSaveKey. apply() writes to
     * disk asynchronously.
     */
    private void saveStationList(ArrayList<Station> stationList) {
        if (Constants.favoriteStations == null) {
            Constants.favoriteStations = new ArrayList<>();
        } else {
            Constants.favoriteStations.clear();
        }
        Constants.favoriteStations.addAll(stationList);
        SharedPreferences prefs = getSharedPreferences(Constants.prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<Station> type, which Gson
        // needs to serialise the elements as Station.
        String json = gson.toJson(Constants.favoriteStations, new TypeToken<ArrayList<Station>>() {

        }.getType());
        editor.putString(Constants.stationsObjToSaveKey, json);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_mode_type);

        stationRepository = DatabaseProvider.getInstance().getStationDao();
        historyRepository = DatabaseProvider.getInstance().getPlayHistoryDao();

        progressBar = findViewById(R.id.progressBar);
        progressHolder = findViewById(R.id.progressbarHolder);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The toolbar's up arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        Intent intent = getIntent();
        if (intent != null) {
            category = intent.getStringExtra(Constants.openCarModeForKey);
            // The three category checks are separate ifs and ignore case, so any key matching the
            // extra fills the list.
            if (category.equalsIgnoreCase(Constants.carModeFavKey)) {

                favoriteList = stationRepository.getFavoriteStations();

                if (favoriteList != null && favoriteList.size() > 0) {
                    // Copied into an ArrayList because stations, and the playlist passed to
                    // playStation, are ArrayLists.
                    ArrayList<Station> updatedFavStations = new ArrayList<>(favoriteList);
                    stations.addAll(updatedFavStations);
                    showStations();

                }

            }

            if (category.equalsIgnoreCase(Constants.carModeRecentKey)) {
                // 50 is the limit passed to getRecent; each entry is converted with StationMapper
                // before display.
                historyList = historyRepository.getRecent(50);

                if (historyList != null && historyList.size() > 0) {
                    for (int q = 0; q < historyList.size(); q++) {
                        Station station = StationMapper.fromPlayHistory(historyList.get(q));
                        stations.add(station);
                    }
                    showStations();

                }

            }

            if (category.equalsIgnoreCase(Constants.carModeRecommendedKey)) {
                // This path is asynchronous, so the list appears only later, in onResponse.
                fetchStations();
            }

        }


    }

    private void fetchStations() {
        try {
            Retrofit retrofit = RetrofitClient.getClient();
            if (retrofit != null) {
                StationApi api = retrofit.create(StationApi.class);
                api.getStations("YOUR_API_KEY", "50")

                        .enqueue(new Callback<StationList>() {
                            @Override
                            public void onFailure(Call<StationList> call, Throwable t) {
                                // On a network failure the throwable's message is shown as a toast
                                // and the list stays empty.
                                ToastHelper.showToastText(t.getMessage());
                            }

                            @Override
                            public void onResponse(Call<StationList> call, Response<StationList> response) {
                                // Only a successful response with a non-empty station list
                                // replaces stations; any other result shows nothing.
                                if (response.isSuccessful()) {
                                    StationList stationList = response.body();
                                    if (stationList != null && stationList.getStations() != null && stationList.getStations().size() > 0) {
                                        // The field is reassigned, and the click listener reads
                                        // stations when tapped, so taps index into this fetched
                                        // list.
                                        stations = stationList.getStations();
                                        showStations();

                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the playlist before starting the service, then opens Glovni. pickedStationName
     * receives the station name, not JSON.
     */
    private void playStation(Station current, ArrayList<Station> newPlaylist) {
        //Store list of stations in utils and preferences
        Constants.isCarMode = false;
        saveStationList(newPlaylist);
        Intent serviceIntent = new Intent(this, DubRadioService.class);
        serviceIntent.setAction("hr.zaldenex.radio.action.START");
        serviceIntent.putExtra(Constants.stationKey, current);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        // pickedStationName gets the station name just before Glovni starts, after the service has
        // been asked to play.
        Intent mainIntent = new Intent(this, Glovni.class);
        Constants.pickedStationName = current.getName();
        startActivity(mainIntent);

    }

    /**
     * Each call builds a new adapter over the current stations and adds a divider and a touch
     * listener to the RecyclerView.
     */
    private void showStations() {
        adapter = new StationAdapter2(this, stations);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                //Play station
                Station currentStation = stations.get(position);
                if (currentStation != null) {
                    playStation(currentStation, stations);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

}
