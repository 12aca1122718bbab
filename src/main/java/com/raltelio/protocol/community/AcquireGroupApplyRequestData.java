/*
 * Builds the group-application request as a URL with a fixed endpoint, the "getgroupapply" action
 * and the session id.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

/**
 * 
 * 类说明：获取群申请协议
 */

public class AcquireGroupApplyRequestData extends RequestData {
	
	private String mSessionId;
	public AcquireGroupApplyRequestData(String sessionId) {
		this.mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		this.mAction = "getgroupapply";
		this.mSessionId = sessionId;
	}

	@Override
	public byte[] getDataBytes() {
		// No body bytes; the session id is carried in the URL.
		return null;
	}
	
	@Override
	public String getServerUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(mUrl).append(mAction).append("&PHPSESSID=").append(mSessionId);
		return urlBuffer.toString();
	}


}
