package app.station.dao;

import hr.zaldenex.radio.models.Station;

import java.util.List;

public interface StationDao {

    void insertStation(Station station);

    /**
     * deleteStation takes a station id string and deleteStationByName a name, neither a Station.
     */
    void deleteStation(String stationId);

    List<Station> getFavoriteStations();

    List<Station> getNonFavoriteStations();

    Station findStation(String name);

    Station findFavoriteStation(String name);

    int countStations(String stationId);

    void deleteStationByName(String name);
}
