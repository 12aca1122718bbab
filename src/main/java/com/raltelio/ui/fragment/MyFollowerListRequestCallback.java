/*
 * Applies a page of followers to MyFollowerListFragment, updating hasMoreData, followers and
 * lastPage. It then tells the fragment's handler the outcome: 100 for no followers, 200 for a
 * filled list, 99 for error code -400, 3 for other codes and 400 on a transport error.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetUsersByColidResponseData;
import com.raltelio.protocol.community.PersonInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class MyFollowerListRequestCallback implements ProtocolCallback {
	final MyFollowerListFragment fragment;

	MyFollowerListRequestCallback(final MyFollowerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		fragment.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		GetUsersByColidResponseData followers = (GetUsersByColidResponseData) responseData;
		if (followers.getmProtocolErrorCode() == 0) {
			List<PersonInfo> data = followers.getPeopleInfos();
			// Resetting hasMoreData on refresh lets the size test below decide it from this page
			// alone.
			if (fragment.isRefresh) {
				fragment.hasMoreData = true;
			}
			// With 20 items in a full page, 7 followers end paging, while 20 leave hasMoreData
			// true for another request.
			if (data == null || data.size() < 20) {
				fragment.hasMoreData = false;
			}
			if (fragment.isRefresh || fragment.followers == null) {
				fragment.followers = data;
			} else if (data != null) {
				fragment.followers.addAll(data);
			}
			// lastPage takes the requested page only once its data is applied.
			fragment.lastPage = fragment.page;
			if (fragment.followers == null || fragment.followers.isEmpty()) {
				fragment.messageHandler.sendEmptyMessage(100);
			} else {
				fragment.messageHandler.sendEmptyMessage(200);
			}
		} else if (followers.getmProtocolErrorCode() == -400) {
			fragment.messageHandler.sendEmptyMessage(99);
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
