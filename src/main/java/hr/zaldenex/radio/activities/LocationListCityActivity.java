/*
 * Lists the cities of one state or one country from the local database and fetches a city's
 * stations when its row is long-pressed. onCreate enables edge-to-edge drawing and then calls
 * setupViews. setupViews binds the views and reads the "StateCode" and "BrowseCategory" string
 * extras. It loads cities by state when a non-empty state code is present and by country
 * otherwise, then applies the header, theme colours and touch listener. The stateCode and country
 * fields are shared: they pick the database query here and later become the request parameters and
 * station tags in openCity. The progress overlay is shown before the request and hidden by its
 * callbacks or the catch block.
 */
package hr.zaldenex.radio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CityAdapter;
import app.station.dao.CityDao;
import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.City;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.ToastHelper;
import listeners.ClickListener;
import listeners.RecyclerItemClickListener;
import network.RetrofitClient;
import network.StationApi;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LocationListCityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by whichever load method runs. The long-press handler reads a City from it by adapter
     * position.
     */
    private List cities = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView headerText;
    private CityAdapter adapter;
    private ProgressBar progressBar;
    RelativeLayout progressHolder;
    private CityDao cityDao;
    private Toolbar toolbar;
    TextView stationNameView;
    LinearLayout bottomLayout;
    private String state;
    private String categoryName;
    /**
     * country holds a country-code string taken from the "BrowseCategory" extra, such as "GB" when
     * opened from the country list. stateCode may be null when no "StateCode" extra was sent.
     */
    private String country;
    private String stateCode;
    private View divider;
    private LinearLayout backgroundLayout;
    private int themeId;

    BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equalsIgnoreCase("play_pause_action")) {
                }
            }
        }
    };



    /**
     * Shows the overlay, then queues a station request for the city's name together with the
     * screen's stateCode and country. The request is sent only when getDarClient returns a
     * non-null client. On a non-empty result each station is tagged with those three values and
     * StationListActivity opens with the city name as its header.
     */
    private void openCity(City city) {

        showProgress();
        try {
            Retrofit retrofit = RetrofitClient.getDarClient();

            if(retrofit != null) {

                StationApi api = retrofit.create(StationApi.class);
                // enqueue does not block; the overlay is hidden only inside the callbacks or by
                // the catch block below.
                api.getStations(city.getCity(), stateCode, country, "1", "YOUR_PARTNER_TOKEN").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A transport or conversion failure shows the connection message and
                        // removes the overlay.
                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                        hideProgress();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Call call, Response response) {

                        // An unsuccessful HTTP status skips every toast and only hides the
                        // overlay.
                        if (response.isSuccessful()) {
                            StationListDar stationList = (StationListDar) response.body();
                            if (stationList != null) {
                                if (stationList.getStations() != null) {
                                    // A null body, a null list and an empty list all end in the
                                    // same "no stations" toast.
                                    if (stationList.getStations().size() > 0) {
                                        for (StationDar station : stationList.getStations()) {
                                            // Every station receives the location used for the
                                            // query. A city with name "Leeds" under country "GB"
                                            // and no state gives each station "Leeds", a null
                                            // state and "GB".
                                            station.setCity(city.getCity());
                                            station.setState(stateCode);
                                            station.setCountry(country);
                                        }
                                        Intent stationActivity = new Intent(LocationListCityActivity.this, StationListActivity.class);
                                        stationActivity.putParcelableArrayListExtra(Constants.stationsKey, stationList.getStations());
                                        // The next screen's header is the city name rather than
                                        // this screen's category name.
                                        stationActivity.putExtra(Constants.searchCategoryKey, city.getCity());
                                        stationActivity.putExtra("DAR", true);
                                        startActivity(stationActivity);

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
                        // Runs after every response, so the overlay is removed whatever the status
                        // code.
                        hideProgress();
                    }

                });
            }

        } catch (Exception e) {
            // Only exceptions thrown while building or queueing the request reach here, such as a
            // null city passed to getCity.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Queries cities by country code and binds them with a vertical divider. An empty result shows
     * the same no_countries toast the country screen uses and leaves the list without an adapter.
     * A failure inside the DAO call is caught and printed, and the previous list stays in place.
     */
    private void loadCitiesByCountry(String country) {
        try {
            cities = cityDao.getCitiesByCountry(country);

            if(cities.size() == 0) {
                ToastHelper.showToastText(getString(R.string.no_countries));
                return;
            }
            adapter = new CityAdapter(this,cities);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DubRadioApp.getAppContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);

            androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            Drawable dividerDrawable = DubRadioApp.getAppContext().getResources().getDrawable(R.drawable.divider);
            divider.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(divider);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Identical to loadCitiesByCountry except that it queries by state code. Each call adds
     * another divider decoration, and setupViews calls only one of the two loaders, once.
     */
    private void loadCitiesByState(String stateCode) {
        try {
            cities = cityDao.getCitiesByState(stateCode);
            if(cities.size() == 0) {
                ToastHelper.showToastText(getString(R.string.no_countries));
                return;
            }
            adapter = new CityAdapter(this,cities);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DubRadioApp.getAppContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);

            androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            Drawable dividerDrawable = DubRadioApp.getAppContext().getResources().getDrawable(R.drawable.divider);
            divider.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(divider);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideProgress() {
        progressHolder.setVisibility(View.GONE);
    }

    private void showProgress() {
        // bringToFront keeps the overlay drawn above the list before it becomes visible.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Views and cityDao must be set before either loader runs, because both use recyclerView and
     * cityDao.
     */
    private void setupViews() {
        // pronalazimo layout
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
        divider = (View) findViewById(R.id.crta);
        backgroundLayout = (LinearLayout) findViewById(R.id.podloga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        headerText = (TextView) findViewById(R.id.text);
        bottomLayout = (LinearLayout) findViewById(R.id.rel_bottom);
        stationNameView = (TextView) findViewById(R.id.station_name);
        // progressbar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);

        progressHolder = (RelativeLayout) findViewById(R.id.progressbarHolder);

        cityDao = DatabaseProvider.getInstance().getCityDao();

        // getting intents
        Intent intent = getIntent();
        if (intent != null) {
            // Chooses the query. A non-empty StateCode loads cities by state; a null or empty one
            // loads by country. For example, opened from the country list with "BrowseCategory" =
            // "CA" and no StateCode, this calls loadCitiesByCountry("CA").
            stateCode = intent.getStringExtra("StateCode");
            country = intent.getStringExtra("BrowseCategory");
            if (stateCode != null) {
                if (stateCode.isEmpty()) {
                    loadCitiesByCountry(country);
                } else {
                    loadCitiesByState(stateCode);
                }
            } else {
                loadCitiesByCountry(country);
            }

            // The header shows this name in the bundled font when it is non-empty and is hidden
            // when it is null or empty.
            categoryName = getIntent().getStringExtra(Constants.searchCategoryKey);
        }


        if (categoryName != null) {
            if (!categoryName.isEmpty()) {
                headerText.setText(categoryName);
                headerText.setTypeface(TypefaceUtils.load(getResources().getAssets(),"fonts/ABEAKRG.ttf"));

            } else {
                headerText.setVisibility(View.GONE);
            }
        } else {
            headerText.setVisibility(View.GONE);
        }

        //themes
        String getTheme= PreferenceManager.getDefaultSharedPreferences(LocationListCityActivity.this).getString("teme_preference","9");
        themeId=Integer.parseInt(getTheme);

        // Stored values other than -1, 1 and 9 leave every view in its layout colour.
        switch (themeId) {
            case -1:
                toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.siva_action));
                headerText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.artist_title_item));
                divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.crvena));
                backgroundLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));

                break;
            case 1:
                //Light Blue
                toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.skuro_plava_studio));
                headerText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.bijela));
                divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.plava_studio));
                backgroundLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.skuro_plava_studio));

                break;
            case 9:
                // Flat
                toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.flat_podloga_donja));
                headerText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.bijela));
                divider.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.flat_zelena));
                backgroundLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.flat_podloga_donja));

                break;
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), recyclerView ,new ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {
                // Opening a city is wired to the long-press callback. position indexes cities, the
                // same list the adapter was built from.
                City city = (City) cities.get(position);
                openCity(city);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);

        // Edge-to-edge drawing is enabled, so the listener below pads the root with the system-bar
        // insets to keep content out from under the bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Access the view
        View rootView = findViewById(R.id.main_root_layout);
        // Apply WindowInsetsCompat listener to handle padding
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom); // Apply padding for status bar, navigation bar, etc.
            // Return the insets
            return insets;
        });

        // Must run after setContentView so its findViewById calls resolve.
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Car mode and search open new screens and exit calls onBackPressed; each returns true.
        // Home finishes this screen and still falls through to the superclass result.
        int id = item.getItemId();
        if (id == R.id.action_car_mode) {
            startActivity(new Intent(LocationListCityActivity.this, CarModeActivity.class));
            return true;
        } else if (id == R.id.action_exit) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            startActivity(new Intent(LocationListCityActivity.this, SearchResultActivity.class));
            return true;
        } else if (item.getItemId() == android.R.id.home) {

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
