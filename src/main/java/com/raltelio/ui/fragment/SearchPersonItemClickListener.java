/*
 * Opens the user detail screen for a tapped person in search results, passing user id and nickname
 * to RaltelioDetailActivity.createIntent.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.ui.activity.RaltelioDetailActivity;

class SearchPersonItemClickListener implements AdapterView.OnItemClickListener{
	final SearchFragment searchFragment;
	
	SearchPersonItemClickListener(SearchFragment searchFragment)
	{
		this.searchFragment = searchFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// Non-PersonInfo items, including null, show the error-data toast instead of opening a
		// screen.
		if (parent.getAdapter().getItem(position) instanceof PersonInfo) 
		{
			PersonInfo person = (PersonInfo) parent.getAdapter().getItem(
					position);
			Intent intent = RaltelioDetailActivity.createIntent(searchFragment.getActivity(), person
					.getmUserid(), person.getmNickname());
			searchFragment.getActivity().startActivity(intent);
		} 
		else 
		{
			AbToastUtil.showToast(searchFragment.getActivity(),
					R.string.error_data);
		}
	}
}
