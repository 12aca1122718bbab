/*
 * Shows the user's blacklist in a pull-to-refresh list and lets the user check rows and remove
 * them. BlacklistManager does the requests. The fragment registers as its listener in
 * onCreateContentView, unregisters in onDestroy, and receives every result through onResult.
 * Results mostly become messages for the inherited messageHandler rather than direct view changes.
 * showData binds blacklistItems to the CheckListAdapter and ends the refresh indicator. In edit
 * mode, row clicks record checked positions. deleteSelected turns those positions into user ids
 * and sends them. A successful removal then drops the rows that getSelectedUserIds stored in
 * selectedItems.
 */
package com.raltelio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.raltelio.adapter.CheckListAdapter;
import com.raltelio.bean.BlackListItem;
import com.raltelio.manager.BlacklistManager;
import com.raltelio.ui.activity.RaltelioDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlacklistFragment extends DataBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, BlacklistManager.BlacklistListener {

    CheckListAdapter<BlackListItem> adapter;
    Context appContext;
    BlacklistManager blacklistManager;
    /**
     * The backing list for the adapter, created in onCreateContentView. replaceItems and
     * removeSelectedItems hold its lock while changing it.
     */
    List<BlackListItem> blacklistItems;
    View fragmentView;
    int pageIndex;
    boolean hasLoaded;
    /**
     * finishRefreshing passes this to setHasMoreData. Within this class it starts false and is
     * only ever assigned false.
     */
    private boolean hasMore;
    boolean hasRequested;
    AbLoadDialogFragment loadDialog;
    private ListView listView;
    /**
     * Stores the flag from the last refresh call, even when the manager refused the request.
     */
    boolean refreshing;
    PullToRefreshListView refreshListView;
    /**
     * Holds the rows behind the ids last collected by getSelectedUserIds, so removeSelectedItems
     * can drop exactly those rows once removal succeeds.
     */
    List<BlackListItem> selectedItems;

    /**
     * blacklistItems and adapter stay null here. They are created in onCreateContentView and
     * onActivityCreated.
     */
    public BlacklistFragment() {
        this.refreshing = false;
        this.pageIndex = 1;
        this.listView = null;
        this.selectedItems = new ArrayList();
        this.hasLoaded = false;
        this.hasRequested = false;
    }

    public static BlacklistFragment newInstance(Bundle bundle) {
        BlacklistFragment blacklistFragment = new BlacklistFragment();
        blacklistFragment.setArguments(bundle);
        return blacklistFragment;
    }

    /**
     * Any earlier dialog is removed first, so loadDialog tracks only one. The new dialog can be
     * cancelled by the user.
     */
    private void showLoadDialog(int resId) {
        String message = getString(resId);
        dismissLoadDialog();
        this.loadDialog = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.ic_load, message);
        this.loadDialog.setCancelable(true);
    }

    /**
     * A null result leaves the current rows in place and sends no adapter update. An empty one
     * shows the no-data view (message 100).
     */
    private void replaceItems(List<BlackListItem> items) {
        if (items != null) {
            if (!items.isEmpty()) {
                synchronized (this.blacklistItems) {
                    this.blacklistItems.clear();
                    this.blacklistItems.addAll(items);
                    notifyAdapter();
                }
            } else {
                this.messageHandler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Null or empty messages are dropped. The toast goes through runOnUiThread, so this method can
     * be called from any thread.
     */
    private void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            getActivity().runOnUiThread(new BlacklistToastRunnable(this, message));
        }
    }

    private void dismissLoadDialog() {
        if (this.loadDialog != null) {
            // The dialog is removed through the activity and the field is cleared, so a repeat
            // call does nothing.
            AbDialogUtil.removeDialog(getActivity());
            this.loadDialog = null;
        }
    }

    private void finishRefreshing() {
        // Stops the pull-down indicator, stamps the update time and passes hasMore to the list
        // footer.
        this.refreshListView.onPullDownRefreshComplete();
        this.refreshListView.setLastUpdatedLabel();
        this.refreshListView.setHasMoreData(hasMore);
    }

    private void notifyAdapter() {
        this.messageHandler.sendEmptyMessage(200);
    }

    private void removeSelectedItems() {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            // This takes the same lock as replaceItems. removeAll matches rows with
            // BlackListItem.equals, which is identity unless that class overrides it. Clearing
            // selectedItems means a second success removes nothing more.
            synchronized (blacklistItems) {
                blacklistItems.removeAll(selectedItems);
                selectedItems.clear();
                notifyAdapter();
            }
        }
    }

    @Override
    public void onResult(int what, int resultCode, Object data, String message) {
        // For both codes, -3 and -2 send message 3, as does code 0 (a failed or cancelled
        // request). Otherwise 0 means success and any other code shows the server message.
        switch (what) {
            case 0:
            // blacklist loaded
            case BlacklistManager.EVENT_TYPE_QUERY_BLACK_LIST:
                dismissLoadDialog();
                if (resultCode != -3 && resultCode != -2) {
                    if (resultCode == 0) {
                        // The cast assumes a List<BlackListItem> for this event. A null list is
                        // passed on, and replaceItems ignores it.
                        replaceItems((List<BlackListItem>) data);
                        return;
                    } else {
                        // On a server-side failure the adapter is still notified, so the current
                        // rows are redrawn, and the server text is shown.
                        notifyAdapter();
                        showToast(message);
                        return;
                    }
                }
                this.messageHandler.sendEmptyMessage(3);
                break;
            // selected users removed from the blacklist
            case BlacklistManager.EVENT_TYPE_REMOVE_BLACKLIST:
                dismissLoadDialog();
                if (resultCode != -3 && resultCode != -2) {
                    // The server message is shown after both success and failure. Only success
                    // drops the rows stored in selectedItems.
                    showToast(message);
                    if (resultCode == 0) {
                        removeSelectedItems();
                    }
                } else {
                    this.messageHandler.sendEmptyMessage(3);
                }
            default:
        }
    }

    @Override
    public void styleListView(Context context, ListView listView) {
        // Overrides the parent style without setting a background colour, so the list keeps its
        // own background.
        listView.setSelector(context.getResources().getDrawable(R.color.translate));
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads the whole blacklist. onPullUpToRefresh is empty, so there is no
        // paging.
        refresh(true);
    }

    @Override
    public void postMessage(String message) {
        Message msg = Message.obtain();
        msg.what = 71;
        msg.obj = message;
        this.messageHandler.sendMessage(msg);
    }

    /**
     * The refreshing indicator is shown only when requestBlacklist returns true.
     */
    public void refresh(boolean refreshing) {
        if (this.blacklistManager.requestBlacklist(this.appContext)) {
            if (refreshing) {
                this.refreshListView.showRefreshing();
            }
        }
        this.refreshing = refreshing;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public void setEditMode(boolean isEdit) {
        this.adapter.setCheckable(isEdit);
        notifyAdapter();
    }

    /**
     * Rebinds the full list and calls clearCheckedItems(true), so any checked rows are lost each
     * time data is shown. It then shows the content and ends the refresh.
     */
    @Override
    public boolean showData() {
        this.adapter.setItems(this.blacklistItems);
        this.adapter.clearCheckedItems(true);
        showContentView();
        finishRefreshing();
        return false;
    }

    @Override
    public void onRefreshComplete() {
        this.hasMore = false;
        finishRefreshing();
    }

    @Override
    boolean onEmptyData() {
        this.hasMore = false;
        finishRefreshing();
        // Posts the text "No data" as message 71 and returns true.
        postMessage("No data");
        return true;
    }

    @Override
    void onRetry() {
    }

    /**
     * Rebuilds selectedItems from scratch and returns the user ids of checked rows. It returns
     * null only when the adapter has no checked-item array. The set merges duplicate user ids,
     * while selectedItems keeps every matching row. Example: checked entries {0: true, 2: false,
     * 3: true} give the ids of rows 0 and 3.
     */
    public Set<String> getSelectedUserIds() {
        this.selectedItems.clear();
        SparseBooleanArray selectedPositions = this.adapter.getCheckedItems();
        if (selectedPositions != null) {
            Set<String> userIdSet = new HashSet();
            int size = selectedPositions.size();
            for (int i = 0; i < size; i++) {
                int position = selectedPositions.keyAt(i);
                // SparseBooleanArray keeps entries that were set to false, so the value is checked
                // before the key is used; such a position may lie past the end of the list.
                BlackListItem item = selectedPositions.valueAt(i)
                        ? this.blacklistItems.get(position) : null;
                if (item != null) {
                    userIdSet.add(item.userid);
                    this.selectedItems.add(item);
                }
            }
            return userIdSet;
        }
        return null;
    }

    public void deleteSelected() {
        Set<String> userIdSet = getSelectedUserIds();
        // A null or empty selection shows the blacklist_removing_null_msg text and sends nothing.
        if (userIdSet == null || userIdSet.isEmpty()) {
            showToast(getString(R.string.blacklist_removing_null_msg));
        } else if (this.blacklistManager.unblackUsers(getActivity(), userIdSet)) {
            // The dialog is shown only when the manager accepted the request. It is dismissed when
            // the EVENT_TYPE_REMOVE_BLACKLIST result arrives.
            showLoadDialog(R.string.blacklist_removing_msg);
        }
    }

    public boolean isEditMode() {
        return this.adapter.isCheckable();
    }

    public void enableEditMode() {
        setEditMode(true);
    }

    /**
     * Unlike setEditMode(false), this also resets the selection, and clearSelection then notifies
     * the adapter.
     */
    public void disableEditMode() {
        this.adapter.setCheckable(false);
        clearSelection();
    }

    public void clearSelection() {
        SparseBooleanArray selectedPositions = this.adapter.getCheckedItems();
        for (int i = 0; i < selectedPositions.size(); i++) {
            selectedPositions.put(i, false);
        }
        notifyAdapter();
    }

    /**
     * The adapter is built here because onActivityCreated runs after onCreateContentView has set
     * appContext and listView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.adapter = new CheckListAdapter(this.appContext);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // appContext is the application context, so it outlives this fragment. It is used for
        // requests, the adapter and starting the detail screen.
        this.fragmentView = inflater.inflate(R.layout.blacklist_fragment, viewGroup, false);
        this.appContext = getActivity().getApplicationContext();
        this.blacklistManager = BlacklistManager.getInstance();
        // The listener is added here and removed in onDestroy. Results reach this fragment only
        // between those two calls.
        this.blacklistManager.addListener(this);
        this.blacklistItems = new ArrayList();
        this.refreshListView = (PullToRefreshListView) this.fragmentView.findViewById(R.id.black_listview);
        this.refreshListView.setOnRefreshListener(this);
        this.refreshListView.setScrollLoadEnabled(true);
        this.listView = this.refreshListView.getRefreshableView();
        styleListView(getActivity(), this.listView);
        this.listView.setOnItemClickListener(this);
        return this.fragmentView;
    }

    @Override
    public void onDestroy() {
        this.blacklistManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> viewAdapter, View view, int index, long arg3) {
        // index is used directly as a row of blacklistItems. This holds because the list has no
        // header views.
        BlackListItem item = this.blacklistItems.get(index);
        if (item != null) {
            if (this.adapter.isCheckable()) {
                // In edit mode the click toggles the row's checkbox through its view holder and
                // records the new state under that position. getSelectedUserIds reads that state
                // later.
                CheckListAdapter.CheckListViewHolder holder = (CheckListAdapter.CheckListViewHolder) view.getTag();
                holder.checkBox.toggle();
                this.adapter.getCheckedItems().put(index, holder.checkBox.isChecked());
                return;
            }
            Intent personalIntent = RaltelioDetailActivity.createIntent(this.appContext, item.userid, item.nickname);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an activity.
            personalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.appContext.startActivity(personalIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list loads only while it is empty, so returning to the screen keeps the rows already
        // shown.
        if (this.blacklistItems == null || this.blacklistItems.isEmpty()) {
            refresh(true);
        }
    }
}
