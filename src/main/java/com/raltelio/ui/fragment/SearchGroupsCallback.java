/*
 * Handles a paged group-search response for the search fragment, sharing hasMore, isRefresh,
 * currentPage and requestPage with SearchUsersCallback. A refresh sets groupList to the page and
 * restores hasMore; a later page appends, and a page shorter than 20 ends paging. Results go to
 * messageHandler as 100 when groupList ends up empty and 200 otherwise. Protocol code -400 sends
 * 99 and other codes send 3.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.raltelio.protocol.community.GroupInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class SearchGroupsCallback implements ProtocolCallback {
	final SearchFragment searchFragment;

	SearchGroupsCallback(SearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		// Every failure is reported, which also ends the pull or load indicator.
		searchFragment.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		GetGroupsByColidResponseData groupsResponse = (GetGroupsByColidResponseData) responseData;

		if (groupsResponse.getmProtocolErrorCode() == 0) {
			List<GroupInfo> list = groupsResponse.getGroupinfos();
			if (searchFragment.isRefresh) {
				searchFragment.hasMore = true;
			}

			if (list == null || list.size() < 20) {
				searchFragment.hasMore = false;
			}

			if (searchFragment.isRefresh || null == searchFragment.groupList) {
				searchFragment.groupList = list;
			} else if (list != null) {
				searchFragment.groupList.addAll(list);
			}

			// currentPage advances only after a successful page, so a failed request leaves the
			// previous page number in place.
			searchFragment.currentPage = searchFragment.requestPage;

			if (searchFragment.groupList == null
					|| searchFragment.groupList.isEmpty()) {
				searchFragment.messageHandler.sendEmptyMessage(100);// 显示无数据界面
			} else {
				searchFragment.messageHandler.sendEmptyMessage(200);
			}
		} else if (groupsResponse.getmProtocolErrorCode() == -400) {
			searchFragment.messageHandler.sendEmptyMessage(99);
		} else {
			searchFragment.messageHandler.sendEmptyMessage(3);// 取消加载动画
		}
	}
}
