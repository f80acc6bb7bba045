/*
 * Drives SearchResultActivity under Robolectric against the directory servers and checks four
 * things: how the answers of one search are merged, how failing calls end a search, how queries
 * come back as suggestions, and how a late answer for an older query is handled. failRequests and
 * delayQuery wrap the app's static Retrofit clients in OkHttp interceptors through replaceClient.
 * restoreClients passes null for both fields after each test, so a test's intercepting clients are
 * not reused by the next one. search builds the screen and treats a set adapter as the end of
 * loading.
 */
package hr.zaldenex.radio.activities;

import static hr.zaldenex.radio.Looping.waitFor;
import static hr.zaldenex.radio.activities.ListScreens.played;
import static hr.zaldenex.radio.activities.ListScreens.press;
import static hr.zaldenex.radio.activities.ListScreens.replaceClient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import directory.DirectoryServer;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.LimitedSearchSuggestions;
import network.RetrofitClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Search over the three directory calls, with the directory stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Used to build the intents and to reach string resources and the content resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test because each one searches the directory.
        DirectoryServer.startOnce();
    }

    @After
    public void restoreClients() throws Exception {
        // Runs even when a test fails, so a client left failing or delaying cannot leak into the
        // next test.
        replaceClient("client", null);
        replaceClient("darClient", null);
    }

    /** The app's directory client for a field of RetrofitClient, with requests whose path has a word failing after a delay. */
    private static void failRequests(String field, String pathWord, long delayMillis) throws Exception {
        // Builds on the field's current client, so the base URL and converters stay the same and
        // only the OkHttp client changes. Calling it twice for one field leaves only the newer
        // interceptor, because client() sets a fresh OkHttpClient rather than adding to the old
        // one.
        Retrofit real = field.equals("client") ? RetrofitClient.getClient() : RetrofitClient.getDarClient();
        replaceClient(field, real.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            // The test is a substring match on the encoded path, so "/" matches every request.
            // Requests that do not match go through unchanged.
            if (!chain.request().url().encodedPath().contains(pathWord)) return chain.proceed(chain.request());
            try {
                // The delay sets the order of failures. With 500 ms on the name search and 0 on
                // the DAR calls, the name search is the last to fail.
                Thread.sleep(delayMillis);
            } catch (InterruptedException ignored) {
            }
            // An IOException thrown from an interceptor reaches the app's callback as a failed
            // call, just as a network error would.
            throw new IOException("directory down");
        }).build()).build());
    }

    /** Both directory clients, with the requests whose query has the word answered after a delay and counted. */
    private static void delayQuery(String word, long delayMillis, AtomicInteger answered) throws Exception {
        // Both clients are wrapped because the calls of one search carry the query word on both of
        // them.
        for (String field : new String[]{"client", "darClient"}) {
            Retrofit real = field.equals("client") ? RetrofitClient.getClient() : RetrofitClient.getDarClient();
            replaceClient(field, real.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
                // String.valueOf turns a missing query into "null", so contains never meets a
                // null.
                if (!String.valueOf(chain.request().url().query()).contains(word)) return chain.proceed(chain.request());
                try {
                    // The sleep comes before proceed, so the real request leaves, and its answer
                    // arrives, delayMillis late.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException ignored) {
                }
                okhttp3.Response response = chain.proceed(chain.request());
                // The count goes up before the app's callback has handled the answer. That is why
                // the test sleeps and idles after waiting on it.
                answered.incrementAndGet();
                return response;
            }).build()).build());
        }
    }

    private static SearchResultActivity search(Intent intent) throws InterruptedException {
        // setup runs the lifecycle up to resume, which starts the search from the intent. The
        // spinner must be hidden once the adapter is set, or the helper fails.
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(() -> screen.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.progressbarHolder).getVisibility());
        return screen;
    }

    /**
     * Sorting in natural order keeps the assertions independent of which call answered first; for
     * example, Radio Adriatic then Maple Sports Radio becomes Maple Sports Radio, Radio Adriatic.
     * Duplicates are kept, so an exact list proves that the screen dropped them.
     */
    private static List<String> names(SearchResultActivity screen) {
        List<String> names = new ArrayList<>();
        for (Station s : screen.stations) names.add(s.getName());
        names.sort(null);
        return names;
    }

    @Test
    public void searchMergesTheThreeDirectoryAnswersOnceEachAndATapPlays() throws Exception {
        // "rad": Radio Adriatic from all three calls, Maple Sports Radio from the name search and the DAR search
        SearchResultActivity screen = search(new Intent(app, SearchResultActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "rad"));
        // Radio Adriatic arrives in three answers but is listed once.
        assertEquals(Arrays.asList("Maple Sports Radio", "Radio Adriatic"), names(screen));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        press(screen, 1, false);
        Station station = played(screen);
        // The played station is the one at index 1 of the screen's list, and it keeps the query as
        // its searchBy.
        assertEquals(screen.stations.get(1).getName(), station.getName());
        assertEquals("rad", station.getSearchBy());
    }

    @Test
    public void searchEndsWhicheverCallsFail() throws Exception {
        // the name search fails last, and every DAR image request fails: the other answers still show
        failRequests("client", "stationsearch", 500);
        failRequests("darClient", "darstations", 0);
        // There is no ACTION_SEARCH here; the query comes from the QUERY extra alone.
        SearchResultActivity screen = search(new Intent(app, SearchResultActivity.class).putExtra("QUERY", "rad"));
        assertEquals(Arrays.asList("Maple Sports Radio", "Radio Adriatic"), names(screen));

        // every call fails: an empty list and the no-stations message
        failRequests("client", "/", 0);
        failRequests("darClient", "/", 200);
        screen = search(new Intent(app, SearchResultActivity.class).putExtra("QUERY", "rad"));
        assertTrue(screen.stations.isEmpty());
        // With nothing merged, the screen reports it with the no-stations toast.
        assertEquals(app.getString(R.string.no_stations), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchedAndSubmittedQueriesComeBackAsSuggestionsUntilTheHistoryIsCleared() throws Exception {
        SearchResultActivity screen = search(new Intent(app, SearchResultActivity.class).putExtra("QUERY", "harbour"));
        SearchView field = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, as the keyboard's search key would.
        field.setQuery("swing", true);
        waitFor(() -> names(screen).contains("Paris Swing"));

        Uri suggestions = Uri.parse("content://hr.zaldenex.radio.utils.MySuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> offered = new ArrayList<>();
        waitFor(() -> {
            offered.clear();
            // The result is polled until it holds exactly two entries, because recording a query
            // may lag behind the search that used it.
            try (Cursor cursor = app.getContentResolver().query(suggestions, null, " ?", new String[]{""}, null)) {
                while (cursor.moveToNext()) offered.add(cursor.getString(2));
            }
            return offered.size() == 2;
        });
        assertTrue(offered.containsAll(Arrays.asList("harbour", "swing")));

        // the screen's history, cleared, offers nothing
        new LimitedSearchSuggestions(app, "hr.zaldenex.radio.utils.MySuggestionProvider", 1, 5).clearHistory();
        try (Cursor cursor = app.getContentResolver().query(suggestions, null, " ?", new String[]{""}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aQuerySubmittedWhileTheLastIsPendingShowsOnlyItsOwnStations() throws Exception {
        // the three calls for "rad" answer only after "swing" has been submitted and shown
        AtomicInteger late = new AtomicInteger();
        // Each "rad" request is held for one second, and its answer is counted once it returns.
        delayQuery("rad", 1000, late);
        // Built directly rather than through search(), which would wait for the held "rad" answers
        // before "swing" could be submitted.
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("QUERY", "rad")).setup().get();
        SearchView field = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        field.setQuery("swing", true);
        // The first adapter comes from "swing", because every "rad" answer is still held.
        waitFor(() -> screen.recyclerView.getAdapter() != null);
        assertTrue(names(screen).contains("Paris Swing"));

        // The count is three, one for each directory call that "rad" starts.
        waitFor(() -> late.get() == 3);
        // The sleep and idle let the app's main-thread handling of the late answers run before the
        // list is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(names(screen).contains("Paris Swing"));
        assertFalse(names(screen).contains("Radio Adriatic"));
        // The late answers must also leave the spinner hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.progressbarHolder).getVisibility());
    }
}
