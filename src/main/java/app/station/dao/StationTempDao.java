/*
 * Declares storage for temporary stations: insert one, and find one by name.
 */
package app.station.dao;

import hr.zaldenex.radio.models.StationTemp;

public interface StationTempDao {

    void insertStationTemp(StationTemp station);

    StationTemp findStationTemp(String name);

}
