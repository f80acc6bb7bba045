/*
 * Declares play history access: lookup by station name, insert, most recent entries and delete of
 * one entry.
 */
package app.station.dao;

import hr.zaldenex.radio.models.PlayHistory_DbModel;

import java.util.List;

public interface PlayHistoryDao {

    PlayHistory_DbModel getByStationName(String stationName);

    void insert(PlayHistory_DbModel dbModel);

    List<PlayHistory_DbModel> getRecent(int limit);

    void delete(PlayHistory_DbModel dbModel);

}
