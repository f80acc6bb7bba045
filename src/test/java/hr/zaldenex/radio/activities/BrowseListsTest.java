/*
 * Walks the browse screens as a user would and checks the station that finally plays. The genre
 * path starts from genres fetched synchronously from the SHOUTcast-style client. The location
 * paths read their country, state and city lists from a database seeded from the bundled JSON
 * assets. Row indices handed to press come from the same DAO queries, so they hold only while each
 * screen lists rows in the query's order.
 */
package hr.zaldenex.radio.activities;

import static hr.zaldenex.radio.Looping.waitFor;
import static hr.zaldenex.radio.activities.ListScreens.opened;
import static hr.zaldenex.radio.activities.ListScreens.played;
import static hr.zaldenex.radio.activities.ListScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import converters.CityParser;
import converters.CountryParser;
import converters.StateParser;
import directory.DirectoryServer;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.AppDatabase;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.City;
import hr.zaldenex.radio.models.Country;
import hr.zaldenex.radio.models.Genre;
import hr.zaldenex.radio.models.State;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;
import network.RetrofitClient;
import network.StationApi;

/** Browse by genre and by location down to a station list, with the directory stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DirectoryServer.startOnce();
    }

    private static JSONArray asset(String name) throws Exception {
        try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open("json/" + name)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file; an empty asset would make next() throw.
            return new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The shipped catalogue, stored as SplashActivity's load tasks store it. */
    private static AppDatabase seeded() throws Exception {
        AppDatabase db = DatabaseProvider.getInstance();
        // Clearing first keeps rows from an earlier test or seeding out of the tables.
        db.clearAllTables();
        db.getCountryDao().insertAll(CountryParser.parse(asset("countries.json")));
        db.getCityDao().insertAll(CityParser.parse(asset("cities.json")));
        db.getStateDao().insertAll(StateParser.parse(asset("states.json")));
        return db;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int countryIndex(List<Country> countries, String code) {
        // A linear search by country code; -1 means the code is absent.
        for (int i = 0; i < countries.size(); i++) if (countries.get(i).getCode().equals(code)) return i;
        return -1;
    }

    @Test
    public void musicPathEndsInTheGenresStationsAndALongPressPlaysOne() throws Exception {
        // execute() runs the request on the test thread and returns the parsed body directly,
        // bypassing the main-thread callback executor.
        List<Genre> genres = RetrofitClient.getClient().create(StationApi.class).getGenres("YOUR_API_KEY", "xml").execute().body().getData().getGenreList().getGenre();
        Activity screen = open(GenreListActivity.class, new Intent(app, GenreListActivity.class)
                .putParcelableArrayListExtra(Constants.genresKey, new ArrayList<>(genres)));
        press(screen, 1, false); // Rock
        screen = open(SecondaryGenresActivity.class, opened(screen, SecondaryGenresActivity.class));
        press(screen, 0, true); // Classic Rock
        // opened yields the intent the current screen started for the given class, and building
        // the next screen from it keeps that intent's extras.
        screen = open(StationListActivity.class, opened(screen, StationListActivity.class));
        // Car mode and search are menu items, and each is checked only for the screen it starts.
        // The screen variable stays on the station list for the press below.
        shadowOf(screen).clickMenuItem(R.id.action_car_mode);
        opened(screen, CarModeActivity.class);
        shadowOf(screen).clickMenuItem(R.id.action_search);
        opened(screen, SearchResultActivity.class);
        press(screen, 0, true);
        Station station = played(screen);
        assertEquals("Route 66 Rock", station.getName());
        // The genre and second genre match the two levels chosen on the way.
        assertEquals("Rock", station.getGenre());
        assertEquals("Classic Rock", station.getGenre2());
    }

    @Test
    public void locationPathGoesThroughTheStateAndCityOfAUsStation() throws Exception {
        AppDatabase db = seeded();
        Activity screen = open(GeneralCategoryActivity.class, new Intent(app, GeneralCategoryActivity.class).putExtra(Constants.searchCategoryKey, "location"));
        press(screen, 3, false); // North America
        screen = open(LocationListActivity.class, opened(screen, LocationListActivity.class));
        // The index comes from the DAO list the country screen is expected to show, so it matches
        // the pressed row only if the screen keeps that order.
        press(screen, countryIndex(db.getCountryDao().getCountriesByContinentInt(4), "US"), true);
        screen = open(LocationListStateActivity.class, opened(screen, LocationListStateActivity.class));
        List<State> states = db.getStateDao().getAllStates();
        int newYorkState = 0;
        while (!states.get(newYorkState).getAbbreviation().equals("NY")) newYorkState++;
        press(screen, newYorkState, false);
        screen = open(LocationListCityActivity.class, opened(screen, LocationListCityActivity.class));
        List<City> cities = db.getCityDao().getCitiesByState("NY");
        int newYork = 0;
        while (!cities.get(newYork).getCity().equals("New York")) newYork++;
        press(screen, newYork, true);
        screen = open(StationListActivity.class, opened(screen, StationListActivity.class));
        press(screen, 0, true);
        Station station = played(screen);
        assertEquals("Harbour FM", station.getName());
        assertEquals("NY", station.getState());
        // Type 3 is what StationMapper.fromDar sets, so the played station came through the
        // DAR-style directory.
        assertEquals(3, station.getType());
    }

    @Test
    public void otherCountriesListTheirCitiesOrFetchTheirStationsDirectly() throws Exception {
        AppDatabase db = seeded();
        List<Country> europe = db.getCountryDao().getCountriesByContinentInt(3);
        Activity screen = open(GeneralCategoryActivity.class, new Intent(app, GeneralCategoryActivity.class));
        press(screen, 2, false); // Europe
        Intent countries = opened(screen, LocationListActivity.class);

        // The country screen stays open in screen and is pressed three times, once for each
        // country case below.
        screen = open(LocationListActivity.class, countries);
        // HR leads straight to a station list, with no city step.
        press(screen, countryIndex(europe, "HR"), true);
        Activity stations = open(StationListActivity.class, opened(screen, StationListActivity.class));
        press(stations, 0, true);
        assertEquals("Radio Adriatic", played(stations).getName());

        // GB leads to a city list first, and London's index comes from getCitiesByCountry.
        press(screen, countryIndex(europe, "GB"), true);
        Activity cities = open(LocationListCityActivity.class, opened(screen, LocationListCityActivity.class));
        List<City> british = db.getCityDao().getCitiesByCountry("GB");
        int london = 0;
        while (!british.get(london).getCity().equals("London")) london++;
        press(cities, london, true);
        stations = open(StationListActivity.class, opened(cities, StationListActivity.class));
        press(stations, 0, true);
        assertEquals("Thames Talk", played(stations).getName());

        press(screen, countryIndex(europe, "AT"), true); // no station in Austria
        // The empty result arrives asynchronously, so the test waits for the no_stations toast
        // instead of checking at once.
        waitFor(() -> app.getString(R.string.no_stations).equals(ShadowToast.getTextOfLatestToast()));
        // Once the toast is up, no further screen has been started for Austria.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aStationListWithAnEmptyTitleAndNoCategoryHidesTheTitle() throws Exception {
        Station station = new Station();
        station.setName("Harbour FM");
        Activity screen = open(StationListActivity.class, new Intent(app, StationListActivity.class).putExtra("naslov", "")
                .putParcelableArrayListExtra(Constants.stationsKey, new ArrayList<>(Collections.singletonList(station))));
        assertEquals(View.GONE, screen.findViewById(R.id.text).getVisibility());
        // The list holds only the station passed under stationsKey, so row 0 is that station.
        press(screen, 0, true);
        assertEquals("Harbour FM", played(screen).getName());
    }
}
