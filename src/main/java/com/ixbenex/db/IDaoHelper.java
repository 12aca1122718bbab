package com.ixbenex.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Gives the DAOs the database they read and write.
 */
public interface IDaoHelper {

	public SQLiteDatabase getReadableDatabase();

	public SQLiteDatabase getWritableDatabase();

}
