/*
 * Builds the registration GET URL from a mobile number, a verification code and a password, and
 * adds the device id and OS version read through the stored Context. No request body is sent.
 */
package com.raltelio.protocol.user;

import android.content.Context;

import com.raltelio.helper.CommonUtils;
import com.raltelio.helper.GroupRequests;
import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class UserRegisterRequestData extends RequestData {

	private String mMobile = null;
	private String mPwd = null;
	private String mMobileVerify = null;
	
	/**
	 * Kept so that getServerUrl can look up device info each time it builds the URL.
	 */
	private Context mContext = null;

	public UserRegisterRequestData(Context context, String mobile, String verifyCode, String pwd) {
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "register";
		
		mPwd = pwd;
		mMobile = mobile;
		mMobileVerify = verifyCode;
		
		mContext = context;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {

		StringBuffer buffer = new StringBuffer();
		// Example result: base path +
		// "register&mobile=...&mobile_verify=...&password=...&deviceid=...&os=...". The mobile
		// number and password are URL-encoded, and the code is appended as it is.
		buffer.append(mUrl).append(mAction);
		buffer.append("&mobile=").append(GroupRequests.urlEncode(mMobile));
		buffer.append("&mobile_verify=").append(mMobileVerify);
		buffer.append("&password=").append(GroupRequests.urlEncode(mPwd));
		buffer.append("&deviceid=").append(CommonUtils.getDeviceId(mContext));
		buffer.append("&os=").append(CommonUtils.getSdkVersion(mContext));
		return buffer.toString();
	}
	
	/**
	 * Replaces the three user fields and keeps the same Context.
	 */
	public void setData(String mobile, String verifyCode, String pwd) {
		mPwd = pwd;
		mMobile = mobile;
		mMobileVerify = verifyCode;
	}
}
