/*
 * Checks three AppUtils helpers under Robolectric: duration formatting, codec naming from a MIME
 * type, and marking the current station in a list. The marking reads the shared static
 * Constants.currentStation, so the last test sets that field before each call.
 */
package hr.zaldenex.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import hr.zaldenex.radio.models.Station;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Builds a Station with only its name set. The selection test compares stations created
     * separately, so the marking cannot depend on object identity.
     */
    private static Station station(String name) {
        Station station = new Station();
        station.setName(name);
        return station;
    }

    @Test
    public void formatDurationPadsSecondsAndShowsHoursOnlyWhenSet() {
        // 1000 ms gives "00:01" with two minute digits, while 65000 ms gives "1:05" with one;
        // 3725000 ms is 1 h 2 min 5 s, so the hour appears.
        assertEquals("00:01", AppUtils.formatDuration(1000));
        assertEquals("1:05", AppUtils.formatDuration(65000));
        assertEquals("1:02:05", AppUtils.formatDuration(3725000));
    }

    @Test
    public void audioCodecNames() {
        assertEquals("MP3", AppUtils.getAudioCodecName("audio/mpeg"));
        // A type with no known name maps to an empty string rather than null.
        assertEquals("", AppUtils.getAudioCodecName("audio/flac"));
    }

    @Test
    public void markSelectedStationSelectsOnlyTheCurrentStation() {
        List<Station> stations = Arrays.asList(station("A"), station("B"), station("C"));
        stations.get(0).setSelected(true);
        Constants.currentStation = station("B");

        AppUtils.markSelectedStation(stations);
        assertFalse(stations.get(0).isSelected());
        assertTrue(stations.get(1).isSelected());
        assertFalse(stations.get(2).isSelected());

        // A current station that matches no entry must also clear the earlier selection of B.
        Constants.currentStation = station("X");
        AppUtils.markSelectedStation(stations);
        assertFalse(stations.get(1).isSelected());
    }
}
