/*
 * Lists the stations passed in by the starting intent and, on a long press, starts playing the
 * chosen one. initViews reads the list either directly as Station objects or, when the "DAR" flag
 * is set, as StationDar objects converted by StationMapper.fromDar. With no stations it opens
 * MainActivity and closes. playStation stores the whole visible list in the shared
 * Constants.favoriteStations and in preferences, starts DubRadioService with a START action and
 * the picked station, then opens Glovni. The Back key and Up both run exitToMain, which records
 * MainActivity in Constants.returnActivityName.
 */
package hr.zaldenex.radio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapters.StationAdapter;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

import mapper.StationMapper;

public class StationListActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView title;

    private View divider;

    private LinearLayout background;

    /**
     * Title from the intent's "naslov" extra; when it is null or empty, searchBy is shown instead
     * if it has text.
     */
    private String titleText;

    private RecyclerView stationList;
    StationAdapter adapter;

    ProgressBar progressBar;
    RelativeLayout progressHolder;

    TextView stationName;

    LinearLayout bottomBar;

    private int themeMode;

    /**
     * The list the adapter shows and the long-press handler indexes; it is replaced by the intent
     * list or, in the "DAR" case, filled with converted stations.
     */
    ArrayList stations=new ArrayList<>();

    /**
     * StationDar list from the intent, read only when isDar is true; its items are converted into
     * stations and not shown directly.
     */
    ArrayList darStations = new ArrayList<>();

    private String pendingName = "";

    /**
     * Category from the searchCategoryKey extra; it is the fallback title and is copied onto the
     * station chosen for playback.
     */
    private String searchBy ="";

    /**
     * Holds the most recently long-pressed station and is overwritten on each long press.
     */
    Station selectedStation = new Station();

    /**
     * Set from the intent's "DAR" boolean, false when absent; it decides which list field the
     * intent's stations go into.
     */
    private boolean isDar=false;

    /**
     * Replaces the shared Constants.favoriteStations contents with the given stations, then
     * persists them as JSON. Do not pass favoriteStations itself: clear() would empty it before
     * addAll(). apply() writes asynchronously.
     */
    private void saveStations(ArrayList stations){
        if(Constants.favoriteStations==null) {
            Constants.favoriteStations = new ArrayList<>();
        }else{
            Constants.favoriteStations.clear();
        }

        Constants.favoriteStations.addAll(stations);

        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the stored JSON.
        SharedPreferences sharedPreferences = DubRadioApp.getAppContext().getSharedPreferences(Constants.prefsName, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        Gson gson = new Gson();
        // The TypeToken supplies the ArrayList<Station> element type, which Gson cannot recover
        // from the raw list at runtime because of type erasure.
        String json = gson.toJson(Constants.favoriteStations,new TypeToken<ArrayList<Station>>(){}.getType());

        editor.putString(Constants.stationsObjToSaveKey,json);
        editor.apply();
    }

    /**
     * finish() only schedules the close, so the assignment after it still runs; MainActivity then
     * becomes the recorded return target.
     */
    private void exitToMain(){
        finish();
        Constants.returnActivityName = MainActivity.class.getName();
    }

    /**
     * Steps run in a fixed order: car mode is cleared, the list is saved as favourites, the
     * service is started, then Glovni opens and this class is recorded as the return target.
     */
    private void playStation(Station station,ArrayList stations){
        Constants.isCarMode=false;
        saveStations(stations);
        Intent intent1 = new Intent(this, DubRadioService.class);
        intent1.setAction("hr.zaldenex.radio.action.START");
        intent1.putExtra(Constants.stationKey, station);

        // From Android 8.0 (API 26) a service started this way must be a foreground one, and the
        // platform requires it to call startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent1);
        } else {
            startService(intent1);
        }

        //save last station name
        Intent intent = new Intent(this, Glovni.class);
        Constants.pickedStationName = station.getName();
        startActivity(intent);
        Constants.returnActivityName = this.getClass().getName();
    }

    BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null) {
                action.equalsIgnoreCase("play_pause_action");
            }
        }
    };

    private void initViews(){
        toolbar= (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        title=(TextView)findViewById(R.id.text);
        divider=findViewById(R.id.crta);
        background=(LinearLayout)findViewById(R.id.podloga);

        // Only one of stations and darStations is replaced from the stationsKey extra, chosen by
        // the "DAR" flag.
        if (getIntent() != null) {
            searchBy = getIntent().getStringExtra(Constants.searchCategoryKey);
            isDar=getIntent().getBooleanExtra("DAR",false);

            if(isDar){
                darStations=getIntent().getParcelableArrayListExtra(Constants.stationsKey);
            }else {
                stations = getIntent().getParcelableArrayListExtra(Constants.stationsKey);
            }
            titleText = getIntent().getStringExtra("naslov");
        }

        SharedPreferences sharedPref =  PreferenceManager.getDefaultSharedPreferences(this);

        themeMode=Integer.parseInt(sharedPref.getString("teme_preference", "9"));

        // Title precedence: a non-empty titleText first, then a non-empty searchBy, otherwise the
        // title view is hidden.
        if(titleText!=null){
            if (!titleText.isEmpty()) {
                title.setText(titleText);
                title.setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/ABEAKRG.ttf"));
            }else {
                if(searchBy!=null && !searchBy.isEmpty()){
                    title.setText(searchBy);
                    title.setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/ABEAKRG.ttf"));
                }else{
                    title.setVisibility(View.GONE);
                }
            }
        }else{
            if(searchBy!=null) {
                if (!searchBy.isEmpty()) {
                    title.setText(searchBy);
                    title.setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/ABEAKRG.ttf"));
                }else{
                    title.setVisibility(View.GONE);
                }
            }
        }

        // Unlike on the genre screen, the theme here is applied whether or not a title is shown;
        // codes other than 1, 9 and -1 keep the layout colours.
        switch (themeMode){
            case 1:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.skuro_plava_studio));
                title.setTextColor(ContextCompat.getColor(this, R.color.bijela));
                divider.setBackgroundColor(ContextCompat.getColor(this,R.color.plava_studio));
                background.setBackgroundColor(ContextCompat.getColor(this, R.color.skuro_plava_studio));
                break;
            case 9:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.flat_podloga_donja));
                title.setTextColor(ContextCompat.getColor(this, R.color.bijela));
                divider.setBackgroundColor(ContextCompat.getColor(this,R.color.flat_zelena));
                background.setBackgroundColor(ContextCompat.getColor(this, R.color.flat_podloga_donja));
                break;
            case -1:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.siva_action));
                title.setTextColor(ContextCompat.getColor(this,R.color.artist_title_item));
                divider.setBackgroundColor(ContextCompat.getColor(this,R.color.crvena));
                background.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
                break;
        }

        bottomBar=(LinearLayout) findViewById(R.id.rel_bottom);

        stationName=(TextView)findViewById(R.id.station_name);

        stationList=(RecyclerView)findViewById(R.id.recyclerView);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder=(RelativeLayout)findViewById(R.id.progressbarHolder);

        // In the "DAR" case stations still holds its initial empty list, so after this loop it
        // contains only the converted items, in the same order.
        if(isDar && darStations!=null){
            for(StationDar s:(ArrayList<StationDar>) darStations){
                Station station = StationMapper.fromDar(s);
                stations.add(station);
            }
        }

        // With nothing to show, this opens the main screen and closes this one, before the list
        // is used.
        if(stations==null){
            startActivity(new Intent(this,MainActivity.class));
            exitToMain();
            return;
        }else{
            if(stations.isEmpty()){
                startActivity(new Intent(this,MainActivity.class));
                exitToMain();
                return;
            }
        }

        // The adapter is created only after the empty check, so it always receives at least one
        // station.
        adapter = new StationAdapter(this, stations);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(DubRadioApp.getAppContext());

        stationList.setLayoutManager(linearLayoutManager);
        stationList.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(DubRadioApp.getAppContext().getResources().getDrawable(R.drawable.divider));

        stationList.addItemDecoration(dividerItemDecoration);

        stationList.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), stationList, new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            // A long press picks the station at that position, tags it with searchBy and plays it;
            // a plain tap does nothing.
            @Override
            public void onLongItemClick(View view, int position) {
                selectedStation=(Station)stations.get(position);
                if(selectedStation!=null) {
                    selectedStation.setSearchBy(searchBy);
                    // The whole list is passed along, so it replaces the saved favourites, not
                    // just the chosen station.
                    playStation(selectedStation,stations);
                }
            }
        }));

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_station_list);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // pad the root layout so content stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_layout), (v, insets) ->
        {
            // The root layout is padded by the system bar sizes, so the list and toolbar are not
            // covered by the status or navigation bar.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here so leaving always goes through exitToMain and updates
                // returnActivityName.
                exitToMain();

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        // Menu items are handled as on the genre screen, except that Up runs exitToMain instead of
        // a bare finish.
        if (i == R.id.action_car_mode) {
            Intent intent = new Intent(this, CarModeActivity.class);
            startActivity(intent);
            return true;
        } else if (i == R.id.action_exit) {
            // Calling onBackPressed directly does not go through onKeyDown, so this path closes
            // the screen without calling exitToMain.
            onBackPressed();
            return true;
        } else if (i == R.id.action_search) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            startActivity(intent);

            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            exitToMain();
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
