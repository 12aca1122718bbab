/*
 * A pull-to-refresh list of the groups in the current user's college, marked deprecated, with a
 * search header above the list. It keeps two separate paged streams: browsing (loadGroups with
 * requestTask/requestData) and search (searchGroups with searchTask/searchRequestData). Each
 * stream builds its RequestSender on first use and then reuses it, changing only the page and, for
 * search, the keyword. isSearching decides which stream a pull gesture drives and which list
 * showData binds. Responses arrive through the callback classes; showData binds the chosen list to
 * a single GroupListAdapter and updates the refresh view.
 */
package com.raltelio.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.adapter.GroupListAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GetGroupsByColidRequsetData;
import com.raltelio.protocol.community.GetGroupsByColidResponseData;
import com.raltelio.protocol.community.GroupInfo;
import com.raltelio.session.UserSession;
import com.cymevel.network.protocol.ProtocolCallback;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GroupListFragment extends DataBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    View rootView;
    private ListView groupListView = null;
    List<GroupInfo> groups;
    List<GroupInfo> searchResults;
    PullToRefreshListView pullToRefreshView;
    GroupListAdapter groupAdapter;
    /**
     * Records whether the current browse request is a page-1 reload or a next-page load.
     */
    boolean isRefresh = false;
    boolean isSearchRefresh = false;
    boolean isSearching = false;
    /**
     * Passed to setHasMoreData, which controls whether the list offers further pull-up loading.
     */
    boolean hasMore;
    /**
     * Paging starts at page 1. A next-page request asks for the page after the last one loaded:
     * lastPage 3 gives requestPage 4.
     */
    int lastPage = 1;
    int requestPage = 1;
    int lastSearchPage = 1;
    int searchPage = 1;
    RequestSender requestTask;
    RequestSender searchTask;
    GetGroupsByColidRequsetData requestData;
    GetGroupsByColidRequsetData searchRequestData;
    ProtocolCallback responseListener;
    ProtocolCallback searchListener;
    View searchView;
    QuApplication app;
    /**
     * Sent as the selection on every search request, both refreshes and further pages.
     */
    String searchKeyword = "";


    /**
     * Both lists start empty and non-null so that the adapter and the empty checks never see null,
     * and hasMore starts true so pull-up is allowed at first.
     */
    public GroupListFragment() {
        groups = new ArrayList<GroupInfo>();
        searchResults = new ArrayList<GroupInfo>();
        hasMore = true;
    }

    /**
     * Pull-down reloads page 1 of whichever stream is active.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isSearching) {
            searchGroups(true, searchKeyword);
        } else {
            loadGroups(true);
        }
    }

    /**
     * Wraps the text in a Message with what 71 and sends it to the inherited messageHandler.
     */
    @Override
    public void postMessage(String msg) {
        Message message = Message.obtain();
        message.what = 71;
        message.obj = msg;
        messageHandler.sendMessage(message);
    }

    /**
     * The request data captures the college id and the session id from app the first time it is
     * built; later calls change only the page. Because app is assigned in onCreateContentView,
     * this method must run after that.
     */
    public void loadGroups(boolean refresh) {
        isRefresh = refresh;

        if (requestTask == null) {
            responseListener = new GroupListRequestCallback(this);

            // The session id comes from QuApplication here, while searchGroups uses the inherited
            // sessionId.
            requestData = new GetGroupsByColidRequsetData(
                    "", UserSession.getCurrentUserCollegeId(), "",
                    app.getPhpSessId());
            requestTask = new RequestSender(getActivity(), requestData,
                    new GetGroupsByColidResponseData(), responseListener);
        }

        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = lastPage + 1;
        }

        requestData.setPage(requestPage);
        requestTask.start();
    }

    /**
     * Works like loadGroups but for the search stream, and sets the keyword again on every call,
     * so a new keyword with refresh=true starts again at page 1.
     */
    public void searchGroups(boolean refresh, String selection) {
        isSearchRefresh = refresh;

        if (searchTask == null) {
            searchListener = new GroupListMoreCallback(this);

            searchRequestData = new GetGroupsByColidRequsetData(
                    "", UserSession.getCurrentUserCollegeId(), "",
                    sessionId);
            searchTask = new RequestSender(getActivity(), searchRequestData,
                    new GetGroupsByColidResponseData(), searchListener);
        }

        if (refresh) {
            searchPage = 1;
        } else {
            searchPage = lastSearchPage + 1;
        }

        searchRequestData.setPage(searchPage);
        searchRequestData.setSelection(selection);
        searchTask.start();
    }

    /**
     * Pull-up requests the next page of whichever stream is active.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (isSearching) {
            searchGroups(false, searchKeyword);
        } else {
            loadGroups(false);
        }
    }

    /**
     * Returns false without binding when the fragment has no activity. The adapter is built once
     * and then gets the active list through setGroups, so switching between browse and search
     * reuses the same adapter.
     */
    @Override
    public boolean showData() {
        if (getActivity() == null) return false;

        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter(getActivity(), isSearching ? searchResults : groups);
            groupListView.setAdapter(groupAdapter);
            groupListView.setOnItemClickListener(new GroupItemClickListener(this));
        } else {
            groupAdapter.setGroups(isSearching ? searchResults : groups);
        }


        showContentView();
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.setLastUpdatedLabel();
        pullToRefreshView.setHasMoreData(hasMore);

        return false;
    }

    @Override
    public void onRefreshComplete() {
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.setLastUpdatedLabel();
    }

    /**
     * The empty state depends on the browse list only, even while searching.
     */
    @Override
    boolean onEmptyData() {
        return groups == null || groups.isEmpty();
    }

    @Override
    void onRetry() {
        loadGroups(true);
    }

    /**
     * Finishes the pull-down animation before it reports whether the browse list is empty.
     */
    @Override
    protected boolean isEmptyState() {
        onRefreshComplete();
        return groups == null || groups.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.friend_list_fragment, container,
                false);

        pullToRefreshView = (PullToRefreshListView) rootView
                .findViewById(R.id.base_pulltorefreshview);
        pullToRefreshView.setOnRefreshListener(this);
        // Scroll loading is turned on so that the list can also trigger pull-up loading.
        pullToRefreshView.setScrollLoadEnabled(true);
        groupListView = pullToRefreshView.getRefreshableView();

        View view = inflater.inflate(R.layout.search_raltelio_item, container,
                false);
        // The header is given AbsListView layout params, the type ListView uses for its children,
        // set to full width and content height.
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        searchView = view.findViewById(R.id.search_layout);
        searchView.setOnClickListener(new GroupSearchClickListener(this));
        // The header is added before showData sets the adapter. Older ListView versions
        // reject addHeaderView after setAdapter.
        groupListView.addHeaderView(view);

        styleListView(getActivity(), groupListView);

        // loadGroups needs app for the session id.
        app = (QuApplication) getActivity().getApplication();

        return rootView;
    }

    /**
     * Fetches page 1 only while no groups are loaded, so coming back to the fragment keeps the
     * pages already fetched.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (groups == null || groups.isEmpty()) {
            loadGroups(true);
        }
    }
}
