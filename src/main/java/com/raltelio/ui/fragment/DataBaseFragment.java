/*
 * Abstract base for screens that load data. Its constructor builds messageHandler. It holds app
 * and sessionId from onCreate onward, and setResource sets the loading text and the network-error
 * look. Subclasses supply showData, onRefreshComplete, onEmptyData and onRetry, and postMessage
 * sends text as message 71. logout clears the stored session and IM token, opens StartActivity and
 * finishes the current activity.
 */
package com.raltelio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.ui.activity.StartActivity;

public abstract class DataBaseFragment extends BaseFragment {
    protected QuApplication app;

    Handler messageHandler;
    protected String sessionId;

    abstract boolean showData();

    abstract void onRefreshComplete();

    abstract boolean onEmptyData();

    abstract void onRetry();

    /**
     * The default ignores the data. Subclasses may override it.
     */
    protected void handleData(Object obj) {
    }

    public DataBaseFragment() {
        this.messageHandler = new DataBaseHandler(this);
    }

    public void styleListView(Context context, ListView listView) {
        listView.setBackgroundColor(context.getResources().getColor(R.color.bg_base));
        listView.setSelector(context.getResources().getDrawable(R.color.translate));
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
    }

    public void postMessage(String message) {
        // Message.obtain takes a message from the global pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 71;
        msg.obj = message;
        this.messageHandler.sendMessage(msg);
    }

    public void logout() {
        // Both tokens are set to empty strings before the jump. Finishing the activity removes it
        // from the back stack.
        this.app.setPhpSessId("");
        this.app.setRongImToken("");
        Intent intent = new Intent(getActivity(), StartActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * The default always reports an empty state. DataListRefreshFragment overrides it.
     */
    protected boolean isEmptyState() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (QuApplication) getActivity().getApplicationContext();
        // Both fields are null until onCreate has run.
        this.sessionId = this.app.getPhpSessId();
    }

    @Override
    public void setResource() {
        setLoadDrawable(R.drawable.icon_progress);
        setLoadMessage("正在加载,请稍候");
        setRefreshDrawable(R.drawable.icon_no_network);
        setRefreshMessage("网络错误，点击重试");
        setTextColor(-8947849);
        setTextSize(16);
        // The load texts read "Loading, please wait" and "Network error, tap to retry".
        setAbFragmentOnLoadListener(new DataBaseLoadListener(this));
    }
}
