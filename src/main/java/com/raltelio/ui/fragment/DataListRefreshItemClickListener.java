/*
 * Opens the detail screen for a tapped person in the refreshable list, passing the user id and
 * nickname to the detail activity's intent factory.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.ui.activity.RaltelioDetailActivity;

class DataListRefreshItemClickListener implements AdapterView.OnItemClickListener{
	final DataListRefreshFragment dataListFragment;

	DataListRefreshItemClickListener(DataListRefreshFragment dataListFragment)
	{
		this.dataListFragment = dataListFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// A row whose item is not a PersonInfo, including a null item, shows the error-data toast
		// instead of navigating.
		if (parent.getAdapter().getItem(position) instanceof PersonInfo)
		{
			PersonInfo person = (PersonInfo) parent.getAdapter().getItem(position);
			Intent intent = RaltelioDetailActivity.createIntent(dataListFragment.getActivity(),person.getmUserid(),person.getmNickname());
			dataListFragment.getActivity().startActivity(intent);
		}
		else
		{
			AbToastUtil.showToast(dataListFragment.getActivity(), R.string.error_data);
		}
	}
	
}
