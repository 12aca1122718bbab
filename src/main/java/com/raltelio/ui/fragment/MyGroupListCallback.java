/*
 * Receives the result of a request for the user's group list, merges it into MyGroupListFragment's
 * paging state and tells the fragment's messageHandler what to show. A refresh replaces the list
 * and a later page is appended to it. Only a successful response moves lastPage to the requested
 * page.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.AcquireMyGroupListResponseData;
import com.raltelio.protocol.community.GroupInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class MyGroupListCallback implements ProtocolCallback {
	final MyGroupListFragment fragment;

	MyGroupListCallback(MyGroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo info) {
		// A failure sends 3 to end the pull or load indicator; groups already listed stay visible.
		fragment.messageHandler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(ResponseData response) {
		AcquireMyGroupListResponseData resp = (AcquireMyGroupListResponseData) response;
		if (resp.getmProtocolErrorCode() == 0) {
			List<GroupInfo> glist = resp.getGroupinfos();
			// A refresh first resets hasMoreData, so a short page below can still clear it, while
			// a full page of 20 keeps it true.
			if (fragment.isRefresh) {
				fragment.hasMoreData = true;
			}
			// a page shorter than 20 entries is the last one
			if (glist == null || glist.size() < 20) {
				fragment.hasMoreData = false;
			}
			// Example: groups holds 20 and a non-refresh page of 7 arrives, giving 27 entries with
			// hasMoreData false. A null page on a refresh sets groups to null, which then sends
			// 100.
			if (fragment.isRefresh || fragment.groups == null) {
				fragment.groups = glist;
			} else if (glist != null) {
				fragment.groups.addAll(glist);
			}
			// Error paths leave lastPage unchanged.
			fragment.lastPage = fragment.page;
			
			if (fragment.groups == null || fragment.groups.isEmpty()) {
				fragment.messageHandler.sendEmptyMessage(100);
			} else {
				fragment.messageHandler.sendEmptyMessage(200);
			}			
		} else if (resp.getmProtocolErrorCode() == -400) {
			// Code -400 gets its own message 99. Any other nonzero code sends 3, the same message
			// onError sends.
			fragment.messageHandler.sendEmptyMessage(99);
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
