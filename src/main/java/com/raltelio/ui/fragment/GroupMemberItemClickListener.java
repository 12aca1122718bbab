/*
 * Handles taps on GroupMemberListFragment's member list. In select mode a tap toggles that row's
 * selection in memberAdapter; otherwise it opens RaltelioDetailActivity for the member's user id
 * and nickname, or shows an error toast if the row's item isn't a GroupUserInfo.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupUserInfo;
import com.raltelio.ui.activity.RaltelioDetailActivity;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {
	final GroupMemberListFragment fragment;

	GroupMemberItemClickListener(final GroupMemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Select mode takes precedence, so no detail screen opens while members are being
		// selected.
		if (fragment.selectMode) {
			fragment.memberAdapter.toggleSelect(position);
		} else {
			if (parent.getAdapter().getItem(position) instanceof GroupUserInfo) {
				GroupUserInfo member = (GroupUserInfo) parent.getAdapter().getItem(position);
				Intent intent = RaltelioDetailActivity.createIntent(fragment.getActivity(),
				                                                 member.getUserid(), member.getNickname());
				fragment.getActivity().startActivity(intent);
			} else {
				AbToastUtil.showToast(fragment.getActivity(), R.string.error_data);
			}
		}
	}
}
