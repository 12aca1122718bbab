/*
 * Opens the group detail screen when a row of MyGroupListFragment's list is tapped, passing the
 * group's id, name and user count to QuGroupDetailActivity.createIntent.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupInfo;
import com.raltelio.ui.activity.QuGroupDetailActivity;

class MyGroupListItemClickListener implements AdapterView.OnItemClickListener {
	final MyGroupListFragment fragment;

	MyGroupListItemClickListener(MyGroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object item = parent.getAdapter().getItem(position);
		// A null item fails instanceof as well, so null and non-group items show the error_data
		// toast instead of starting an activity.
		if (item instanceof GroupInfo) {
			GroupInfo group = (GroupInfo) parent.getAdapter()
					.getItem(position);
			Intent intent = QuGroupDetailActivity.createIntent(
					fragment.getActivity(), group.getmId(),
					group.getmGroupname(), group.getmUsercount());
			fragment.getActivity().startActivity(intent);
		} else {
			AbToastUtil.showToast(fragment.getActivity(), R.string.error_data);
		}
	}
}
