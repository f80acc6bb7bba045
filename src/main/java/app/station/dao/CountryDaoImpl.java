/*
 * Implements CountryDao over tblCountry with a single RoomDatabase handle. Reads bind arguments to
 * a pooled RoomSQLiteQuery, run it through DBUtil.query and map each cursor row to a Country,
 * closing the cursor and releasing the query in finally. insertAll and deleteAll each run inside
 * their own transaction, which commits only if the statement finishes without throwing. deleteAll
 * reuses a shared prepared statement that must be handed back after the transaction ends.
 */
package app.station.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

import hr.zaldenex.radio.models.Country;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class CountryDaoImpl implements CountryDao {
  private final RoomDatabase __db;

  /**
   * Binds all six Country fields into one INSERT OR REPLACE, so a row clashing on the key is
   * replaced wholesale rather than merged.
   */
  private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

  private final EntityDeletionOrUpdateAdapter<Country> __deletionAdapterOfCountry;

  /**
   * Shared DELETE statement used by deleteAll; every acquire must be paired with a release so the
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CountryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL; e.g. a Country built with id 0 gets a NULL key bound
        // while id 12 is bound as 12.
        return "INSERT OR REPLACE INTO `tblCountry` (`id`,`name`,`code`,`continent`,`continent_int`,`native_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getContinent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContinent());
        }
        // continent_int is bound with no null check, unlike the string columns around it.
        stmt.bindLong(5, value.getContinent_int());
        if (value.getNativeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNativeName());
        }
      }
    };
    this.__deletionAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tblCountry` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tblCountry";
        return _query;
      }
    };
  }

  @Override
  public List<Country> getCountriesByContinentInt(int continent_int) {
    // Filters on the numeric continent column, not the text one; with no ORDER BY the rows come
    // back in whatever order SQLite reads them.
    final String _sql = "SELECT * FROM tblCountry where continent_int=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to long for binding, and index 1 matches the single placeholder.
    _statement.bindLong(_argIndex, continent_int);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfContinent = CursorUtil.getColumnIndexOrThrow(_cursor, "continent");
      final int _cursorIndexOfContinentInt = CursorUtil.getColumnIndexOrThrow(_cursor, "continent_int");
      final int _cursorIndexOfNativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "native_name");
      // Presized from the cursor count; a continent with no rows yields an empty list.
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
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in finally after
    // endTransaction, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the returned number of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int count() {
    // COUNT(*) gives one row even when the table is empty, so the moveToFirst else branch is only
    // a fallback.
    final String _sql = "SELECT COUNT(*) from tblCountry";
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
  public void insertAll(ArrayList<Country> countryArrayList) {
    __db.assertNotSuspendingTransaction();
    // All countries are written in one transaction; a failure part way rolls back the rows already
    // inserted in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(countryArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
