/*
 * Merges a page of group members from a group detail response into GroupMemberListFragment's
 * members list, updating hasMore and lastPage. It then sends the fragment's handler 100 for an
 * empty result, 200 for a filled list, 99 for error code -400 and 3 for other failures.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupDetailResponseData;
import com.raltelio.protocol.community.GroupUserInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class GroupMemberListRequestCallback implements ProtocolCallback {
	final GroupMemberListFragment fragment;

	GroupMemberListRequestCallback(final GroupMemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		// An error sends 3, which ends the pull or load indicator; a filled list stays on screen.
		fragment.messageHandler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		GetGroupDetailResponseData groupDetailData = (GetGroupDetailResponseData) responseData;
		if (groupDetailData.getmProtocolErrorCode() == 0) {

			// Members come nested inside the group detail object, not at the top of the response.
			List<GroupUserInfo> members = groupDetailData.getGroupDetailInfo()
					.getmGroupUserInfoes();

			if (fragment.isRefresh) {
				fragment.hasMore = true;
			}

			// Fewer than 20 members, or none, ends paging; a full page of 20 keeps hasMore as set
			// above.
			if (members == null || members.size() < 20) {
				fragment.hasMore = false;
			}
			// On refresh the new page replaces all held members; otherwise it appends, and a null
			// page leaves the list unchanged.
			if (fragment.isRefresh || fragment.members == null) {
				fragment.members = members;
			} else if (members != null) {
				fragment.members.addAll(members);
			}
			fragment.lastPage = fragment.requestPage;
			if (fragment.members == null || fragment.members.isEmpty()) {
				fragment.messageHandler.sendEmptyMessage(100);
			} else {
				fragment.messageHandler.sendEmptyMessage(200);
			}
		} else if (groupDetailData.getmProtocolErrorCode() == -400) {
			fragment.messageHandler.sendEmptyMessage(99);
		} else if (groupDetailData.getmProtocolErrorCode() == -1) {
			fragment.messageHandler.sendEmptyMessage(100);
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
