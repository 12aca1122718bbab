/*
 * Builds the URL for the "addsystags" action from a session id and a data string.
 */
package com.raltelio.protocol.p34_39;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

import java.net.URLEncoder;

public class AddSysTagRequestData  extends RequestData{

	private String mSessionId;
	private String mData;
	
	public AddSysTagRequestData(String sessionId, String data){
		super();
		mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		mAction = "addsystags";
		mSessionId = sessionId;
		mData = data;
	}
	@Override
	public byte[] getDataBytes() {		
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		// Only data is URL-encoded. A null data string makes URLEncoder throw
		// NullPointerException, while a null session id prints as "null".
		urlBuffer.append(mUrl)
		.append(mAction)
		.append("&PHPSESSID=").append(mSessionId)
		.append("&data=").append(URLEncoder.encode(mData));
		
		return urlBuffer.toString();
	}
}
