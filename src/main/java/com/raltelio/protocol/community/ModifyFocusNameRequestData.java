/*
 * Sends a new remark name for a followed user. The constructor stores the follow id, the remark
 * name and the session, and getServerUrl joins them onto the updatestarbakename action as query
 * parameters. The request has no body data.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class ModifyFocusNameRequestData extends RequestData {

    private String mSessionId;
    private String mFollowId;
	private String mBakename;

    public ModifyFocusNameRequestData(String followid, String bakename, String sessionId) {
        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "updatestarbakename";
        
        this.mFollowId = followid;
        this.mBakename = bakename;
        mSessionId = sessionId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        // Parameter order is fixed: followid, bakename, then PHPSESSID. StringBuffer.append writes
        // a null value as the text "null", so a null remark name is sent that way.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mUrl).append(mAction)
        	.append("&followid=").append(mFollowId)
        	.append("&bakename=").append(mBakename)
        	.append("&PHPSESSID=").append(mSessionId);
        return buffer.toString();
    }

}
