/*
 * Builds the getmyfocus request, whose only parameter is the session id: for session "abc" the URL
 * is SERVER_URL + "/index.php?m=member&c=quyouhui&a=getmyfocus&PHPSESSID=abc", with no body bytes.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GetMyFocusRequestData extends RequestData {

	public String mPhpsessid;

	public GetMyFocusRequestData(String mPhpsessid) {
		super();
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "getmyfocus";
		this.mPhpsessid = mPhpsessid;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(mUrl).append(mAction).append("&PHPSESSID=")
				.append(mPhpsessid);
		return sb.toString();
	}
}
