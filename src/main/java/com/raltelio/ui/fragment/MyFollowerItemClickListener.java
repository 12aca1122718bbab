/*
 * Opens RaltelioDetailActivity for a tapped follower in MyFollowerListFragment, passing the
 * PersonInfo's user id and nickname. A row whose adapter item isn't a PersonInfo shows an error
 * toast instead.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.ui.activity.RaltelioDetailActivity;

class MyFollowerItemClickListener implements AdapterView.OnItemClickListener {
	final MyFollowerListFragment fragment;

	MyFollowerItemClickListener(final MyFollowerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A null item fails instanceof and gets the toast, avoiding a failed cast.
		if (parent.getAdapter().getItem(position) instanceof PersonInfo) {
			PersonInfo followerInfo = (PersonInfo) parent.getAdapter().getItem(position);
			Intent intent = RaltelioDetailActivity.createIntent(fragment.getActivity(),
			                                                 followerInfo.getmUserid(), followerInfo.getmNickname());
			fragment.getActivity().startActivity(intent);
		} else {
			AbToastUtil.showToast(fragment.getActivity(), R.string.error_data);
		}

	}
}
