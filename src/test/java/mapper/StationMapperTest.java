package mapper;

import static org.junit.Assert.assertEquals;

import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;

import org.junit.Test;

public class StationMapperTest {

    @Test
    public void darStationBecomesTypeThreeWithItsFields() {
        StationDar dar = new StationDar();
        dar.setName("Thames Talk");
        dar.setStationId("1004");
        dar.setBitrate("64");
        dar.setGenre2("Talk");
        dar.setCt("Morning Bulletin - Headlines");
        dar.setCountry("GB");
        Station station = StationMapper.fromDar(dar);
        assertEquals(3, station.getType());
        assertEquals("Thames Talk", station.getName());
        assertEquals("1004", station.getStationId());
        assertEquals("64", station.getBitrate());
        assertEquals("Talk", station.getGenre2());
        assertEquals("Morning Bulletin - Headlines", station.getCt());
        assertEquals("GB", station.getCountry());
    }

    @Test
    public void historyRowKeepsItsTypeAndAddress() {
        PlayHistory_DbModel row = new PlayHistory_DbModel();
        row.setStationName("Harbour FM");
        row.setStationId("1001");
        row.setType(2);
        row.setPlayableUrl("http://127.0.0.1:47781/");
        Station station = StationMapper.fromPlayHistory(row);
        assertEquals(2, station.getType());
        assertEquals("Harbour FM", station.getName());
        assertEquals("1001", station.getStationId());
        assertEquals("http://127.0.0.1:47781/", station.getPlayableUrl());
    }
}
