/*
 * Builds an unfollow request in the URL from the followed user's id and the session, using the
 * unfollowuserbyid action. There is no body data.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class UnFollowUserRequestData extends RequestData {

    private String mSessionId;
    private String mFollowId;

    public UnFollowUserRequestData(String followId, String sessionId) {
        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "unfollowuserbyid";
        
        this.mFollowId = followId;
        mSessionId = sessionId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        StringBuffer buffer = new StringBuffer();
        // For follow id 42 and session abc this yields
        // ...&a=unfollowuserbyid&followid=42&PHPSESSID=abc.
        buffer.append(mUrl).append(mAction).append("&followid=").append(mFollowId).append("&PHPSESSID=").append(mSessionId);
        return buffer.toString();
    }
}
