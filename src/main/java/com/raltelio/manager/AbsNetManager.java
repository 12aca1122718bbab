/*
 * Base for the server managers: it owns one shared protocol connection and a listener set, and
 * turns connection callbacks into listener notifications. sendRequest checks connectivity, creates
 * the connection on first use with this manager as its callback, and starts an asynchronous
 * request. Results flow back through onSuccess in subclasses, or through onError and onFinish
 * here, into notifyListeners, which hands the set to the subclass's dispatch. Every read or change
 * of the listener set synchronizes on the set itself, so adding, removing and dispatching never
 * overlap across threads.
 */
package com.raltelio.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.cymevel.network.util.NetworkUtils;
import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ProtocolConnection;
import com.cymevel.network.protocol.RequestData;
import com.cymevel.network.protocol.ResponseData;

import java.util.HashSet;
import java.util.Set;

/**
 * Basic manager that communicate with server, and should extend this.
 */
public abstract class AbsNetManager<T extends ResultListener> implements ProtocolCallback {
    private Set<T> listeners = new HashSet<T>();
    private ProtocolConnection requestRunner;

    protected abstract void dispatch(Set<T> listeners, int eventType, int errorCode, Object result, String msg);

    @Override
    public void onFinish() {
        Log.e("AbsNetManager", "onCanncel ................ ");
        // Reports event type 0 with error code -3 and no result.
        notifyListeners(0, -3, null, "onCanncel: ");
    }

    public void notifyListeners(int eventType, int errorCode, Object result, String msg) {
        // dispatch runs while this lock is held, so listeners should not add or remove listeners
        // from inside their callback, since the set is being iterated.
        synchronized (listeners) {
            dispatch(listeners, eventType, errorCode, result, msg);
        }
    }

    public void addListener(T listener) {
        synchronized (listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        synchronized (listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onError(ExceptionInfo error) {
        Log.e("AbsNetManager", "onError: " + error);
        // Error code -2 with event type 0 separates connection failures from protocol results and
        // from the -3 sent by onFinish.
        notifyListeners(0, -2, null, "onError: " + error.errorTips);
    }

    protected boolean sendRequest(Context context, RequestData requestData, ResponseData responseData) {
        // When offline the user sees a toast and false is returned; no request is made, so no
        // listener is notified.
        if (!NetworkUtils.isConnected(context)) {
            AbToastUtil.showToast(context, R.string.net_disabled_msg);
            return false;
        }

        // Created lazily and then reused for every later request from this manager, keeping the
        // context from the first call.
        if (null == requestRunner) {
            requestRunner = new ProtocolConnection(this, context);
        }
        requestRunner.requestAsync(requestData, responseData);
        return true;
    }

    /**
     * 获取当前登录用户的会话id
     *
     */
    protected String getSessionId() {
        String sessionId = QuApplication.getCurrentSessionId();
        // Only logs a warning; the empty or null id is still returned and sent in the request.
        if (TextUtils.isEmpty(sessionId)) {
            Log.w("AbsNetManager", "sessionId is null !! ");
        }
        return sessionId;
    }
}
