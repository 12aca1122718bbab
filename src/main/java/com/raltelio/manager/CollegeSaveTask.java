/*
 * Replaces the whole stored college table with the given list, deleting every row before inserting
 * the new ones as one batch, on a thread started by CollegeManager.saveColleges.
 */
package com.raltelio.manager;

import android.content.Context;

import com.ixbenex.db.apis.ICollege;
import com.raltelio.app.QuApplication;
import com.raltelio.dao.DaoProvider;

import java.util.List;

class CollegeSaveTask implements Runnable {
	private final List colleges;
	final CollegeManager manager;
	
	CollegeSaveTask(CollegeManager mgr, List colleges) {
		this.manager = mgr;
		this.colleges = colleges;
	}

	@Override
	public void run() {

		Context context = QuApplication.getAppContext();
		ICollege beanDao = DaoProvider.getCollegeDao(context);
		beanDao.deleteAll();
		beanDao.insertBatch(colleges);
	}
}
