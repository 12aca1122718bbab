/*
 * Shows the user's followers in a pull-to-refresh list loaded page by page. Pulling down, onRetry,
 * and onResume with an empty list all call requestFollowers(true); pulling up calls
 * requestFollowers(false). The request and its sender are built once, then resent with a new page
 * number each time. The base class hooks showData, onEmptyData and isEmptyState show followers and
 * close whichever refresh indicator is open.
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
import com.raltelio.adapter.PersonListAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.AcquireFollowListRequestData;
import com.raltelio.protocol.community.GetUsersByColidResponseData;
import com.raltelio.protocol.community.PersonInfo;
import com.cymevel.network.protocol.ProtocolCallback;

import java.util.List;

public class MyFollowerListFragment extends DataBaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	View rootView = null;
	PullToRefreshListView listView = null;
	private ListView followerListView = null;
	RequestSender requestTask = null;
	ProtocolCallback callback = null;
	AcquireFollowListRequestData request = null;
	PersonListAdapter adapter = null;
	boolean isRefresh = false;
	/**
	 * Base for loading more: the next page requested is lastPage + 1.
	 */
	int lastPage = 1;

	int page = 1;
	QuApplication application = null;
	List<PersonInfo> followers = null;

	int pageIndex = 1;
	boolean hasLoaded = false;
	boolean isLoading = false;
	int pageSize = 1;
	String keyword = "";
	String title = "";

	boolean hasMoreData = true;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestFollowers(true);
	}

	/**
	 * Builds the request on the first call, with the session id current at that moment, and reuses
	 * it afterwards. A refresh asks for page 1. Loading more asks for lastPage + 1, so with
	 * lastPage at 1 it asks for page 2.
	 */
	public void requestFollowers(boolean refresh) {
		// isEmptyState reads this to choose between listView.onPullDownRefreshComplete() and
		// listView.onPullUpRefreshComplete().
		isRefresh = refresh;
		if (requestTask == null) {
			callback = new MyFollowerListRequestCallback(this);
			request = new AcquireFollowListRequestData(application.getPhpSessId());
			requestTask = new RequestSender(getActivity(), request,
					new GetUsersByColidResponseData(), callback);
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
		requestFollowers(false);
	}

	@Override
	public boolean showData() {
		// The adapter and item click listener are created on the first call only; later calls just
		// hand over the current followers.
		if (adapter == null) {
			adapter = new PersonListAdapter(getActivity(), followers);
			followerListView.setAdapter(adapter);
			followerListView
					.setOnItemClickListener(new MyFollowerItemClickListener(
							this));
		}
		adapter.setItems(followers);
		showContentView();
		listView.onPullDownRefreshComplete();
		listView.setLastUpdatedLabel();
		// Tells the list whether pulling up may load another page.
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
		// Reports no data when followers is null or empty, after closing the pull-down indicator.
		return followers == null || followers.isEmpty();
	}

	@Override
	void onRetry() {
		requestFollowers(true);
	}

	@Override
	protected boolean isEmptyState() {
		if (isRefresh) {
			listView.onPullDownRefreshComplete();
		} else {
			listView.onPullUpRefreshComplete();
		}
		listView.setLastUpdatedLabel();
		return followers == null || followers.isEmpty();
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
		followerListView = listView.getRefreshableView();
		styleListView(getActivity(), followerListView);

		// requestFollowers takes the session id from application, so application must be set before
		// the first request.
		application = (QuApplication) getActivity().getApplication();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only while nothing is shown, so returning to a filled list does not refetch it.
		if (followers == null || followers.isEmpty()) {
			requestFollowers(true);
		}
	}
}
