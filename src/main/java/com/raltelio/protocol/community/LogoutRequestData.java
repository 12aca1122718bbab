/*
 * Describes a logout call carried wholly in the URL. getServerUrl appends the action and the
 * session id to the base path set in the constructor, and getDataBytes returns null.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class LogoutRequestData extends RequestData {

    private String mSessionId;

    public LogoutRequestData(String sessionId) {
        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "logout";

        mSessionId = sessionId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        StringBuffer buffer = new StringBuffer();
        // For session abc this gives SERVER_URL +
        // /index.php?m=member&c=quyouhui&a=logout&PHPSESSID=abc.
        buffer.append(mUrl).append(mAction).append("&PHPSESSID=").append(mSessionId);
        return buffer.toString();
    }
}
