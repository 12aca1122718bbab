/*
 * Applies a page of groups from the server to GroupListFragment's groups list and paging state,
 * then signals the fragment's handler. It sends 100 when the list ends up null or empty, 200 when
 * it has items, 99 for error code -400, 3 for other codes and 400 for a transport error.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.raltelio.protocol.community.GroupInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class GroupListRequestCallback implements ProtocolCallback {
	final GroupListFragment fragment;

	GroupListRequestCallback(final GroupListFragment fragment) {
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
		GetGroupsByColidResponseData groups = (GetGroupsByColidResponseData) responseData;
		if (groups.getmProtocolErrorCode() == 0) {
			// A refresh first resets hasMore, so the page-size test below alone decides it.
			if (fragment.isRefresh) {
				fragment.hasMore = true;
			}

			List<GroupInfo> data = groups.getGroupinfos();
			// A page shorter than 20 marks the end: 13 groups set hasMore false, while exactly 20
			// leave it true, so one more request may return an empty page.
			if (data == null || data.size() < 20) {
				fragment.hasMore = false;
			}
			if (fragment.isRefresh || fragment.groups == null) {
				fragment.groups = data;
			} else if (data != null) {
				fragment.groups.addAll(data);
			}
			// lastPage only moves to requestPage after a successful response.
			fragment.lastPage = fragment.requestPage;
			if (fragment.groups == null || fragment.groups.isEmpty()) {
				fragment.messageHandler.sendEmptyMessage(100);
			} else {
				fragment.messageHandler.sendEmptyMessage(200);
			}
		} else if (groups.getmProtocolErrorCode() == -400) {
			fragment.messageHandler.sendEmptyMessage(99);
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
