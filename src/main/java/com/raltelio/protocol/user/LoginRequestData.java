/*
 * Builds the login GET URL from a mobile number and a password, sending no request body.
 */
package com.raltelio.protocol.user;

import com.raltelio.helper.GroupRequests;
import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

/**
 * 登陆
 */
public class LoginRequestData extends RequestData {

	private String mMobile = null;
	private String mPwd = null;

	public LoginRequestData(String mobile, String token, String pwd) {
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "login";
		mPwd = pwd;
		mMobile = mobile;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {

		StringBuffer buffer = new StringBuffer();
		// Produces base + member path + "login&username=<mobile>&password=<pwd>", with both values
		// passed through GroupRequests.urlEncode so reserved characters survive.
		buffer.append(mUrl).append(mAction);
		buffer.append("&username=").append(GroupRequests.urlEncode(mMobile));
		buffer.append("&password=").append(GroupRequests.urlEncode(mPwd));
		return buffer.toString();
	}
	
	/**
	 * Getters return the raw, unencoded values given to the constructor.
	 */
	public String getmMobile() {
		return mMobile;
	}

	public String getmPwd() {
		return mPwd;
	}

}
