/*
 * Extends IDaoHelper with three methods that map a database file path to an SQLiteDatabase.
 */
package com.ixbenex.db;

import android.database.sqlite.SQLiteDatabase;

public interface IDbFileHelper extends IDaoHelper {

	public SQLiteDatabase open(String dbFile);

	public SQLiteDatabase getDB(String dbFile);

	public SQLiteDatabase openDB(String dbFile);

}
