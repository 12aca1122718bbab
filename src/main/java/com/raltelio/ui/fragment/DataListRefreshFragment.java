/*
 * Shows a paged, pull-to-refresh list of people returned by a follow-list request. On first use,
 * loadFollowList builds one RequestSender and one AcquireFollowListRequestData and then reuses
 * them, changing only the page before each start. Pull-down and onRetry reload page 1; pull-up
 * asks for lastPage + 1. Responses go to a DataListRefreshUsersCallback. showData builds the
 * PersonListAdapter on its first call and later only swaps its items. onResume starts a load
 * whenever persons is null or empty.
 */
package com.raltelio.ui.fragment;

import android.os.Bundle;
import android.os.Message;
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

import java.util.List;

public class DataListRefreshFragment extends DataBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    PersonListAdapter personAdapter;
    QuApplication application;
    View fragmentView;
    private ListView listView = null;
    int page = 1;
    List<PersonInfo> persons;
    PullToRefreshListView refreshListView;
    boolean hasMoreData = true;
    /**
     * Records whether the last load was a reload. isEmptyState uses it to end the matching
     * indicator.
     */
    boolean refreshing = false;
    RequestSender requestSender;
    AcquireFollowListRequestData followRequest;
    /**
     * This is the base for pull-up. loadFollowList(false) requests lastPage + 1, so with the
     * starting value of 1 the first pull-up asks for page 2.
     */
    int lastPage = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFollowList(true);
    }

    @Override
    public void postMessage(String message) {
        Message msg = Message.obtain();
        msg.what = 71;
        msg.obj = message;
        this.messageHandler.sendMessage(msg);
    }

    public void loadFollowList(boolean isRefresh) {
        this.refreshing = isRefresh;
        // The session id is read once, when the request is first built, and later loads reuse it.
        if (this.requestSender == null) {
            DataListRefreshUsersCallback callback = new DataListRefreshUsersCallback(this);
            this.followRequest = new AcquireFollowListRequestData(this.application.getPhpSessId());
            this.requestSender = new RequestSender(getActivity(),
                    this.followRequest, new GetUsersByColidResponseData(),
                    callback);
        }

        // Example: if lastPage is 3, pull-up sends page 4, while pull-down or a retry sends page 1
        // again.
        if (isRefresh) {
            this.page = 1;
        } else {
            this.page = this.lastPage + 1;
        }
        this.followRequest.setPage(this.page);
        this.requestSender.start();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFollowList(false);
    }

    @Override
    public boolean showData() {
        // The adapter and click listener are created only on the first call, which needs listView
        // from onCreateContentView. Later calls just replace the items.
        if (this.personAdapter == null) {
            this.personAdapter = new PersonListAdapter(getActivity(),
                    this.persons);
            listView.setAdapter(this.personAdapter);
            listView.setOnItemClickListener(new DataListRefreshItemClickListener(this));
        }
        this.personAdapter.setItems(this.persons);
        showContentView();
        this.refreshListView.onPullDownRefreshComplete();
        this.refreshListView.setLastUpdatedLabel();
        this.refreshListView.setHasMoreData(hasMoreData);
        return false;
    }

    @Override
    public void onRefreshComplete() {
        // Unlike onEmptyData and showData, this leaves the footer's has-more flag unchanged.
        this.refreshListView.onPullDownRefreshComplete();
        this.refreshListView.setLastUpdatedLabel();
    }

    @Override
    boolean onEmptyData() {
        this.refreshListView.onPullDownRefreshComplete();
        this.refreshListView.setLastUpdatedLabel();
        this.refreshListView.setHasMoreData(hasMoreData);
        // Returns true only when persons is null or empty.
        return this.persons == null || this.persons.isEmpty();
    }

    @Override
    void onRetry() {
        loadFollowList(true);
    }

    @Override
    protected boolean isEmptyState() {
        // Whether onPullDownRefreshComplete() or onPullUpRefreshComplete() runs depends on
        // whether the last load was a refresh.
        if (this.refreshing) {
            this.refreshListView.onPullDownRefreshComplete();
        } else {
            this.refreshListView.onPullUpRefreshComplete();
        }
        this.refreshListView.setLastUpdatedLabel();
        return this.persons == null || this.persons.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.friend_list_fragment, viewGroup, false);
        this.refreshListView = (PullToRefreshListView) this.fragmentView.findViewById(R.id.base_pulltorefreshview);
        this.refreshListView.setOnRefreshListener(this);
        this.refreshListView.setScrollLoadEnabled(true);
        this.listView = this.refreshListView.getRefreshableView();
        styleListView(getActivity(), this.listView);
        // loadFollowList reads application, so loading only works after this point. onResume runs
        // after view creation, so it keeps to that order.
        this.application = (QuApplication) getActivity().getApplication();
        return this.fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume has persons null, so it reloads page 1. Resumes after data has arrived
        // load nothing.
        if (this.persons == null || this.persons.isEmpty()) {
            loadFollowList(true);
        }
    }
}
