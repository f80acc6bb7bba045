/*
 * Implements CityDao against tblCity through one RoomDatabase handle. Each read acquires a pooled
 * RoomSQLiteQuery, binds its arguments and runs it through DBUtil.query. It then copies each
 * cursor row into a new City and always closes the cursor and releases the query in finally.
 * insertAll sends the whole list through a prepared insertion adapter inside a single transaction.
 * Every method runs synchronously on the calling thread.
 */
package app.station.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

import hr.zaldenex.radio.models.City;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class CityDaoImpl implements CityDao {
  private final RoomDatabase __db;

  /**
   * Prepared insert that binds each City's id, city, state and country in column order, once per
   * element of the collection it is given.
   */
  private final EntityInsertionAdapter<City> __insertionAdapterOfCity;

  private final EntityDeletionOrUpdateAdapter<City> __deletionAdapterOfCity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CityDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each City is written with INSERT OR REPLACE, so a row that clashes on the key is deleted and
    // replaced by the new values instead of making the insert fail.
    this.__insertionAdapterOfCity = new EntityInsertionAdapter<City>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 for the key, so a City still holding id 0 does not
        // store the literal key 0; e.g. ids 0 and 7 are bound as NULL and 7.
        return "INSERT OR REPLACE INTO `tblCity` (`id`,`city`,`state`,`country`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, City value) {
        // Bind indexes are 1-based and follow the column list; each string field binds NULL
        // explicitly when absent, because bindString rejects a null value.
        stmt.bindLong(1, value.getId());
        if (value.getCity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
      }
    };
    this.__deletionAdapterOfCity = new EntityDeletionOrUpdateAdapter<City>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tblCity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, City value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblCity";
        return _query;
      }
    };
  }

  @Override
  public int count() {
    // COUNT(*) returns exactly one row even for an empty table, so getInt reads 0 there and the
    // else branch is only a fallback.
    final String _sql = "SELECT COUNT(*) from tblCity";
    // The second argument is the number of bind placeholders in the SQL, none here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checks that the database is not inside a suspending transaction before running this blocking
    // read.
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
      // Closing the cursor and releasing the statement in finally returns the pooled query object
      // even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<City> getCitiesByCountry(String country) {
    // GROUP BY city collapses rows sharing a city name into one, and SQLite takes id, state and
    // country from one row of that group; e.g. two Springfield rows in different states come back
    // as a single City, and which state it carries is not fixed.
    final String _sql = "SELECT DISTINCT * FROM tblCity where country=? GROUP BY city";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null country binds NULL, and country=NULL is never true in SQL, so the result is an empty
    // list.
    if (country == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, country);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop; a column missing from the result
      // throws here, before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      // Presized from the row count; no matches give an empty list, never null.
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
    // Without GROUP BY every matching row is returned, and DISTINCT drops only rows equal in every
    // column, id included.
    final String _sql = "SELECT DISTINCT * FROM tblCity where state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null state matches nothing and yields an empty list.
    if (state == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, state);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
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
  public void insertAll(ArrayList<City> cities) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row written in this call. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCity.insert(cities);
      // Must follow all inserts, since endTransaction commits only when this flag has been set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
