/*
 * Handles a paged user-search response for the search fragment. On success, a refresh replaces
 * personList and re-enables hasMore, later pages append, and a page under 20 items ends paging.
 * currentPage then takes requestPage, and the handler gets 100 for an empty personList or 200
 * otherwise. Protocol code -400 sends 99, other protocol codes send 3, and transport errors send
 * 400.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.protocol.community.SearchUsersResponseData;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class SearchUsersCallback implements ProtocolCallback {
	final SearchFragment searchFragment;

	SearchUsersCallback(SearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		searchFragment.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		SearchUsersResponseData usersResponse = (SearchUsersResponseData) responseData;

		if (usersResponse.getmProtocolErrorCode() == 0) {
			List<PersonInfo> list = usersResponse.getPeopleInfos();
			if (searchFragment.isRefresh) {
				searchFragment.hasMore = true;
			}

			// Example: 20 results keep hasMore as set above; 5 results, or a null list, set it
			// false.
			if (list == null || list.size() < 20) {
				searchFragment.hasMore = false;
			}

			if (searchFragment.isRefresh || null == searchFragment.personList) {
				searchFragment.personList = list;
			} else if (list != null) {
				searchFragment.personList.addAll(list);
			}

			searchFragment.currentPage = searchFragment.requestPage;

			if (searchFragment.personList == null
					|| searchFragment.personList.isEmpty()) {
				searchFragment.messageHandler.sendEmptyMessage(100);// 显示无数据界面
			} else {
				searchFragment.messageHandler.sendEmptyMessage(200);
			}
		} else if (usersResponse.getmProtocolErrorCode() == -400) {
			searchFragment.messageHandler.sendEmptyMessage(99);
		} else {
			searchFragment.messageHandler.sendEmptyMessage(3);// 取消加载动画
		}
	}
}
