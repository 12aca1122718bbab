/*
 * Builds the block-user request as a URL carrying the blocked user's id and the session id after
 * the "blackuserbyid" action.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

/**
 * 
 * 类说明：拉黑协议
 */
public class BlackUserRequestData extends RequestData {
	
	private String mBlackid;
	private String mSessionId;
	
	public BlackUserRequestData(String toUserId, String sessionId){
		this.mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		this.mAction = "blackuserbyid";
		this.mBlackid = toUserId;
		this.mSessionId = sessionId;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}
	
	@Override
	public String getServerUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		// For user "42" and session "s1" this yields "...a=blackuserbyid&blackid=42&PHPSESSID=s1";
		// values are appended unescaped.
		urlBuffer.append(mUrl).append(mAction).append("&blackid=").append(mBlackid).append("&PHPSESSID=").append(mSessionId);
		return urlBuffer.toString();
	}
}
