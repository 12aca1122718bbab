/*
 * Builds a followuserbyid request that carries everything in the URL query. For followId "42" and
 * session "abc", getServerUrl gives SERVER_URL +
 * "/index.php?m=member&c=quyouhui&a=followuserbyid&followid=42&PHPSESSID=abc", and getDataBytes
 * adds no body.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class FollowUserRequestData extends RequestData {
	private String mFollowId;
	private String mSessionId;

	public FollowUserRequestData(String followId, String sessionId) {
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "followuserbyid";
		mFollowId = followId;
		mSessionId = sessionId;
	}
	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(mUrl).append(mAction).append("&followid=").append(mFollowId).append("&PHPSESSID=")
				.append(mSessionId);
		return sb.toString();
	}

}
