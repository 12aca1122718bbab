/*
 * Reads the login reply JSON by hand and keeps the error code, the message, and the optional
 * session id and token for the caller.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseData extends ResponseData {
	protected JSONObject iRootJsonNode = null;
	protected int mProtocolErrorCode;
	protected String mMsgTipes;

	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	public String getmMsgTipes() {
		return mMsgTipes;
	}

	protected String mPhpSessid;
	protected String mToken;

	public String getToken() {
		return mToken;
	}

	public String getmPhpSessid() {
		return mPhpSessid;
	}

	@Override
	public void parse(byte[] buffer) {
		// If the buffer does not yield a JSON object, nothing else is set and the error code stays
		// at its default of 0.
		iRootJsonNode = initJsonObject(buffer);
		if (null != iRootJsonNode) {
			try {
				// error and msg are required: a missing key throws, marks a decode error and skips
				// the optional keys, while PHPSESSID and token are read only when present.
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
				if (iRootJsonNode.has("PHPSESSID")) {
					mPhpSessid = iRootJsonNode.getString("PHPSESSID");
				}
				if (iRootJsonNode.has("token")) {
					mToken = iRootJsonNode.getString("token");
				}
			} catch (JSONException e) {
				this.setDecodeError();
			}
		}
	}

}
