/*
 * Starts SearchActivity with the extra "type" set to 2 when the group list's search control is
 * clicked.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.raltelio.ui.user.SearchActivity;

class GroupSearchClickListener implements View.OnClickListener {
	final GroupListFragment fragment;

	GroupSearchClickListener(final GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
		intent.putExtra("type", 2);
		fragment.startActivity(intent);
	}
}
