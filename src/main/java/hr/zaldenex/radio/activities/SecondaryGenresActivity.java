/*
 * Shows the sub-genres handed over by the starting intent and, on a long press, fetches that
 * genre's stations from the station API and passes them to StationListActivity. onCreate enables
 * edge-to-edge drawing, pads the root for the system bars, then calls initViews. initViews reads
 * the intent extras, builds the list through setupRecycler, applies one of three colour themes
 * picked by a stored preference and registers the touch listener. loadStations runs the Retrofit
 * request asynchronously and wraps it in showProgress and hideProgress. Before opening the next
 * screen it tags each returned station with both the parent title and the sub-genre name.
 */
package hr.zaldenex.radio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import app.adapters.GenreAdapter;

import network.RetrofitClient;
import network.StationApi;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Genre;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.NetworkUtils;
import hr.zaldenex.radio.utils.ToastHelper;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SecondaryGenresActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    /**
     * Parent genre title from the intent's "naslov" extra; it is shown in the header and copied
     * onto every fetched station as its first genre, so it may be null there too.
     */
    private String genreTitle;
    private RecyclerView genreList;
    GenreAdapter adapter;

    ProgressBar progressBar;
    RelativeLayout progressHolder;

    TextView stationName;

    LinearLayout bottomBar;

    /**
     * Theme code parsed from the "teme_preference" setting; only 1, 9 and -1 change colours in
     * initViews, and any other number leaves the layout's own colours in place.
     */
    private int themeMode;

    private LinearLayout background;

    private View divider;

    /**
     * Replaced in initViews by the intent's parcelable list, so the adapter and the long-press
     * handler index the same list; getParcelableArrayListExtra returns null when the extra is
     * absent.
     */
    List genres=new ArrayList<>();

    /**
     * Opens StationListActivity with the genre's stations, or shows a toast when offline, when the
     * body or its station list is null or empty, or when a failure's cause mentions EAI_NODATA. An
     * unsuccessful HTTP response shows no message. Exceptions thrown while building the call are
     * caught and printed, so the screen stays open.
     */
    private void loadStations(Genre genre){
        try {
            if (NetworkUtils.isNetworkConnected()) {
                Retrofit retrofit = RetrofitClient.getClient();

                // When getClient returns null nothing happens at all: no request, no overlay and
                // no message.
                if (retrofit != null) {

                    // The overlay is raised before the request, and each callback below hides it
                    // as its first step, so it never stays up after a reply or a failure.
                    showProgress();

                    StationApi service = retrofit.create(StationApi.class);

                    String key = "YOUR_API_KEY";

                    // The sub-genre name is lower-cased before it is sent, and the third argument
                    // is passed as the string "50", not as a number.
                    Call<StationList> call = service.getStationsByGenre(key, genre.getName().toLowerCase(), "50");

                    // enqueue sends the request off the main thread; on Android, Retrofit delivers
                    // onResponse and onFailure on the main thread, so the callbacks may update
                    // views and start activities directly.
                    call.enqueue(new Callback<StationList>() {
                        @Override
                        public void onResponse(Call<StationList> call, Response<StationList> response) {
                            hideProgress();

                            if (response.isSuccessful()) {

                                StationList stations = response.body();

                                if (stations != null) {
                                    if (stations.getStations() != null) {

                                        if (stations.getStations().size() > 0) {

                                            // Two tags per station: with parent title "Electronic"
                                            // and sub-genre "House", every station gets genre
                                            // "Electronic" and genre2 "House".
                                            for (Station s : stations.getStations()) {
                                                s.setGenre(genreTitle);
                                                s.setGenre2(genre.getName());
                                            }

                                            Intent intent1 = new Intent(SecondaryGenresActivity.this, StationListActivity.class);

                                            // StationListActivity reads this list back under the
                                            // same stationsKey, and uses the searchCategoryKey
                                            // value as its title when it has no "naslov" extra,
                                            // which is the case for this intent.
                                            intent1.putParcelableArrayListExtra(Constants.stationsKey,stations.getStations());

                                            intent1.putExtra(Constants.searchCategoryKey,genre.getName());

                                            startActivity(intent1);
                                        } else {
                                            ToastHelper.showToastText(getResources().getString(R.string.no_stations));
                                        }
                                    } else {
                                        ToastHelper.showToastText(getResources().getString(R.string.no_stations));
                                    }
                                } else {
                                    ToastHelper.showToastText(getResources().getString(R.string.no_stations));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StationList> call, Throwable t) {
                            hideProgress();

                            // Only a cause whose message contains the code below produces a toast;
                            // every other failure just hides the overlay silently.
                            if (t.getCause() != null) {
                                String msg = t.getCause().getMessage();
                                // EAI_NODATA: the host name could not be resolved
                                if (msg != null) {
                                    if (msg.contains("EAI_NODATA")) {
                                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                //show no internet msg
                ToastHelper.showToastText(getResources().getString(R.string.no_internet));
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action != null) {
                action.equalsIgnoreCase("play_pause_action");
            }
        }
    };

    /**
     * Binds the current genres list to a GenreAdapter in a vertical list with the custom divider
     * drawable; it must run after genreList is looked up and after genres is read from the intent,
     * which initViews does in that order.
     */
    private void setupRecycler(){
        adapter = new GenreAdapter(this, genres);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(DubRadioApp.getAppContext());

        genreList.setLayoutManager(linearLayoutManager);
        genreList.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(DubRadioApp.getAppContext().getResources().getDrawable(R.drawable.divider));

        genreList.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout;
     * the order inside also matters, since setupRecycler needs genreList and genres to be set
     * first.
     */
    private void initViews(){
        toolbar= (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The Up arrow is kept but the built-in title is blanked, because the header text is drawn
        // by the separate title view.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        bottomBar=(LinearLayout) findViewById(R.id.rel_bottom);
        stationName=(TextView)findViewById(R.id.station_name);

        genreList=(RecyclerView)findViewById(R.id.recyclerView);
        title=(TextView)findViewById(R.id.text);

        divider=findViewById(R.id.crta);
        background=(LinearLayout)findViewById(R.id.podloga);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        // SRC_IN keeps the spinner's shape and replaces its colour with studio_green.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder=(RelativeLayout)findViewById(R.id.progressbarHolder);

        Intent intent = getIntent();

        if(intent!=null){
            genres=intent.getParcelableArrayListExtra(Constants.secondaryGenresKey);
            genreTitle=intent.getStringExtra("naslov");
            setupRecycler();
        }

        SharedPreferences sharedPref =  PreferenceManager.getDefaultSharedPreferences(this);

        // The setting is stored as a string, so it is parsed here; "9" is used when nothing is
        // stored, and a non-numeric value would throw NumberFormatException out of initViews.
        themeMode=Integer.parseInt(sharedPref.getString("teme_preference", "9"));

        // Theme colours are applied only when a non-empty title exists; otherwise the title view
        // is hidden and the toolbar, divider and background keep their layout colours.
        if(genreTitle!=null){
            if (!genreTitle.isEmpty()) {
                title.setText(genreTitle);
                title.setTypeface(TypefaceUtils.load(getResources().getAssets(), "fonts/ABEAKRG.ttf"));

                switch (themeMode) {
                    case 1:
                        toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.skuro_plava_studio));
                        title.setTextColor(ContextCompat.getColor(this, R.color.bijela));
                        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.plava_studio));
                        background.setBackgroundColor(ContextCompat.getColor(this, R.color.skuro_plava_studio));
                        break;
                    case 9:
                        toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.flat_podloga_donja));
                        title.setTextColor(ContextCompat.getColor(this, R.color.bijela));
                        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.flat_zelena));
                        background.setBackgroundColor(ContextCompat.getColor(this, R.color.flat_podloga_donja));
                        break;
                    case -1:
                        toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.siva_action));
                        title.setTextColor(ContextCompat.getColor(this, R.color.artist_title_item));
                        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.crvena));
                        background.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        break;
                }
            }else{
                title.setVisibility(View.GONE);
            }
        }else{
            title.setVisibility(View.GONE);
        }

        // Only a long press does anything: it loads stations for the genre at that position, which
        // indexes the same genres list the adapter displays; a plain tap is ignored.
        genreList.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), genreList, new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onLongItemClick(View view, int position) {
                Genre selectedGenre = (Genre) genres.get(position);

                loadStations(selectedGenre);
            }
        }));
    }

    public void hideProgress() {
        progressHolder.setVisibility(View.GONE);
    }

    public void showProgress() {
        // bringToFront raises the overlay above its sibling views, so the spinner is not drawn
        // behind the list.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_secondary_genres);

        // Turning off system-window fitting lets content draw behind the status and navigation
        // bars, which is why the listener below adds the padding back.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // pad the root layout so content stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_layout), (v, insets) ->
        {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding equals the bar sizes, for example a top inset of 24 and a bottom inset of 48
            // give top padding 24 and bottom padding 48; the insets are returned unchanged for the
            // views below.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three menu items consume the event and return true; Up (android.R.id.home) finishes
        // this screen and still falls through to the superclass.
        int i = item.getItemId();

        if (i == R.id.action_car_mode) {
            Intent intent = new Intent(this, CarModeActivity.class);
            startActivity(intent);
            return true;
        } else if (i == R.id.action_exit) {
            // onBackPressed closes this screen here just as the system Back key would, since this
            // class does not override back handling.
            onBackPressed();
            return true;
        } else if (i == R.id.action_search) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            startActivity(intent);

            return true;
        }

        if (item.getItemId() == android.R.id.home) {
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
