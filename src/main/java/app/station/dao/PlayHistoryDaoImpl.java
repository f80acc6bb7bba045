/*
 * Implements PlayHistoryDao over tblPlayHistory, whose key column is Id. insert and delete each
 * run in their own transaction through prepared adapters. Reads bind a pooled RoomSQLiteQuery and
 * copy each row into a PlayHistory_DbModel field by field, then close the cursor and release the
 * query in finally. getRecent orders by the key, so entries with the highest Id come first.
 */
package app.station.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

import hr.zaldenex.radio.models.PlayHistory_DbModel;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

public final class PlayHistoryDaoImpl implements PlayHistoryDao {
  private final RoomDatabase __db;

  /**
   * Writes all eight columns with INSERT OR REPLACE, so saving a model whose key clashes with a
   * stored row overwrites that row.
   */
  private final EntityInsertionAdapter<PlayHistory_DbModel> __insertionAdapterOfPlayHistory_DbModel;

  /**
   * Deletes by Id alone; the other fields of the model passed in play no part.
   */
  private final EntityDeletionOrUpdateAdapter<PlayHistory_DbModel> __deletionAdapterOfPlayHistory_DbModel;

  public PlayHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayHistory_DbModel = new EntityInsertionAdapter<PlayHistory_DbModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so a new model still holding Id 0 is stored
        // without that literal key.
        return "INSERT OR REPLACE INTO `tblPlayHistory` (`Id`,`stationName`,`station_id`,`image_url`,`search_by`,`ct`,`playable_url`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayHistory_DbModel value) {
        // Bind order must match the column list: Id, stationName, station_id, image_url,
        // search_by, ct, playable_url, type.
        stmt.bindLong(1, value.getId());
        if (value.getStationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStationName());
        }
        if (value.getStationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStationId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getSearchBy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSearchBy());
        }
        if (value.getCt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCt());
        }
        if (value.getPlayableUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayableUrl());
        }
        // type is bound with no null check, unlike the string fields before it.
        stmt.bindLong(8, value.getType());
      }
    };
    this.__deletionAdapterOfPlayHistory_DbModel = new EntityDeletionOrUpdateAdapter<PlayHistory_DbModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tblPlayHistory` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayHistory_DbModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public PlayHistory_DbModel getByStationName(String stationName) {
    final String _sql = "Select * from tblPlayHistory where stationName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null stationName binds NULL, which never equals anything, so the method returns null.
    if (stationName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, stationName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions for all eight columns are looked up before reading; a missing column throws
      // before any field is set.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSearchBy = CursorUtil.getColumnIndexOrThrow(_cursor, "search_by");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final PlayHistory_DbModel _result;
      // Only the first matching row is read; if several entries share the station name, the rest
      // are ignored, and without ORDER BY which one comes first is not fixed. No match returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new PlayHistory_DbModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setStationName(_cursor.getString(_cursorIndexOfStationName));
        _result.setStationId(_cursor.getString(_cursorIndexOfStationId));
        _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _result.setSearchBy(_cursor.getString(_cursorIndexOfSearchBy));
        _result.setCt(_cursor.getString(_cursorIndexOfCt));
        _result.setPlayableUrl(_cursor.getString(_cursorIndexOfPlayableUrl));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(PlayHistory_DbModel dbModel) {
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs in a transaction; a throw skips setTransactionSuccessful, so
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayHistory_DbModel.insert(dbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayHistory_DbModel> getRecent(int limit) {
    // ORDER BY id DESC puts the highest keys first and LIMIT caps the count; e.g. with Ids 1 to 8
    // stored and limit 3 the list holds 8, 7, 6. A limit of 0 gives an empty list, and SQLite
    // treats a negative limit as no cap.
    final String _sql = "SELECT * FROM tblPlayHistory ORDER BY id DESC LIMIT?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "stationName");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSearchBy = CursorUtil.getColumnIndexOrThrow(_cursor, "search_by");
      final int _cursorIndexOfCt = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfPlayableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playable_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<PlayHistory_DbModel> _result = new ArrayList<PlayHistory_DbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayHistory_DbModel _item;
        _item = new PlayHistory_DbModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setStationName(_cursor.getString(_cursorIndexOfStationName));
        _item.setStationId(_cursor.getString(_cursorIndexOfStationId));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setSearchBy(_cursor.getString(_cursorIndexOfSearchBy));
        _item.setCt(_cursor.getString(_cursorIndexOfCt));
        _item.setPlayableUrl(_cursor.getString(_cursorIndexOfPlayableUrl));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(PlayHistory_DbModel dbModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row whose Id equals dbModel's id; if no row has that Id nothing changes
      // and the transaction still commits.
      __deletionAdapterOfPlayHistory_DbModel.handle(dbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
