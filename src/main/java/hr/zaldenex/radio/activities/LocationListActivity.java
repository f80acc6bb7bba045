/*
 * Shows the countries of one browse category from the local database and opens the next screen
 * when a row is long-pressed. onCreate enables edge-to-edge drawing and then calls setupViews.
 * setupViews binds the views, reads the BrowseCategory parcelable and header text from the
 * launching intent, fills the list, applies theme colours and registers the row touch listener. A
 * long-press passes the country at that position to openCountry. openCountry either starts a state
 * or city drill-down screen for a fixed set of country codes, or fetches that country's stations
 * with Retrofit and opens StationListActivity. The progress overlay is shown before that work and
 * hidden by the callbacks, the catch block and onPause.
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

import app.adapters.CountryAdapter;
import app.station.dao.CountryDao;
import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.BrowseCategory;
import hr.zaldenex.radio.models.Country;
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

public class LocationListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the list that loadCountries gives to the adapter. The long-press handler indexes it by
     * adapter position, so it must stay the same list the adapter was built from.
     */
    private List countries = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView headerText;
    private CountryAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Full-screen overlay that is visible while openCountry runs. hideProgress and showProgress
     * only toggle its visibility.
     */
    RelativeLayout progressHolder;
    private CountryDao countryRepository;
    private Toolbar toolbar;
    TextView stationNameView;
    LinearLayout bottomLayout;
    /**
     * city and state are both set to empty strings before a country-wide request. They are sent as
     * query values and also written onto every returned station.
     */
    private String city;
    private String state;
    private String categoryName;
    private View divider;
    private LinearLayout backgroundLayout;
    /**
     * Parsed from the "teme_preference" setting in setupViews and used only to choose the colour
     * scheme there.
     */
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
     * Shows the overlay, then branches on the country code. "US" opens LocationListStateActivity.
     * CA, GB, DE, FR, ES, IT, PT and BR open LocationListCityActivity, which sees no StateCode
     * extra and so lists cities by country. Those branches return without hiding the overlay;
     * onPause hides it once the new screen covers this one. Any other code starts an asynchronous
     * station request. Every branch, including the drill-down ones, runs only when getDarClient
     * returns a non-null client.
     */
    private void openCountry(Country country) {

        showProgress();
        try {
            Retrofit retrofit = RetrofitClient.getDarClient();

            if(retrofit != null) {
                // A String switch on a null code throws NullPointerException. That is caught
                // below, which prints the trace and hides the overlay.
                switch (country.getCode()) {
                    case "US":
                        // Under the "BrowseCategory" key the next screen receives a plain
                        // country-code string. This screen reads the same key as a BrowseCategory
                        // parcelable.
                        Intent intent = new Intent(LocationListActivity.this,LocationListStateActivity.class);
                        intent.putExtra("BrowseCategory", "US" );
                        intent.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent);
                        return;
                    case "CA":
                        Intent intent1 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent1.putExtra("BrowseCategory", "CA");
                        intent1.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent1);
                        return;

                    case "GB":
                        Intent intent2 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent2.putExtra("BrowseCategory", "GB");
                        intent2.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent2);
                        return;

                    case  "DE":
                        Intent intent3 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent3.putExtra("BrowseCategory", "DE");
                        intent3.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent3);
                        return;

                    case "FR":
                        Intent intent4 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent4.putExtra("BrowseCategory", "FR");
                        intent4.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent4);
                        return;

                    case "ES":
                        Intent intent5 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent5.putExtra("BrowseCategory", "ES");
                        intent5.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent5);
                        return;

                    case "IT":
                        Intent intent6 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent6.putExtra("BrowseCategory", "IT");
                        intent6.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent6);
                        return;

                    case "PT":
                        Intent intent7 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent7.putExtra("BrowseCategory", "PT");
                        intent7.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent7);
                        return;

                    case "BR":
                        Intent intent8 = new Intent(LocationListActivity.this,LocationListCityActivity.class);
                        intent8.putExtra("BrowseCategory", "BR");
                        intent8.putExtra(Constants.searchCategoryKey, country.getName());
                        startActivity(intent8);
                        return;



                    // Every code not listed above falls through to the country-wide station fetch
                    // below.
                    default:
                        break;
                }

                // Clearing these fields limits the query to the country alone. The callback later
                // stamps the same empty values onto each station.
                state = "";
                city = "";
                StationApi api = retrofit.create(StationApi.class);
                // enqueue returns at once and the request runs in the background, so hideProgress
                // must be called in the callbacks rather than after this line.
                api.getStations(city, state, country.getCode(), "1", "YOUR_PARTNER_TOKEN").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Reached when the request cannot complete or its response cannot be
                        // converted. A connection message is shown and the overlay is removed.
                        ToastHelper.showToastText(getResources().getString(R.string.no_internet));
                        hideProgress();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Call call, Response response) {

                        // A non-successful HTTP status shows no message; control drops straight to
                        // hideProgress.
                        if (response.isSuccessful()) {
                            StationListDar stationList = (StationListDar) response.body();
                            if (stationList != null) {
                                if (stationList.getStations() != null) {
                                    // A null body, a null station list and an empty list each end
                                    // in the same "no stations" toast, and no screen is opened.
                                    if (stationList.getStations().size() > 0) {

                                        // Capture data
                                        for (StationDar station : stationList.getStations()) {
                                            // Each station is tagged with the query's city, state
                                            // and country code before it is handed on. For a
                                            // French fetch each station gets "" for city, "" for
                                            // state and "FR" for country.
                                            station.setCity(city);
                                            station.setState(state);
                                            station.setCountry(country.getCode());
                                        }

                                        Intent stationActivity = new Intent(LocationListActivity.this, StationListActivity.class);
                                        // putParcelableArrayListExtra accepts only an ArrayList of
                                        // Parcelable, so getStations must return that type for
                                        // this call to compile.
                                        stationActivity.putParcelableArrayListExtra(Constants.stationsKey, stationList.getStations());
                                        stationActivity.putExtra(Constants.searchCategoryKey, country.getName());
                                        // The boolean extra "DAR" is set to true for every list
                                        // opened from here.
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
                        // Runs after every response, successful or not, so the overlay never
                        // outlives the callback.
                        hideProgress();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Loads the countries whose continent id matches the category and binds them to the
     * RecyclerView. An empty result shows a toast and returns before any adapter is set, so the
     * list stays blank. A null category throws on getId; the catch prints the trace, and countries
     * keeps its initial empty list. Each call adds one more divider decoration, and setupViews
     * calls it once.
     */
    private void loadCountries(BrowseCategory browseCategory) {

        try {

            // Replacing the field keeps the adapter and the long-press handler reading the same
            // list.
            countries = countryRepository.getCountriesByContinentInt(browseCategory.getId());

            if(countries.size() == 0) {
                ToastHelper.showToastText(getString(R.string.no_countries));
                return;
            }

            adapter = new CountryAdapter(this,countries);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DubRadioApp.getAppContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);

            // This local divider shadows the divider View field; only the RecyclerView decoration
            // is configured here.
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
        // bringToFront raises the overlay above its sibling views, such as the list, before it is
        // made visible.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The order matters. All views and the DAO must exist before loadCountries runs, because it
     * uses recyclerView and countryRepository. headerText must be bound before the header and
     * theme code below style it.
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
        // SRC_IN tints the spinner's indeterminate drawable with the studio green colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);

        progressHolder = (RelativeLayout) findViewById(R.id.progressbarHolder);

        countryRepository = DatabaseProvider.getInstance().getCountryDao();

        // getting intents
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent has no parcelable under this key, the cast yields null and
            // loadCountries catches the resulting exception.
            loadCountries((BrowseCategory) intent.getParcelableExtra("BrowseCategory"));
            categoryName = getIntent().getStringExtra(Constants.searchCategoryKey);
        }


         // The header shows the category name in the bundled font when the name is non-empty. When
         // the name is null or empty the header is hidden.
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
        String getTheme=PreferenceManager.getDefaultSharedPreferences(LocationListActivity.this).getString("teme_preference","9");
        themeId=Integer.parseInt(getTheme);

        // Only -1, 1 and 9 are handled. Any other stored number leaves the toolbar, header,
        // divider and background with their layout colours.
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
                // Opening a country is wired to the long-press callback. position comes from the
                // RecyclerView, so it indexes the same countries list that fed the adapter.
                Country country = (Country) countries.get(position);
                openCountry(country);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);

        // With decor fitting turned off the content draws behind the system bars. The listener
        // below adds their insets as padding to the root so the toolbar and list stay clear of
        // them.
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

        // Must follow setContentView, since setupViews looks up views in the inflated layout.
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Car mode and search start new screens and exit goes through onBackPressed; each returns
        // true. Home calls finish and then still returns whatever the superclass reports.
        int id = item.getItemId();
        if (id == R.id.action_car_mode) {
            startActivity(new Intent(LocationListActivity.this, CarModeActivity.class));
            return true;
        } else if (id == R.id.action_exit) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            startActivity(new Intent(LocationListActivity.this, SearchResultActivity.class));
            return true;
        } else if (item.getItemId() == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears an overlay left visible by an openCountry branch that started another screen
        // without hiding it.
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
