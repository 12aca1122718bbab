/*
 * Builds the URL for the "getusersbytag" action from a session id and a tag.
 */
package com.raltelio.protocol.p34_39;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

import java.net.URLEncoder;

public class GetusersbytagRequestData  extends RequestData{


	private String mSessionId;
	private String mTag;
	
	public GetusersbytagRequestData(String sessionId,String tag){
		super();
		mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		mAction = "getusersbytag";
		mSessionId = sessionId;
		mTag = tag;
	}
	@Override
	public byte[] getDataBytes() {	
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		// The tag is URL-encoded so spaces or "&" cannot split the query. A null tag throws
		// NullPointerException, while a null session id prints as "null".
		urlBuffer.append(mUrl)
		.append(mAction).append("&PHPSESSID=").append(mSessionId)
		.append("&tag=").append(URLEncoder.encode(mTag));
		return urlBuffer.toString();
	}
}
