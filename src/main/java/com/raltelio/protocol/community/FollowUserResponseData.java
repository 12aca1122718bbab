/*
 * Parses the reply to a follow request, reading only the top-level error code and message. If
 * either key is missing, the JSONException is turned into setDecodeError, and a value read before
 * the failure stays set.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowUserResponseData extends ResponseData {

	protected int mProtocolErrorCode;
	protected String mMsgTipes;
	protected JSONObject iRootJsonNode = null;

	public String getMsgTipes() {
		return mMsgTipes;
	}

	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	@Override
	public void parse(byte[] data) {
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

}
