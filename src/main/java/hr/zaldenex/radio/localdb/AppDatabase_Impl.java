package hr.zaldenex.radio.localdb;

import a1.f_2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import b1.b_2;
import b1.c_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.station.dao.CityDao;
import app.station.dao.CityDaoImpl;
import app.station.dao.CountryDao;
import app.station.dao.CountryDaoImpl;
import app.station.dao.LanguageDao;
import app.station.dao.LanguageDaoImpl;
import app.station.dao.PlayHistoryDao;
import app.station.dao.PlayHistoryDaoImpl;
import app.station.dao.StateDao;
import app.station.dao.StateDaoImpl;
import app.station.dao.StationDao;
import app.station.dao.StationDaoImpl;
import app.station.dao.StationTempDao;
import app.station.dao.StationTempDaoImpl;

/**
 * Room database backing AppDatabase. It defines seven tables, checks them against the existing
 * file on open, and hands out one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The DAO fields are volatile so the double-checked getters below publish a fully constructed
  // instance to other threads.
  private volatile StationDao stationDao;

  private volatile CountryDao countryDao;

  private volatile LanguageDao languageDao;

  private volatile PlayHistoryDao playHistoryDao;

  private volatile StationTempDao stationTempDao;

  private volatile CityDao cityDao;

  private volatile StateDao stateDao;

  @Override
  protected c_2 createOpenHelper(DatabaseConfiguration configuration) {
    // 9 is the schema version. Changing any table here needs a higher version plus a migration, or
    // an existing file fails validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(b_2 _db) {
        // Every column here must match its _columnsTblStation entry in onValidateSchema, or
        // opening the database fails validation.
        _db.h("CREATE TABLE IF NOT EXISTS `tblStation` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `media_type` TEXT, `station_id` TEXT, `bitrate` TEXT, `genre` TEXT, `genre2` TEXT, `genre3` TEXT, `genre4` TEXT, `genre5` TEXT, `image_url` TEXT, `ct` TEXT, `lc` TEXT, `search_by` TEXT, `is_favorite` INTEGER NOT NULL, `playable_url` TEXT, `type` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `sortNumber` INTEGER NOT NULL, `city` TEXT, `state` TEXT, `country` TEXT)");
        _db.h("CREATE TABLE IF NOT EXISTS `tblCountry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `continent` TEXT, `continent_int` INTEGER NOT NULL, `native_name` TEXT)");
        _db.h("CREATE TABLE IF NOT EXISTS `tblLanguage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // A second tblLanguage row with a name already present violates this unique index.
        _db.h("CREATE UNIQUE INDEX IF NOT EXISTS `index_tblLanguage_name` ON `tblLanguage` (`name`)");
        _db.h("CREATE TABLE IF NOT EXISTS `tblPlayHistory` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationName` TEXT, `station_id` TEXT, `image_url` TEXT, `search_by` TEXT, `ct` TEXT, `playable_url` TEXT, `type` INTEGER NOT NULL)");
        // Same columns as tblStation except sortNumber, city, state and country.
        _db.h("CREATE TABLE IF NOT EXISTS `tblStationTemp` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `media_type` TEXT, `station_id` TEXT, `bitrate` TEXT, `genre` TEXT, `genre2` TEXT, `genre3` TEXT, `genre4` TEXT, `genre5` TEXT, `image_url` TEXT, `ct` TEXT, `lc` TEXT, `search_by` TEXT, `is_favorite` INTEGER NOT NULL, `playable_url` TEXT, `type` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL)");
        _db.h("CREATE TABLE IF NOT EXISTS `tblCity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city` TEXT, `state` TEXT, `country` TEXT)");
        _db.h("CREATE TABLE IF NOT EXISTS `tblState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `abbreviation` TEXT)");
        // On each open, Room compares the hash stored in this table with the first hash passed to
        // RoomOpenHelper below. The string inserted here and that argument must stay identical.
        _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '738dfc6674ecb8f8a98e968bd0036fd5')");
      }

      @Override
      public void dropAllTables(b_2 _db) {
        // Only the seven entity tables are dropped; room_master_table stays. Registered callbacks
        // are then told about the destructive migration.
        _db.h("DROP TABLE IF EXISTS `tblStation`");
        _db.h("DROP TABLE IF EXISTS `tblCountry`");
        _db.h("DROP TABLE IF EXISTS `tblLanguage`");
        _db.h("DROP TABLE IF EXISTS `tblPlayHistory`");
        _db.h("DROP TABLE IF EXISTS `tblStationTemp`");
        _db.h("DROP TABLE IF EXISTS `tblCity`");
        _db.h("DROP TABLE IF EXISTS `tblState`");
        // mCallbacks is null when no callbacks were registered, hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(b_2 _db) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(b_2 _db) {
      }

      @Override
      public void onPostMigrate(b_2 _db) {
        a1.c_2.a(_db);
      }

      // Checks the tables in a fixed order and stops at the first mismatch. It returns a message
      // with the expected and found layouts; success requires all seven to match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(b_2 _db) {
        // Capacity 22 equals the tblStation column count. The other maps are sized the same way:
        // 6, 2, 8, 18, 4 and 3.
        final HashMap<String, f_2.a_2> _columnsTblStation = new HashMap<String, f_2.a_2>(22);
        // These entries mirror the CREATE TABLE statement. The third argument is true exactly for
        // NOT NULL columns, and only the primary key Id has 1 in the fourth.
        _columnsTblStation.put("Id", new f_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsTblStation.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("media_type", new f_2.a_2("media_type", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("station_id", new f_2.a_2("station_id", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("bitrate", new f_2.a_2("bitrate", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre", new f_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre2", new f_2.a_2("genre2", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre3", new f_2.a_2("genre3", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre4", new f_2.a_2("genre4", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre5", new f_2.a_2("genre5", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("image_url", new f_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("ct", new f_2.a_2("ct", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("lc", new f_2.a_2("lc", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("search_by", new f_2.a_2("search_by", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("is_favorite", new f_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("playable_url", new f_2.a_2("playable_url", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("type", new f_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("is_selected", new f_2.a_2("is_selected", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("sortNumber", new f_2.a_2("sortNumber", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("city", new f_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("state", new f_2.a_2("state", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("country", new f_2.a_2("country", "TEXT", false, 0, null, 1));
        // tblStation declares no foreign keys or indices, so both expected sets stay empty.
        final HashSet<f_2.b_2> _foreignKeysTblStation = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTblStation = new HashSet<f_2.d_2>(0);
        final f_2 _infoTblStation = new f_2("tblStation", _columnsTblStation, _foreignKeysTblStation, _indicesTblStation);
        // Reads the layout of tblStation as it exists in the opened file.
        final f_2 _existingTblStation = f_2.a(_db, "tblStation");
        // Any difference fails the whole check, including an extra or missing column or a changed
        // NOT NULL flag.
        if (!_infoTblStation.equals(_existingTblStation)) {
          return new RoomOpenHelper.ValidationResult(false, "tblStation(hr.zaldenex.radio.models.Station).\n"
                  + " Expected:\n" + _infoTblStation + "\n"
                  + " Found:\n" + _existingTblStation);
        }
        // In tblCountry, continent_int is the only NOT NULL column besides the id key.
        final HashMap<String, f_2.a_2> _columnsTblCountry = new HashMap<String, f_2.a_2>(6);
        _columnsTblCountry.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTblCountry.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTblCountry.put("code", new f_2.a_2("code", "TEXT", false, 0, null, 1));
        _columnsTblCountry.put("continent", new f_2.a_2("continent", "TEXT", false, 0, null, 1));
        _columnsTblCountry.put("continent_int", new f_2.a_2("continent_int", "INTEGER", true, 0, null, 1));
        _columnsTblCountry.put("native_name", new f_2.a_2("native_name", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTblCountry = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTblCountry = new HashSet<f_2.d_2>(0);
        final f_2 _infoTblCountry = new f_2("tblCountry", _columnsTblCountry, _foreignKeysTblCountry, _indicesTblCountry);
        final f_2 _existingTblCountry = f_2.a(_db, "tblCountry");
        if (!_infoTblCountry.equals(_existingTblCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "tblCountry(hr.zaldenex.radio.models.Country).\n"
                  + " Expected:\n" + _infoTblCountry + "\n"
                  + " Found:\n" + _existingTblCountry);
        }
        final HashMap<String, f_2.a_2> _columnsTblLanguage = new HashMap<String, f_2.a_2>(2);
        _columnsTblLanguage.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTblLanguage.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTblLanguage = new HashSet<f_2.b_2>(0);
        // This must list index_tblLanguage_name as createAllTables creates it, with the same
        // unique flag and column, or tblLanguage never validates.
        final HashSet<f_2.d_2> _indicesTblLanguage = new HashSet<f_2.d_2>(1);
        _indicesTblLanguage.add(new f_2.d_2("index_tblLanguage_name", true, Arrays.asList("name")));
        final f_2 _infoTblLanguage = new f_2("tblLanguage", _columnsTblLanguage, _foreignKeysTblLanguage, _indicesTblLanguage);
        final f_2 _existingTblLanguage = f_2.a(_db, "tblLanguage");
        if (!_infoTblLanguage.equals(_existingTblLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "tblLanguage(hr.zaldenex.radio.models.Language).\n"
                  + " Expected:\n" + _infoTblLanguage + "\n"
                  + " Found:\n" + _existingTblLanguage);
        }
        final HashMap<String, f_2.a_2> _columnsTblPlayHistory = new HashMap<String, f_2.a_2>(8);
        _columnsTblPlayHistory.put("Id", new f_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsTblPlayHistory.put("stationName", new f_2.a_2("stationName", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("station_id", new f_2.a_2("station_id", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("image_url", new f_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("search_by", new f_2.a_2("search_by", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("ct", new f_2.a_2("ct", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("playable_url", new f_2.a_2("playable_url", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("type", new f_2.a_2("type", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTblPlayHistory = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTblPlayHistory = new HashSet<f_2.d_2>(0);
        final f_2 _infoTblPlayHistory = new f_2("tblPlayHistory", _columnsTblPlayHistory, _foreignKeysTblPlayHistory, _indicesTblPlayHistory);
        final f_2 _existingTblPlayHistory = f_2.a(_db, "tblPlayHistory");
        if (!_infoTblPlayHistory.equals(_existingTblPlayHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tblPlayHistory(hr.zaldenex.radio.models.PlayHistory_DbModel).\n"
                  + " Expected:\n" + _infoTblPlayHistory + "\n"
                  + " Found:\n" + _existingTblPlayHistory);
        }
        // tblStationTemp expects 18 columns: the tblStation set without its last four.
        final HashMap<String, f_2.a_2> _columnsTblStationTemp = new HashMap<String, f_2.a_2>(18);
        _columnsTblStationTemp.put("Id", new f_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsTblStationTemp.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("media_type", new f_2.a_2("media_type", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("station_id", new f_2.a_2("station_id", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("bitrate", new f_2.a_2("bitrate", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre", new f_2.a_2("genre", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre2", new f_2.a_2("genre2", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre3", new f_2.a_2("genre3", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre4", new f_2.a_2("genre4", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre5", new f_2.a_2("genre5", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("image_url", new f_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("ct", new f_2.a_2("ct", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("lc", new f_2.a_2("lc", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("search_by", new f_2.a_2("search_by", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("is_favorite", new f_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsTblStationTemp.put("playable_url", new f_2.a_2("playable_url", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("type", new f_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsTblStationTemp.put("is_selected", new f_2.a_2("is_selected", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTblStationTemp = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTblStationTemp = new HashSet<f_2.d_2>(0);
        final f_2 _infoTblStationTemp = new f_2("tblStationTemp", _columnsTblStationTemp, _foreignKeysTblStationTemp, _indicesTblStationTemp);
        final f_2 _existingTblStationTemp = f_2.a(_db, "tblStationTemp");
        if (!_infoTblStationTemp.equals(_existingTblStationTemp)) {
          return new RoomOpenHelper.ValidationResult(false, "tblStationTemp(hr.zaldenex.radio.models.StationTemp).\n"
                  + " Expected:\n" + _infoTblStationTemp + "\n"
                  + " Found:\n" + _existingTblStationTemp);
        }
        final HashMap<String, f_2.a_2> _columnsTblCity = new HashMap<String, f_2.a_2>(4);
        _columnsTblCity.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTblCity.put("city", new f_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsTblCity.put("state", new f_2.a_2("state", "TEXT", false, 0, null, 1));
        _columnsTblCity.put("country", new f_2.a_2("country", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTblCity = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTblCity = new HashSet<f_2.d_2>(0);
        final f_2 _infoTblCity = new f_2("tblCity", _columnsTblCity, _foreignKeysTblCity, _indicesTblCity);
        final f_2 _existingTblCity = f_2.a(_db, "tblCity");
        if (!_infoTblCity.equals(_existingTblCity)) {
          return new RoomOpenHelper.ValidationResult(false, "tblCity(hr.zaldenex.radio.models.City).\n"
                  + " Expected:\n" + _infoTblCity + "\n"
                  + " Found:\n" + _existingTblCity);
        }
        final HashMap<String, f_2.a_2> _columnsTblState = new HashMap<String, f_2.a_2>(3);
        _columnsTblState.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTblState.put("name", new f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTblState.put("abbreviation", new f_2.a_2("abbreviation", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTblState = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTblState = new HashSet<f_2.d_2>(0);
        final f_2 _infoTblState = new f_2("tblState", _columnsTblState, _foreignKeysTblState, _indicesTblState);
        final f_2 _existingTblState = f_2.a(_db, "tblState");
        if (!_infoTblState.equals(_existingTblState)) {
          return new RoomOpenHelper.ValidationResult(false, "tblState(hr.zaldenex.radio.models.State).\n"
                  + " Expected:\n" + _infoTblState + "\n"
                  + " Found:\n" + _existingTblState);
        }
        // Reached only when all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "738dfc6674ecb8f8a98e968bd0036fd5", "dcd9225e53f7b6fbab1d80d9d480c730");
    final c_2.b_2 _sqliteConfig = c_2.b_2.a(configuration.context)
        .c(configuration.name)
        .b(_openCallback)
        .a();
    // The helper comes from the factory in configuration. When it opens the file, the callback
    // above runs the create, migrate and validate steps.
    final c_2 _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every entity table must be listed here. A table left out does not notify observers when its
    // rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tblStation","tblCountry","tblLanguage","tblPlayHistory","tblStationTemp","tblCity","tblState");
  }

  @Override
  public CityDao getCityDao() {
    // Double-checked locking. The unlocked read serves the common case, and the second check
    // inside synchronized makes sure only one CityDaoImpl is created per database instance. The
    // other DAO getters follow the same pattern.
    if (cityDao != null) {
      return cityDao;
    } else {
      synchronized(this) {
        if(cityDao == null) {
          cityDao = new CityDaoImpl(this);
        }
        return cityDao;
      }
    }
  }

  @Override
  public CountryDao getCountryDao() {
    if (countryDao != null) {
      return countryDao;
    } else {
      synchronized(this) {
        if(countryDao == null) {
          countryDao = new CountryDaoImpl(this);
        }
        return countryDao;
      }
    }
  }

  @Override
  public LanguageDao getLanguageDao() {
    if (languageDao != null) {
      return languageDao;
    } else {
      synchronized(this) {
        if(languageDao == null) {
          languageDao = new LanguageDaoImpl(this);
        }
        return languageDao;
      }
    }
  }

  @Override
  public PlayHistoryDao getPlayHistoryDao() {
    if (playHistoryDao != null) {
      return playHistoryDao;
    } else {
      synchronized(this) {
        if(playHistoryDao == null) {
          playHistoryDao = new PlayHistoryDaoImpl(this);
        }
        return playHistoryDao;
      }
    }
  }

  @Override
  public StateDao getStateDao() {
    if (stateDao != null) {
      return stateDao;
    } else {
      synchronized(this) {
        if(stateDao == null) {
          stateDao = new StateDaoImpl(this);
        }
        return stateDao;
      }
    }
  }

  @Override
  public StationDao getStationDao() {
    if (stationDao != null) {
      return stationDao;
    } else {
      synchronized(this) {
        if(stationDao == null) {
          stationDao = new StationDaoImpl(this);
        }
        return stationDao;
      }
    }
  }

  @Override
  public StationTempDao getStationTempDao() {
    if (stationTempDao != null) {
      return stationTempDao;
    } else {
      synchronized(this) {
        if(stationTempDao == null) {
          stationTempDao = new StationTempDaoImpl(this);
        }
        return stationTempDao;
      }
    }
  }
}
