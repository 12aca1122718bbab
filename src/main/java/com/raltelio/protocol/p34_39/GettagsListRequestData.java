/*
 * Builds the URL for the "gettags" action from a session id and a tag.
 */
package com.raltelio.protocol.p34_39;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GettagsListRequestData  extends RequestData{
	private String mSessionId;
	private String mTag;

	public GettagsListRequestData(String sessionId, String tag){
		super();
		mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		mAction = "gettags";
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
		// The tag is appended as given, with no URLEncoder call here, and a null tag or session id
		// prints as "null".
		urlBuffer.append(mUrl)
		.append(mAction).append("&PHPSESSID=").append(mSessionId)
		.append("&tag=").append(mTag);
		return urlBuffer.toString();
	}
}
