/*
 * Robolectric tests for MainActivity, the catalogue screen: a ViewPager with three tabs for
 * browse, favourites and recents. Each test starts from an empty database and no playlist. It
 * opens the screen on a tab through openOnTab, finds that page's list through listOnPage and taps
 * rows with touch, which first waits out the double-tap timeout. Tests that need the network start
 * the local DirectoryServer. Where a delay or failure must be staged, they swap a RetrofitClient
 * field through replaceClient and put it back in finally. Results are read from started activities
 * and services, DAO queries, toasts and static Constants, with waitFor where the work finishes off
 * the main thread.
 */
package hr.zaldenex.radio.activities;

import static hr.zaldenex.radio.Looping.waitFor;
import static hr.zaldenex.radio.activities.ListScreens.replaceClient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.station.dao.PlayHistoryDao;
import app.station.dao.StationDao;
import directory.DirectoryServer;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;
import network.RetrofitClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The catalogue screen: tabs, browse categories, favourites and recents. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainActivityTest {

    /**
     * Its shadow records activities and services started from any context of the app, so the
     * catalogue screen's starts are read here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startEmpty() {
        // The database and Constants.playlistItems are shared statics, so every test clears them
        // before it opens the screen.
        DatabaseProvider.getInstance().clearAllTables();
        Constants.playlistItems = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewByPosition returns only laid-out rows, so the row must be on screen or the next line
     * throws. A long press holds past getLongPressTimeout by 50 ms, and the final idle runs the
     * click or long-click handlers.
     */
    private static void touch(RecyclerView list, int position, boolean longPress) {
        // taps apart as a finger's are, so that two taps are not one double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private MainActivity openOnTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
        idle();
        return activity;
    }

    private RecyclerView listOnPage(MainActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 0 keeps its categories in browse_items; the other pages use recyclerView.
        View pageView = ((androidx.fragment.app.Fragment) ((app.adapters.TabsPagerAdapter) pager.getAdapter()).getItem(page)).getView();
        return pageView.findViewById(page == 0 ? R.id.browse_items : R.id.recyclerView);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensOnBrowse_switchesTabs_menuItemsAndBackReachTheirScreens() {
        // A stored favourite gives the favourites tab a row; the floating button must show only on
        // that tab.
        Station favourite = new Station();
        favourite.setName("Saved FM");
        favourite.setFavorite(true);
        DatabaseProvider.getInstance().getStationDao().insertStation(favourite);
        MainActivity activity = openOnTab(0);
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favorites", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.naslovView)).getText());
        assertTrue(fab.isOrWillBeHidden());

        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(fab.isOrWillBeShown());
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(fab.isOrWillBeHidden());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting the query, not only typing it, opens the search results with the text under
        // "QUERY".
        search.setQuery("jazz", true);
        Intent results = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("jazz", results.getStringExtra("QUERY"));

        menu.performIdentifierAction(R.id.action_car_mode, 0);
        assertEquals(CarModeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back from the catalogue must open Glovni and finish this screen.
        activity.onBackPressed();
        assertEquals(Glovni.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseCategoryTapsReachTheirScreens() throws Exception {
        DirectoryServer.startOnce();
        MainActivity activity = openOnTab(0);
        RecyclerView categories = listOnPage(activity, 0);
        // The browse page must list exactly five categories.
        assertEquals(5, categories.getAdapter().getItemCount());
        // Drains whatever activity opening started, so the later reads see only what the taps
        // start.
        nextStarted();

        // The location row opens its screen at once; the genre and sports rows wait for the
        // directory's answer, so their starts are awaited.
        touch(categories, 4, false);
        Intent location = nextStarted();
        assertEquals(GeneralCategoryActivity.class.getName(), location.getComponent().getClassName());
        assertEquals("location", location.getStringExtra(Constants.searchCategoryKey));

        touch(categories, 0, false);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent genres = nextStarted();
        assertEquals(GenreListActivity.class.getName(), genres.getComponent().getClassName());
        assertEquals(5, genres.getParcelableArrayListExtra(Constants.genresKey).size());

        touch(categories, 1, false);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sports = nextStarted();
        assertEquals(StationListActivity.class.getName(), sports.getComponent().getClassName());
        assertEquals("sports", sports.getStringExtra(Constants.searchCategoryKey));
        assertEquals("Maple Sports Radio", ((Station) sports.getParcelableArrayListExtra(Constants.stationsKey).get(0)).getName());

        // A tap on the popular row plays that station and opens the player.
        RecyclerView popular = activity.findViewById(R.id.popular_rv);
        // The popular row fills only after the directory answers, so the test waits for an adapter
        // with at least one child.
        waitFor(() -> popular.getAdapter() != null && popular.getChildCount() > 0);
        touch(popular, 0, false);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("hr.zaldenex.radio.action.START", play.getAction());
        // The tapped row is index 0, so the started station must be the first playlist item.
        assertEquals(((Station) Constants.playlistItems.get(0)).getName(), ((Station) play.getParcelableExtra(Constants.stationKey)).getName());
        assertEquals(Glovni.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void favouriteIsAddedEditedWithItsResolvedUrlAndDeleted() throws Exception {
        // The directory's playlists name the stations' stream addresses, which the dialogs store.
        DirectoryServer.startOnce();
        // The directory's playlist address; with an id appended it names one station's stream.
        String playlist = app.getString(R.string.directory_base_url) + "sbin/tunein-station.pls?id=";
        StationDao stations = DatabaseProvider.getInstance().getStationDao();
        MainActivity activity = openOnTab(1);
        ((FloatingActionButton) activity.findViewById(R.id.fab)).performClick();
        idle();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.name)).setText("My Jazz");
        ((EditText) add.findViewById(R.id.url)).setText(playlist + "1003");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save finishes off the main thread, so the test waits for the row; the stored URL
        // must be the stream address the playlist for id 1003 names, not the playlist address.
        waitFor(() -> stations.getFavoriteStations().size() == 1);
        assertEquals("http://127.0.0.1:47783/", stations.getFavoriteStations().get(0).getPlayableUrl());
        RecyclerView list = listOnPage(activity, 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // A long press opens the row's popup with edit and delete actions.
        touch(list, 0, true);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.edit).performClick();
        idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("My Jazz", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.url)).setText(playlist + "1007");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Editing gives the same row the stream that playlist 1007 names; the count of one shows
        // it was updated in place and not added.
        waitFor(() -> "http://127.0.0.1:47787/".equals(stations.getFavoriteStations().get(0).getPlayableUrl()));
        assertEquals(1, stations.getFavoriteStations().size());

        // Nothing has played yet: the delete must not need a current station.
        Constants.currentStation = null;
        // Deleting goes through the popup and then a confirming dialog; both the database and the
        // list must end empty.
        touch(list, 0, true);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(stations.getFavoriteStations().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void recentsShowNewestFirstAndATapPlays() {
        PlayHistoryDao history = DatabaseProvider.getInstance().getPlayHistoryDao();
        // Older is inserted before Newer, so Newer is the newest entry.
        for (String name : new String[]{"Older", "Newer"}) {
            PlayHistory_DbModel played = new PlayHistory_DbModel();
            played.setStationName(name);
            played.setPlayableUrl("http://127.0.0.1:9/" + name);
            played.setType(2);
            history.insert(played);
        }
        MainActivity activity = openOnTab(2);
        RecyclerView list = listOnPage(activity, 2);
        // Three items: a header row and the two history entries.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.stationName);
        // Row 1, the first after the header, must be Newer.
        assertEquals("Newer", first.getText().toString());
        nextStarted();

        touch(list, 1, false);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(DubRadioService.class.getName(), play.getComponent().getClassName());
        assertEquals("hr.zaldenex.radio.action.START", play.getAction());
        Station started = play.getParcelableExtra(Constants.stationKey);
        assertEquals("Newer", started.getName());
        // The type and URL the history row stored must reach the service with the station.
        assertEquals("2 http://127.0.0.1:9/Newer", started.getType() + " " + started.getPlayableUrl());
        assertEquals(Glovni.class.getName(), nextStarted().getComponent().getClassName());
        List<Station> playList = Constants.favoriteStations;
        // After the tap, Constants.favoriteStations must hold the recents, with Older second.
        assertEquals("Older", playList.get(1).getName());

        // The header row plays nothing.
        touch(list, 0, false);
        assertNull(shadowOf(app).getNextStartedService());
    }

    // Answers that come late, empty, failed or after the screen has gone.

    /** Puts a client in RetrofitClient's field (null lets the app build its own again). */
    @Test
    public void aGenreAnswerAfterTheCatalogueClosedShowsItsMessageOnly() throws Exception {
        // The genre call asks a route the directory does not have, and its answer comes after the screen has gone.
        DirectoryServer.startOnce();
        // The extra "gone/" segment makes the genre call miss on the directory, and every request
        // is held 300 ms so the answer comes after the screen is destroyed.
        Retrofit real = RetrofitClient.getClient();
        replaceClient("client", real.newBuilder().baseUrl(real.baseUrl() + "gone/").client(new OkHttpClient.Builder().addInterceptor(chain -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            return chain.proceed(chain.request());
        }).build()).build());
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Row 0 asks for genres; the screen is destroyed at once, and the test waits until the
            // no_genres toast shows.
            touch(listOnPage(controller.get(), 0), 0, false);
            controller.pause().stop().destroy();
            waitFor(() -> app.getString(R.string.no_genres).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Null lets RetrofitClient build its own client again for later tests.
            replaceClient("client", null);
        }
    }

    @Test
    public void theCountryRowShowsWhenItsImageRequestsFail() throws Exception {
        // The row for the phone's country lists the directory's hits for it; their image requests fail.
        DirectoryServer.startOnce();
        // Requests whose path contains "darstations" fail with an IOException; all other requests
        // on that client go through.
        replaceClient("darClient", RetrofitClient.getDarClient().newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().contains("darstations")) throw new IOException("directory down");
            return chain.proceed(chain.request());
        }).build()).build());
        // Setting a country code makes the browse page build a row for that country; the row must
        // still fill despite the failures, with Radio Adriatic first.
        Constants.countryCode = "HR";
        try {
            RecyclerView popular = openOnTab(0).findViewById(R.id.popular_rv);
            waitFor(() -> popular.getAdapter() != null);
            assertEquals("Radio Adriatic", ((Station) Constants.playlistItems.get(0)).getName());
        } finally {
            // Both statics are put back in finally, because they outlive this test.
            Constants.countryCode = "";
            replaceClient("darClient", null);
        }
    }

    @Test
    public void anEmptyRestoreReportsTheRestoreError() {
        // The backup file held nothing, so the restore broadcast carries empty data.
        openOnTab(1);
        // The restore data is an empty string, and the screen must answer it with the rest_error
        // toast.
        app.sendBroadcast(new Intent("FAVORITE_UPDATE").putExtra(Constants.restoreDataKey, ""));
        idle();
        assertEquals(app.getString(R.string.rest_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentsFollowTheHistoryAcrossResumes_fromEmptyToOneAndBack() {
        PlayHistoryDao history = DatabaseProvider.getInstance().getPlayHistoryDao();
        // The recents page is reused through pause and resume; its child count must follow the
        // history each time: header only, header plus one, then header only.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        idle();
        RecyclerView list = listOnPage(controller.get(), 2);
        assertEquals(1, list.getChildCount());

        controller.pause();
        PlayHistory_DbModel played = new PlayHistory_DbModel();
        played.setStationName("Older");
        played.setPlayableUrl("http://127.0.0.1:9/Older");
        played.setType(2);
        history.insert(played);
        controller.resume();
        idle();
        assertEquals(2, list.getChildCount());

        controller.pause();
        // getRecent(50) returns the rows, which are then deleted one by one, emptying the history
        // before the resume.
        for (PlayHistory_DbModel row : history.getRecent(50)) history.delete(row);
        controller.resume();
        idle();
        assertEquals(1, list.getChildCount());
    }
}
