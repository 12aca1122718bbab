/*
 * Describes a request carried entirely in the URL: the server root, a fixed query prefix, the
 * action as "a", the session id as "PHPSESSID" and then any extra parameters. There is no body, so
 * ProtocolConnection builds its fetcher without a payload.
 */
package com.cymevel.network.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.common.url.UrlParamUtil;
import com.raltelio.protocol.url.ServerInfo;

import java.util.Map;

public class RootRequestData extends RequestData {

    /**
     * STATIC DATA
     */
    private static final String TAG = "RootRequestData";

    /**
     * INSTANCE DATA
     */
    protected Map<String, String> paramMap;

    protected boolean encodeUTF8 = true;

    protected boolean debug = false;
    protected String sessionId;

    /**
     * CONSTRUCTORS
     */
    public RootRequestData(String action, String sessionId) {
        super();

        // URL
        StringBuilder sb = new StringBuilder(String.valueOf(ServerInfo.SERVER_URL));
        // getUrlRootParam is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        sb.append(getUrlRootParam());
        this.mUrl = sb.toString();
        this.sessionId = sessionId;
        this.mAction = action;
    }

    /**
     * Method interface: RequestData
     */

    @Override
    public byte[] getDataBytes() {
        // A null body means ProtocolConnection skips encoding and uses the payload-free
        // HttpFetcher constructor.
        return null;
    }

    @Override
    public String getServerUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(mUrl);

        // Empty or null action and session are skipped, e.g. action "login", session "abc" gives
        // SERVER_URL + "/index.php?m=member&c=quyouhui&a=login&PHPSESSID=abc".
        if (!TextUtils.isEmpty(mAction)) {
            sb.append("&a=").append(mAction);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            sb.append("&PHPSESSID=").append(sessionId);
        }

        String stringUrl = sb.toString();

        // 将 paramMap 附加到 url
        String encode = stringUrl;
        // Extra parameters are added by UrlParamUtil; if it returns an empty result the URL
        // without them is used.
        if (null != paramMap && !paramMap.isEmpty()) {
            encode = UrlParamUtil.buildUrl(stringUrl, paramMap, true, encodeUTF8);
            encode = (TextUtils.isEmpty(encode)) ? stringUrl : encode;
        }

        if (debug) {
            Log.i(TAG, "Action: " + mAction + ", paramMap: " + paramMap + ">> destUrl:\n " + encode);
        }

        return encode;
    }

    /**
     * The prefix already holds "?", which is why the action and session are joined with "&".
     */
    protected String getUrlRootParam() {
        return "/index.php?m=member&c=quyouhui";
    }

    public boolean isEncodeUTF8() {
        return encodeUTF8;
    }

    public void setEncodeUTF8(boolean encodeUTF8) {
        this.encodeUTF8 = encodeUTF8;
    }

    /**
     * 设置需要加在url上的参数map
     *
     * @param paramMap
     */
    public void setParamMap(Map<String, String> paramMap) {
        // The map is kept by reference, so later changes to it appear in the next getServerUrl
        // call.
        this.paramMap = paramMap;
    }

    /**
     * 设置需要加在url上的参数map及编码开关
     *
     * @param paramMap   需要加在url上的参数
     * @param EncodeUTF8 编码开关
     */
    public void setParamMap(Map<String, String> paramMap, boolean EncodeUTF8) {
        this.paramMap = paramMap;
        this.encodeUTF8 = EncodeUTF8;
    }

}
