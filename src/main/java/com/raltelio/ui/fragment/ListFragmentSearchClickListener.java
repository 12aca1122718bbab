/*
 * On click, starts SearchActivity from the list fragment, passing the integer extra type with
 * value 1; no result is requested back.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.raltelio.ui.user.SearchActivity;

class ListFragmentSearchClickListener implements View.OnClickListener{	
	final QuYousListFragment listFragment;

	ListFragmentSearchClickListener(QuYousListFragment listFragment)
	{
		this.listFragment = listFragment;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(listFragment.getActivity(),SearchActivity.class);//搜索
		intent.putExtra("type", 1);
		listFragment.startActivity(intent);
	}
}
