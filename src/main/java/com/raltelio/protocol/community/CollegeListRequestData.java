/*
 * Builds the request for the college list: getServerUrl returns SERVER_URL +
 * "/api.php?op=qyh_college" with no further query parameters, and getDataBytes supplies no body
 * bytes.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class CollegeListRequestData extends RequestData {

	public CollegeListRequestData() {
		mUrl = ServerInfo.SERVER_URL + "/api.php?op=";
		mAction = "qyh_college";
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(mUrl).append(mAction);
		return sb.toString();
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

}
