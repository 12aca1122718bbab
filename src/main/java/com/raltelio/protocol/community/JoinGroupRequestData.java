/*
 * Builds a join-group request carried entirely in the URL. The constructor fixes the base path and
 * action, and getServerUrl appends the group id, the session id and, when set, an apply message.
 * getDataBytes returns null, so no body data is supplied.
 */
package com.raltelio.protocol.community;

import android.text.TextUtils;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class JoinGroupRequestData extends RequestData {

    private String mSessionId;
    private String mGroupId;
    private String mApplymsg;

    public JoinGroupRequestData(String groupId, String sessionId) {
        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "joingroup";

        mSessionId = sessionId;
        mGroupId = groupId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        StringBuffer buffer = new StringBuffer();
        // For group 12 and session abc this yields SERVER_URL +
        // /index.php?m=member&c=quyouhui&a=joingroup&groupid=12&PHPSESSID=abc. The values are
        // appended as given.
        buffer.append(mUrl).append(mAction).append("&groupid=").append(mGroupId).append("&PHPSESSID=").append(mSessionId);
        
        // setApplymsg must be called before getServerUrl for the message to appear. A null or
        // empty message leaves the parameter out entirely.
        if (!TextUtils.isEmpty(mApplymsg)) {
			buffer.append("&applymsg=").append(mApplymsg);
		}
        return buffer.toString();
    }

	public void setApplymsg(String mApplymsg) {
		this.mApplymsg = mApplymsg;
	}
}
