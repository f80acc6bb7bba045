package mapper;

import hr.zaldenex.radio.models.PlayHistory_DbModel;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.models.StationDar;

/**
 * Turns a DAR-style directory station or a play-history row into the Station the lists and the
 * player use.
 */
public class StationMapper {

    /** Type 3 makes DubRadioService resolve the station through the DAR station-URL endpoint. */
    public static Station fromDar(StationDar dar) {
        Station station = new Station();
        station.setName(dar.getName());
        station.setMediaType(dar.getMediaType());
        station.setStationId(dar.getStationId());
        station.setBitrate(dar.getBitrate());
        station.setGenre(dar.getGenre());
        station.setGenre2(dar.getGenre2());
        station.setGenre3(dar.getGenre3());
        station.setImageUrl(dar.getImageUrl());
        station.setCt(dar.getCt());
        station.setLc(dar.getLc());
        station.setSearchBy(dar.getSearchBy());
        station.setPlayableUrl(dar.getPlayableUrl());
        station.setSortNumber(dar.getSortNumber());
        station.setFavorite(dar.isFavorite());
        station.setCity(dar.getCity());
        station.setState(dar.getState());
        station.setCountry(dar.getCountry());
        station.setType(3);
        return station;
    }

    /** The row keeps its type, so a replayed station resolves the way it did before. */
    public static Station fromPlayHistory(PlayHistory_DbModel history) {
        Station station = new Station();
        station.setName(history.getStationName());
        station.setStationId(history.getStationId());
        station.setImageUrl(history.getImageUrl());
        station.setSearchBy(history.getSearchBy());
        station.setCt(history.getCt());
        station.setPlayableUrl(history.getPlayableUrl());
        station.setType(history.getType());
        return station;
    }
}
