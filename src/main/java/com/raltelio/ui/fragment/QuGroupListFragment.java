/*
 * Shows the groups for the current user's college in a pull-to-refresh list, with a search mode
 * that shows keyword results in the same list. Pulls and retries call loadGroups or searchGroups
 * depending on searchMode. Each of those builds its RequestSender once and then changes only the
 * page, college or keyword on the same request data before starting it. Response handling goes to
 * the callback objects created here. showData binds the adapter to whichever of the two lists the
 * current mode selects. onResume, which onHiddenChanged also calls, reloads page 1 when the list
 * is empty or the user's college has changed.
 */
package com.raltelio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

public class QuGroupListFragment extends DataBaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    PullToRefreshListView pullToRefreshListView;
    GroupListAdapter adapter;

    private ListView listView = null;
    View contentView;

    RequestSender groupRequest;
    GetGroupsByColidRequsetData groupRequestData;
    ProtocolCallback groupCallback;

    RequestSender searchRequest;
    GetGroupsByColidRequsetData searchRequestData;
    ProtocolCallback searchCallback;

    /**
     * True while the current group request is a page-1 refresh and false for a page append;
     * isEmptyState reads it to decide which pull indicator to close.
     */
    boolean refreshing = false;
    /**
     * Last page received for the normal list; a pull-up asks for loadedPage + 1, so loadedPage 3
     * makes requestPage 4.
     */
    int loadedPage = 1;
    int requestPage = 1;
    /**
     * groups feeds the normal mode and searchGroups the search mode; showData hands one of them to
     * the adapter based on searchMode.
     */
    List<GroupInfo> groups = new ArrayList<GroupInfo>();
    List<GroupInfo> searchGroups = new ArrayList<GroupInfo>();
    int searchLoadedPage = 1;
    boolean searchRefreshing = false;
    boolean searchMode = false;
    int searchRequestPage = 1;
    String searchKeyword = "";
    boolean hasMore = true;
    QuApplication application;
    View searchLayout;

    /**
     * College id used by the last refresh; onResume compares it with the session's current college
     * to detect a change.
     */
    String colid = "";

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts the active mode from page 1.
        if (searchMode) {
            searchGroups(true, searchKeyword);
        } else {
            loadGroups(true);
        }
    }


    @Override
    public void postMessage(String label) {
        Message message = Message.obtain();
        message.what = 0x47;
        message.obj = label;
        messageHandler.sendMessage(message);
    }


    /**
     * Starts one request for the normal list, either page 1 (refresh) or the page after
     * loadedPage.
     */
    public void loadGroups(boolean refresh) {
        refreshing = refresh;
        // The request objects are made on first use only, so application must already be set by
        // onCreateContentView; later calls reuse and mutate the same groupRequestData.
        if (groupRequest == null) {
            groupCallback = new QuGroupListCallback(this);
            groupRequestData = new GetGroupsByColidRequsetData("", UserSession.getCurrentUserCollegeId(), "", application.getPhpSessId());
            groupRequest = new RequestSender(getActivity(), groupRequestData, new GetGroupsByColidResponseData(), groupCallback);
        }
        if (refresh) {
            // Only a refresh re-reads the college id, so page loads keep asking for the college of
            // the last refresh.
            colid = UserSession.getCurrentUserCollegeId();
            groupRequestData.setColid(colid);
            requestPage = 1;
        } else {
            requestPage = loadedPage + 1;
        }
        groupRequestData.setPage(requestPage);
        groupRequest.start();
    }

    //搜索圈子
    public void searchGroups(boolean refresh, String keyword) {
        // Records whether this search restarts at page 1; the search objects are likewise built
        // once and reused.
        searchRefreshing = refresh;
        if (searchRequest == null) {
            searchCallback = new QuGroupTabCallback(this);
            searchRequestData = new GetGroupsByColidRequsetData("", "1001", "1", sessionId);
            searchRequest = new RequestSender(getActivity(), searchRequestData, new GetGroupsByColidResponseData(), searchCallback);
        }
        if (refresh) {
            searchRequestPage = 1;
        } else {
            searchRequestPage = searchLoadedPage + 1;
        }
        searchRequestData.setPage(searchRequestPage);
        // The keyword is set on every call, so a page load uses whatever keyword is passed in,
        // normally searchKeyword.
        searchRequestData.setSelection(keyword);
        searchRequest.start();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up fetches the next page of whichever list is active.
        if (searchMode) {
            searchGroups(false, searchKeyword);
        } else {
            loadGroups(false);
        }
    }


    @Override
    public boolean showData() {
        // Nothing is bound when the fragment is detached from its activity; the method returns
        // false in every case.
        Activity activity = getActivity();
        if (activity != null) {
            // The first call creates the adapter and attaches the item click handler; later calls
            // only swap in the list for the current mode.
            if (adapter == null) {
                adapter = new GroupListAdapter(activity, searchMode ? searchGroups : groups);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new QuGroupListItemClickListener(this));
            } else {
                adapter.setGroups(searchMode ? searchGroups : groups);
            }
            showContentView();
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.setLastUpdatedLabel();
            pullToRefreshListView.setHasMoreData(hasMore);
        }
        return false;
    }


    @Override
    public void onRefreshComplete() {
        pullToRefreshListView.onPullDownRefreshComplete();
        pullToRefreshListView.setLastUpdatedLabel();
    }

    @Override
    boolean onEmptyData() {
        pullToRefreshListView.onPullDownRefreshComplete();
        pullToRefreshListView.setLastUpdatedLabel();
        pullToRefreshListView.setHasMoreData(hasMore);
        return groups == null || groups.isEmpty();
    }

    @Override
    void onRetry() {
        // Retry always reloads the normal list from page 1, even in search mode.
        loadGroups(true);
    }

    @Override
    protected boolean isEmptyState() {
        // After a refresh it calls onPullDownRefreshComplete(), after a page load
        // onPullUpRefreshComplete(), and setLastUpdatedLabel() in both cases. Emptiness is
        // judged on groups only, even in search mode.
        if (refreshing) {
            pullToRefreshListView.onPullDownRefreshComplete();
        } else {
            pullToRefreshListView.onPullUpRefreshComplete();
        }
        pullToRefreshListView.setLastUpdatedLabel();

        return groups == null || groups.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.friend_list_fragment, container, false);
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.base_pulltorefreshview);
        pullToRefreshListView.setOnRefreshListener(this);
        // Scroll loading is on, so reaching the end of the list can start a page load through
        // onPullUpToRefresh as well as a pull.
        pullToRefreshListView.setScrollLoadEnabled(true);

        // The header is added here, before showData sets the adapter. On older Android
        // versions, addHeaderView after setAdapter throws.
        listView = pullToRefreshListView.getRefreshableView();
        // The square makes this page's view again when it comes back from another tab; the new
        // list has no adapter yet, so onResume loads again.
        adapter = null;

        // The search box is added as a list header, so it becomes row 0 and positions given to
        // item click listeners count it.
        View head = inflater.inflate(R.layout.search_raltelio_item, container, false);
        TextView searchEd = (TextView) head.findViewById(R.id.serarch_ed);
        searchEd.setHint(R.string.search_group_hint);

        head.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        searchLayout = head.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new QuGroupListSearchClickListener(this));
        listView.addHeaderView(head);

        styleListView(getActivity(), listView);
        // loadGroups reads the session id from this application object, so it must be set before
        // the first load.
        application = (QuApplication) getActivity().getApplication();
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume by itself, so it is called here to
        // run the same reload check.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when nothing is shown yet or when the user's college differs from the one used
        // for the last refresh.
        if (adapter == null || groups == null || groups.isEmpty() || !colid.equals(UserSession.getCurrentUserCollegeId())) {
            // Reload from page 1 for the current college.
            loadGroups(true);
        }
    }
}
