package com.raltelio.ui.activity;

import android.os.Bundle;

import com.kuaiyi.quyouhui.R;
import com.raltelio.ui.fragment.GroupListFragment;

/**
 * Find a group: the groups of the user's college, with a search header leading to the group
 * search; a tapped group opens its detail, where the user can apply to join.
 */
public class AddGroupActivity extends ActivityBase {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_activity;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.find_group);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The commit must follow the layout set by super, because fragment_content belongs to it.
		// A recreated screen keeps its restored fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, new GroupListFragment()).commit();
		}
	}
}
