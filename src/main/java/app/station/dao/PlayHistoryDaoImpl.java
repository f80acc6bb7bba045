package app.station.dao;

import android.database.Cursor;

import androidx.room.h_2;

import a1.c_2;

import hr.zaldenex.radio.models.PlayHistory_DbModel;

import java.util.ArrayList;
import java.util.List;

import y0.a_2;
import y0.b_2;
import y0.d_2;

/**
 * Maps PlayHistory_DbModel objects to tblPlayHistory rows. The key column is spelled Id here, and
 * cursors are always closed in finally.
 */
public final class PlayHistoryDaoImpl implements PlayHistoryDao {
  private final h_2 __db;

  private final b_2<PlayHistory_DbModel> __insertionAdapterOfPlayHistory_DbModel;

  private final a_2<PlayHistory_DbModel> __deletionAdapterOfPlayHistory_DbModel;

  public PlayHistoryDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayHistory_DbModel = new b_2<PlayHistory_DbModel>(__db) {
      @Override
      public String d() {
        // An Id of 0 is bound as NULL through nullif. OR REPLACE overwrites a row that conflicts
        // on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `tblPlayHistory` (`Id`,`stationName`,`station_id`,`image_url`,`search_by`,`ct`,`playable_url`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void g(b1.f_2 stmt, PlayHistory_DbModel value) {
        stmt.A(1, value.getId());
        if (value.getStationName() == null) {
          stmt.N(2);
        } else {
          stmt.i(2, value.getStationName());
        }
        if (value.getStationId() == null) {
          stmt.N(3);
        } else {
          stmt.i(3, value.getStationId());
        }
        if (value.getImageUrl() == null) {
          stmt.N(4);
        } else {
          stmt.i(4, value.getImageUrl());
        }
        if (value.getSearchBy() == null) {
          stmt.N(5);
        } else {
          stmt.i(5, value.getSearchBy());
        }
        if (value.getCt() == null) {
          stmt.N(6);
        } else {
          stmt.i(6, value.getCt());
        }
        if (value.getPlayableUrl() == null) {
          stmt.N(7);
        } else {
          stmt.i(7, value.getPlayableUrl());
        }
        // type is a primitive int and is always bound as a number, never NULL.
        stmt.A(8, value.getType());
      }
    };
    this.__deletionAdapterOfPlayHistory_DbModel = new a_2<PlayHistory_DbModel>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tblPlayHistory` WHERE `Id` = ?";
      }

      @Override
      public void g(b1.f_2 stmt, PlayHistory_DbModel value) {
        stmt.A(1, value.getId());
      }
    };
  }

  @Override
  public PlayHistory_DbModel getByStationName(String search) {
    // Only the first matching row is read. With no ORDER BY, which of several matches comes first
    // is not fixed.
    final String _sql = "Select * from tblPlayHistory where stationName=?";
    final d_2 _statement = d_2.v(_sql, 1);
    // A null search binds NULL, which never equals anything, so the method returns null.
    if (search == null) {
      _statement.N(1);
    } else {
      _statement.i(1, search);
    }
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "Id");
      final int _cursorIndexOfStationName = a1.b_2.b(_cursor, "stationName");
      final int _cursorIndexOfStationId = a1.b_2.b(_cursor, "station_id");
      final int _cursorIndexOfImageUrl = a1.b_2.b(_cursor, "image_url");
      final int _cursorIndexOfSearchBy = a1.b_2.b(_cursor, "search_by");
      final int _cursorIndexOfCt = a1.b_2.b(_cursor, "ct");
      final int _cursorIndexOfPlayableUrl = a1.b_2.b(_cursor, "playable_url");
      final int _cursorIndexOfType = a1.b_2.b(_cursor, "type");
      final PlayHistory_DbModel _result;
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
        // The caller must handle null here; no empty model is built.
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
    __db.b();
    __db.c();
    try {
      // Reached only if the insert returns normally. The finally call runs either way.
      __insertionAdapterOfPlayHistory_DbModel.i(dbModel);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<PlayHistory_DbModel> getRecent(int limit) {
    // ORDER BY id names column Id, because SQLite column names are case-insensitive. Highest Id
    // comes first, so limit 5 gives the five largest Ids. A negative limit returns every row.
    final String _sql = "SELECT * FROM tblPlayHistory ORDER BY id DESC LIMIT?";
    final d_2 _statement = d_2.v(_sql, 1);
    int _argIndex = 1;
    _statement.A(_argIndex, limit);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "Id");
      final int _cursorIndexOfStationName = a1.b_2.b(_cursor, "stationName");
      final int _cursorIndexOfStationId = a1.b_2.b(_cursor, "station_id");
      final int _cursorIndexOfImageUrl = a1.b_2.b(_cursor, "image_url");
      final int _cursorIndexOfSearchBy = a1.b_2.b(_cursor, "search_by");
      final int _cursorIndexOfCt = a1.b_2.b(_cursor, "ct");
      final int _cursorIndexOfPlayableUrl = a1.b_2.b(_cursor, "playable_url");
      final int _cursorIndexOfType = a1.b_2.b(_cursor, "type");
      // Empty list, never null, when the table has no rows.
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
    __db.b();
    __db.c();
    try {
      // Deletion matches only on Id. The other fields of dbModel are ignored, and an unknown Id
      // removes nothing.
      __deletionAdapterOfPlayHistory_DbModel.h(dbModel);
      __db.r();
    } finally {
      __db.g();
    }
  }
}
