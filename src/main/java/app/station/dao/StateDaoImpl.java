/*
 * Implements StateDao over tblState through a RoomDatabase handle. getAllStates and count query
 * through pooled RoomSQLiteQuery objects that are closed and released in finally. insertAll writes
 * the whole list in one transaction through a prepared INSERT OR REPLACE adapter.
 */
package app.station.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

import hr.zaldenex.radio.models.State;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class StateDaoImpl implements StateDao {
  private final RoomDatabase __db;

  /**
   * Binds id, name and abbreviation in column order; an id of 0 reaches the table as NULL through
   * nullif.
   */
  private final EntityInsertionAdapter<State> __insertionAdapterOfState;

  private final EntityDeletionOrUpdateAdapter<State> __deletionAdapterOfState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfState = new EntityInsertionAdapter<State>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tblState` (`id`,`name`,`abbreviation`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        stmt.bindLong(1, value.getId());
        // Absent strings bind NULL explicitly, since bindString rejects null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAbbreviation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbreviation());
        }
      }
    };
    this.__deletionAdapterOfState = new EntityDeletionOrUpdateAdapter<State>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tblState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblState";
        return _query;
      }
    };
  }

  @Override
  public List<State> getAllStates() {
    // With no WHERE or ORDER BY, every row comes back in whatever order SQLite reads it.
    final String _sql = "SELECT * FROM tblState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      // Presized from getCount; an empty table yields an empty list.
      final List<State> _result = new ArrayList<State>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final State _item;
        _item = new State();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAbbreviation(_cursor.getString(_cursorIndexOfAbbreviation));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(*) always returns one row, so an empty table reads 0 through getInt rather than
    // through the fallback branch.
    final String _sql = "SELECT COUNT(*) from tblState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(ArrayList<State> states) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: a throw on any State rolls back every row from this
    // call, and states sharing a nonzero id keep the last one written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfState.insert(states);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
