/*
 * Starts SearchActivity from QuGroupListFragment when the search icon is tapped.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.raltelio.ui.user.SearchActivity;

class QuGroupListSearchClickListener implements View.OnClickListener {
	final QuGroupListFragment fragment;

	QuGroupListSearchClickListener(QuGroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		//点击搜索图标：搜索群组
		Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
		// 2 is also the searchType for which SearchFragment runs searchGroups.
		intent.putExtra("type", 2);
		fragment.startActivity(intent);
	}
}
