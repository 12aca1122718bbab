package com.ixbenex.factories;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixbenex.db.DaoHelper;
import com.ixbenex.db.IDbFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DaoFactory {

	/**
	 * Names the database and creates or upgrades the application's tables.
	 */
	public interface DaoHelperCallback {

		public String getDbName();

		public int getDbVersion();

		public void onCreate(SQLiteDatabase database);

		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
	}

	/**
	 * @param libraryTables also create the tables of the library's own DAOs (colleges)
	 */
	public static DaoHelper createDaoHelper(Context context, boolean libraryTables, DaoHelperCallback callback) {
		return new DaoHelper(context.getApplicationContext(), libraryTables, callback);
	}

	/**
	 * Helper for a prebuilt database shipped in the assets under the name dbFile. The file is
	 * copied to the app's database path the first time it is opened.
	 */
	public static IDbFileHelper getDbFileHelper(Context context, String dbFile) {
		return new DbFileHelper(context.getApplicationContext(), dbFile);
	}

	private static class DbFileHelper implements IDbFileHelper {

		private final Context context;
		private final String dbFile;
		private SQLiteDatabase database;

		DbFileHelper(Context context, String dbFile) {
			this.context = context;
			this.dbFile = dbFile;
		}

		/**
		 * Opens dbFile and keeps it as this helper's database.
		 */
		@Override
		public synchronized SQLiteDatabase open(String dbFile) {
			if (database != null && database.isOpen()) {
				database.close();
			}
			database = openDB(dbFile);
			return database;
		}

		/**
		 * The kept database when it is dbFile and still open, otherwise open(dbFile).
		 */
		@Override
		public synchronized SQLiteDatabase getDB(String dbFile) {
			if (database != null && database.isOpen()
					&& database.getPath().equals(context.getDatabasePath(dbFile).getPath())) {
				return database;
			}
			return open(dbFile);
		}

		/**
		 * A new connection to dbFile, copied from the assets first if it is not there yet.
		 */
		@Override
		public SQLiteDatabase openDB(String dbFile) {
			File path = context.getDatabasePath(dbFile);
			if (!path.exists()) {
				copyAsset(dbFile, path);
			}
			return SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		}

		@Override
		public SQLiteDatabase getReadableDatabase() {
			return getDB(dbFile);
		}

		@Override
		public SQLiteDatabase getWritableDatabase() {
			return getDB(dbFile);
		}

		private void copyAsset(String name, File path) {
			File tmp = new File(path.getPath() + ".tmp");
			path.getParentFile().mkdirs();
			try {
				InputStream in = context.getAssets().open(name);
				try {
					OutputStream out = new FileOutputStream(tmp);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				tmp.delete();
				throw new SQLiteException("cannot copy asset " + name + ": " + e);
			}
			// Renamed only when complete, so a broken copy is never taken for the database.
			if (!tmp.renameTo(path)) {
				tmp.delete();
				throw new SQLiteException("cannot create " + path);
			}
		}
	}

}
