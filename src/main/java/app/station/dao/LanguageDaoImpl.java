package app.station.dao;

import android.database.Cursor;

import androidx.room.h_2;

import a1.c_2;

import hr.zaldenex.radio.models.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import y0.a_2;
import y0.b_2;
import y0.d_2;

public final class LanguageDaoImpl implements LanguageDao {
  private final h_2 __db;

  private final b_2<Language> __insertionAdapterOfLanguage;

  private final a_2<Language> __deletionAdapterOfLanguage;

  public LanguageDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguage = new b_2<Language>(__db) {
      @Override
      public String d() {
        // An id of 0 becomes NULL through nullif. Other ids are stored as given, replacing a
        // conflicting row.
        return "INSERT OR REPLACE INTO `tblLanguage` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void g(b1.f_2 stmt, Language value) {
        stmt.A(1, value.getId());
        if (value.getName() == null) {
          stmt.N(2);
        } else {
          stmt.i(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfLanguage = new a_2<Language>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tblLanguage` WHERE `id` = ?";
      }

      @Override
      public void g(b1.f_2 stmt, Language value) {
        stmt.A(1, value.getId());
      }
    };
  }

  @Override
  public List<Language> getAllLanguages() {
    // Default binary collation: NULL names sort first, then uppercase before lowercase, so "Zulu"
    // precedes "afar".
    final String _sql = "SELECT * FROM tblLanguage ORDER BY name";
    final d_2 _statement = d_2.v(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "id");
      final int _cursorIndexOfName = a1.b_2.b(_cursor, "name");
      final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Language _item;
        _item = new Language();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(Set<Language> languages) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfLanguage.h(languages);
      __db.r();
    } finally {
      __db.g();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from tblLanguage";
    final d_2 _statement = d_2.v(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row. The 0 branch covers only an empty cursor.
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
}
