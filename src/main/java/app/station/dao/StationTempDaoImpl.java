package app.station.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import b1.f_2;
import hr.zaldenex.radio.models.StationTemp;
import y0.a_2;
import y0.b_2;
import y0.d_2;
import y0.e_2;

/**
 * Maps StationTemp to rows of tblStationTemp; SQL column order, placeholder positions and cursor
 * column names must agree.
 */
public final class StationTempDaoImpl implements StationTempDao {
  private final RoomDatabase database;

  private final b_2<StationTemp> insertionAdapter;

  private final a_2<StationTemp> deletionAdapter;

  private final e_2 deleteByNameStatement;

  public StationTempDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new b_2<StationTemp>(database) {
      @Override
      public String d() {
        // An Id of 0 is sent as NULL by nullif, so a fresh entity is not stored with key 0. OR
        // REPLACE overwrites an existing row on a key conflict instead of failing.
        return "INSERT OR REPLACE INTO `tblStationTemp` (`Id`,`name`,`media_type`,`station_id`,`bitrate`,`genre`,`genre2`,`genre3`,`genre4`,`genre5`,`image_url`,`ct`,`lc`,`search_by`,`is_favorite`,`playable_url`,`type`,`is_selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(@NonNull final f_2 statement, @NonNull final StationTemp entity) {
        // Positions 1 to 18 follow the column list above; adding or reordering a column means
        // renumbering every bind below it.
        statement.A(1, entity.getId());
        // String fields may be null, so each one binds SQL NULL explicitly rather than passing
        // null as text.
        if (entity.getName() == null) {
          statement.N(2);
        } else {
          statement.i(2, entity.getName());
        }
        if (entity.getMediaType() == null) {
          statement.N(3);
        } else {
          statement.i(3, entity.getMediaType());
        }
        if (entity.getStationId() == null) {
          statement.N(4);
        } else {
          statement.i(4, entity.getStationId());
        }
        if (entity.getBitrate() == null) {
          statement.N(5);
        } else {
          statement.i(5, entity.getBitrate());
        }
        if (entity.getGenre() == null) {
          statement.N(6);
        } else {
          statement.i(6, entity.getGenre());
        }
        if (entity.getGenre2() == null) {
          statement.N(7);
        } else {
          statement.i(7, entity.getGenre2());
        }
        if (entity.getGenre3() == null) {
          statement.N(8);
        } else {
          statement.i(8, entity.getGenre3());
        }
        if (entity.getGenre4() == null) {
          statement.N(9);
        } else {
          statement.i(9, entity.getGenre4());
        }
        if (entity.getGenre5() == null) {
          statement.N(10);
        } else {
          statement.i(10, entity.getGenre5());
        }
        if (entity.getImageUrl() == null) {
          statement.N(11);
        } else {
          statement.i(11, entity.getImageUrl());
        }
        if (entity.getCt() == null) {
          statement.N(12);
        } else {
          statement.i(12, entity.getCt());
        }
        if (entity.getLc() == null) {
          statement.N(13);
        } else {
          statement.i(13, entity.getLc());
        }
        if (entity.getSearchBy() == null) {
          statement.N(14);
        } else {
          statement.i(14, entity.getSearchBy());
        }
        // Booleans are stored as 1 or 0, for example a favorite as 1.
        statement.A(15, entity.isFavorite() ? 1 : 0);
        if (entity.getPlayableUrl() == null) {
          statement.N(16);
        } else {
          statement.i(16, entity.getPlayableUrl());
        }
        statement.A(17, entity.getType());
        final int _tmp;
        _tmp = entity.isSelected() ? 1 : 0;
        statement.A(18, _tmp);
      }
    };
    this.deletionAdapter = new a_2<StationTemp>(database) {
      @Override
      public String d() {
        // Only Id is bound, so other entity fields play no part in which row goes.
        return "DELETE FROM `tblStationTemp` WHERE `Id` = ?";
      }

      @Override
      public void g(@NonNull final f_2 statement, @NonNull final StationTemp entity) {
        statement.A(1, entity.getId());
      }
    };
    this.deleteByNameStatement = new e_2(database) {
      @Override
      public String d() {
        // Removes every row with that name, not just one.
        return "DELETE FROM tblStationTemp WHERE name=?";
      }
    };
  }

  @Override
  public void insertStationTemp(final StationTemp stationTemp) {
    database.b();
    database.c();
    // The try/finally runs the closing call even if the insert throws.
    try {
      insertionAdapter.i(stationTemp);
      database.r();
    } finally {
      database.g();
    }
  }

  @Override
  public StationTemp findStationTemp(final String name) {
    // A null name binds NULL, and name = NULL never matches in SQL, so the lookup then returns
    // null.
    final String _sql = "Select * from tblStationTemp where name=?";
    final d_2 _statement = d_2.v(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.N(_argIndex);
    } else {
      _statement.i(_argIndex, name);
    }
    database.b();
    final Cursor _cursor = a1.c_2.c(database, _statement, false, null);
    try {
      // Columns are located by name, so the result does not depend on the table's physical column
      // order.
      final int _cursorIndexOfId = a1.b_2.b(_cursor, "Id");
      final int _cursorIndexOfName = a1.b_2.b(_cursor, "name");
      final int _cursorIndexOfMediaType = a1.b_2.b(_cursor, "media_type");
      final int _cursorIndexOfStationId = a1.b_2.b(_cursor, "station_id");
      final int _cursorIndexOfBitrate = a1.b_2.b(_cursor, "bitrate");
      final int _cursorIndexOfGenre = a1.b_2.b(_cursor, "genre");
      final int _cursorIndexOfGenre2 = a1.b_2.b(_cursor, "genre2");
      final int _cursorIndexOfGenre3 = a1.b_2.b(_cursor, "genre3");
      final int _cursorIndexOfGenre4 = a1.b_2.b(_cursor, "genre4");
      final int _cursorIndexOfGenre5 = a1.b_2.b(_cursor, "genre5");
      final int _cursorIndexOfImageUrl = a1.b_2.b(_cursor, "image_url");
      final int _cursorIndexOfCt = a1.b_2.b(_cursor, "ct");
      final int _cursorIndexOfLc = a1.b_2.b(_cursor, "lc");
      final int _cursorIndexOfSearchBy = a1.b_2.b(_cursor, "search_by");
      final int _cursorIndexOfFavorite = a1.b_2.b(_cursor, "is_favorite");
      final int _cursorIndexOfPlayableUrl = a1.b_2.b(_cursor, "playable_url");
      final int _cursorIndexOfType = a1.b_2.b(_cursor, "type");
      final int _cursorIndexOfSelected = a1.b_2.b(_cursor, "is_selected");
      final StationTemp _result;
      // Only the first matching row is read; further rows with the same name are ignored, and no
      // match gives null.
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
        // Any nonzero value reads back as true, not just 1.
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
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including when a getter throws, so the cursor is always closed.
      _cursor.close();
      _statement.release();
    }
  }
}
