package app.station.dao;

import hr.zaldenex.radio.models.Station;

import java.util.List;

public interface StationDao {

    void insertStation(Station station);

    /**
     * Both deleteStation and removeStation take a station id string, not a Station.
     */
    void deleteStation(String stationId);

    List<Station> getAllStations();

    List<Station> getFavoriteStations();

    Station findStation(String name);

    Station findStationByCode(String code);

    int countStations(String code);

    void removeStation(String stationId);
}
