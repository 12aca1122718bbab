/*
 * Supplies the name, version and schema of raltelio.db to DaoFactory. A fresh database gets the
 * user and schools tables; an upgrade drops only the user table and reruns createTables, so user
 * rows are rebuilt empty while schools keeps its rows because of IF NOT EXISTS.
 */
package com.raltelio.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ixbenex.factories.DaoFactory;

class RaltelioDatabaseCallback implements DaoFactory.DaoHelperCallback {

	@Override
	public String getDbName() {
		return "raltelio.db";
	}

	@Override
	public int getDbVersion() {
		// Raising this number runs onUpgrade on devices that hold an older version.
		return 2;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		createTables(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS " + "user");
		createTables(database);

	}

	public void createTables(SQLiteDatabase database) {
		// is_myself defaults to 0; UserDaoImpl.saveUser sets it to 1 for the logged-in user.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + "user" + "( "
				+ "id INTEGER PRIMARY KEY" 
				+ ", userid TEXT"
				+ ", nickname TEXT"
				+ ", sex TEXT"
				+ ", birthday TEXT"
				+ ", address TEXT"
				+ ", avatar TEXT"// 头像
				+ ", headimgs TEXT"
				+ ", signature TEXT"
				+ ", interest TEXT"
				+ ", collegeid TEXT"
				+ ", collegename TEXT"
				+ ", schoolid TEXT"
				+ ", schoolname TEXT"
				+ ", education TEXT"
				+ ", followers TEXT"
				+ ", enrollment TEXT"
				+ ", createtime TEXT"
				+ ", affectivestate TEXT"
				+ ", isfollow TEXT"
				+ ", isblack TEXT"
				+ ", flags INTEGER DEFAULT 0"
				+ ", is_myself INTEGER DEFAULT 0"
				+ ", remark TEXT" 
				+ " )");
		database.execSQL("CREATE TABLE IF NOT EXISTS " + "schools" + "( "
				+ "id INTEGER PRIMARY KEY"
				+ ", scid TEXT"
				+ ", colid TEXT"
				+ ", name TEXT"
				+ ", flags INTEGER DEFAULT 0"
				+ ", remark TEXT" 
				+ " )");
	}

}
