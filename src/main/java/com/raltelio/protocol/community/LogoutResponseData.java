/*
 * Parses a logout reply's error code and msg text from JSON, and only the error code has a getter
 * here.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutResponseData extends ResponseData {
	protected int mProtocolErrorCode;
	protected JSONObject iRootJsonNode = null;
	protected String mMsgTipes;
	@Override
	public void parse(byte[] data) {
		// If initJsonObject returns null or the error field is unreadable, mProtocolErrorCode
		// keeps its default of 0.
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

	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}
	
}
