/*
 * Shows a paged, pull-to-refresh list of groups, fetched with the user's session id. Pulling down,
 * onRetry, and onResume with an empty list request page 1 through requestGroups(true); pulling up
 * requests the page after lastPage. One request object and sender are created on first use and
 * resent with the new page each time. The base class hooks showData, onEmptyData and isEmptyState
 * show groups and close the refresh indicators.
 */
package com.raltelio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.adapter.GroupListAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.AcquireMyGroupListRequestData;
import com.raltelio.protocol.community.AcquireMyGroupListResponseData;
import com.raltelio.protocol.community.GroupInfo;

import java.util.List;

public class MyGroupListFragment extends DataBaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	View rootView = null;
	PullToRefreshListView listView = null;
	private ListView groupListView = null;
	RequestSender requestTask = null;
	AcquireMyGroupListRequestData request = null;
	GroupListAdapter adapter = null;
	boolean isRefresh = false;
	/**
	 * The next page asked for when loading more is lastPage + 1.
	 */
	int lastPage = 1;

	int page = 1;
	QuApplication application = null;
	List<GroupInfo> groups = null;

	boolean hasMoreData = true;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGroups(true);
	}

	/**
	 * Creates the request and its sender once, with the session id of the first call, and then
	 * only changes the page. A refresh always asks for page 1. Loading more with lastPage at 1
	 * asks for page 2.
	 */
	public void requestGroups(boolean refresh) {
		// isEmptyState reads this to choose between listView.onPullDownRefreshComplete() and
		// listView.onPullUpRefreshComplete().
		isRefresh = refresh;
		if (requestTask == null) {
			MyGroupListCallback callback = new MyGroupListCallback(this);
			request = new AcquireMyGroupListRequestData(application.getPhpSessId());
			requestTask = new RequestSender(getActivity(), request,
					new AcquireMyGroupListResponseData(), callback);
		}
		if (refresh) {
			page = 1;
		} else {
			page = 1 + lastPage;
		}
		request.setPage(page);
		requestTask.start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGroups(false);
	}

	@Override
	public boolean showData() {
		// The adapter and click listener are set up on the first call only; afterwards only the
		// groups are replaced.
		if (adapter == null) {
			adapter = new GroupListAdapter(getActivity(), groups);
			groupListView.setAdapter(adapter);
			groupListView
					.setOnItemClickListener(new MyGroupListItemClickListener(
							this));
		}
		adapter.setGroups(groups);
		showContentView();
		listView.onPullDownRefreshComplete();
		listView.setLastUpdatedLabel();
		// Controls whether pulling up may ask for another page.
		listView.setHasMoreData(hasMoreData);
		return false;
	}

	@Override
	public void onRefreshComplete() {
		listView.onPullDownRefreshComplete();
		listView.setLastUpdatedLabel();
	}

	@Override
	boolean onEmptyData() {
		listView.onPullDownRefreshComplete();
		listView.setLastUpdatedLabel();
		listView.setHasMoreData(hasMoreData);
		// No data means groups is null or empty; the pull-down indicator is closed first either
		// way.
		return groups == null || groups.isEmpty();
	}

	@Override
	void onRetry() {
		requestGroups(true);
	}

	@Override
	protected boolean isEmptyState() {
		if (isRefresh) {
			listView.onPullDownRefreshComplete();
		} else {
			listView.onPullUpRefreshComplete();
		}
		listView.setLastUpdatedLabel();
		return groups == null || groups.isEmpty();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.friend_list_fragment, container, false);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.base_pulltorefreshview);
		listView.setOnRefreshListener(this);
		listView.setScrollLoadEnabled(true);
		groupListView = listView.getRefreshableView();
		styleListView(getActivity(), groupListView);

		// requestGroups reads the session id from application, so application must be set before any
		// request.
		application = (QuApplication) getActivity().getApplication();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only when no groups are shown, so resuming a filled list sends no request.
		if (groups == null || groups.isEmpty()) {
			requestGroups(true);
		}
	}
}
