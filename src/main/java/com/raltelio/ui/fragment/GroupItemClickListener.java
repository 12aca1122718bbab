/*
 * Opens the detail screen for a tapped row in GroupListFragment's list. It passes the group's id,
 * name and user count to QuGroupDetailActivity.createIntent; a row whose adapter item isn't a
 * GroupInfo shows an error toast instead.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupInfo;
import com.raltelio.ui.activity.QuGroupDetailActivity;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupListFragment fragment;

	GroupItemClickListener(final GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item also fails instanceof, so it reaches the toast rather than a failed cast.
		if (parent.getAdapter().getItem(position) instanceof GroupInfo) {
			GroupInfo groupInfo = (GroupInfo) parent.getAdapter().getItem(position);
			Intent intent = QuGroupDetailActivity.createIntent(fragment.getActivity(),
			                                                   groupInfo.getmId(), groupInfo.getmGroupname(), groupInfo.getmUsercount());
			fragment.getActivity().startActivity(intent);
		} else {
			AbToastUtil.showToast(fragment.getActivity(), R.string.error_data);
		}
	}
}
