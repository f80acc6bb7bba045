package app.station.dao;

import android.database.Cursor;

import androidx.room.h_2;

import a1.c_2;

import hr.zaldenex.radio.models.City;

import java.util.ArrayList;
import java.util.List;

import y0.a_2;
import y0.b_2;
import y0.d_2;
import y0.e_2;

/**
 * Maps City objects to tblCity rows. Every query closes its cursor and releases its statement in
 * finally, even when reading a row throws.
 */
public final class CityDaoImpl implements CityDao {
  private final h_2 __db;

  private final b_2<City> __insertionAdapterOfCity;

  private final a_2<City> __deletionAdapterOfCity;

  private final e_2 __preparedStmtOfDeleteAll;

  public CityDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCity = new b_2<City>(__db) {
      @Override
      public String d() {
        // An id of 0 is bound as NULL through nullif; any other id is written as given. OR REPLACE
        // overwrites a row that collides on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `tblCity` (`id`,`city`,`state`,`country`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void g(b1.f_2 stmt, City value) {
        stmt.A(1, value.getId());
        if (value.getCity() == null) {
          stmt.N(2);
        } else {
          stmt.i(2, value.getCity());
        }
        if (value.getState() == null) {
          stmt.N(3);
        } else {
          stmt.i(3, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.N(4);
        } else {
          stmt.i(4, value.getCountry());
        }
      }
    };
    this.__deletionAdapterOfCity = new a_2<City>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tblCity` WHERE `id` = ?";
      }

      @Override
      public void g(b1.f_2 stmt, City value) {
        stmt.A(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tblCity";
        return _query;
      }
    };
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from tblCity";
    final d_2 _statement = d_2.v(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch only covers an empty cursor.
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
  public List<City> getCitiesByCountry(String country) {
    // GROUP BY city keeps one row per city name, so two same-named cities in different states come
    // back as one. SQLite takes the other columns from an arbitrary row of that group.
    final String _sql = "SELECT DISTINCT * FROM tblCity where country=? GROUP BY city";
    final d_2 _statement = d_2.v(_sql, 1);
    // A null country binds NULL, and country=NULL is never true, so the result is an empty list.
    if (country == null) {
      _statement.N(1);
    } else {
      _statement.i(1, country);
    }
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "id");
      final int _cursorIndexOfCity = a1.b_2.b(_cursor, "city");
      final int _cursorIndexOfState = a1.b_2.b(_cursor, "state");
      final int _cursorIndexOfCountry = a1.b_2.b(_cursor, "country");
      // Presized from the row count. With no match the list is empty, never null.
      final List<City> _result = new ArrayList<City>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final City _item;
        _item = new City();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setState(_cursor.getString(_cursorIndexOfState));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<City> getCitiesByState(String state) {
    // No GROUP BY here. DISTINCT * only drops rows identical in every column, so same-named cities
    // with different ids are all returned.
    final String _sql = "SELECT DISTINCT * FROM tblCity where state=?";
    final d_2 _statement = d_2.v(_sql, 1);
    if (state == null) {
      _statement.N(1);
    } else {
      _statement.i(1, state);
    }
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "id");
      final int _cursorIndexOfCity = a1.b_2.b(_cursor, "city");
      final int _cursorIndexOfState = a1.b_2.b(_cursor, "state");
      final int _cursorIndexOfCountry = a1.b_2.b(_cursor, "country");
      final List<City> _result = new ArrayList<City>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final City _item;
        _item = new City();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setState(_cursor.getString(_cursorIndexOfState));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(ArrayList<City> country_s) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCity.h(country_s);
      // Reached only when the insert call returns normally. The finally call runs on both paths.
      __db.r();
    } finally {
      __db.g();
    }
  }
}
