/*
 * Builds the URL for the "updategroupapply" action, carrying an operation, a guser id, a group id
 * and an optional session id. The object can be reused: changeData swaps the ids, and optionally
 * the operation, before getServerUrl is called again.
 */
package com.raltelio.protocol.community;

import android.text.TextUtils;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class UpdateGroupUserSatusRequestData extends RequestData {

    public static final String OP_PASS = "pass";
    public static final String OP_DEL = "delete";
    public static final String OP_LOCK = "lock";

    public static final String IDS_DIVIDER = ",";

    private String mOp;
    private String mGuserId;
    private String mGroupId;
    private String mSessionId;

    public UpdateGroupUserSatusRequestData(String op, String guserId, String groupId, String sessionId) {

        mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
        mAction = "updategroupapply";

        mOp = op;
        mGuserId = guserId;
        mGroupId = groupId;
        mSessionId = sessionId;

    }

    /**
     * Keeps the current operation and session id; only the two ids change.
     */
    public void changeData(String guserId, String groupId) {
        mGuserId = guserId;
        mGroupId = groupId;
    }

    public void changeData(String op, String guserId, String groupId) {
        mOp = op;
        mGuserId = guserId;
        mGroupId = groupId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    public void setmGuserId(String guserId) {
        mGuserId = guserId;
    }

    @Override
    public String getServerUrl() {
        // Values go in as given, without encoding and in a fixed order, and a null field prints as
        // "null". Example: op "pass", guserId "7", groupId "3" give
        // ...updategroupapply&op=pass&guserid=7&groupid=3.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(mUrl).append(mAction).append("&op=").append(mOp).append("&guserid=").append(mGuserId)
                .append("&groupid=").append(mGroupId);
        // A null or empty session id adds no PHPSESSID parameter.
        if (!TextUtils.isEmpty(mSessionId)) {
            urlBuffer.append("&PHPSESSID=").append(mSessionId);
        }

        return urlBuffer.toString();
    }
}
