/*
 * Parses an update-group reply into an integer error code and a message. A reply that cannot be
 * turned into JSON leaves them at 0 and null.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupResponseData extends ResponseData {

    protected int mProtocolErrorCode;
    protected String mMsgTipes;

    protected JSONObject iRootJsonNode = null;

    public String getmMsgTipes() {
        return mMsgTipes;
    }

    public int getmProtocolErrorCode() {
        return mProtocolErrorCode;
    }

    @Override
    public void parse(byte[] byteData) {
        iRootJsonNode = initJsonObject(byteData);
        if (iRootJsonNode == null) {
            return;
        }

        try {
            mProtocolErrorCode = iRootJsonNode.getInt("error");
            mMsgTipes = iRootJsonNode.getString("msg");
        } catch (JSONException e) {
            // Reached when "error" or "msg" is missing or cannot be converted; a code read before
            // the failure stays stored.
            setDecodeError();
        }
    }

}
