/*
 * Loads colleges from the local DAO. When none are stored, it shows the loading dialog on the UI
 * thread and asks collegeManager to fetch them. Otherwise it refills the shared allColleges cache
 * under its lock. Either way, the list read from the DAO is then passed to showColleges.
 */
package com.raltelio.ui.fragment;

import com.ixbenex.db.entry.College;
import com.raltelio.dao.DaoProvider;

import java.util.List;

class GetCollegeLoadRunnable implements Runnable{
	final GetCollegeFragment collegeFragment;
	
	
	GetCollegeLoadRunnable(GetCollegeFragment collegeFragment)
	{
		this.collegeFragment = collegeFragment;
	}
	
	@Override
	public void run()
	{
		List<College> list = DaoProvider.getCollegeDao(collegeFragment.getActivity()).getAll();
		if (list == null || list.isEmpty())
		{
			collegeFragment.getActivity().runOnUiThread(new Runnable() {
				public void run() { collegeFragment.showLoadDialog(); }
			});
			collegeFragment.collegeManager.requestColleges(collegeFragment.getActivity().getApplicationContext());
		} 
		else
		{
			synchronized(collegeFragment.allColleges)
			{
				collegeFragment.allColleges.clear();
				collegeFragment.allColleges.addAll(list);
			}
		}
		collegeFragment.showColleges(list);
	}
}
