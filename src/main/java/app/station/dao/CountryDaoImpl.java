package app.station.dao;

import android.database.Cursor;

import androidx.room.h_2;

import a1.c_2;

import hr.zaldenex.radio.models.Country;

import java.util.ArrayList;
import java.util.List;

import y0.a_2;
import y0.b_2;
import y0.d_2;
import y0.e_2;

/**
 * Maps Country objects to tblCountry rows. Cursors and statements are released in finally on every
 * query path.
 */
public final class CountryDaoImpl implements CountryDao {
  private final h_2 __db;

  private final b_2<Country> __insertionAdapterOfCountry;

  private final a_2<Country> __deletionAdapterOfCountry;

  private final e_2 __preparedStmtOfDeleteAll;

  public CountryDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountry = new b_2<Country>(__db) {
      @Override
      public String d() {
        // An id of 0 is bound as NULL through nullif. OR REPLACE overwrites a row that conflicts
        // on a unique key rather than rejecting the insert.
        return "INSERT OR REPLACE INTO `tblCountry` (`id`,`name`,`code`,`continent`,`continent_int`,`native_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void g(b1.f_2 stmt, Country value) {
        stmt.A(1, value.getId());
        if (value.getName() == null) {
          stmt.N(2);
        } else {
          stmt.i(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.N(3);
        } else {
          stmt.i(3, value.getCode());
        }
        if (value.getContinent() == null) {
          stmt.N(4);
        } else {
          stmt.i(4, value.getContinent());
        }
        // continent_int is a primitive and is always bound as a number, never NULL.
        stmt.A(5, value.getContinent_int());
        if (value.getNativeName() == null) {
          stmt.N(6);
        } else {
          stmt.i(6, value.getNativeName());
        }
      }
    };
    this.__deletionAdapterOfCountry = new a_2<Country>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tblCountry` WHERE `id` = ?";
      }

      @Override
      public void g(b1.f_2 stmt, Country value) {
        stmt.A(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tblCountry";
        return _query;
      }
    };
  }

  @Override
  public List<Country> getCountriesByContinentInt(int continent_int) {
    // No ORDER BY, so the order of the returned countries is not fixed by the query.
    final String _sql = "SELECT * FROM tblCountry where continent_int=?";
    final d_2 _statement = d_2.v(_sql, 1);
    int _argIndex = 1;
    _statement.A(_argIndex, continent_int);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "id");
      final int _cursorIndexOfName = a1.b_2.b(_cursor, "name");
      final int _cursorIndexOfCode = a1.b_2.b(_cursor, "code");
      final int _cursorIndexOfContinent = a1.b_2.b(_cursor, "continent");
      final int _cursorIndexOfContinentInt = a1.b_2.b(_cursor, "continent_int");
      final int _cursorIndexOfNativeName = a1.b_2.b(_cursor, "native_name");
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Country _item;
        _item = new Country();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setCode(_cursor.getString(_cursorIndexOfCode));
        _item.setContinent(_cursor.getString(_cursorIndexOfContinent));
        _item.setContinent_int(_cursor.getInt(_cursorIndexOfContinentInt));
        _item.setNativeName(_cursor.getString(_cursorIndexOfNativeName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement is taken before the try and handed back in finally, so it is returned even if
    // the delete throws.
    final b1.f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.l();
      // Skipped when the delete throws. Only the finally calls run then.
      __db.r();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from tblCountry";
    final d_2 _statement = d_2.v(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row. The 0 fallback only applies to an empty cursor.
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
  public void insertAll(ArrayList<Country> countryArrayList) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCountry.h(countryArrayList);
      __db.r();
    } finally {
      __db.g();
    }
  }
}
