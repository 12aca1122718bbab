/*
 * Handles the groups-by-college response for QuGroupListFragment's search list. That list is kept
 * apart from the main list in searchGroups, searchRefreshing and the search page fields.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class QuGroupTabCallback implements ProtocolCallback {
	final QuGroupListFragment fragment;

	QuGroupTabCallback(QuGroupListFragment fragment) {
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
			
			// A refresh or a missing list replaces searchGroups, and otherwise a non-null page is
			// appended.
			if (fragment.searchRefreshing || fragment.searchGroups == null) {
				fragment.searchGroups = resp.getGroupinfos();
			} else if (resp.getGroupinfos() != null) {
				fragment.searchGroups.addAll(resp.getGroupinfos());
			}
			fragment.searchLoadedPage = fragment.searchRequestPage;
			// No hasMore flag is touched here, and 200 is sent even when searchGroups is null or
			// empty, whereas QuGroupListCallback sends 100 in that case.
			fragment.messageHandler.sendEmptyMessage(200);
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
