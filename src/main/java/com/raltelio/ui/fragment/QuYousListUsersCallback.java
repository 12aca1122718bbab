/*
 * Handles the paged user list for the QuYous list fragment. A refresh replaces users and
 * re-enables paging, a later page appends, and a page under 20 items turns hasMoreData off. After
 * a success, lastPage takes pageToLoad and the handler gets 100 for an empty list or 200
 * otherwise. Protocol code -400 sends 99, -1 sends 100, and other codes send 3.
 */
package com.raltelio.ui.fragment;

import com.raltelio.protocol.community.GetUsersByColidResponseData;
import com.raltelio.protocol.community.PersonInfo;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;

class QuYousListUsersCallback implements ProtocolCallback {
	final QuYousListFragment listFragment;

	QuYousListUsersCallback(QuYousListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(ExceptionInfo exceptionInfo) {
		// A failure sends 3, which ends the pull or load indicator; users already listed stay.
		listFragment.messageHandler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(ResponseData responseData) {
		GetUsersByColidResponseData usersResponse = (GetUsersByColidResponseData) responseData;

		if (usersResponse.getmProtocolErrorCode() == 0) {
			List<PersonInfo> list = usersResponse.getPeopleInfos();
			if (listFragment.refreshing) {
				listFragment.hasMoreData = true;
			}

			// Example: a refresh returning 20 users leaves hasMoreData true; the next page
			// returning 7 turns it false.
			if (list == null || list.size() < 20) {
				listFragment.hasMoreData = false;
			}

			if (listFragment.refreshing || null == listFragment.users) {
				listFragment.users = list;
			} else if (list != null) {
				listFragment.users.addAll(list);
			}

			listFragment.lastPage = listFragment.pageToLoad;

			if (listFragment.users == null || listFragment.users.isEmpty()) {
				listFragment.messageHandler.sendEmptyMessage(100);// 显示无数据界面
			} else {
				listFragment.messageHandler.sendEmptyMessage(200);
			}

		} else if (usersResponse.getmProtocolErrorCode() == -400) {
			listFragment.messageHandler.sendEmptyMessage(99);
		} else if (usersResponse.getmProtocolErrorCode() == -1) {
			listFragment.messageHandler.sendEmptyMessage(100);// 显示无数据界面
		} else {
			listFragment.messageHandler.sendEmptyMessage(3);// 取消加载动画
		}
	}
}
