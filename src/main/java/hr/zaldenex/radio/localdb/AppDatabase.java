/*
 * Abstract Room database with one abstract getter per DAO; AppDatabase_Impl supplies the tables,
 * the schema check and the lazily built DAO objects behind these getters.
 */
package hr.zaldenex.radio.localdb;

import androidx.room.RoomDatabase;

import app.station.dao.CityDao;
import app.station.dao.CountryDao;
import app.station.dao.LanguageDao;
import app.station.dao.PlayHistoryDao;
import app.station.dao.StateDao;
import app.station.dao.StationDao;
import app.station.dao.StationTempDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CityDao getCityDao();

    public abstract CountryDao getCountryDao();

    public abstract LanguageDao getLanguageDao();

    public abstract PlayHistoryDao getPlayHistoryDao();

    public abstract StateDao getStateDao();

    public abstract StationDao getStationDao();

    public abstract StationTempDao getStationTempDao();

}
