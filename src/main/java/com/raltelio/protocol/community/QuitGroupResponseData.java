/*
 * Decodes a quit-group reply into its error code and msg text. Any JSONException during reading
 * marks the response through setDecodeError.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitGroupResponseData extends ResponseData {
	protected int mProtocolErrorCode;
	protected JSONObject iRootJsonNode = null;
	protected String mMsgTipes;
	@Override
	public void parse(byte[] data) {
		// When initJsonObject returns null, neither field changes and no decode error is set here.
		iRootJsonNode = initJsonObject(data);
		if (iRootJsonNode != null) {
			try {
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
			} catch (JSONException e) {
				setDecodeError();
			}
		}
	}

	public String getMsgTipes() {
		return mMsgTipes;
	}

	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}
	
}
