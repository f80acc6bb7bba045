package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import directory.DirectoryServer;
import hr.zaldenex.radio.models.GenreList;
import hr.zaldenex.radio.models.StationDar;
import hr.zaldenex.radio.models.StationList;
import hr.zaldenex.radio.models.StationListDar;
import hr.zaldenex.radio.models.StationListSearchDar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's directory calls against the stand-in in stubs/directory. */
@RunWith(RobolectricTestRunner.class)
public class StationApiTest {

    private StationApi api;
    private StationApi dar;

    @Before
    public void setUp() throws Exception {
        DirectoryServer.startOnce();
        api = RetrofitClient.getClient().create(StationApi.class);
        dar = RetrofitClient.getDarClient().create(StationApi.class);
    }

    @Test
    public void topStationsAreTheMostListenedUpToTheLimit() throws Exception {
        StationList list = api.getStations("YOUR_API_KEY", "3").execute().body();
        assertEquals(3, list.getStations().size());
        assertEquals("Harbour FM", list.getStations().get(0).getName());
        assertEquals("Deep House Nation", list.getStations().get(1).getName());
        assertEquals("/sbin/tunein-station.pls", list.getTuneIn().getBase());
    }

    @Test
    public void searchFindsNameOrGenreAndNothingForUnknownWords() throws Exception {
        StationList rock = api.searchStations("YOUR_API_KEY", "rock", "50").execute().body();
        assertEquals(2, rock.getStations().size()); // Route 66 Rock (name, genre), Indie Garage (genre)
        assertEquals("Classic Rock", rock.getStations().get(0).getGenre());
        assertNull(api.searchStations("YOUR_API_KEY", "polka", "50").execute().body().getStations());
        assertEquals("Harbour FM", api.searchPlayNow("YOUR_API_KEY", "paper boats", "xml", "50").execute().body().getStations().get(0).getName());
        StationListSearchDar word = dar.searchDar("US", "1", "50", "YOUR_PARTNER_TOKEN").execute().body();
        assertEquals(4, word.getStations().size());
    }

    @Test
    public void darDetailsAndLocationParseIntoStations() throws Exception {
        StationDar details = dar.getDarStation("1004", "YOUR_PARTNER_TOKEN").execute().body().getStations().get(0);
        assertEquals("Thames Talk", details.getName());
        assertEquals("Morning Bulletin - Headlines", details.getCt());
        assertEquals("64", details.getBitrate());
        assertNull(dar.getDarStation("9999", "YOUR_PARTNER_TOKEN").execute().body().getStations());

        StationListDar country = dar.getStations("", "", "HR", "1", "YOUR_PARTNER_TOKEN").execute().body();
        assertEquals("Radio Adriatic", country.getStations().get(0).getName());
    }

    @Test
    public void genresCarryTheirSecondaryGenres() throws Exception {
        GenreList genres = api.getGenres("YOUR_PARTNER_ID", "xml").execute().body();
        assertEquals("Pop", genres.getD().getGli().getGenre().get(0).getName());
        assertEquals(3, genres.getD().getGli().getGenre().get(0).getSecondaryGenres().size());
        StationList house = api.getStationsByGenre("YOUR_API_KEY", "house", "50").execute().body();
        assertEquals("Deep House Nation", house.getStations().get(0).getName());
    }
}
