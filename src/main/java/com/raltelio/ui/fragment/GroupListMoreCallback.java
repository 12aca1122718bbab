/*
 * Handles a page of group search results for GroupListFragment. A zero error code either replaces
 * or appends to searchResults, records the page and sends 200 to the fragment's handler. Any other
 * code except -400 sends 3.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

class GroupListMoreCallback implements ProtocolCallback {
	final GroupListFragment fragment;

	GroupListMoreCallback(final GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		// Ends the pull or load indicator, whether or not groups are shown.
		fragment.messageHandler.sendEmptyMessage(0x03);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		GetGroupsByColidResponseData groups = (GetGroupsByColidResponseData) responseData;
		if (groups.getmProtocolErrorCode() == 0) {
			// Replacing on a search refresh drops earlier pages; if the server list is null here,
			// searchResults becomes null.
			if (fragment.isSearchRefresh || fragment.searchResults == null) {
				fragment.searchResults = groups.getGroupinfos();
			} else if (groups.getGroupinfos() != null) {
				fragment.searchResults.addAll(groups.getGroupinfos());
			}
			// lastSearchPage only advances on success, so a failed request keeps the last loaded
			// page.
			fragment.lastSearchPage = fragment.searchPage;
			fragment.messageHandler.sendEmptyMessage(200);
		} else if (groups.getmProtocolErrorCode() == -400) {
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
