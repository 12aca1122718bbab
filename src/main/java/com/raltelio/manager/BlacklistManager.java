/*
 * Singleton manager for the user's blacklist: it fetches the list of blocked users and removes
 * users from it in batches. Both requests carry the session id and go out through the base class,
 * and onSuccess turns each response into a notification to every BlacklistListener with its own
 * event type. The fetched list is passed on only when the server reports success; a removal result
 * carries no data beyond its code and message.
 */
package com.raltelio.manager;

import android.content.Context;
import android.util.Log;

import com.common.util.StringUtils;
import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;
import com.raltelio.app.QuApplication;
import com.raltelio.protocol.community.BlackListRequestData;
import com.raltelio.protocol.community.BlackListResponseData;
import com.raltelio.protocol.community.UnblackUserRequestData;
import com.raltelio.protocol.community.UnblackUserResponseData;
import com.cymevel.network.util.NetworkUtils;
import com.cymevel.network.protocol.ResponseData;

import java.util.List;
import java.util.Set;

/**
 * 黑名单管理：查看黑名单列表，解除黑名单用户。
 */
public class BlacklistManager extends AbsNetManager<BlacklistManager.BlacklistListener> {

    private BlacklistManager() {
    }

    private void log(String text) {
        Log.i("BlacklistManager", text);
    }

    private static final class InstanceHolder {
        static BlacklistManager instance = new BlacklistManager();
    }

    public static BlacklistManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onSuccess(ResponseData responseData) {

        if (responseData instanceof BlackListResponseData) {
            BlackListResponseData data = (BlackListResponseData) responseData;
            int errorCode = data.getProtocolErrorCode();
            // With a nonzero error code listeners get a null list, so they must check errorCode
            // before using the result.
            List blacklist = errorCode == 0 ? data.getBlackList() : null;
            log("BlackListResponseData: " + data);
            notifyListeners(EVENT_TYPE_QUERY_BLACK_LIST, errorCode, blacklist, data.getProtocolMsg());
        } else if (responseData instanceof UnblackUserResponseData) {
            UnblackUserResponseData data = (UnblackUserResponseData) responseData;
            // The result is always null here; listeners learn the outcome from the error code and
            // message.
            notifyListeners(EVENT_TYPE_REMOVE_BLACKLIST, data.getProtocolErrorCode(), null, data.getProtocolMsg());
        }

    }

    /**
     * 0x701 and 0x702 (1793 and 1794) tell the two blacklist events apart for listeners.
     */
    public static final int EVENT_TYPE_QUERY_BLACK_LIST = 0x00000701;

    public static final int EVENT_TYPE_REMOVE_BLACKLIST = 0x00000702;

    @Override
    protected void dispatch(Set<BlacklistListener> listeners, int eventType, int errorCode, Object result, String msg) {
        for (BlacklistListener listener : listeners) {
            listener.onResult(eventType, errorCode, result, msg);
        }
    }

    public boolean requestBlacklist(Context context) {
        // Reads the session id straight from the application, so an empty id is sent without the
        // warning logged by getSessionId.
        return super.sendRequest(context, new BlackListRequestData(QuApplication.getCurrentSessionId()), new BlackListResponseData());
    }

    /**
     * 解除用户黑名单，支持批量
     *
     * @param idSets 需要解除黑名单的用户id，请求时以"|"拼成字符串
     */
    public boolean unblackUsers(Context context, Set<String> idSets) {
        if (!NetworkUtils.isConnected(context, true))
            return false;
        // A null or empty set stops here with a toast and false, before any request is built.
        if (null == idSets || idSets.isEmpty()) {
            AbToastUtil.showToast(context, R.string.blacklist_removing_null_msg);
            return false;
        }

        // Ids are joined in the set's iteration order; for example {"12", "34"} becomes "12|34" or
        // "34|12", and a single id is sent without any separator.
        String blackId = StringUtils.join(idSets, "|");

        log("requestUnblackUser blackid= " + blackId);
        return super.sendRequest(context, new UnblackUserRequestData(getSessionId(), blackId), new UnblackUserResponseData());
    }

    public interface BlacklistListener extends ResultListener {
        void onResult(int eventType, int errorCode, Object result, String msg);
    }
}
