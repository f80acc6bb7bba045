/*
 * Concrete Room database for the station data: it creates and drops seven tables, checks an
 * existing file's layout against the expected columns, and hands out DAOs that are each built once
 * on first request. Room calls createOpenHelper while building the database. The helper's delegate
 * drives create, migrate, validate and open, and tells any registered callbacks on create, on open
 * and on destructive migration. createInvalidationTracker names the same seven tables so that
 * observing queries learn of writes. clearAllTables empties every table in one transaction and
 * then compacts the file.
 */
package hr.zaldenex.radio.localdb;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is filled at most once by its getter and then reused. volatile lets the
  // getter's unlocked null check see an instance from another thread only once that instance is
  // fully built.
  private volatile StationDao stationDao;

  private volatile CountryDao countryDao;

  private volatile LanguageDao languageDao;

  private volatile PlayHistoryDao playHistoryDao;

  private volatile StationTempDao stationTempDao;

  private volatile CityDao cityDao;

  private volatile StateDao stateDao;

  // Builds the open helper Room uses for its connections; the delegate carries this database's
  // table definitions, schema check and lifecycle hooks.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 9 is the schema version given to the open helper. Raising it on an existing file makes Room
    // run migrations or, when allowed, the destructive path through dropAllTables and
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs on a fresh file and after a destructive migration; IF NOT EXISTS makes each statement
      // a no-op when the table is already there. Every column here must match onValidateSchema:
      // tblStation has 22 columns, and its last four (sortNumber, city, state, country) are absent
      // from tblStationTemp.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblStation` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `media_type` TEXT, `station_id` TEXT, `bitrate` TEXT, `genre` TEXT, `genre2` TEXT, `genre3` TEXT, `genre4` TEXT, `genre5` TEXT, `image_url` TEXT, `ct` TEXT, `lc` TEXT, `search_by` TEXT, `is_favorite` INTEGER NOT NULL, `playable_url` TEXT, `type` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `sortNumber` INTEGER NOT NULL, `city` TEXT, `state` TEXT, `country` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblCountry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `code` TEXT, `continent` TEXT, `continent_int` INTEGER NOT NULL, `native_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblLanguage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // Unique index on tblLanguage.name: two rows with the same name cannot both be stored, and
        // onValidateSchema expects this index under this exact name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tblLanguage_name` ON `tblLanguage` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblPlayHistory` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationName` TEXT, `station_id` TEXT, `image_url` TEXT, `search_by` TEXT, `ct` TEXT, `playable_url` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblStationTemp` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `media_type` TEXT, `station_id` TEXT, `bitrate` TEXT, `genre` TEXT, `genre2` TEXT, `genre3` TEXT, `genre4` TEXT, `genre5` TEXT, `image_url` TEXT, `ct` TEXT, `lc` TEXT, `search_by` TEXT, `is_favorite` INTEGER NOT NULL, `playable_url` TEXT, `type` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblCity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city` TEXT, `state` TEXT, `country` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tblState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `abbreviation` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity. This string is the same as the first hash passed to
        // RoomOpenHelper below. Room refuses a file whose stored identity matches neither hash, so
        // the two must be changed together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '738dfc6674ecb8f8a98e968bd0036fd5')");
      }

      // Destructive-migration path: removes all seven tables and then tells each registered
      // callback, after which createAllTables rebuilds an empty schema. mCallbacks is null when no
      // callbacks were added, which is why it is checked first.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tblStation`");
        _db.execSQL("DROP TABLE IF EXISTS `tblCountry`");
        _db.execSQL("DROP TABLE IF EXISTS `tblLanguage`");
        _db.execSQL("DROP TABLE IF EXISTS `tblPlayHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `tblStationTemp`");
        _db.execSQL("DROP TABLE IF EXISTS `tblCity`");
        _db.execSQL("DROP TABLE IF EXISTS `tblState`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after a new file's tables exist; it only forwards to the registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open: the database is stored in mDatabase and the invalidation tracker is
      // set up on it before any callback runs, so tracking is already in place when callbacks use
      // the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to happen before migrations for this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, drops full-text-search sync triggers through DBUtil; createAllTables
      // defines no full-text tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Rebuilds the expected layout of each table in turn and compares it with what
      // TableInfo.read finds in the file. The first table that differs ends the check with a
      // message naming the table, its model class, and both layouts. Only when all seven match is
      // the result valid. Room checks this result after migrations and fails the open when it is
      // invalid.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTblStation = new HashMap<String, TableInfo.Column>(22);
        // Column arguments are name, declared type, NOT NULL flag and primary-key position, then
        // the default value. Id is INTEGER, not null and key column 1; name is nullable TEXT with
        // position 0, meaning not part of the key.
        _columnsTblStation.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsTblStation.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("station_id", new TableInfo.Column("station_id", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("bitrate", new TableInfo.Column("bitrate", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre2", new TableInfo.Column("genre2", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre3", new TableInfo.Column("genre3", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre4", new TableInfo.Column("genre4", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("genre5", new TableInfo.Column("genre5", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("ct", new TableInfo.Column("ct", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("lc", new TableInfo.Column("lc", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("search_by", new TableInfo.Column("search_by", "TEXT", false, 0, null, 1));
        // INTEGER NOT NULL columns such as is_favorite, type, is_selected and sortNumber pass true
        // for the NOT NULL flag, matching the NOT NULL in the CREATE TABLE text.
        _columnsTblStation.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("playable_url", new TableInfo.Column("playable_url", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("sortNumber", new TableInfo.Column("sortNumber", "INTEGER", true, 0, null, 1));
        _columnsTblStation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsTblStation.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblStation = new TableInfo("tblStation", _columnsTblStation, _foreignKeysTblStation, _indicesTblStation);
        // Reads the live table's columns, foreign keys and indices from the opened file.
        final TableInfo _existingTblStation = TableInfo.read(_db, "tblStation");
        // TableInfo.equals compares name, columns, foreign keys and indices. A column added,
        // dropped or changed on only one side therefore makes this branch return.
        if (!_infoTblStation.equals(_existingTblStation)) {
          return new RoomOpenHelper.ValidationResult(false, "tblStation(hr.zaldenex.radio.models.Station).\n"
                  + " Expected:\n" + _infoTblStation + "\n"
                  + " Found:\n" + _existingTblStation);
        }
        final HashMap<String, TableInfo.Column> _columnsTblCountry = new HashMap<String, TableInfo.Column>(6);
        _columnsTblCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblCountry.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTblCountry.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsTblCountry.put("continent", new TableInfo.Column("continent", "TEXT", false, 0, null, 1));
        _columnsTblCountry.put("continent_int", new TableInfo.Column("continent_int", "INTEGER", true, 0, null, 1));
        _columnsTblCountry.put("native_name", new TableInfo.Column("native_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblCountry = new TableInfo("tblCountry", _columnsTblCountry, _foreignKeysTblCountry, _indicesTblCountry);
        final TableInfo _existingTblCountry = TableInfo.read(_db, "tblCountry");
        if (!_infoTblCountry.equals(_existingTblCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "tblCountry(hr.zaldenex.radio.models.Country).\n"
                  + " Expected:\n" + _infoTblCountry + "\n"
                  + " Found:\n" + _existingTblCountry);
        }
        final HashMap<String, TableInfo.Column> _columnsTblLanguage = new HashMap<String, TableInfo.Column>(2);
        _columnsTblLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblLanguage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblLanguage = new HashSet<TableInfo.ForeignKey>(0);
        // The one table with an index: validation expects a unique index on name, matching the
        // CREATE UNIQUE INDEX statement in createAllTables.
        final HashSet<TableInfo.Index> _indicesTblLanguage = new HashSet<TableInfo.Index>(1);
        _indicesTblLanguage.add(new TableInfo.Index("index_tblLanguage_name", true, Arrays.asList("name")));
        final TableInfo _infoTblLanguage = new TableInfo("tblLanguage", _columnsTblLanguage, _foreignKeysTblLanguage, _indicesTblLanguage);
        final TableInfo _existingTblLanguage = TableInfo.read(_db, "tblLanguage");
        if (!_infoTblLanguage.equals(_existingTblLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "tblLanguage(hr.zaldenex.radio.models.Language).\n"
                  + " Expected:\n" + _infoTblLanguage + "\n"
                  + " Found:\n" + _existingTblLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsTblPlayHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsTblPlayHistory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsTblPlayHistory.put("stationName", new TableInfo.Column("stationName", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("station_id", new TableInfo.Column("station_id", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("search_by", new TableInfo.Column("search_by", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("ct", new TableInfo.Column("ct", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("playable_url", new TableInfo.Column("playable_url", "TEXT", false, 0, null, 1));
        _columnsTblPlayHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblPlayHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblPlayHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblPlayHistory = new TableInfo("tblPlayHistory", _columnsTblPlayHistory, _foreignKeysTblPlayHistory, _indicesTblPlayHistory);
        final TableInfo _existingTblPlayHistory = TableInfo.read(_db, "tblPlayHistory");
        if (!_infoTblPlayHistory.equals(_existingTblPlayHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tblPlayHistory(hr.zaldenex.radio.models.PlayHistory_DbModel).\n"
                  + " Expected:\n" + _infoTblPlayHistory + "\n"
                  + " Found:\n" + _existingTblPlayHistory);
        }
        // tblStationTemp repeats tblStation's first 18 columns without the last four, so the two
        // maps and their CREATE TABLE texts must each be edited on their own.
        final HashMap<String, TableInfo.Column> _columnsTblStationTemp = new HashMap<String, TableInfo.Column>(18);
        _columnsTblStationTemp.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsTblStationTemp.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("station_id", new TableInfo.Column("station_id", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("bitrate", new TableInfo.Column("bitrate", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre2", new TableInfo.Column("genre2", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre3", new TableInfo.Column("genre3", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre4", new TableInfo.Column("genre4", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("genre5", new TableInfo.Column("genre5", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("ct", new TableInfo.Column("ct", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("lc", new TableInfo.Column("lc", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("search_by", new TableInfo.Column("search_by", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsTblStationTemp.put("playable_url", new TableInfo.Column("playable_url", "TEXT", false, 0, null, 1));
        _columnsTblStationTemp.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTblStationTemp.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblStationTemp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblStationTemp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblStationTemp = new TableInfo("tblStationTemp", _columnsTblStationTemp, _foreignKeysTblStationTemp, _indicesTblStationTemp);
        final TableInfo _existingTblStationTemp = TableInfo.read(_db, "tblStationTemp");
        if (!_infoTblStationTemp.equals(_existingTblStationTemp)) {
          return new RoomOpenHelper.ValidationResult(false, "tblStationTemp(hr.zaldenex.radio.models.StationTemp).\n"
                  + " Expected:\n" + _infoTblStationTemp + "\n"
                  + " Found:\n" + _existingTblStationTemp);
        }
        final HashMap<String, TableInfo.Column> _columnsTblCity = new HashMap<String, TableInfo.Column>(4);
        _columnsTblCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblCity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsTblCity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsTblCity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblCity = new TableInfo("tblCity", _columnsTblCity, _foreignKeysTblCity, _indicesTblCity);
        final TableInfo _existingTblCity = TableInfo.read(_db, "tblCity");
        if (!_infoTblCity.equals(_existingTblCity)) {
          return new RoomOpenHelper.ValidationResult(false, "tblCity(hr.zaldenex.radio.models.City).\n"
                  + " Expected:\n" + _infoTblCity + "\n"
                  + " Found:\n" + _existingTblCity);
        }
        final HashMap<String, TableInfo.Column> _columnsTblState = new HashMap<String, TableInfo.Column>(3);
        _columnsTblState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblState.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTblState.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblState = new TableInfo("tblState", _columnsTblState, _foreignKeysTblState, _indicesTblState);
        final TableInfo _existingTblState = TableInfo.read(_db, "tblState");
        if (!_infoTblState.equals(_existingTblState)) {
          return new RoomOpenHelper.ValidationResult(false, "tblState(hr.zaldenex.radio.models.State).\n"
                  + " Expected:\n" + _infoTblState + "\n"
                  + " Found:\n" + _existingTblState);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "738dfc6674ecb8f8a98e968bd0036fd5", "dcd9225e53f7b6fbab1d80d9d480c730");
    // The file name comes from the Room configuration; a null name gives an in-memory database
    // under SQLiteOpenHelper rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whichever factory the configuration carries, with _openCallback wired
    // in as its callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table so that writes to any of them reach observing queries. Both maps are empty
  // because this schema has no shadow tables and no views. A table added to createAllTables must
  // be added here too, since the tracker only knows the names it is given.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tblStation","tblCountry","tblLanguage","tblPlayHistory","tblStationTemp","tblCity","tblState");
  }

  // Deletes every row from all seven tables in one transaction, then compacts the file.
  // AUTOINCREMENT counters in sqlite_sequence are not reset, so if tblStation's highest Id was 50,
  // the next insert still gets 51.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase, so the invalidation tracker learns of the
      // deletes when it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tblStation`");
      _db.execSQL("DELETE FROM `tblCountry`");
      _db.execSQL("DELETE FROM `tblLanguage`");
      _db.execSQL("DELETE FROM `tblPlayHistory`");
      _db.execSQL("DELETE FROM `tblStationTemp`");
      _db.execSQL("DELETE FROM `tblCity`");
      _db.execSQL("DELETE FROM `tblState`");
      // Without this mark, endTransaction rolls back and every delete is undone.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so that deleted pages reach the main file before
      // VACUUM; close() releases the returned cursor.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The first read skips the lock once the DAO exists; inside the
  // lock the field is checked again, so two threads arriving together still build just one
  // CityDaoImpl. Every getter locks the same monitor, this object, so first-time creation of
  // different DAOs happens one at a time.
  @Override
  public CityDao getCityDao() {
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

  // Same single-instance pattern as getCityDao; once set, countryDao is returned for the life of
  // this database object.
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

  // Same pattern, guarding languageDao with the shared lock on this object.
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

  // Same pattern; the first caller builds PlayHistoryDaoImpl and later callers get that same
  // object.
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

  // Same pattern, guarding stateDao.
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

  // Same pattern; unlocked reads return stationDao once it is set.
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

  // Same pattern, guarding stationTempDao, the last DAO held by this database.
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
