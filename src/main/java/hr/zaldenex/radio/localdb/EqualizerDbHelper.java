/*
 * Plain SQLiteOpenHelper for a separate "baza.db" at version 1, holding an equalizer presets table
 * and a tracks table. Callers open the database themselves and pass it to insertPreset and
 * getPreset. Every preset value is stored as text. Any version change drops both tables, so stored
 * presets and tracks are lost.
 */
package hr.zaldenex.radio.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hr.zaldenex.radio.utils.Constants;

public class EqualizerDbHelper extends SQLiteOpenHelper {
	Context context;

	public EqualizerDbHelper(Context context) {
		super(context, "baza.db", null, 1);
		this.context = context;
	}

	/**
	 * Returns the new row id, or -1 if the insert fails, for example when any argument is null and
	 * meets a NOT NULL column.
	 */
	public long insertPreset(SQLiteDatabase db, final String title, String F60,
			String F230, String F910, String F3, String F14, String BASS,
			String VIRT) {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		cv.put("F60", F60);
		cv.put("F230", F230);
		cv.put("F910", F910);
		cv.put("F3", F3);
		cv.put("F14", F14);
		cv.put("BASS", BASS);
		cv.put("VIRT", VIRT);
		return db.insert(Constants.presetsTable, null, cv);
	}

	/**
	 * The id is concatenated into the selection. moveToFirst's result is ignored, so for an
	 * unknown id the returned cursor is empty and callers must check it before reading.
	 */
	public Cursor getPreset(SQLiteDatabase db, long id) {
		Cursor c = db.query(true, Constants.presetsTable, new String[] {
				"_id", "title", "F60", "F230", "F910", "F3", "F14", "BASS",
				"VIRT" }, "_id=" + id, null, null, null, null, null);
		if (c != null)
			c.moveToFirst();

		return c;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "
				+ Constants.presetsTable
				+ " (_id integer primary key autoincrement, title text not null, F60 text not null,F230 text not null,F910 text not null,F3 text not null,F14 text not null,BASS text not null,VIRT text not null);");

		// The id column is INTEGER PRIMARY KEY, so it aliases the rowid and is assigned when left
		// out.
		db.execSQL("CREATE TABLE " + Constants.tracksTable + "("
				+ Constants.idColumn + " INTEGER PRIMARY KEY,"
				+ Constants.artistColumn + " TEXT,"
				+ Constants.nameColumn + " TEXT, "
				+ Constants.pathColumn + " TEXT, "
				+ Constants.trackIdColumn + " INTEGER, "
				+ Constants.playlistIdColumn + " INTEGER, "
				+ Constants.albumIdColumn + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop tables if they exist
		db.execSQL("DROP TABLE IF EXISTS " + Constants.presetsTable);
		// Both tables are dropped regardless of oldVersion and newVersion.
		db.execSQL("DROP TABLE IF EXISTS " + Constants.tracksTable);

		// Create tables again
		onCreate(db);
	}

}
