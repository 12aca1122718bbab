/*
 * Parses the block-user reply, keeping only the root's "error" code and "msg" text.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackUserResponseData extends ResponseData {
	
	protected String mMsgTipes;
	protected int mProtocolErrorCode;
	protected JSONObject iRootJsonNode = null;
	
	/**
	 * @return the mMsgTipes
	 */
	public String getMsgTipes() {
		return mMsgTipes;
	}

	/**
	 * @return the mProtocolErrorCode
	 */
	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	@Override
	public void parse(byte[] data){
		
		iRootJsonNode = initJsonObject(data);
		// A null root leaves both fields at their defaults; a missing key sets the decode error
		// instead.
		if(null != iRootJsonNode){
			try {
				mProtocolErrorCode = iRootJsonNode.getInt("error");
				mMsgTipes = iRootJsonNode.getString("msg");
			} catch (JSONException e) {
				this.setDecodeError();
			}
		}
	}
}
