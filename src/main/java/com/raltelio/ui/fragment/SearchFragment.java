/*
 * Shows search results for persons (searchType 1) or groups (searchType 2) in a pull-to-refresh
 * list, and both modes share one page counter and one refresh flag. setKeyword stores the keyword
 * and asks the pull view to refresh. A pull-down searches page 1 and a pull-up searches
 * currentPage + 1. Each search builds its RequestSender and request data once and then changes
 * only the page and selection. Results arrive through SearchUsersCallback or SearchGroupsCallback,
 * and showData, onEmptyData and isEmptyState bind lists and end the pull indicator.
 */
package com.raltelio.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.adapter.GroupListAdapter;
import com.raltelio.adapter.PersonListAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.GroupRequests;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GetGroupsByColidRequsetData;
import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.raltelio.protocol.community.GroupInfo;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.protocol.community.SearchUsersRequestData;
import com.raltelio.protocol.community.SearchUsersResponseData;
import com.raltelio.session.UserSession;
import com.cymevel.network.protocol.ProtocolCallback;

import java.util.List;

public class SearchFragment extends DataBaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	private ListView listView = null;
	View rootView;
	PullToRefreshListView pullRefreshView;
	List<PersonInfo> personList;
	List<GroupInfo> groupList;
	PersonListAdapter personAdapter;
	GroupListAdapter groupAdapter;
	/**
	 * Base for the next page: a pull-up requests currentPage + 1.
	 */
	int currentPage = 1;
	boolean isRefresh = false;
	/**
	 * Page of the latest request. It is 1 on a refresh.
	 */
	int requestPage = 1;
	/**
	 * An empty keyword makes both searches only end the pull indicator.
	 */
	String keyword = "";
	String lastKeyword = "";
	/**
	 * Other values make the pull handlers do nothing, and the empty checks then return false.
	 */
	int searchType = 2;
	QuApplication application;
	RequestSender personRequest;
	ProtocolCallback personCallback;
	SearchUsersRequestData personRequestData;
	RequestSender groupRequest;
	ProtocolCallback groupCallback;
	GetGroupsByColidRequsetData groupRequestData;
	/**
	 * Passed to setHasMoreData in showData and onEmptyData.
	 */
	boolean hasMore = true;
	boolean loading = false;

	/** For the system, which restores the fragment with the type kept in its arguments. */
	public SearchFragment() {
		super();
	}

	/**
	 * The type is stored in the arguments as well as the field, so onCreateContentView can restore
	 * it after the system re-creates the fragment.
	 */
	public SearchFragment(int searchType) {
		super();
		this.searchType = searchType;
		Bundle args = new Bundle();
		args.putInt("searchType", searchType);
		setArguments(args);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refresh mode: page 1 of the current keyword. An unknown searchType does nothing.
		switch (searchType) {
		case 1:
			searchUsers(true, keyword);
			break;
		case 2:
			searchGroups(true, keyword);
			break;
		}
	}

	@Override
	public void postMessage(String msg) {
		// Message 71 carries the text in obj to messageHandler.
		Message message = Message.obtain();
		message.what = 71;
		message.obj = msg;
		messageHandler.sendMessage(message);
	}

	/**
	 * A null or empty keyword sends no request and only calls onPullDownRefreshComplete() and
	 * setLastUpdatedLabel() on the pull-refresh view.
	 */
	public void searchUsers(boolean isRefresh, String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			pullRefreshView.onPullDownRefreshComplete();
			pullRefreshView.setLastUpdatedLabel();
		} else {
			this.isRefresh = isRefresh;
			// The request is built once, so the PHP session id read at that moment stays in its
			// request data.
			if (personRequest == null) {
				personCallback = new SearchUsersCallback(this);
				personRequestData = new SearchUsersRequestData(application.getPhpSessId());
				personRequest = new RequestSender(getActivity(),
						personRequestData, new SearchUsersResponseData(),
						personCallback);
			}

			// Example: currentPage 3 with a pull-up gives requestPage 4, and any refresh gives 1.
			if (isRefresh) {
				requestPage = 1;
			} else {
				requestPage = currentPage + 1;
			}
			personRequestData.setPage(requestPage);
			String selection = GroupRequests.urlEncode(keyword);
			personRequestData.setSelection(selection);
			personRequest.start();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (searchType) {
		case 1:
			searchUsers(false, keyword);
			break;
		case 2:
			searchGroups(false, keyword);
			break;
		}
	}

	public void setKeyword(String key) {
		keyword = key;
		pullRefreshView.doPullRefreshing(true, 0L);
	}

	public void searchGroups(boolean isRefresh, String keyword) {
		// An empty keyword is handled the same way as in searchUsers.
		if (TextUtils.isEmpty(keyword)) {
			pullRefreshView.onPullDownRefreshComplete();
			pullRefreshView.setLastUpdatedLabel();
		} else {
			this.isRefresh = isRefresh;
			if (groupRequest == null) {
				groupCallback = new SearchGroupsCallback(this);
				// Keyword, the current user's college id and sessionId are fixed at the first build.
				// Later calls only change the page and the selection.
				groupRequestData = new GetGroupsByColidRequsetData(keyword,
						UserSession.getCurrentUserCollegeId(), "",
						sessionId);
				groupRequest = new RequestSender(getActivity(),
						groupRequestData, new GetGroupsByColidResponseData(),
						groupCallback);
			}

			if (isRefresh) {
				requestPage = 1;
			} else {
				requestPage = currentPage + 1;
			}
			// Page and selection are set on every call, so the selection follows the latest
			// keyword while the constructor argument stays the first one.
			groupRequestData.setPage(requestPage);
			String selection = GroupRequests.urlEncode(keyword);
			groupRequestData.setSelection(selection);
			groupRequest.start();
		}
	}

	@Override
	public boolean showData() {
		// The adapter and item click listener are created with the first data and are later only
		// given the new list.
		switch (searchType) {
		case 1:
			if (personAdapter == null) {
				personAdapter = new PersonListAdapter(getActivity(), personList);
				listView.setAdapter(personAdapter);
				listView.setOnItemClickListener(new SearchPersonItemClickListener(this));
			} else {
				personAdapter.setItems(personList);
			}
			break;
		case 2:
			if (groupAdapter == null) {
				groupAdapter = new GroupListAdapter(getActivity(), groupList);
				listView.setAdapter(groupAdapter);
				listView.setOnItemClickListener(new SearchGroupItemClickListener(this));
			} else {
				groupAdapter.setGroups(groupList);
			}
			break;
		}
		showContentView();
		pullRefreshView.setVisibility(View.VISIBLE);
		pullRefreshView.onPullDownRefreshComplete();
		pullRefreshView.setLastUpdatedLabel();
		pullRefreshView.setHasMoreData(hasMore);
		// Returns false in every case.
		return false;
	}

	@Override
	public void onRefreshComplete() {
		pullRefreshView.onPullDownRefreshComplete();
		pullRefreshView.setLastUpdatedLabel();
	}

	/**
	 * Ends the pull-down indicator, pushes hasMore and reports whether the active list is null or
	 * empty. An unknown searchType counts as non-empty.
	 */
	@Override
	boolean onEmptyData() {
		pullRefreshView.onPullDownRefreshComplete();
		pullRefreshView.setLastUpdatedLabel();
		pullRefreshView.setHasMoreData(hasMore);
		switch (searchType) {
		case 1:
			return personList == null || personList.isEmpty();
		case 2:
			return groupList == null || groupList.isEmpty();
		default:
			return false;
		}
	}

	@Override
	void onRetry() {
		// A retry repeats the search by starting a pull-down refresh.
		pullRefreshView.doPullRefreshing(true, 0L);
	}

	/**
	 * After a refresh onPullDownRefreshComplete() is called, after a further page
	 * onPullUpRefreshComplete() is called, and setLastUpdatedLabel() runs either way.
	 * Returns whether the current list is null or empty.
	 */
	@Override
	protected boolean isEmptyState() {
		if (isRefresh) {
			pullRefreshView.onPullDownRefreshComplete();
		} else {
			pullRefreshView.onPullUpRefreshComplete();
		}
		pullRefreshView.setLastUpdatedLabel();
		switch (searchType) {
		case 1:
			return personList == null || personList.isEmpty();
		case 2:
			return groupList == null || groupList.isEmpty();
		default:
			return false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Arguments take precedence over the field, so a fragment rebuilt through the no-argument
		// constructor gets its type back. Without arguments the default of 2 stays.
		if (getArguments() != null) {
			searchType = getArguments().getInt("searchType", searchType);
		}
		rootView = inflater.inflate(R.layout.search_fragment, container, false);
		pullRefreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.base_pulltorefreshview);
		pullRefreshView.setScrollLoadEnabled(true);
		// This fragment receives both pull directions and sends each to the search for its type.
		pullRefreshView.setOnRefreshListener(this);
		// listView must be set here before showData uses it.
		listView = pullRefreshView.getRefreshableView();
		styleListView(getActivity(), listView);
		// application is set only here, so searchUsers needs the content view created first.
		application = (QuApplication) getActivity().getApplication();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The content view is shown on every resume, whatever state the list is in.
		showContentView();
	}

}
