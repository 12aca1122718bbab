/*
 * Opens the group detail screen for a tapped row of QuGroupListFragment's list, using the group's
 * id, name and user count.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupInfo;
import com.raltelio.ui.activity.QuGroupDetailActivity;

class QuGroupListItemClickListener implements AdapterView.OnItemClickListener {
	final QuGroupListFragment fragment;

	QuGroupListItemClickListener(QuGroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Anything that is not a GroupInfo, null included, shows the error_data toast and starts
		// nothing.
		if (parent.getAdapter().getItem(position) instanceof GroupInfo) {
			GroupInfo group = (GroupInfo) parent.getAdapter()
					.getItem(position);
			Intent intent = QuGroupDetailActivity.createIntent(
					fragment.getActivity(), group.getmId(), group
							.getmGroupname(), group.getmUsercount());
			fragment.getActivity().startActivity(intent);
		} else {
			AbToastUtil.showToast(fragment.getActivity(), R.string.error_data);
		}
	}
}
