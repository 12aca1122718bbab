/*
 * Handles the user detail response. On success it stores the user on the fragment and sends 200. A
 * protocol error sends 4 and posts the server's tip text, and a transport failure sends 5.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetUserDetailInfoResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class RaltelioDetailInfoCallback implements ProtocolCallback
{
	final RaltelioDetailFragment detailFragment;
	
	RaltelioDetailInfoCallback(RaltelioDetailFragment detailFragment)
	{
		this.detailFragment = detailFragment;
	}
	
	@Override
	public void onFinish()
	{
		
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo)
	{
		detailFragment.messageHandler.sendEmptyMessage(5);
	}

	@Override
	public void onSuccess(ResponseData responseData)
	{
		GetUserDetailInfoResponseData getUserDetailInfoResponseData = (GetUserDetailInfoResponseData) responseData;
		if (getUserDetailInfoResponseData.getmProtocolErrorCode() == 0)
		{
			// user is written before 200 is sent, so whatever handles 200 already sees it.
			detailFragment.user = getUserDetailInfoResponseData.getUserInfo();
			detailFragment.messageHandler.sendEmptyMessage(200);
		}
		else
		{
			detailFragment.messageHandler.sendEmptyMessage(4);
			detailFragment.postMessage(getUserDetailInfoResponseData.getMsgTipes());
		}
	}
}
