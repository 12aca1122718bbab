/*
 * Opens the detail screen for a tapped user in the QuYous list, building the intent from the
 * person's user id and nickname.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.ui.activity.RaltelioDetailActivity;

class QuYousListItemClickListener implements AdapterView.OnItemClickListener{
	final QuYousListFragment listFragment;

	QuYousListItemClickListener(QuYousListFragment listFragment)
	{
		this.listFragment = listFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Only PersonInfo rows navigate; any other item, or null, gives the error-data toast.
		if (parent.getAdapter().getItem(position) instanceof PersonInfo)
		{
			PersonInfo person = (PersonInfo) parent.getAdapter().getItem(position);
			Intent intent = RaltelioDetailActivity.createIntent(listFragment.getActivity(),person.getmUserid(),person.getmNickname());
			listFragment.getActivity().startActivity(intent);
		}
		else
		{
			AbToastUtil.showToast(listFragment.getActivity(), R.string.error_data);
		}
	}
	
}
