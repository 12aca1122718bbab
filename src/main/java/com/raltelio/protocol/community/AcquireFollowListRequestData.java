/*
 * Builds the follower-list request entirely as a URL. The constructor fixes the endpoint and
 * action, and getServerUrl adds the session id plus an optional page number set through setPage.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

/**
 * 
 * 类说明：获取朋友列表协议
 */
public class AcquireFollowListRequestData extends RequestData {
	
	/**
	 * Page number; 0 or below leaves the page parameter out of the URL.
	 */
	int mPage = 0;
	private String mSessionId;
	
	public AcquireFollowListRequestData(String sessionId){
		this.mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		this.mAction = "getfollowers";
		this.mSessionId = sessionId;
	}

	@Override
	public byte[] getDataBytes() {
		// Returns no bytes; all parameters travel in the URL's query string.
		return null;
	}
	
	@Override
	public String getServerUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(mUrl).append(mAction).append("&PHPSESSID=").append(mSessionId);
		// With page 3 and session "s1" the URL ends "a=getfollowers&PHPSESSID=s1&page=3"; with
		// page 0 it ends at the session id.
		if(mPage>0){
			urlBuffer.append("&page=").append(mPage);
		}
		return urlBuffer.toString();
	}
	
	public void setPage(int page){
		this.mPage = page;
	}
}
