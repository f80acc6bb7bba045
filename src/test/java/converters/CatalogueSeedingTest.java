package converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import hr.zaldenex.radio.localdb.AppDatabase;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.City;
import hr.zaldenex.radio.models.Country;

@RunWith(RobolectricTestRunner.class)
public class CatalogueSeedingTest {

    private static JSONArray asset(String name) throws Exception {
        try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open("json/" + name)) {
            return new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** What SplashActivity's load tasks do at a start: countries always, cities and states when empty. */
    private static void seed(AppDatabase db) throws Exception {
        db.getCountryDao().insertAll(CountryParser.parse(asset("countries.json")));
        if (db.getCityDao().count() == 0) db.getCityDao().insertAll(CityParser.parse(asset("cities.json")));
        if (db.getStateDao().count() == 0) db.getStateDao().insertAll(StateParser.parse(asset("states.json")));
    }

    @Test
    public void shippedCatalogueIsStoredOnceAndServesTheLocationBrowse() throws Exception {
        AppDatabase db = DatabaseProvider.getInstance();
        db.clearAllTables();
        seed(db);
        int countries = db.getCountryDao().count();
        int cities = db.getCityDao().count();
        seed(db);
        assertEquals(countries, db.getCountryDao().count());
        assertEquals(cities, db.getCityDao().count());
        assertTrue(db.getStateDao().getAllStates().size() >= 50);

        List<String> northAmerica = new ArrayList<>();
        for (Country c : db.getCountryDao().getCountriesByContinentInt(4)) northAmerica.add(c.getCode());
        assertTrue(northAmerica.contains("US") && northAmerica.contains("CA"));
        for (String code : new String[]{"CA", "GB", "DE", "FR", "ES", "IT", "PT", "BR"}) {
            List<City> list = db.getCityDao().getCitiesByCountry(code);
            assertTrue(code, !list.isEmpty());
            for (City c : list) assertEquals(code, c.getCountry());
        }
        List<String> newYork = new ArrayList<>();
        for (City c : db.getCityDao().getCitiesByState("NY")) newYork.add(c.getCity());
        assertTrue(newYork.contains("Buffalo"));
    }
}
