package hr.zaldenex.radio.localdb;

import androidx.room.q_2;

import hr.zaldenex.radio.DubRadioApp;

import q1.g_2;

public class DatabaseProvider {
	private static DatabaseProvider instance;
	/**
	 * Takes a version-6 database straight to 8. IF NOT EXISTS leaves either table alone if it is
	 * already there.
	 */
	private static final n1.a_2 migration6To8 = new n1.a_2(6, 8) {
		@Override
		public void a(g_2 database) {
			database.g("CREATE TABLE IF NOT EXISTS tblCity (id INTEGER PRIMARY KEY NOT NULL, city TEXT, state TEXT, country TEXT)");
			database.g("CREATE TABLE IF NOT EXISTS tblState (id INTEGER PRIMARY KEY NOT NULL, name TEXT, abbreviation TEXT)");
		}
	};

	private static final n1.a_2 migration8To9 = new n1.a_2(8, 9) {
		@Override
		public void a(g_2 database) {
			// SQLite needs a default to add a NOT NULL column, so existing rows get sortNumber 0.
			database.g("ALTER TABLE tblStation ADD COLUMN sortNumber INTEGER default 0 NOT NULL");

			database.g("ALTER TABLE tblStation ADD COLUMN city TEXT");
			database.g("ALTER TABLE tblStation ADD COLUMN state TEXT");
			database.g("ALTER TABLE tblStation ADD COLUMN country TEXT");
		}
	};

	private AppDatabase database;

	private DatabaseProvider() {
		database = q_2.a(DubRadioApp.getAppContext(), AppDatabase.class, "radio_app_db")
				.c()
				.b(migration6To8, migration8To9)
				.d();
	}

	private AppDatabase getDatabase() {
		return database;
	}

	/**
	 * Builds the database on the first call and returns that same one afterwards.
	 */
	public static AppDatabase getInstance() {
		if (instance == null) {
			instance = new DatabaseProvider();
		}
		return instance.getDatabase();
	}
}
