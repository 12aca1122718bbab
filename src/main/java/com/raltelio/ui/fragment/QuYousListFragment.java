/*
 * Paged list of people in the current user's college, with pull-down refresh, pull-up load-more
 * and a separate search mode. Plain loading and searching each have a request sender, request data
 * and callback that are built on first use and reused. Each call sets the page (plus college and
 * sex, or keyword) and starts the request. Responses go to the two callbacks, which receive this
 * fragment. showData binds the adapter to users or searchResults depending on searchMode.
 * onResume, also called when the page is unhidden, reloads when nothing is shown or the college
 * has changed since the last refresh.
 */
package com.raltelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.adapter.PersonListAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GetUsersByColidRequestData;
import com.raltelio.protocol.community.GetUsersByColidResponseData;
import com.raltelio.protocol.community.PersonInfo;
import com.raltelio.protocol.community.SearchUsersRequestData;
import com.raltelio.protocol.community.SearchUsersResponseData;
import com.raltelio.session.UserSession;
import com.raltelio.ui.activity.RaltelioDetailActivity;
import com.cymevel.network.protocol.ProtocolCallback;

import java.util.List;

public class QuYousListFragment extends DataBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>{
	View rootView;

    RequestSender requestSender;
  	ProtocolCallback responseCallback;
  	GetUsersByColidRequestData requestData;
  	private ListView listView = null;
  	QuApplication app;
	PersonListAdapter userAdapter;
	List<PersonInfo> users;
	List<PersonInfo> searchResults;
	PullToRefreshListView refreshListView;
	boolean refreshing =false;
	/**
	 * Load-more asks for lastPage + 1 and refresh asks for page 1; with lastPage 3, a pull-up
	 * requests page 4. This file only reads lastPage and never updates it.
	 */
	int lastPage = 1;
	int pageToLoad = 1;
	boolean hasMoreData = true;
	//搜索
	RequestSender searchRequestSender;
	ProtocolCallback searchCallback;
	SearchUsersRequestData searchRequestData;
	int lastSearchPage = 1;
	boolean searchRefreshing = false;
	boolean searchMode = false;
	int searchPageToLoad = 1;
	View searchHeader;
	String keyword = "";
	String sexFilter = "";
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts whichever mode is active from page 1, reusing the stored keyword in
		// search mode.
		if(searchMode){
			searchUsers(true, keyword);
		}else{
			loadUsers(true);
		}
	}
	
	@Override
	public void onRefreshComplete() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.setLastUpdatedLabel();
	}
	@Override
	protected void handleData(Object response) {}
	
    public void loadUsers(boolean refresh){
		// 下拉刷新
		refreshing = refresh;
		// The college id and session id are captured when the sender is built. Later refreshes
		// overwrite the college via setColid, but the session id stays as first captured.
		if (requestSender == null) {
			responseCallback = new QuYousListUsersCallback(this);
			requestData = new GetUsersByColidRequestData(UserSession.getCurrentUserCollegeId(), "", "", app.getPhpSessId());
			requestSender = new RequestSender(getActivity(), requestData, new GetUsersByColidResponseData(), responseCallback);
		}
		// 判断刷新还是加载更多
		if (refresh) {
			// Recorded so onResume can tell when the user's college has changed and reload.
			lastColid = UserSession.getCurrentUserCollegeId();
			requestData.setColid(lastColid);
			pageToLoad = 1;
		} else {
			pageToLoad = lastPage + 1;
		}
		// The sex filter is applied to refreshes and load-more alike, so pages stay consistent
		// within one filter.
		requestData.setSex(sexFilter);
		requestData.setPage(pageToLoad);
		requestSender.start();
    }
    
    public void searchUsers(boolean refresh, String keyword){
		// 下拉刷新
		searchRefreshing = refresh;
		if (searchRequestSender == null) {
			searchCallback = new QuYousListSearchCallback(this);
			searchRequestData = new SearchUsersRequestData(app.getPhpSessId());
			searchRequestSender = new RequestSender(getActivity(), searchRequestData, new SearchUsersResponseData(), searchCallback);
		}
		// 判断刷新还是加载更多
		if (refresh) {
			searchPageToLoad = 1;
		} else {
			searchPageToLoad = lastSearchPage + 1;
		}
		searchRequestData.setPage(searchPageToLoad);
		// Uses the keyword argument, which shadows the field; load-more passes the stored field
		// value.
		searchRequestData.setSelection(keyword);
		searchRequestSender.start();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (searchMode) {
            searchUsers(false, keyword);
        } else {
            loadUsers(false);
        }
    }
    
    public void setSexFilter(String sexFilter){
    	this.sexFilter = sexFilter; 	
        searchMode = false;    
        // Leaves search mode and starts a pull-down programmatically, which runs
        // onPullDownToRefresh and so loadUsers(true) with the new filter. The list view must
        // already exist.
        refreshListView.doPullRefreshing(true, 0L);
    }
    
    String lastColid = "";
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.friend_list_fragment, container, false);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.base_pulltorefreshview);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		// The square makes this page's view again when it comes back from another tab; the new
		// list has no adapter yet, so onResume loads again.
		userAdapter = null;
		// The local header shadows the field. The whole header is added to the list as
		// non-selectable, while the field keeps only its inner search layout, which receives the
		// click listener.
		View searchHeader = inflater.inflate(R.layout.search_raltelio_item, container, false);
		searchHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.searchHeader = searchHeader.findViewById(R.id.search_layout);
        this.searchHeader.setOnClickListener(new ListFragmentSearchClickListener(this));
        listView.addHeaderView(searchHeader, null, false);
        styleListView(getActivity(), listView);
		// Set here, before onResume's first loadUsers reads the session id from it.
		app = (QuApplication) getActivity().getApplication();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Reuses onResume's reload check when a hidden page is shown again.
			onResume();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads when nothing is shown yet or the user's college differs from the one last
		// requested.
		if (userAdapter == null || users == null 
				|| users.isEmpty()
				|| !lastColid.equals(UserSession.getCurrentUserCollegeId())
				) {
			loadUsers(true);
		}
	}
	
	@Override
	public boolean showData() {
		if (userAdapter == null) {
			// The adapter is created once, with whichever list the current mode selects; later
			// calls only swap items in.
			userAdapter = new PersonListAdapter(getActivity(), searchMode ?  searchResults : users);
			listView.setAdapter(userAdapter);
			listView.setOnItemClickListener(new QuYousListItemClickListener(this));
		}
		userAdapter.setItems(searchMode ?  searchResults : users);
		showContentView();
		refreshListView.onPullDownRefreshComplete();
		refreshListView.setLastUpdatedLabel();
		refreshListView.setHasMoreData(hasMoreData);
		return false;
	}
	@Override
	boolean onEmptyData() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.setLastUpdatedLabel();
		refreshListView.setHasMoreData(hasMoreData);
		// Reports empty only from the plain users list, regardless of search mode.
		return users == null || users.isEmpty();
	}
	@Override
	void onRetry() {
		loadUsers(true);
	}
	@Override
	protected boolean isEmptyState() {
		// Ends the gesture that is running: the pull-down indicator for a refresh, the pull-up one
		// for load-more.
		if(refreshing){
			refreshListView.onPullDownRefreshComplete();
		}else{
			refreshListView.onPullUpRefreshComplete();
		}
		refreshListView.setLastUpdatedLabel();
		return users == null || users.isEmpty();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
