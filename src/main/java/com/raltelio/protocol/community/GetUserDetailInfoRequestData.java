/*
 * Builds a getuserinfobyid request in which the session and the user id are each added to the
 * query only when non-empty. The no-argument constructor passes empty strings, so its URL ends at
 * "a=getuserinfobyid" with neither parameter.
 */
package com.raltelio.protocol.community;

import android.text.TextUtils;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GetUserDetailInfoRequestData extends RequestData {

	private String mPhpSessid;
	private String mUserId;

	public GetUserDetailInfoRequestData() {
		this("", "");
	}

	/**
	 * Either argument may be null or empty to leave that parameter out of the URL.
	 */
	public GetUserDetailInfoRequestData(String userId, String phpSessid) {
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "getuserinfobyid";
		mUserId = userId;
		mPhpSessid = phpSessid;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(mUrl).append(mAction);
		if (!TextUtils.isEmpty(mPhpSessid)) {
			sb.append("&PHPSESSID=").append(mPhpSessid);
		}
		if (!TextUtils.isEmpty(mUserId)) {
			sb.append("&userid=").append(mUserId);
		}
		return sb.toString();
	}

}
