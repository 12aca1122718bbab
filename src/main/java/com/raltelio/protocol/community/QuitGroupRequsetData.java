/*
 * Builds a quit-group request whose parameters all travel in the URL. The constructor sets the
 * base path, the quitgroup action, the group id and the session, and getServerUrl joins them.
 * getDataBytes returns null.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class QuitGroupRequsetData extends RequestData {

    private String mSessionId;
    private String mGroupId;

    public QuitGroupRequsetData(String groupId, String sessionId) {
        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "quitgroup";

        this.mGroupId = groupId;
        this.mSessionId = sessionId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        // For group 7 and session abc the result is SERVER_URL +
        // /index.php?m=member&c=quyouhui&a=quitgroup&groupid=7&PHPSESSID=abc.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mUrl).append(mAction).append("&groupid=").append(mGroupId).append("&PHPSESSID=")
                .append(mSessionId);
        return buffer.toString();
    }
}
