/*
 * Reads the reply to the "jubao" action. The error code and message are required, while a
 * PHPSESSID value is taken only if the reply has one.
 */
package com.raltelio.protocol.p34_39;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintResponseData extends ResponseData {

    protected int mProtocolErrorCode;
    protected String mMsgTipes;
    protected String mPhpSessid;

    protected JSONObject iRootJsonNode = null;

    public String getmMsgTipes() {
        return mMsgTipes;
    }

    public String getmPhpSessid() {
        return mPhpSessid;
    }

    public int getmProtocolErrorCode() {
        return mProtocolErrorCode;
    }

    @Override
    public void parse(byte[] byteData) {
        // A reply that cannot be turned into JSON returns here, leaving the code at 0 and both
        // strings null.
        iRootJsonNode = initJsonObject(byteData);
        if (iRootJsonNode == null) {
            return;
        }

        try {
            mProtocolErrorCode = iRootJsonNode.getInt("error");
            mMsgTipes = iRootJsonNode.getString("msg");

            // Checked with has, so a reply without a session id is not a decode error; mPhpSessid
            // then stays null.
            if (iRootJsonNode.has("PHPSESSID")) {
                mPhpSessid = iRootJsonNode.getString("PHPSESSID");
            }
        } catch (JSONException e) {
            setDecodeError();
        }
    }

}
