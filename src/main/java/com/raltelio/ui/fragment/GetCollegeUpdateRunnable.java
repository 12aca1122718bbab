/*
 * Replaces the fragment's collegeList with the given colleges, rebinds the adapter and shows
 * content; it touches views, which Android allows only on the main thread.
 */
package com.raltelio.ui.fragment;

import java.util.List;

class GetCollegeUpdateRunnable implements Runnable{
	final GetCollegeFragment collegeFragment;
	private final List colleges;
	
	GetCollegeUpdateRunnable(GetCollegeFragment collegeFragment, List colleges)
	{
		this.collegeFragment = collegeFragment;
		this.colleges = colleges;
	}
	
	@Override
	public void run()
	{
		collegeFragment.collegeList.clear();
		collegeFragment.collegeList.addAll(colleges);
		collegeFragment.collegeAdapter.setColleges(collegeFragment.collegeList);
		collegeFragment.showContentView();
	}
}
