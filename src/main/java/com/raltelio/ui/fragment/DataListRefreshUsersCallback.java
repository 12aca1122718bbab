/*
 * Handles the paged user-list response for the refreshable list fragment by writing persons,
 * hasMoreData and lastPage on it. It reports the outcome as an empty message code on its
 * messageHandler. A refresh replaces the list, a later page appends to it, and a page shorter than
 * 20 ends paging. Transport failures send 400, protocol code -400 sends 99 and other protocol
 * codes send 3.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetUsersByColidResponseData;
import com.raltelio.protocol.community.PersonInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class DataListRefreshUsersCallback implements ProtocolCallback {
	final DataListRefreshFragment dataListFragment;

	DataListRefreshUsersCallback(DataListRefreshFragment dataListRefreshFragment) {
		dataListFragment = dataListRefreshFragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		dataListFragment.messageHandler.sendEmptyMessage(400);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		GetUsersByColidResponseData usersResponse = (GetUsersByColidResponseData) responseData;

		if (usersResponse.getmProtocolErrorCode() == 0) {
			List<PersonInfo> list = usersResponse.getPeopleInfos();
			if (dataListFragment.refreshing) {
				dataListFragment.hasMoreData = true;
			}

			// Page size is taken as 20. A page of 12, or a null page, sets hasMoreData false. A
			// full page of 20 leaves the value set above.
			if (list == null || list.size() < 20) {
				dataListFragment.hasMoreData = false;
			}

			if (dataListFragment.refreshing || null == dataListFragment.persons) {
				dataListFragment.persons = list;
			} else if (list != null) {
				dataListFragment.persons.addAll(list);
			}

			dataListFragment.lastPage = dataListFragment.page;

			if (dataListFragment.persons == null || dataListFragment.persons.isEmpty()) {
				dataListFragment.messageHandler.sendEmptyMessage(100);// 显示无数据界面
			} else {
				dataListFragment.messageHandler.sendEmptyMessage(200);
			}

		} else if (usersResponse.getmProtocolErrorCode() == -400) {
			dataListFragment.messageHandler.sendEmptyMessage(99);
		} else {
			dataListFragment.messageHandler.sendEmptyMessage(3);// 取消加载动画
		}
	}
}
