/*
 * Handles a paged user-search response for the QuYous list. On success it sets or extends
 * searchResults, records lastSearchPage and sends 200. Protocol code -400 sends 99, and other
 * codes send 3.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.SearchUsersResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class QuYousListSearchCallback implements ProtocolCallback{
	final QuYousListFragment listFragment;

	QuYousListSearchCallback(QuYousListFragment listFragment)
	{
		this.listFragment = listFragment;
	}
	
	@Override
	public void onFinish()
	{
		
	}
	
	@Override
	public void onError(ExceptionInfo exceptionInfo)
	{
		// The code chosen depends on the main users list, not on searchResults: with no users
		// loaded it sends 3, otherwise 400.
		if (null == listFragment.users || listFragment.users.isEmpty())
		{
			listFragment.messageHandler.sendEmptyMessage(3);
		}
		
		else
		{
			listFragment.messageHandler.sendEmptyMessage(400);
		}
	}
	
	@Override
	public void onSuccess(ResponseData responseData)
	{
		SearchUsersResponseData usersResponse = (SearchUsersResponseData) responseData;
		if (usersResponse.getmProtocolErrorCode() == 0)
		{
			// A refresh, or the first page, replaces searchResults; later pages append, and a null
			// page adds nothing.
			if (listFragment.searchRefreshing || null == listFragment.searchResults)
			{
				listFragment.searchResults = usersResponse.getPeopleInfos();
			}
			else if (usersResponse.getPeopleInfos() != null)
			{
				listFragment.searchResults.addAll(usersResponse.getPeopleInfos());
			}
			
			listFragment.lastSearchPage = listFragment.searchPageToLoad;
			listFragment.messageHandler.sendEmptyMessage(200);
		}
		else if (usersResponse.getmProtocolErrorCode() == -400) {
			listFragment.messageHandler.sendEmptyMessage(99);
		} 
		else {
			listFragment.messageHandler.sendEmptyMessage(3);// 取消加载动画
		}
	}
}
