/*
 * Hands out lazily created, process-wide DAO singletons. The user, school and college DAOs share
 * one IDaoHelper built from RaltelioDatabaseCallback, while the area DAO reads the area.db file
 * through a separate IDbFileHelper. Each getter builds its object on the first call and returns
 * the cached one afterwards, so any Context passed later is ignored.
 */
package com.raltelio.dao;

import android.content.Context;

import com.ixbenex.db.DaoHelper;
import com.ixbenex.db.IDaoHelper;
import com.ixbenex.db.IDbFileHelper;
import com.ixbenex.db.apis.IArea;
import com.ixbenex.db.apis.ICollege;
import com.ixbenex.db.impls.AreaDao;
import com.ixbenex.db.impls.CollegeDao;
import com.ixbenex.factories.DaoFactory;

public class DaoProvider {
	/**
	 * Cached statics; nothing here ever resets them, so they live for the whole process.
	 */
	static IDaoHelper daoHelper;
	static IDbFileHelper dbFileHelper;
	static UserDao userDao;
    static IArea areaDao;
    static ICollege collegeDao;
	static SchoolDao schoolDao;
	// 四个数据表的dao声明

	public static UserDao getUserDao(Context context) {
		if (userDao == null) {
			// "user" and "schools" must match the table names in RaltelioDatabaseCallback. Both DAOs
			// share the one raltelio.db helper.
			userDao = new UserDaoImpl(getDaoHelper(context), "user");
		}
		return userDao;
	}

    public static ICollege getCollegeDao(Context context) {
        if (collegeDao == null) {
            collegeDao = new CollegeDao(getDaoHelper(context), "colleges");
        }
        return collegeDao;
    }

	public static SchoolDao getSchoolDao(Context context) {
		if (schoolDao == null) {
			schoolDao = new SchoolDaoImpl(getDaoHelper(context), "schools");
		}
		return schoolDao;
	}

    public static IArea getAreaDao(Context context) {
        if (areaDao == null) {
            // Area data comes from the separate area.db file, not from raltelio.db.
            areaDao = new AreaDao(getDbFileHelper(context), "area");
        }
        return areaDao;
    }

	/**
	 * Reuses one helper across DAOs; createDaoHelper, by contrast, builds a new helper on every
	 * call.
	 */
	public static IDaoHelper getDaoHelper(Context context) {
		if (daoHelper == null) {
			daoHelper = createDaoHelper(context);
		}
		return daoHelper;
	}

    /**
     * 获取数据库文件的帮助类对象
     */
    public static IDbFileHelper getDbFileHelper(Context context) {
        if (dbFileHelper == null) {
            dbFileHelper = DaoFactory.getDbFileHelper(context, "area.db");
        }
        return dbFileHelper;
    }

	public static DaoHelper createDaoHelper(Context context) {
		return DaoFactory.createDaoHelper(context, true, new RaltelioDatabaseCallback());
	}
}
