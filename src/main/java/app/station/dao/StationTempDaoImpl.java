/*
 * Maps StationTemp objects to and from rows of the tblStationTemp table through Room's statement
 * helpers. The constructor builds three statement holders against one RoomDatabase: an
 * insert-or-replace adapter, a delete-by-Id adapter and a delete-by-name statement.
 * insertStationTemp runs the insert adapter inside a transaction. findStationTemp runs a name
 * query and copies the first matching row into a new StationTemp, or returns null. Both methods
 * depend on the column order and column names written in the SQL strings.
 */
package app.station.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import hr.zaldenex.radio.models.StationTemp;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class StationTempDaoImpl implements StationTempDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<StationTemp> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<StationTemp> deletionAdapter;

  private final SharedSQLiteStatement deleteByNameStatement;

  /**
   * Only the SQL and its bind logic are set up here; every holder shares the one database passed
   * in, so they all work on the same connection and transactions.
   */
  public StationTempDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StationTemp>(database) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a row that clashes with an existing key replaces that row instead
        // of failing. nullif turns a bound Id of 0 into NULL, so an entity whose id is still 0 is
        // inserted with no explicit Id rather than the literal 0.
        return "INSERT OR REPLACE INTO `tblStationTemp` (`Id`,`name`,`media_type`,`station_id`,`bitrate`,`genre`,`genre2`,`genre3`,`genre4`,`genre5`,`image_url`,`ct`,`lc`,`search_by`,`is_favorite`,`playable_url`,`type`,`is_selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StationTemp entity) {
        // Bind indexes follow the column list in createQuery, from 1 for Id to 18 for is_selected,
        // so adding or moving a column means changing both places.
        statement.bindLong(1, entity.getId());
        // Every nullable string field follows this pattern: a null value is stored as SQL NULL
        // instead of being passed to bindString.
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
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // findStationTemp turns it back into a boolean.
        statement.bindLong(15, entity.isFavorite() ? 1 : 0);
        if (entity.getPlayableUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPlayableUrl());
        }
        // type is an int and is bound as a long with no null check.
        statement.bindLong(17, entity.getType());
        final int _tmp;
        _tmp = entity.isSelected() ? 1 : 0;
        statement.bindLong(18, _tmp);
      }
    };
    // Deletes match on Id alone, so all other fields of the passed entity are ignored; an entity
    // with Id 0 matches only a row whose Id is 0.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StationTemp>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tblStationTemp` WHERE `Id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StationTemp entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Removes every row whose name equals the bound value, not just the first one.
    this.deleteByNameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM tblStationTemp WHERE name=?";
      }
    };
  }

  @Override
  public void insertStationTemp(final StationTemp stationTemp) {
    // Room fails fast here if the call is made from inside a suspending (coroutine) transaction,
    // where a blocking call is not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(stationTemp);
      // If insert throws, this line is skipped, endTransaction rolls back, and no partial write
      // remains.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public StationTemp findStationTemp(final String name) {
    final String _sql = "Select * from tblStationTemp where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and name=NULL never matches, so a null argument always returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    // The query runs on the calling thread and returns a live cursor that the finally block must
    // close.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column name is missing from the result, so a renamed
      // column fails here before any row is read.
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
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final StationTemp _result;
      // Only the first row is read. With no ORDER BY, which row that is among duplicate names is
      // up to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new StationTemp();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setMediaType(_cursor.getString(_cursorIndexOfMediaType));
        _result.setStationId(_cursor.getString(_cursorIndexOfStationId));
        _result.setBitrate(_cursor.getString(_cursorIndexOfBitrate));
        _result.setGenre(_cursor.getString(_cursorIndexOfGenre));
        _result.setGenre2(_cursor.getString(_cursorIndexOfGenre2));
        _result.setGenre3(_cursor.getString(_cursorIndexOfGenre3));
        _result.setGenre4(_cursor.getString(_cursorIndexOfGenre4));
        _result.setGenre5(_cursor.getString(_cursorIndexOfGenre5));
        _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _result.setCt(_cursor.getString(_cursorIndexOfCt));
        _result.setLc(_cursor.getString(_cursorIndexOfLc));
        _result.setSearchBy(_cursor.getString(_cursorIndexOfSearchBy));
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // Any non-zero value counts as true, so a stored 2 also reads as favorite.
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        _result.setPlayableUrl(_cursor.getString(_cursorIndexOfPlayableUrl));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        final boolean _tmpIsSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpIsSelected = _tmp_1 != 0;
        _result.setSelected(_tmpIsSelected);
      } else {
        // An empty result gives null, not an empty object, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery is released even when reading a column
      // throws, so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
