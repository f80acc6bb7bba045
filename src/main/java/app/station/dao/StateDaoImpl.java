package app.station.dao;

import android.database.Cursor;

import androidx.room.h_2;

import a1.c_2;

import hr.zaldenex.radio.models.State;

import java.util.ArrayList;
import java.util.List;

import y0.a_2;
import y0.b_2;
import y0.d_2;
import y0.e_2;

/**
 * Maps State objects to tblState rows. Each query closes its cursor and releases its statement in
 * finally.
 */
public final class StateDaoImpl implements StateDao {
  private final h_2 __db;

  private final b_2<State> __insertionAdapterOfState;

  private final a_2<State> __deletionAdapterOfState;

  private final e_2 __preparedStmtOfDeleteAll;

  public StateDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfState = new b_2<State>(__db) {
      @Override
      public String d() {
        // An id of 0 is bound as NULL through nullif. Other ids are written as given, and OR
        // REPLACE overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `tblState` (`id`,`name`,`abbreviation`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(b1.f_2 stmt, State value) {
        stmt.A(1, value.getId());
        if (value.getName() == null) {
          stmt.N(2);
        } else {
          stmt.i(2, value.getName());
        }
        if (value.getAbbreviation() == null) {
          stmt.N(3);
        } else {
          stmt.i(3, value.getAbbreviation());
        }
      }
    };
    this.__deletionAdapterOfState = new a_2<State>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tblState` WHERE `id` = ?";
      }

      @Override
      public void g(b1.f_2 stmt, State value) {
        stmt.A(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tblState";
        return _query;
      }
    };
  }

  @Override
  public List<State> getAllStates() {
    // No ORDER BY, so callers must not rely on the order of the returned states.
    final String _sql = "SELECT * FROM tblState";
    final d_2 _statement = d_2.v(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "id");
      final int _cursorIndexOfName = a1.b_2.b(_cursor, "name");
      final int _cursorIndexOfAbbreviation = a1.b_2.b(_cursor, "abbreviation");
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
    final String _sql = "SELECT COUNT(*) from tblState";
    final d_2 _statement = d_2.v(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row. The 0 fallback only covers an empty cursor.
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
  public void insertAll(ArrayList<State> state_s) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfState.h(state_s);
      // Runs only if the insert call returns normally. The finally call runs on both paths.
      __db.r();
    } finally {
      __db.g();
    }
  }
}
