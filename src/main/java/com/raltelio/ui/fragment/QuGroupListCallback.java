/*
 * Merges a page of groups from a groups-by-college request into QuGroupListFragment's main list
 * and signals its messageHandler. The fragment's refreshing flag chooses between replacing and
 * appending, and loadedPage takes requestPage only after success. The messages sent are 100 for an
 * empty result, 200 for a list to show, 3 for a nonzero code and 400 for a failed request.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.raltelio.protocol.community.GroupInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class QuGroupListCallback implements ProtocolCallback {
	final QuGroupListFragment fragment;

	QuGroupListCallback(QuGroupListFragment fragment) {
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
	public void onSuccess(ResponseData response) {
		GetGroupsByColidResponseData resp = (GetGroupsByColidResponseData) response;
		if (resp.getmProtocolErrorCode() == 0) {
			// A refresh restores hasMore first so that only the size of this page decides it.
			if (fragment.refreshing) {
				fragment.hasMore = true;
			}
			List<GroupInfo> glist = resp.getGroupinfos();
			// a page shorter than 20 entries is the last one
			if (glist == null || glist.size() < 20) {
				fragment.hasMore = false;
			}
			// Example: while refreshing, 12 groups come back, so the list becomes those 12 and
			// hasMore turns false.
			if (fragment.refreshing || fragment.groups == null) {
				fragment.groups = glist;
			} else if (glist != null) {
				fragment.groups.addAll(glist);
			}
			fragment.loadedPage = fragment.requestPage;

			if (fragment.groups == null || fragment.groups.isEmpty()) {
				fragment.messageHandler.sendEmptyMessage(100);
			} else {
				fragment.messageHandler.sendEmptyMessage(200);
			}
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
