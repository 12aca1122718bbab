package com.raltelio.dao;

/**
 * DaoProvider keeps its DAOs in static fields, which outlive a Robolectric test while the app's
 * data directory does not. Tests that touch the databases call reset() first.
 */
public class DaoProviderReset {

    public static void reset() {
        DaoProvider.daoHelper = null;
        DaoProvider.dbFileHelper = null;
        DaoProvider.userDao = null;
        DaoProvider.areaDao = null;
        DaoProvider.collegeDao = null;
        DaoProvider.schoolDao = null;
    }
}
