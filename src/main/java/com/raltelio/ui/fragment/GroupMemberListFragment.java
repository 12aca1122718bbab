/*
 * A paged pull-to-refresh list of the members of one group, with an optional select mode for
 * picking members. The group id comes from the "groupid" argument read in onCreate. loadMembers
 * sends a group-detail request through a RequestSender created on first use and reused for every
 * page, with paging starting at 0. Responses arrive through GroupMemberListRequestCallback, and
 * showData gives members to a single GroupMemberAdapter. selectMode is stored in this fragment and
 * passed to the adapter whenever one exists; getSelectedIds and removeSelected read the selection
 * from the adapter.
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
import com.raltelio.adapter.GroupMemberAdapter;
import com.raltelio.app.QuApplication;
import com.raltelio.helper.RequestSender;
import com.raltelio.protocol.community.GetGroupDetailRequestData;
import com.raltelio.protocol.community.GetGroupDetailResponseData;
import com.raltelio.protocol.community.GroupUserInfo;
import com.cymevel.network.protocol.ProtocolCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListFragment extends DataBaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    View rootView;
    private ListView memberListView = null;
    List<GroupUserInfo> members;
    PullToRefreshListView pullToRefreshView;
    GroupMemberAdapter memberAdapter;
    boolean isRefresh = false;
    boolean hasMore;
    /**
     * Paging here is zero-based: a refresh asks for page 0, and otherwise the next page is
     * lastPage + 1, so lastPage 2 gives page 3.
     */
    int lastPage = 0;
    int requestPage = 0;
    RequestSender requestTask;
    GetGroupDetailRequestData requestData;
    ProtocolCallback responseListener;
    QuApplication app;
    /**
     * Replaced in onCreate by the "groupid" argument, which becomes null if that key is absent.
     */
    String groupId = "";
    String keyword = "";
    boolean selectMode = false;

    /**
     * Wraps the group id in the arguments that onCreate reads back.
     */
    public static GroupMemberListFragment newInstance(String groupid) {
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupid", groupid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GroupMemberListFragment() {
        hasMore = true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMembers(true);
    }

    @Override
    protected void handleData(Object data) {
    }

    /**
     * May be called before the adapter exists; showData applies the stored mode when it creates
     * the adapter.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;

        if (memberAdapter != null) {
            memberAdapter.setSelectMode(this.selectMode);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMembers(false);
    }

    public void loadMembers(boolean refresh) {
        isRefresh = refresh;

        // groupId is fixed into the request data the first time it is built, so onCreate must have
        // set it before the first load.
        if (requestTask == null) {
            responseListener = new GroupMemberListRequestCallback(this);

            requestData = new GetGroupDetailRequestData(groupId, "");
            requestTask = new RequestSender(getActivity(), requestData,
                    new GetGroupDetailResponseData(), responseListener);
        }

        if (refresh) {
            requestPage = 0;
        } else {
            requestPage = lastPage + 1;
        }

        requestData.setPage(requestPage);
        requestTask.start();
    }

    @Override
    public boolean showData() {
        // The adapter and its click listener are created only on the first call; every call then
        // passes the current members list again.
        if (memberAdapter == null) {
            memberAdapter = new GroupMemberAdapter(getActivity(), members);
            memberAdapter.setSelectMode(selectMode);
            memberListView.setAdapter(memberAdapter);
            memberListView
                    .setOnItemClickListener(new GroupMemberItemClickListener(this));
        }

        memberAdapter.setMembers(members);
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
     * Finishes the refresh animation and updates the has-more flag before it reports whether the
     * list is empty.
     */
    @Override
    boolean onEmptyData() {
        pullToRefreshView.onPullDownRefreshComplete();
        pullToRefreshView.setLastUpdatedLabel();
        pullToRefreshView.setHasMoreData(hasMore);

        return members == null || members.isEmpty();
    }

    @Override
    void onRetry() {
        loadMembers(true);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Returns null before the first showData, because no adapter exists yet.
     */
    public ArrayList<String> getSelectedIds() {
        return memberAdapter != null ? memberAdapter.getSelectedIds() : null;
    }

    /**
     * Removes the checked members from the local list only and sends no request. It needs both the
     * adapter and members to exist, then clears all checks and refreshes the list.
     */
    public void removeSelected() {
        members.removeAll(memberAdapter.getSelectedMembers());
        memberAdapter.setAllChecked(false);
        memberAdapter.setMembers(members);
    }

    /**
     * Finishes the animation that matches the last request: pull-down for a refresh, pull-up for a
     * next-page load.
     */
    @Override
    protected boolean isEmptyState() {
        if (isRefresh) {
            pullToRefreshView.onPullDownRefreshComplete();
        } else {
            pullToRefreshView.onPullUpRefreshComplete();
        }

        pullToRefreshView.setLastUpdatedLabel();

        return members == null || members.isEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The arguments must be non-null; the group id is read here, before any load can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        groupId = bundle.getString("groupid");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.friend_list_fragment, container,
                false);

        pullToRefreshView = (PullToRefreshListView) rootView
                .findViewById(R.id.base_pulltorefreshview);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setScrollLoadEnabled(true);
        memberListView = pullToRefreshView.getRefreshableView();

        styleListView(getActivity(), memberListView);

        app = (QuApplication) getActivity().getApplication();

        return rootView;
    }

    /**
     * Loads page 0 only while no members are loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (members == null || members.isEmpty()) {
            loadMembers(true);
        }
    }
}
