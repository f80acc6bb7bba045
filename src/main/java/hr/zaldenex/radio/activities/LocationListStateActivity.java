/*
 * Shows a list of states read from the local database and opens a city list for the state the user
 * taps. onCreate sets the layout and the inset padding, then calls setupViews. setupViews binds
 * the views, gets the state DAO, fills the RecyclerView through loadStates, sets the title from an
 * intent extra and colours the views for the saved theme. A tapped row is looked up in the shared
 * states list, and openStateCities starts the city activity with that state's name and
 * abbreviation. The options menu opens car mode or search, goes back, or finishes on the home
 * arrow.
 */
package hr.zaldenex.radio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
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

import app.adapters.StateAdapter;
import app.station.dao.StateDao;
import listeners.ClickListener;
import listeners.RecyclerItemClickListener;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.State;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.ToastHelper;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationListStateActivity extends AppCompatActivity implements View.OnClickListener {
   
    LinearLayout bottomLayout;
    TextView stationName;

    private Toolbar toolbar;
    private TextView title;
    private RecyclerView recyclerView;
    private LinearLayout backgroundLayout;
    private View accentLine;
    private StateAdapter adapter;

    /**
     * Holds State objects. loadStates replaces it with the DAO's list, and the row click handler
     * reads it, so both use the same list the adapter displays.
     */
    private List states = new ArrayList();
    RelativeLayout progressHolder;
    private StateDao stateRepo;

    private int themeId;
    private String browseCategory;
    private ProgressBar progressBar;

    private String stateName;
    /**
     * Builds the intent for the city screen: the browse category is fixed to "US", StateCode
     * carries the state's abbreviation, and the search-category key carries its name.
     * startActivity returns at once, so the overlay shown here is hidden again right after. On an
     * exception it is hidden in the catch and then again below, which only sets GONE twice.
     */
    private void openStateCities(State state) {
        showProgress();
        try {
            Intent i = new Intent(this, LocationListCityActivity.class);
            i.putExtra("BrowseCategory", "US");
            i.putExtra("StateCode", state.getAbbreviation());
            i.putExtra(Constants.searchCategoryKey, state.getName());
            i.putExtra("DAR", true);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
        hideProgress();
    }

    BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (action != null) {
                if (action.equalsIgnoreCase("play_pause_action")) {

                }
            }
        }
    };

    private void loadStates(String countryCode) {
        try {
            states = stateRepo.getAllStates();
            // On an empty result a toast is shown and the method returns before any adapter is
            // set. The list then stays blank and the click handler has no rows to fire on.
            if (states.size() == 0) {
                ToastHelper.showToastText(getString(R.string.no_countries));
                return;
            }
            adapter = new StateAdapter(this, states);
            LinearLayoutManager layoutManager = new LinearLayoutManager(DubRadioApp.getAppContext());

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Each call adds another divider decoration. It is called once from setupViews, so
            // each row gets a single divider.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(DubRadioApp.getAppContext().getResources().getDrawable((R.drawable.divider)));
            recyclerView.addItemDecoration(dividerItemDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        progressHolder.setVisibility(View.GONE);
    }

    private void showProgress() {
        // bringToFront raises the overlay above its siblings, such as the list, so the spinner is
        // not drawn underneath them.
        progressHolder.bringToFront();
        progressHolder.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        accentLine = (View) findViewById(R.id.crta);
        backgroundLayout = (LinearLayout) findViewById(R.id.podloga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title = (TextView) findViewById(R.id.text);
        bottomLayout = (LinearLayout) findViewById(R.id.rel_bottom);
        stationName = (TextView) findViewById(R.id.station_name);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // SRC_IN keeps the spinner drawable's shape and replaces its colour with the green tint.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.studio_green), PorterDuff.Mode.SRC_IN);
        progressHolder = (RelativeLayout) findViewById(R.id.progressbarHolder);

        // This must be assigned before loadStates runs below, because that method reads
        // stateRepo.
        stateRepo = DatabaseProvider.getInstance().getStateDao();

        Intent intent = getIntent();
        if (intent != null) {
            browseCategory = intent.getStringExtra("BrowseCategory");
            loadStates(browseCategory);
            stateName = getIntent().getStringExtra(Constants.searchCategoryKey);
        }
        // The title is shown in the asset font only when the extra is non-null and non-empty.
        // Otherwise it is set to GONE and takes no space. stateName also stays null when getIntent
        // returns null.
        if (stateName != null) {
            if (!stateName.isEmpty()) {
                title.setText(stateName);
                Typeface myTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/ABEAKRG.ttf");
                title.setTypeface(myTypeface);
            } else {
                title.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.GONE);
        }

        // The theme is stored as a string, and "9" is used when the preference is unset. Values
        // other than 9, 1 and -1 match no case and keep the layout's own colours.
        themeId = Integer.parseInt(PreferenceManager.
                getDefaultSharedPreferences(this).getString("teme_preference", "9"));

        // Colour the toolbar and backgrounds for the selected theme
        switch (themeId) {

            case 9:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.flat_podloga_donja));
                title.setTextColor(ContextCompat.getColor(this, R.color.bijela));
                accentLine.setBackgroundColor(ContextCompat.getColor(this, R.color.flat_zelena));
                backgroundLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.flat_podloga_donja));

                break;
            case 1:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.skuro_plava_studio));
                title.setTextColor(ContextCompat.getColor(this, R.color.bijela));
                accentLine.setBackgroundColor(ContextCompat.getColor(this, R.color.plava_studio));
                backgroundLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.skuro_plava_studio));

                break;
            case -1:
                toolbar.setBackgroundColor(ContextCompat.getColor(DubRadioApp.getAppContext(), R.color.siva_action));
                title.setTextColor(ContextCompat.getColor(this, R.color.artist_title_item));
                accentLine.setBackgroundColor(ContextCompat.getColor(this, R.color.crvena));
                backgroundLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

                break;
        }

        // Taps are detected by touch listener rather than by the adapter. Long presses are
        // ignored.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DubRadioApp.getAppContext(), recyclerView, new ClickListener() {
            @Override
            public void onLongClick(View view, int position) {

            }

            @Override
            public void onClick(View view, int position) {

                // The position indexes the same list object that loadStates handed to the
                // adapter, so row positions match list entries. If loading failed or returned
                // nothing, the list has no rows and this is never reached.
                State state = (State) states.get(position);
                openStateCities(state);

            }

        }));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setupViews, because every findViewById there looks up views in this
        // layout.
        setContentView(R.layout.activity_location_list);
        // With decor fitting turned off, the window draws behind the status and navigation bars.
        // That is why the listener below pads the root view by the bar insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Pad the root layout so content stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
        setupViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised menu id returns true to mark the selection as handled.
        int id = item.getItemId();

        if (id == R.id.action_car_mode) {
            startActivity(new Intent(LocationListStateActivity.this, CarModeActivity.class));
            return true;
        }
        if (id == R.id.action_exit) {
            // The exit item goes through onBackPressed, so it behaves like the system back action.
            onBackPressed();
            return true;
        }
        if (id == R.id.action_search) {
            startActivity(new Intent(LocationListStateActivity.this, SearchResultActivity.class));
            return true;
        }

        // The home arrow finishes the activity but does not return here. Control falls through to
        // super, and super's result is returned.
        if( item.getItemId()==android.R.id.home)
        {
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
