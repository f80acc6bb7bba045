/*
 * Searches three remote station catalogues for a query and lists the merged results; tapping a
 * result saves the list, starts DubRadioService on that station and opens Glovni. A query comes
 * from the launching intent or the toolbar SearchView, and searchStations enqueues three Retrofit
 * calls. Their callbacks fill the shared stations and darStations lists and each sets its own done
 * flag. The DAR search needs a second round, fetchDarImages, with one call per station, before its
 * flag is set through darImageAnswered. showResultsIfAllDone waits for all three flags, then
 * showResults removes repeated names and binds a new StationAdapter, while a counter stamped on
 * each search lets callbacks of a replaced search return without touching state.
 */
package hr.zaldenex.radio.activities;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.models.StationListPlayNow;
import hr.zaldenex.radio.models.StationListSearchDar;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.LimitedSearchSuggestions;
import hr.zaldenex.radio.utils.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import listeners.ClickListener;
import listeners.RecyclerItemClickListener;
import app.adapters.StationAdapter;
import network.RetrofitClient;
import network.StationApi;
import mapper.StationMapper;

public class SearchResultActivity extends AppCompatActivity {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    StationAdapter stationAdapter;
    ProgressBar progressBar;
    RelativeLayout progressHolder;
    TextView stationNameView;
    LinearLayout bottomBar;
    /**
     * Set by the first search's callback whether it replied or failed; showResultsIfAllDone needs
     * all three flags before anything is shown.
     */
    private boolean firstSearchDone = false;
    /**
     * Set by the second (play-now) search's callback, on reply or on failure.
     */
    private boolean secondSearchDone = false;
    /**
     * Set only once the DAR search and all of its image calls have answered, or when there are no
     * DAR stations, or when the DAR search itself fails.
     */
    private boolean thirdSearchDone = false;
    /**
     * Image replies counted so far for the current DAR list; darImageAnswered compares it with
     * darStations.size().
     */
    private int darImageReplies = 0;
    /** Counts the searches started; a reply of any but the last one is dropped. */
    private int searchCount = 0;

    private SearchView searchView;
    private LimitedSearchSuggestions recentSearches;


    /**
     * Results of the first two searches, later joined by the DAR stations; row positions from the
     * click listener index into this list, because showResults builds the adapter from it.
     */
    ArrayList<Station> stations = new ArrayList<>();
    /**
     * DAR results are held apart until their image URLs are filled in, then appended to stations.
     */
    ArrayList<Station> darStations = new ArrayList<>();

    Station selectedStation = new Station();


    private String previousQuery = "";
    /**
     * Current query; put back into the SearchView when the menu is built and stamped on a tapped
     * station through setSearchBy.
     */
    private String searchQuery = "";

    /**
     * Replaces the contents of the shared Constants.favoriteStations with the given list, creating
     * it on first use, and stores the list as JSON under stationsObjToSaveKey.
     */
    private void saveStationsToPrefs(ArrayList<Station> stationList) {

        // Constants.favoriteStations is shared static state; it is emptied in place rather than
        // replaced, so anything holding the same list reference sees the new contents.
        if (Constants.favoriteStations == null) {
            Constants.favoriteStations = new ArrayList<>();
        } else {
            Constants.favoriteStations.clear();
        }

        Constants.favoriteStations.addAll(stationList);

        SharedPreferences prefs = DubRadioApp.getAppContext().getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The TypeToken carries the generic element type so Gson writes the list as an array of
        // Station objects.
        Type listType = new TypeToken<ArrayList<Station>>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(Constants.favoriteStations, listType);

        editor.putString(Constants.stationsObjToSaveKey, json);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();

    }

    /**
     * Hides the keyboard using the toolbar's window token, finishes this screen, opens
     * MainActivity and records it in Constants.returnActivityName.
     */
    private void returnToMain() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);

        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        Constants.returnActivityName = "hr.zaldenex.radio.activities.MainActivity";
    }

    /**
     * Saves the given list as the favourites, starts DubRadioService with the START action and the
     * station as an extra, then opens Glovni and records this class as the screen to return to.
     * The click listener passes the whole result list, so the saved list holds every result shown,
     * not only the tapped one.
     */
    private void playStation(Station station, ArrayList<Station> customList) {
        Constants.isCarMode = false;
        saveStationsToPrefs(customList);
        Intent intentP = new Intent(DubRadioApp.getAppContext(), DubRadioService.class);
        intentP.setAction("hr.zaldenex.radio.action.START");
        intentP.putExtra(Constants.stationKey, station);

        // From Android O, a service started while the app may be in the background has to be
        // started as a foreground service; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DubRadioApp.getAppContext().startForegroundService(intentP);
        } else {
            DubRadioApp.getAppContext().startService(intentP);
        }

        Intent i = new Intent(DubRadioApp.getAppContext(), Glovni.class);
        Constants.pickedStationName = station.getName();

        startActivity(i);
        Constants.returnActivityName = getClass().getName();

    }

    ClickListener listener = new ClickListener() {
        @Override
        public void onLongClick(View view, int position) {
        }

        // position comes from RecyclerItemClickListener and indexes stations, the same list the
        // adapter was built from in showResults.
        @Override
        public void onClick(View view, int position) {
            selectedStation = stations.get(position);
            if (selectedStation != null) {
                // The query travels with the station inside the service intent built by
                // playStation.
                selectedStation.setSearchBy(searchQuery);
                playStation(selectedStation, stations);
            }
        }
    };

    BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            if (action != null) {
                action.equalsIgnoreCase("play_pause_action");
            }
        }
    };

    // Runs three searches in parallel; results are shown once all three have finished.
    private void searchStations(String searchFor) {


        showProgress();
        // Both lists are replaced, so results of an earlier search never mix into this one.
        stations = new ArrayList<>();
        darStations = new ArrayList<>();
        // A new search replaces one still pending: its flags start over and the replies of the old
        // one are dropped.
        firstSearchDone = false;
        secondSearchDone = false;
        thirdSearchDone = false;
        // Each search takes the next number, and its callbacks keep it in search. Example: a
        // second query submitted before the first finishes makes searchCount 2, so replies still
        // carrying 1 return at once.
        final int search = ++searchCount;

        try {
            //Get Retrofit Instance
            Retrofit retrofit = RetrofitClient.getClient();
            Retrofit darRetrofit = RetrofitClient.getDarClient();


            //Create the apiService
            if (retrofit != null && darRetrofit != null) {
                StationApi api = retrofit.create(StationApi.class);


                // The query is lower-cased for the first two services but sent to DAR as typed.
                api.searchStations("YOUR_API_KEY", searchFor.toLowerCase(), "50").enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (search != searchCount) return;

                        if (response.isSuccessful()) {
                            StationList stationList = (StationList) response.body();
                            if (stationList != null) {
                                if (stationList.getStations() != null && stationList.getStations().size() > 0) {
                                    stations.addAll(stationList.getStations());
                                }
                            }
                        }

                        // The flag is set even when the reply was unsuccessful or empty, so one
                        // service without results never holds back the others.
                        firstSearchDone = true;
                        showResultsIfAllDone();

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (search != searchCount) return;

                        // The spinner is hidden at once although other searches may still run;
                        // results still wait for all three flags.
                        hideProgress();
                        if (t.getCause() != null) {
                            String msg = t.getCause().getMessage();
                            // The no-internet toast appears only when the cause message contains
                            // EAI_NODATA; other failures pass without a message.
                            if (msg != null && !msg.equalsIgnoreCase("Document has no root element")
                                    && msg.contains("EAI_NODATA")) {
                                ToastHelper.showToastText(getString(R.string.no_internet));
                            }
                        }

                        firstSearchDone = true;
                        showResultsIfAllDone();

                    }

                });
                // Appends to the same stations list as the first search, so the two sets appear in
                // whichever order their replies arrive.
                api.searchPlayNow("YOUR_API_KEY", searchFor.toLowerCase(), "xml", "50").enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (search != searchCount) return;
                        if (response.isSuccessful()) {
                            StationListPlayNow stationList = (StationListPlayNow) response.body();
                            if (stationList != null) {
                                if (stationList.getStations() != null && stationList.getStations().size() > 0) {
                                    stations.addAll(stationList.getStations());
                                }
                            }
                        }

                        secondSearchDone = true;
                        showResultsIfAllDone();

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (search != searchCount) return;
                        hideProgress();
                        if (t.getCause() != null) {
                            String msg = t.getCause().getMessage();
                            if (msg != null && !msg.equalsIgnoreCase("Document has no root element")
                                    && msg.contains("EAI_NODATA")) {
                                ToastHelper.showToastText(getString(R.string.no_internet));
                            }
                        }

                        secondSearchDone = true;
                        showResultsIfAllDone();

                    }
                });

                StationApi darApi = darRetrofit.create(StationApi.class);
                // The term gets a trailing asterisk before it is sent: rock becomes rock*.
                darApi.searchDar(searchFor + "*", "1", "50", "YOUR_PARTNER_TOKEN").enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (search != searchCount) return;
                        if (response.isSuccessful()) {
                            StationListSearchDar stationList = (StationListSearchDar) response.body();
                            if (stationList != null) {
                                if (stationList.getStations() != null && stationList.getStations().size() > 0) {
                                    for (StationDar station : stationList.getStations()) {
                                        darStations.add(StationMapper.fromDar(station));
                                    }
                                }
                            }
                        }


                        // Runs on any reply, successful or not; when no DAR stations were added,
                        // fetchDarImages sets the third flag at once, so an unsuccessful reply
                        // still completes the search.
                        fetchDarImages();

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (search != searchCount) return;
                        hideProgress();
                        if (t.getCause() != null) {
                            String msg = t.getCause().getMessage();
                            if (msg != null && !msg.equalsIgnoreCase("Document has no root element")
                                    && msg.contains("EAI_NODATA")) {
                                ToastHelper.showToastText(getString(R.string.no_internet));
                            }
                        }

                        // After a failure no image round runs, so the third flag is set here
                        // directly.
                        thirdSearchDone = true;
                        showResultsIfAllDone();

                    }
                });


            }
        } catch (Exception e) {
            // Any exception while building clients or enqueueing only hides the spinner; the flags
            // stay unset, so no results are shown for this search.
            hideProgress();
        }

    }

    private void showResults() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // searchView exists only once onCreateOptionsMenu has run; before that, hiding the
        // keyboard is skipped.
        View focusView = searchView;
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        //filter stations based on names so that no duplicates appear
        ArrayList<Station> toDelete = new ArrayList<>();
        // A station is queued for removal when its name is met again during a scan. For
        // names A, B, A, both scans for A reach count 2 at index 2, so index 2 is queued.
        for (Station s : stations) {
            int count = 0;
            String name = s.getName();

            for (int i = 0; i < stations.size(); i++) {
                if (name.equals(stations.get(i).getName())) {
                    count++;

                    if (count > 1) {
                        toDelete.add(stations.get(i));
                    }
                }
            }
        }
        stations.removeAll(toDelete);

        // A new adapter is built for every search rather than updating the previous one.
        stationAdapter = new StationAdapter(this, stations);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DubRadioApp.getAppContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(stationAdapter);

        // the divider is added only once, repeated searches reuse it
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(DubRadioApp.getAppContext().getResources().getDrawable(R.drawable.divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // An empty list at this point means no service returned a station, counting after
        // duplicates were removed.
        if (stations.isEmpty()) {
            ToastHelper.showToastText(getResources().getString(R.string.no_stations));
        }
    }


    /**
     * Shows the merged results once all three searches have finished, whichever finished last,
     * and resets the flags for the next search.
     */
    private void showResultsIfAllDone() {
        if (firstSearchDone && secondSearchDone && thirdSearchDone) {
            showResults();
            firstSearchDone = false;
            secondSearchDone = false;
            thirdSearchDone = false;
            hideProgress();
        }
    }

    /**
     * Counts a DAR image reply, answered or failed; when every requested image has answered, the
     * DAR stations are appended after the other results, so they are listed last.
     */
    private void darImageAnswered() {
        // Example: three DAR stations give three replies, and the third makes the count 3, equal
        // to the size, so the list is merged exactly once. Failed replies count too, so one
        // missing image never stalls the search.
        if (++darImageReplies == darStations.size()) {
            stations.addAll(darStations);
            thirdSearchDone = true;
            showResultsIfAllDone();
        }
    }

    // Loads an image for every DAR station; the third search counts as done when all have answered.
    public void fetchDarImages() {

        // Reset for each DAR list. The token is read here because this runs inside the DAR
        // callback after its check, so searchCount still belongs to this search.
        darImageReplies = 0;
        final int search = searchCount;
        if (darStations.size() > 0) {


            for (int i = 0; i < darStations.size(); i++) {
                try {

                    Retrofit retrofit = RetrofitClient.getDarClient();

                    if (retrofit != null) {
                        StationApi darApi = retrofit.create(StationApi.class);

                        // A copy of i that the callback can capture, since an anonymous class can
                        // only use variables that are never reassigned, and i changes on each
                        // pass.
                        int count = i;
                        darApi.getDarStation(darStations.get(i).getStationId(), "YOUR_PARTNER_TOKEN").enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if (search != searchCount) return;

                                if (response.isSuccessful()) {
                                    StationListDar stationList = (StationListDar) response.body();
                                    if (stationList != null) {
                                        if (stationList.getStations() != null && stationList.getStations().size() > 0) {
                                            // Replies of a replaced search are dropped above;
                                            // the size check keeps get() from going out of range.
                                            if (darStations.size() > count) {
                                                // Only the first station of the reply is used,
                                                // mapped with StationMapper to get its image URL.
                                                darStations.get(count).setImageUrl(StationMapper.fromDar((StationDar) stationList.getStations().get(0)).getImageUrl());
                                            }
                                        }
                                    }
                                }


                                darImageAnswered();

                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                if (search != searchCount) return;
                                // A failure also counts as an answer, leaving that station without
                                // an image.
                                hideProgress();
                                darImageAnswered();
                            }
                        });


                    }

                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }
        } else {
            // No DAR stations means nothing to wait for, so the third search counts as done now.
            thirdSearchDone = true;
            showResultsIfAllDone();
        }


    }

    public void hideProgress() {
        progressHolder.setVisibility(View.GONE);
    }

    public void showProgress() {
        // bringToFront puts the overlay above the list so the spinner is not drawn behind the
        // rows.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Edge-to-edge layout: the root view is padded by the system bar insets so content stays
        // clear of the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The theme preference is stored as a string and defaults to 9 when unset; 9, 1 and -1
        // each pick a toolbar colour, and any other value keeps the colour from the layout.
        int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("teme_preference", "9"));
        switch (theme) {
            case 9:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.flat_podloga_donja));
                break;
            case 1:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.skuro_plava_studio));
                break;
            case -1:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.siva_action));
                break;
        }


        bottomBar = (LinearLayout) findViewById(R.id.rel_bottom);
        stationNameView = (TextView) findViewById(R.id.station_name);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the indeterminate spinner with the studio green colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder = (RelativeLayout) findViewById(R.id.progressbarHolder);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Row taps go through the listener field, which indexes stations.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), recyclerView, listener));


        recentSearches = new LimitedSearchSuggestions(this, "hr.zaldenex.radio.utils.MySuggestionProvider", 1, 5);

        Intent intent = getIntent();
        // A search intent and a non-empty "QUERY" extra are both honoured. An intent carrying both
        // starts two searches, and the second replaces the first.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
            searchStations(searchQuery);
            // Each query run from this screen is saved through recentSearches, as are those from
            // the second intent branch and from the SearchView.
            recentSearches.saveRecentQuery(searchQuery, null);
        }

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.getString("QUERY") != null && !bundle.getString("QUERY").isEmpty()) {
            searchQuery = bundle.getString("QUERY");
            searchStations(searchQuery);
            recentSearches.saveRecentQuery(searchQuery, null);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_resut_menu, menu);

        MenuItem mItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) mItem.getActionView();
        if (null != searchView) {
            if (searchManager != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }

            // Prefills the box with the query this screen was opened with and keeps it expanded.
            searchView.setQuery(searchQuery, false);
            searchView.setIconified(false);


            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {

                    // The box is collapsed and then refilled, so the submitted query stays visible
                    // after the search starts.
                    searchView.onActionViewCollapsed();
                    searchQuery = query;
                    searchView.setQuery(searchQuery, false);
                    searchStations(query);
                    searchView.setIconified(false);
                    recentSearches.saveRecentQuery(searchQuery, null);

                    // Returning false lets SearchView also carry out its default submit action.
                    return false;
                }
            });

            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                    cursor.moveToPosition(position);
                    // The string at column index 2 of the suggestion cursor becomes the query;
                    // setQuery with true submits it, which runs onQueryTextSubmit and so starts a
                    // new search.
                    String query = cursor.getString(2);

                    searchView.setQuery(query, true);

                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {

                    Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                    cursor.moveToPosition(position);
                    String query = cursor.getString(2);

                    searchView.setQuery(query, true);

                    return false;
                }
            });
        }

        // Return true to display menu
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens MainActivity through returnToMain and consumes the key, instead of
        // returning to whatever screen came before.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Car mode opens CarModeActivity on top of this screen.
        if (id == R.id.action_car_mode) {
            Intent intent = new Intent(this, CarModeActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_exit) {
            // Exit calls onBackPressed directly, which does not pass through the onKeyDown
            // override, so MainActivity is not opened.
            onBackPressed();
            return true;
        }

        if (id == R.id.action_search) {
            return true;
        }

        // The Up arrow returns to MainActivity, then falls through to the superclass handler as
        // well.
        if (item.getItemId() == android.R.id.home) {
            returnToMain();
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
