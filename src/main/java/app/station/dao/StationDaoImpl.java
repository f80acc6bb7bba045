/*
 * Stores Station objects as rows of the tblStation table through Room and reads them back. The
 * constructor builds the write statements once; insertStation and the two delete methods reuse
 * them, and each of these writes runs inside its own transaction on the shared database. The read
 * methods bind at most one argument to a pooled query, look up each column by name and copy the
 * values field by field into new Station objects. The lookups by name return one Station or null,
 * the list queries return a list that may be empty, and countStations returns a row count for a
 * station_id. Every method is a blocking call that first runs Room's
 * assertNotSuspendingTransaction check, and every read closes its cursor and releases its query in
 * a finally block.
 */
package app.station.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hr.zaldenex.radio.models.Station;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Station fields to tblStation columns. Writes use the adapters and shared statements held in
 * the fields below. Reads build their queries fresh on each call.
 */
public final class StationDaoImpl implements StationDao {
  /**
   * The database that every adapter, statement and query below is bound to. The write methods also
   * begin and end their transactions on this object.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole Station as one row with INSERT OR REPLACE. insertStation uses it.
   */
  private final EntityInsertionAdapter<Station> insertionAdapter;

  /**
   * Deletes the single row whose Id matches the entity's Id.
   */
  private final EntityDeletionOrUpdateAdapter<Station> deletionAdapter;

  /**
   * Rewrites every column of the row whose Id matches the entity's Id.
   */
  private final EntityDeletionOrUpdateAdapter<Station> updateAdapter;

  /**
   * Compiled delete-by-name statement. deleteStationByName borrows it with acquire and gives it
   * back with release once its transaction has ended.
   */
  private final SharedSQLiteStatement deleteByNameStatement;

  /**
   * Compiled delete-by-station_id statement, borrowed and returned by deleteStation in the same
   * way as the name statement.
   */
  private final SharedSQLiteStatement deleteByStationIdStatement;

  /**
   * Only builds the adapter and statement objects around the given database and runs no SQL
   * itself. Each object keeps its own SQL text and binding rules for the later calls.
   */
  public StationDaoImpl(final RoomDatabase database) {
    this.database = database;
    insertionAdapter = new EntityInsertionAdapter<Station>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an Id of 0 as NULL, so a Station whose Id is still 0 is not stored
        // under the key 0. Any other Id is written as given. OR REPLACE deletes a row that clashes
        // on a key or unique column and puts this one in its place. Inserting a Station with an Id
        // that already exists therefore overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `tblStation` (`Id`,`name`,`media_type`,`station_id`,`bitrate`,`genre`,`genre2`,`genre3`,`genre4`,`genre5`,`image_url`,`ct`,`lc`,`search_by`,`is_favorite`,`playable_url`,`type`,`is_selected`,`sortNumber`,`city`,`state`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions follow the column list in createQuery() above: 1 is Id, 2 is name, and so on up to 22 for
      // country. Adding or moving a column means renumbering here and in the SQL together.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Station entity) {
        // The Id is bound even for a new Station; the SQL, not this code, turns a value of 0 into
        // NULL.
        statement.bindLong(1, entity.getId());
        // Each reference field is checked first because the framework's bindString rejects null. A
        // null getter result becomes SQL NULL in that column, and the readers turn it back into a
        // null String.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getMediaType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaType());
        }
        if (entity.getStationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStationId());
        }
        if (entity.getBitrate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBitrate());
        }
        if (entity.getGenre() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGenre());
        }
        if (entity.getGenre2() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGenre2());
        }
        if (entity.getGenre3() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGenre3());
        }
        if (entity.getGenre4() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGenre4());
        }
        if (entity.getGenre5() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getGenre5());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getImageUrl());
        }
        if (entity.getCt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCt());
        }
        if (entity.getLc() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLc());
        }
        if (entity.getSearchBy() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSearchBy());
        }
        // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so this
        // encoding round-trips exactly.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp);
        if (entity.getPlayableUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPlayableUrl());
        }
        // type, the two flags and sortNumber come from primitives, so positions 15, 17, 18 and 19
        // are never bound as NULL.
        statement.bindLong(17, entity.getType());
        final int _tmp_1 = entity.isSelected() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        statement.bindLong(19, entity.getSortNumber());
        if (entity.getCity() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCity());
        }
        if (entity.getState() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getState());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCountry());
        }
      }
    };
    // Deletes by Id alone and ignores every other field of the passed Station. For example, an
    // entity whose Id is 0 matches only a row whose Id is 0.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Station>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tblStation` WHERE `Id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Station entity) {
        // The only placeholder is the WHERE key, so only the Id is bound.
        statement.bindLong(1, entity.getId());
      }
    };
    // Updates the row whose Id equals the entity's Id, rewriting all 22 columns from the entity.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Station>(database) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint violation and undoes its own changes,
        // keeping earlier work in an enclosing transaction. If no row has the given Id, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `tblStation` SET `Id` = ?,`name` = ?,`media_type` = ?,`station_id` = ?,`bitrate` = ?,`genre` = ?,`genre2` = ?,`genre3` = ?,`genre4` = ?,`genre5` = ?,`image_url` = ?,`ct` = ?,`lc` = ?,`search_by` = ?,`is_favorite` = ?,`playable_url` = ?,`type` = ?,`is_selected` = ?,`sortNumber` = ?,`city` = ?,`state` = ?,`country` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Station entity) {
        // Positions 1 to 22 match the insert binding one for one, so a column change has to be
        // made in both places. Position 23 is the WHERE key.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getMediaType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMediaType());
        }
        if (entity.getStationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStationId());
        }
        if (entity.getBitrate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBitrate());
        }
        if (entity.getGenre() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGenre());
        }
        if (entity.getGenre2() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getGenre2());
        }
        if (entity.getGenre3() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getGenre3());
        }
        if (entity.getGenre4() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGenre4());
        }
        if (entity.getGenre5() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getGenre5());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getImageUrl());
        }
        if (entity.getCt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCt());
        }
        if (entity.getLc() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLc());
        }
        if (entity.getSearchBy() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSearchBy());
        }
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp);
        if (entity.getPlayableUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPlayableUrl());
        }
        statement.bindLong(17, entity.getType());
        final int _tmp_1 = entity.isSelected() ? 1 : 0;
        statement.bindLong(18, _tmp_1);
        statement.bindLong(19, entity.getSortNumber());
        if (entity.getCity() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCity());
        }
        if (entity.getState() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getState());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCountry());
        }
        // The Id is bound a second time for the WHERE clause. SET Id = ? therefore writes back the
        // same value, so this update never changes a row's key.
        statement.bindLong(23, entity.getId());
      }
    };
    // name=? uses SQL equality, so a NULL argument matches no row and nothing is deleted.
    // Otherwise every row with exactly that name is removed, not just one.
    this.deleteByNameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM tblStation WHERE name=?";
      }
    };
    // Same rule as the name delete: every row with the given station_id goes, and a NULL argument
    // removes nothing.
    this.deleteByStationIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM tblStation WHERE station_id=?";
      }
    };
  }

  /**
   * Returns the Station with exactly this name, or null when none exists. If several rows share
   * the name, the first row the cursor yields is returned, and the query sets no order. A null
   * name matches nothing, since name = NULL is never true in SQL, so it also returns null.
   */
  @Override
  public Station findStation(final String name) {
    final String _sql = "Select * from tblStation where name=?";
    // Borrows a pooled query object sized for one argument. The finally block releases it even
    // when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    // Runs before the query, so a call made where a suspending transaction conflicts fails before
    // any read.
    database.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null passes no cancellation signal,
    // so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the column order
      // of SELECT * does not matter. A renamed or missing column throws here instead of filling
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfGenre2 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2");
      final int _cursorIndexOfGenre3 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3");
      final int _cursorIndexOfGenre4 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4");
      final int _cursorIndexOfGenre5 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre5");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfLc = CursorUtil.getColumnIndexOrThrow(_cursor, "lc");
      final int _cursorIndexOfSearchBy = CursorUtil.getColumnIndexOrThrow(_cursor, "search_by");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNumber");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final Station _result;
      // On an empty result moveToFirst returns false, which leads to the null branch.
      if (_cursor.moveToFirst()) {
        _result = new Station();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        _result.setMediaType(_tmpMediaType);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpBitrate;
        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
        _result.setBitrate(_tmpBitrate);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _result.setGenre(_tmpGenre);
        final String _tmpGenre2;
        _tmpGenre2 = _cursor.getString(_cursorIndexOfGenre2);
        _result.setGenre2(_tmpGenre2);
        final String _tmpGenre3;
        _tmpGenre3 = _cursor.getString(_cursorIndexOfGenre3);
        _result.setGenre3(_tmpGenre3);
        final String _tmpGenre4;
        _tmpGenre4 = _cursor.getString(_cursorIndexOfGenre4);
        _result.setGenre4(_tmpGenre4);
        final String _tmpGenre5;
        _tmpGenre5 = _cursor.getString(_cursorIndexOfGenre5);
        _result.setGenre5(_tmpGenre5);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpCt;
        _tmpCt = _cursor.getString(_cursorIndexOfCt);
        _result.setCt(_tmpCt);
        final String _tmpLc;
        _tmpLc = _cursor.getString(_cursorIndexOfLc);
        _result.setLc(_tmpLc);
        final String _tmpSearchBy;
        _tmpSearchBy = _cursor.getString(_cursorIndexOfSearchBy);
        _result.setSearchBy(_tmpSearchBy);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Any nonzero value reads as true, not only 1.
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final String _tmpPlayableUrl;
        _tmpPlayableUrl = _cursor.getString(_cursorIndexOfPlayableUrl);
        _result.setPlayableUrl(_tmpPlayableUrl);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _result.setSelected(_tmpIsSelected);
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(_cursorIndexOfSortNumber);
        _result.setSortNumber(_tmpSortNumber);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
      } else {
        // No row matched, so the caller has to handle null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both steps happen on a
      // found row, on a null result and when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every row whose name equals the argument, inside a transaction of its own. Nothing is
   * returned, so the caller cannot tell whether any row was deleted.
   */
  @Override
  public void deleteStationByName(final String name) {
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, which goes back only after the transaction has ended.
    final SupportSQLiteStatement _stmt = deleteByNameStatement.acquire();
    // A null name is bound as NULL and matches no row, so the call then deletes nothing.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    // The transaction starts only after binding, so a failure while binding leaves no open
    // transaction behind.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the delete to be committed. If executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      // Ending the transaction commits or rolls back. Only after that is the statement released
      // for the next caller.
      database.endTransaction();
      deleteByNameStatement.release(_stmt);
    }
  }

  /**
   * The filter is on name, and only rows with is_favorite = 1 match. A station with the same
   * name but is_favorite = 0 yields null.
   */
  @Override
  public Station findFavoriteStation(final String name) {
    // Both conditions must hold. If the same name is stored once as a favorite and once not, only
    // the favorite row can be returned.
    final String _sql = "SELECT * FROM tblStation where is_favorite = 1 AND name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As in findStation, a null name is bound as NULL and matches nothing, so the result is null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfGenre2 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2");
      final int _cursorIndexOfGenre3 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3");
      final int _cursorIndexOfGenre4 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4");
      final int _cursorIndexOfGenre5 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre5");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfLc = CursorUtil.getColumnIndexOrThrow(_cursor, "lc");
      final int _cursorIndexOfSearchBy = CursorUtil.getColumnIndexOrThrow(_cursor, "search_by");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNumber");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final Station _result;
      // Only the first matching row is read; any further duplicates are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Station();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        _result.setMediaType(_tmpMediaType);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _result.setStationId(_tmpStationId);
        final String _tmpBitrate;
        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
        _result.setBitrate(_tmpBitrate);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _result.setGenre(_tmpGenre);
        final String _tmpGenre2;
        _tmpGenre2 = _cursor.getString(_cursorIndexOfGenre2);
        _result.setGenre2(_tmpGenre2);
        final String _tmpGenre3;
        _tmpGenre3 = _cursor.getString(_cursorIndexOfGenre3);
        _result.setGenre3(_tmpGenre3);
        final String _tmpGenre4;
        _tmpGenre4 = _cursor.getString(_cursorIndexOfGenre4);
        _result.setGenre4(_tmpGenre4);
        final String _tmpGenre5;
        _tmpGenre5 = _cursor.getString(_cursorIndexOfGenre5);
        _result.setGenre5(_tmpGenre5);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpCt;
        _tmpCt = _cursor.getString(_cursorIndexOfCt);
        _result.setCt(_tmpCt);
        final String _tmpLc;
        _tmpLc = _cursor.getString(_cursorIndexOfLc);
        _result.setLc(_tmpLc);
        final String _tmpSearchBy;
        _tmpSearchBy = _cursor.getString(_cursorIndexOfSearchBy);
        _result.setSearchBy(_tmpSearchBy);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // The query keeps only rows with is_favorite = 1, so for a returned row this flag is
        // always true.
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final String _tmpPlayableUrl;
        _tmpPlayableUrl = _cursor.getString(_cursorIndexOfPlayableUrl);
        _result.setPlayableUrl(_tmpPlayableUrl);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _result.setSelected(_tmpIsSelected);
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(_cursorIndexOfSortNumber);
        _result.setSortNumber(_tmpSortNumber);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as findStation: close the cursor, then release the pooled query, on every
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many rows hold the given station_id, or 0 when none do. A nonzero result means at
   * least one row with that station_id exists.
   */
  @Override
  public int countStations(final String stationId) {
    // COUNT(*) always yields exactly one row. A null stationId is bound as NULL, matches no row
    // and counts 0.
    final String _sql = "SELECT COUNT(*) from tblStation where station_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (stationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stationId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Reading column 0 by position works because COUNT(*) is the only column in the result.
        _result = _cursor.getInt(0);
      } else {
        // A fallback only, since COUNT(*) always produces a row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes one Station through the insertion adapter inside its own transaction, replacing any row
   * it clashes with. Nothing is returned and setId is never called, so a key the database assigns
   * is not passed back to the caller.
   */
  @Override
  public void insertStation(final Station station) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds the Station field by field as laid out in the insertion adapter and runs the
      // prepared INSERT OR REPLACE once.
      insertionAdapter.insert(station);
      // If insert throws, this line is skipped and endTransaction undoes the partial write.
      database.setTransactionSuccessful();
    } finally {
      // Always reached, so the transaction is closed whether or not the insert succeeded.
      database.endTransaction();
    }
  }

  /**
   * Returns every row with is_favorite = 1 as a new list, in whatever order the cursor yields,
   * since the query sets none. An empty table gives an empty list, never null.
   */
  @Override
  public List<Station> getFavoriteStations() {
    final String _sql = "SELECT * FROM tblStation where is_favorite = 1";
    // The 0 means the query has no placeholders; the pooled object still has to be released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfGenre2 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2");
      final int _cursorIndexOfGenre3 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3");
      final int _cursorIndexOfGenre4 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4");
      final int _cursorIndexOfGenre5 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre5");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfLc = CursorUtil.getColumnIndexOrThrow(_cursor, "lc");
      final int _cursorIndexOfSearchBy = CursorUtil.getColumnIndexOrThrow(_cursor, "search_by");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNumber");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      // getCount sizes the list to the row count up front, so adding each Station never grows it.
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits row one first. It returns
      // false after the last row, or at once on an empty result.
      while(_cursor.moveToNext()) {
        final Station _item;
        _item = new Station();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final String _tmpBitrate;
        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
        _item.setBitrate(_tmpBitrate);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpGenre2;
        _tmpGenre2 = _cursor.getString(_cursorIndexOfGenre2);
        _item.setGenre2(_tmpGenre2);
        final String _tmpGenre3;
        _tmpGenre3 = _cursor.getString(_cursorIndexOfGenre3);
        _item.setGenre3(_tmpGenre3);
        final String _tmpGenre4;
        _tmpGenre4 = _cursor.getString(_cursorIndexOfGenre4);
        _item.setGenre4(_tmpGenre4);
        final String _tmpGenre5;
        _tmpGenre5 = _cursor.getString(_cursorIndexOfGenre5);
        _item.setGenre5(_tmpGenre5);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpCt;
        _tmpCt = _cursor.getString(_cursorIndexOfCt);
        _item.setCt(_tmpCt);
        final String _tmpLc;
        _tmpLc = _cursor.getString(_cursorIndexOfLc);
        _item.setLc(_tmpLc);
        final String _tmpSearchBy;
        _tmpSearchBy = _cursor.getString(_cursorIndexOfSearchBy);
        _item.setSearchBy(_tmpSearchBy);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Every row here has is_favorite = 1, so each item comes back with its favorite flag set.
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpPlayableUrl;
        _tmpPlayableUrl = _cursor.getString(_cursorIndexOfPlayableUrl);
        _item.setPlayableUrl(_tmpPlayableUrl);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _item.setSelected(_tmpIsSelected);
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(_cursorIndexOfSortNumber);
        _item.setSortNumber(_tmpSortNumber);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        // Each row becomes its own Station object; no object is shared between rows.
        _result.add(_item);
      }
      // May be empty but is never null.
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows with is_favorite = 0, the complement of getFavoriteStations. Rows holding any
   * other is_favorite value appear in neither list.
   */
  @Override
  public List<Station> getNonFavoriteStations() {
    // For example, a Station inserted with isFavorite() false has 0 in this column and is listed
    // here.
    final String _sql = "SELECT * FROM tblStation where is_favorite = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Same lookups by name as getFavoriteStations, so both readers depend on the same set of
      // column names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfGenre2 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre2");
      final int _cursorIndexOfGenre3 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre3");
      final int _cursorIndexOfGenre4 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre4");
      final int _cursorIndexOfGenre5 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre5");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfLc = CursorUtil.getColumnIndexOrThrow(_cursor, "lc");
      final int _cursorIndexOfSearchBy = CursorUtil.getColumnIndexOrThrow(_cursor, "search_by");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNumber");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      // Sized to the row count up front, like the list in getFavoriteStations.
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      // Walks every matching row from the start; the body is the same row-to-Station copy as in
      // getFavoriteStations.
      while(_cursor.moveToNext()) {
        final Station _item;
        _item = new Station();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMediaType;
        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final String _tmpStationId;
        _tmpStationId = _cursor.getString(_cursorIndexOfStationId);
        _item.setStationId(_tmpStationId);
        final String _tmpBitrate;
        _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
        _item.setBitrate(_tmpBitrate);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _item.setGenre(_tmpGenre);
        final String _tmpGenre2;
        _tmpGenre2 = _cursor.getString(_cursorIndexOfGenre2);
        _item.setGenre2(_tmpGenre2);
        final String _tmpGenre3;
        _tmpGenre3 = _cursor.getString(_cursorIndexOfGenre3);
        _item.setGenre3(_tmpGenre3);
        final String _tmpGenre4;
        _tmpGenre4 = _cursor.getString(_cursorIndexOfGenre4);
        _item.setGenre4(_tmpGenre4);
        final String _tmpGenre5;
        _tmpGenre5 = _cursor.getString(_cursorIndexOfGenre5);
        _item.setGenre5(_tmpGenre5);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpCt;
        _tmpCt = _cursor.getString(_cursorIndexOfCt);
        _item.setCt(_tmpCt);
        final String _tmpLc;
        _tmpLc = _cursor.getString(_cursorIndexOfLc);
        _item.setLc(_tmpLc);
        final String _tmpSearchBy;
        _tmpSearchBy = _cursor.getString(_cursorIndexOfSearchBy);
        _item.setSearchBy(_tmpSearchBy);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // The filter is is_favorite = 0, so this flag always comes back false here.
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpPlayableUrl;
        _tmpPlayableUrl = _cursor.getString(_cursorIndexOfPlayableUrl);
        _item.setPlayableUrl(_tmpPlayableUrl);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _item.setSelected(_tmpIsSelected);
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(_cursorIndexOfSortNumber);
        _item.setSortNumber(_tmpSortNumber);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        _result.add(_item);
      }
      // May be empty but is never null.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, whether the loop finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes by station_id within its own transaction, with the same order of steps as
   * deleteStationByName: bind, begin, execute, mark successful, end, then hand back the statement.
   */
  @Override
  public void deleteStation(final String stationId) {
    // The check runs before the shared statement is borrowed, so a failing call never holds it.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByStationIdStatement.acquire();
    // A null stationId is bound as NULL and matches no row, so nothing is deleted.
    if (stationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, stationId);
    }
    database.beginTransaction();
    try {
      // Removes all rows with that station_id, not just one. countStations called with the same
      // argument beforehand reports how many rows this will remove.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends first, committing or rolling back; only then is the statement
      // released for the next caller.
      database.endTransaction();
      deleteByStationIdStatement.release(_stmt);
    }
  }
}
