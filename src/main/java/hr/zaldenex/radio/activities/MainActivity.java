/*
 * Hosts the main station list screen: a tabbed pager with search, plus backup and restore of
 * favorite stations. onCreate picks a layout and tab icons from the theme preference and builds
 * the pager. Selecting page 1 shows the add button and the backup menu item. The backup dialog
 * reads favorites from the local database and either backs them up through AppUtils or opens the
 * sign-in screen. A restore shows a progress dialog, which onComplete dismisses. Its data arrives
 * as a "FAVORITE_UPDATE" broadcast holding JSON, caught by a receiver registered in onResume and
 * unregistered in onPause. After confirmation the data goes to the favorites fragment. Back and
 * home both open the player screen and finish this one.
 */
package hr.zaldenex.radio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.fragments.FavoritesFragment;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.ToastHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.adapters.StationAdapter;
import app.adapters.TabsPagerAdapter;
import callbacks.CompletionCallback;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MainActivity extends AppCompatActivity implements CompletionCallback
{
    /**
     * Parsed from the theme preference in onCreate. It picks the layout and tab icon set and is
     * also passed to each custom tab view.
     */
    private int themeId = 0;
    /**
     * Stays -1 until onPageSelected first fires. Only the value 1 shows the add button and the
     * backup item, so both stay hidden until then.
     */
    private int selectedPage = -1;
    private ViewPager viewPager;
    /**
     * Null until onCreateOptionsMenu runs, which is why every use outside that method checks it
     * first.
     */
    private MenuItem backupMenuItem;
    /**
     * Raw list of Station objects parsed from restore JSON. showRestoreDialog, the restore button
     * and refreshFavoritesFragment all share it, and null means the parse produced nothing.
     */
    private ArrayList favorites = new ArrayList();
    /**
     * Created on first use in showProgressDialog and reused after that.
     */
    private ProgressDialog progressDialog;

    private TabsPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    private int[] tabIcons;
    private FloatingActionButton fab;
    /**
     * A new instance is made and registered on each onResume and unregistered in onPause.
     */
    private RestoreFavoritesReceiver restoreReceiver;
    private LinearLayout bottomLayout;
    private ImageView headerImage;
    private Handler handler;
    private TextView stationNameView;
    private Toolbar toolbar;

    // the action is read but not acted upon
    BroadcastReceiver playPauseReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action != null)
                action.equalsIgnoreCase("play_pause_action");
        }
    };

    @Override
    public void onBackPressed()
    {
        // The player screen is started and this activity finished before the default back handling
        // runs.
        openPlayerActivity();

        super.onBackPressed();
    }

    /**
     * Sends the user to the Glovni screen. The current station and its playable URL are attached
     * only when Constants.currentStation is set; otherwise the intent carries no extras.
     */
    private void openPlayerActivity()
    {
        Intent stationIntent = new Intent(this, Glovni.class);

        if (Constants.currentStation != null)
        {
            stationIntent.putExtra(Constants.stationKey, Constants.currentStation);
            stationIntent.putExtra(Constants.stationStreamUrlKey, Constants.currentStation.getPlayableUrl());
        }

        startActivity(stationIntent);

        // The transition override applies to the startActivity call just before it, so it must
        // follow that call.
        this.overridePendingTransition(R.anim.slide_out, R.anim.slide_in);

        this.finish();

        // The stored tab is reset to 0, so the next time this screen opens it shows the first tab.
        SharedPreferences settings = getSharedPreferences("prefsLista", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("prefsListaTab", 0);
        editor.apply();

        // Records this activity's class name in Constants.returnActivityName.
        Constants.returnActivityName = "hr.zaldenex.radio.activities.MainActivity";
    }

    /**
     * Runs from onCreate, and again from onResume only when pagerAdapter is null. Needs fab,
     * tabIcons and themeId set first, and the support action bar for clearActionBarTitle.
     */
    private void setupViewPager()
    {
        clearActionBarTitle();

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), this);

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current page alive instead of the default one.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = findViewById(R.id.sliding_tabs);
        if (tabLayout != null)
        {
            tabLayout.setupWithViewPager(viewPager);

            // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
            // set after it or they would be discarded.
            for (int i = 0; i < tabLayout.getTabCount(); i++)
            {
                TabLayout.Tab tab = tabLayout.getTabAt(i);

                if (tab != null)
                    tab.setCustomView(pagerAdapter.getTabView(i, tabIcons, themeId));
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(final int position)
            {
                selectedPage = position;
                // Page 1 is handled as the favorites page. There the add button opens the add
                // dialog of the FavoritesFragment returned by getItem(1), and the backup item
                // becomes visible. The click listener is set again on each selection of page 1.
                if (position == 1)
                {
                    fab.show();
                    fab.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            FavoritesFragment favoritesFragment = (FavoritesFragment) pagerAdapter.getItem(1);
                            favoritesFragment.showAddDialog();
                        }
                    });

                    if (backupMenuItem != null)
                        backupMenuItem.setVisible(true);
                }
                else
                {
                    fab.hide();
                    if (backupMenuItem != null)
                        backupMenuItem.setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences prefsFlat = PreferenceManager.getDefaultSharedPreferences(this);
        // Integer.parseInt throws NumberFormatException if the stored preference value is not
        // numeric.
        themeId = Integer.parseInt(prefsFlat.getString("teme_preference", "9"));

        // Example: the default "9" gives liste_flat with the studio icons, "1" gives liste_studio
        // with the same icons, and "-1" gives liste with the regular notification icons.
        switch (themeId)
        {
            case 1:
                setContentView(R.layout.liste_studio);
                tabIcons = Constants.notificationIconsStudio;
                break;
            case 9:
                setContentView(R.layout.liste_flat);
                tabIcons = Constants.notificationIconsStudio;
                break;
            case -1:
                setContentView(R.layout.liste);
                tabIcons = Constants.notificationIcons;
                break;
        }

        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // opens the player screen.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        headerImage = findViewById(R.id.header);

        handler = new Handler();
        bottomLayout = findViewById(R.id.rel_bottom);
        stationNameView = findViewById(R.id.station_name);
        fab = findViewById(R.id.fab);

        // Must come after fab and the support action bar are set, because the page listener uses
        // fab and clearActionBarTitle uses the action bar.
        setupViewPager();

        FrameLayout ad = findViewById(R.id.ad);
        // ads are switched off, so the banner is never shown
        if (1 == 0)
        {
            ad.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_ad);
        }
        else
        {
            ad.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search_resut_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        backupMenuItem = menu.findItem(R.id.action_backup);
        // The menu can be built after a page is selected, so visibility is recomputed here from
        // selectedPage.
        if (selectedPage != 1)
            backupMenuItem.setVisible(false);

        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        // Stored in the searchView field, which all the listeners below read.
        searchView = (SearchView) searchItem.getActionView();

        if (searchView != null)
        {
            if (searchManager != null)
            {
                // Takes its search configuration from SearchResultActivity's component.
                SearchableInfo info = searchManager.getSearchableInfo(new ComponentName(this, SearchResultActivity.class));
                searchView.setSearchableInfo(info);
            }

            // Submitting a query and picking a suggestion both start SearchResultActivity with the
            // text under the "QUERY" extra.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String s)
                {
                    searchView.clearFocus();

                    Intent intent = new Intent(MainActivity.this, SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("QUERY", s);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s)
                {
                    return false;
                }
            });

            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    // The header image is hidden while the search field has focus and shown again
                    // when the view collapses.
                    if (hasFocus)
                    {
                        searchView.setIconified(false);
                        headerImage.setVisibility(View.GONE);
                    } else
                    {
                        headerImage.setVisibility(View.VISIBLE);
                        searchView.setIconified(true);
                    }
                }
            });

            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionClick(int position) {
                    final CursorAdapter cursorAdapter = searchView.getSuggestionsAdapter();
                    Cursor cursor = cursorAdapter.getCursor();
                    cursor.moveToPosition(position);
                    // Column index 2 of the suggestions cursor is read as the query text.
                    String query = cursor.getString(2);

                    searchView.clearFocus();
                    Intent intent = new Intent(MainActivity.this, SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("QUERY", query);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    return false;
                }

                @Override
                public boolean onSuggestionSelect(int position)
                {
                    final CursorAdapter cursorAdapter = searchView.getSuggestionsAdapter();
                    Cursor cursor = cursorAdapter.getCursor();
                    cursor.moveToPosition(position);
                    String query = cursor.getString(2);

                    searchView.clearFocus();
                    Intent intent = new Intent(MainActivity.this, SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("QUERY", query);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return false;
                }
            });
        }

        // Looks the backup item up again instead of using backupMenuItem; both point to the same
        // menu entry.
        menu.findItem(R.id.action_backup).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                showBackupDialog(MainActivity.this);
                return false;
            }
        });

        return true;
    }

    /**
     * Skips the dialog when the activity is finishing. The favorites are read from the database on
     * the calling thread, and the backup button is disabled when there are none.
     */
    private void showBackupDialog(final Activity activity)
    {
        if(activity.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.back_rest_dialog, null);

        builder.setView(view)
                .setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // The window background is made transparent after show(), so only the custom layout's own
        // background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final List backups = DatabaseProvider.getInstance().getStationDao().getFavoriteStations();
        Button backupButton = view.findViewById(R.id.btn_backup);
        Button restoreButton = view.findViewById(R.id.btn_restore);

        if (backups.isEmpty())
            backupButton.setEnabled(false);

        backupButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();

                // The list is stored in Constants.favoritesToBackup before the login check, so it
                // is set whichever branch runs.
                Constants.favoritesToBackup = backups;
                boolean isLoggedIn = AppUtils.isUserLoggedIn();
                if (isLoggedIn)
                    AppUtils.backupFavorites(backups, MainActivity.this, false);
                else
                    showSignInDialog(MainActivity.this, 100);
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();

                boolean isLoggedIn = AppUtils.isUserLoggedIn();
                if (isLoggedIn)
                {
                    // The progress dialog stays up until onComplete dismisses it. The restored
                    // data itself arrives later through the FAVORITE_UPDATE broadcast.
                    new AppUtils(MainActivity.this).restoreFavorites(MainActivity.this);
                    showProgressDialog();
                }
                else
                    showSignInDialog(MainActivity.this, 200);
            }
        });

    }

    /**
     * Shows the sign-in prompt. The given type (100 backup, 200 restore) is forwarded unchanged to
     * BackupSignInActivity.
     */
    private void showSignInDialog(final Activity activity, final int type)
    {
        if(activity.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.back_sign_dialog, null);

        builder.setView(view)
                .setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // find the sign-in button
        SignInButton button = view.findViewById(R.id.signInButton);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();

                Intent signInIntent = new Intent(MainActivity.this, BackupSignInActivity.class);
                signInIntent.putExtra(Constants.backupTypeKey, type);
                startActivity(signInIntent);
            }
        });
    }

    private SearchView searchView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_car_mode)
        {
            Intent carModeIntent = new Intent(this, CarModeActivity.class);
            startActivity(carModeIntent);

            return true;
        }
        else if (id == R.id.action_exit)
        {
            // Exit only finishes this activity.
            this.finish();

            return true;
        }
        else if (id == android.R.id.home)
        {
            openPlayerActivity();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Saves the current tab so onResume can return to it; a finishing screen saves the first
        // tab, as openPlayerActivity's reset asks.
        SharedPreferences settings = getSharedPreferences("prefsLista", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("prefsListaTab", isFinishing() ? 0 : tabLayout.getSelectedTabPosition());
        editor.apply();

        // unregisterReceiver throws when the receiver was never registered; that exception, and
        // any other, is swallowed here.
        try
        {
            unregisterReceiver(restoreReceiver);
        }
        catch (Exception ignore)
        {
        }
    }

    /**
     * selectedPage is not saved in the bundle, so after recreation it is -1 again and the button
     * and backup item are hidden.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        if (fab != null && selectedPage != 1)
            fab.hide();
        if (backupMenuItem != null && selectedPage != 1)
            backupMenuItem.setVisible(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Rebuilds the pager only when onCreate did not already create the adapter.
        if (pagerAdapter == null)
            setupViewPager();

        if (fab != null && selectedPage != 1)
            fab.hide();
        if (backupMenuItem != null && selectedPage != 1)
            backupMenuItem.setVisible(false);

        SharedPreferences preferences = getSharedPreferences("prefsLista", 0);
        // Reads the tab saved by onPause or onSaveInstanceState, defaulting to 0. Any exception
        // from setCurrentItem is ignored.
        int prefsListaTab = preferences.getInt("prefsListaTab", 0);
        try
        {
            viewPager.setCurrentItem(prefsListaTab);
        }
        catch (Exception ignore)
        {
        }

        // A fresh receiver is registered on every resume to match the unregister in onPause. From
        // API 33 it is marked not exported, so broadcasts from other apps are not delivered to it.
        IntentFilter intentFilter = new IntentFilter("FAVORITE_UPDATE");
        restoreReceiver = new RestoreFavoritesReceiver();
        if (Build.VERSION.SDK_INT >= 33)
        {
            registerReceiver(restoreReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(restoreReceiver, intentFilter);
        }
    }

    /**
     * Also persists the selected tab. Any exception, including one from the superclass save, is
     * swallowed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        try
        {
            super.onSaveInstanceState(outState);
            SharedPreferences settings = getSharedPreferences("prefsLista", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("prefsListaTab", tabLayout.getSelectedTabPosition());
            editor.apply();
        }
        catch (Exception ignore)
        {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Passes the JSON from the Constants.restoreDataKey extra to showRestoreDialog. A null intent
     * is ignored.
     */
    public class RestoreFavoritesReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null)
            {
                String json = intent.getStringExtra(Constants.restoreDataKey);
                showRestoreDialog(json);
            }
        }
    }

    private void showRestoreDialog(String json)
    {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Station> for Gson.
        // Example: "[]" yields an empty list and an empty dialog.
        Type type = new TypeToken<ArrayList<Station>>()
        {
        }.getType();
        favorites = gson.fromJson(json, type);

        // Missing or empty data parses to null, which the restore reports as its error.
        if (favorites == null)
        {
            refreshFavoritesFragment();
            return;
        }

        // Each restored station's selected flag is cleared before the list is shown.
        for (Object station : favorites)
            ((Station) station).setSelected(false);

        // The parsed list is kept in favorites even when the activity is finishing and no dialog
        // is shown.
        if (this.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();

        View view = inflater.inflate(R.layout.restore_favorites_dialog, null);

        builder.setView(view)
                .setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        StationAdapter adapter = new StationAdapter(MainActivity.this, favorites);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(MainActivity.this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        Button restoreButton = view.findViewById(R.id.btn_restore);
        Button cancelButton = view.findViewById(R.id.btn_cancel);

        restoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();

                // Only this button passes the list to the fragment. Cancel closes the dialog and
                // leaves the fragment unchanged, although favorites already holds the parsed list.
                applyRestoredFavorites(favorites);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();
            }
        });

    }

    /**
     * Stores the confirmed list in the field that refreshFavoritesFragment reads, then refreshes.
     */
    private void applyRestoredFavorites(ArrayList favorites)
    {
        this.favorites = favorites;
        refreshFavoritesFragment();
    }

    /**
     * Requires setSupportActionBar to have run, since it calls getSupportActionBar directly.
     */
    private void clearActionBarTitle()
    {
        getSupportActionBar().setTitle("");
    }

    /**
     * Creates the indeterminate dialog once and does not show it when the activity is finishing.
     */
    private void showProgressDialog()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        if (!this.isFinishing())
            progressDialog.show();
    }

    /**
     * Passes favorites to restoreBackup on the page 1 fragment from the adapter, or shows the
     * rest_error toast when the list is null.
     */
    private void refreshFavoritesFragment()
    {
        FavoritesFragment fragment = (FavoritesFragment) pagerAdapter.getItem(1);
        if (favorites != null)
            fragment.restoreBackup(favorites);
        else
            ToastHelper.showToast(R.string.rest_error);
    }

    /**
     * CompletionCallback hook. Restore completion only closes the progress dialog here.
     */
    @Override
    public void onComplete()
    {
        dismissProgressDialog();
    }

    /**
     * Dismisses only when the activity is not finishing and the dialog exists and is showing.
     */
    public void dismissProgressDialog()
    {
        if(!this.isFinishing())
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
    }

}
