/*
 * Opens the group detail screen for a tapped search result, passing group id, name and user count
 * to the detail activity's intent factory.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.GroupInfo;
import com.raltelio.ui.activity.QuGroupDetailActivity;

class SearchGroupItemClickListener implements AdapterView.OnItemClickListener{
	final SearchFragment searchFragment;
	
	SearchGroupItemClickListener(SearchFragment searchFragment)
	{
		this.searchFragment = searchFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Items that are not GroupInfo, including null, show the error-data toast and do not
		// navigate.
		if (parent.getAdapter().getItem(position) instanceof GroupInfo) 
		{
			GroupInfo group = (GroupInfo) parent.getAdapter().getItem(position);
			Intent intent = QuGroupDetailActivity.createIntent(searchFragment.getActivity(), group.getmId(),
					group.getmGroupname(), group.getmUsercount());
			searchFragment.getActivity().startActivity(intent);
		} 
		else
		{
			AbToastUtil.showToast(searchFragment.getActivity(),
					R.string.error_data);
		}
	}
}
