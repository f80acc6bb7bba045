/*
 * Builds one shared Room AppDatabase named "radio_app_db" the first time getInstance is called and
 * returns that same instance afterwards. Main-thread queries are allowed, and the two migrations
 * below are registered so Room can bring older on-disk schemas forward.
 */
package hr.zaldenex.radio.localdb;

import androidx.room.Room;
import androidx.room.migration.Migration;

import hr.zaldenex.radio.DubRadioApp;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class DatabaseProvider {
	private static DatabaseProvider instance;
	/**
	 * Uses IF NOT EXISTS, so running against a database that already has these tables leaves them
	 * untouched.
	 */
	private static final Migration migration6To8 = new Migration(6, 8) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS tblCity (id INTEGER PRIMARY KEY NOT NULL, city TEXT, state TEXT, country TEXT)");
			database.execSQL("CREATE TABLE IF NOT EXISTS tblState (id INTEGER PRIMARY KEY NOT NULL, name TEXT, abbreviation TEXT)");
		}
	};

	private static final Migration migration8To9 = new Migration(8, 9) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			// SQLite needs a default to add a NOT NULL column, so existing stations get sortNumber
			// 0.
			database.execSQL("ALTER TABLE tblStation ADD COLUMN sortNumber INTEGER default 0 NOT NULL");

			database.execSQL("ALTER TABLE tblStation ADD COLUMN city TEXT");
			database.execSQL("ALTER TABLE tblStation ADD COLUMN state TEXT");
			database.execSQL("ALTER TABLE tblStation ADD COLUMN country TEXT");
		}
	};

	private AppDatabase database;

	private DatabaseProvider() {
		database = Room.databaseBuilder(DubRadioApp.getAppContext(), AppDatabase.class, "radio_app_db")
				.allowMainThreadQueries()
				.addMigrations(migration6To8, migration8To9)
				.build();
	}

	private AppDatabase getDatabase() {
		return database;
	}

	/**
	 * Lazily creates the provider on first call, then returns its database.
	 */
	public static AppDatabase getInstance() {
		if (instance == null) {
			instance = new DatabaseProvider();
		}
		return instance.getDatabase();
	}
}
