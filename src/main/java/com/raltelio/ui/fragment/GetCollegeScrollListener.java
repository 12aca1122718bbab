/*
 * Hides the soft keyboard of the college search field whenever the list's scroll state changes;
 * per-frame scroll positions are ignored.
 */
package com.raltelio.ui.fragment;

import android.widget.AbsListView;

class GetCollegeScrollListener implements AbsListView.OnScrollListener{

	
	final GetCollegeFragment collegeFragment;
	
	GetCollegeScrollListener(GetCollegeFragment collegeFragment)
	{
		this.collegeFragment = collegeFragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	/**
	 * 滚动的时候隐藏键盘
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Flag 0 asks for a plain hide with no extra conditions; the window token is taken from
		// searchEditText.
		collegeFragment.inputMethodManager.hideSoftInputFromWindow(
				collegeFragment.searchEditText.getWindowToken(), 0);
	}
	
	
}
