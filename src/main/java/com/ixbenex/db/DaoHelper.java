package com.ixbenex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixbenex.factories.DaoFactory;

/**
 * Opens the database named by the callback and hands creation and upgrades to it. With
 * libraryTables set it also creates the tables of the library's own DAOs (colleges).
 */
public class DaoHelper extends SQLiteOpenHelper implements IDaoHelper {

	private final DaoFactory.DaoHelperCallback callback;
	private final boolean libraryTables;

	public DaoHelper(Context context, boolean libraryTables, DaoFactory.DaoHelperCallback callback) {
		super(context, callback.getDbName(), null, callback.getDbVersion());
		this.callback = callback;
		this.libraryTables = libraryTables;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createLibraryTables(db);
		callback.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createLibraryTables(db);
		callback.onUpgrade(db, oldVersion, newVersion);
	}

	private void createLibraryTables(SQLiteDatabase db) {
		if (libraryTables) {
			// Read and written by CollegeDao.
			db.execSQL("CREATE TABLE IF NOT EXISTS colleges( "
					+ "id INTEGER PRIMARY KEY"
					+ ", college_id TEXT"
					+ ", college_name TEXT"
					+ ", flags INTEGER DEFAULT 0"
					+ ", remark TEXT"
					+ " )");
		}
	}

}
