/*
 * Exercises the Room DAOs through the shared DatabaseProvider instance: stations are stored,
 * looked up by name and by favourite flag, listed, and deleted by name, and play history comes
 * back newest first within a limit. Each test starts from empty tables, because the instance is
 * shared across tests.
 */
package hr.zaldenex.radio.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.station.dao.PlayHistoryDao;
import app.station.dao.StationDao;
import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Before
    public void clear() {
        // The instance is shared, so rows from other tests are removed first.
        DatabaseProvider.getInstance().clearAllTables();
    }

    private static Station station(String name, boolean favorite) {
        Station s = new Station();
        s.setName(name);
        // The id is derived from the name; for example, "Jazz FM" gets "id-Jazz FM", which the
        // count below looks up.
        s.setStationId("id-" + name);
        s.setFavorite(favorite);
        return s;
    }

    @Test
    public void favouriteIsStoredFoundListedAndRemovedByName() {
        StationDao dao = DatabaseProvider.getInstance().getStationDao();
        dao.insertStation(station("Jazz FM", true));
        dao.insertStation(station("Seen only", false));

        assertNotNull(dao.findStation("Jazz FM"));
        assertNotNull(dao.findFavoriteStation("Jazz FM"));
        // A non-favourite is found by findStation but not by the favourite lookup.
        assertNull(dao.findFavoriteStation("Seen only"));
        List<Station> favourites = dao.getFavoriteStations();
        assertEquals(1, favourites.size());
        assertEquals("Jazz FM", favourites.get(0).getName());

        dao.deleteStationByName("Jazz FM");
        assertNull(dao.findStation("Jazz FM"));
        // Deleting by name leaves no row with the derived id either.
        assertEquals(0, dao.countStations("id-Jazz FM"));
    }

    @Test
    public void playHistoryComesBackNewestFirstUpToTheLimit() {
        PlayHistoryDao dao = DatabaseProvider.getInstance().getPlayHistoryDao();
        // Inserted in this order, so "third" is the newest.
        for (String name : new String[]{"first", "second", "third"}) {
            PlayHistory_DbModel row = new PlayHistory_DbModel();
            row.setStationName(name);
            dao.insert(row);
        }

        // A limit of 2 out of 3 rows shows both the order and the cut.
        List<PlayHistory_DbModel> recent = dao.getRecent(2);
        assertEquals(2, recent.size());
        assertEquals("third", recent.get(0).getStationName());
        assertEquals("second", recent.get(1).getStationName());

        dao.delete(dao.getByStationName("third"));
        assertNull(dao.getByStationName("third"));
    }
}
