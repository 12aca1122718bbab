/*
 * Builds an updatepwd request that resets a password from a mobile number and its SMS verification
 * code.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootRequestData;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdRequestData  extends RootRequestData{

	public UpdatePwdRequestData(String sessionId, String mobileNum,
			String mobile_verify, String pwd) {
		super("updatepwd", sessionId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileNum);
		params.put("mobile_verify", mobile_verify);
		params.put("password", pwd);
		
		this.setParamMap(params);
	}

	/**
	 * Rebuilds the same three keys from new values and hands a fresh map to the inherited setter,
	 * so the parameters can be changed after construction.
	 */
	public void setParamMap(String mobileNum, String mobile_verify, String pwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileNum);
		params.put("mobile_verify", mobile_verify);
		params.put("password", pwd);

		this.setParamMap(params);

	}
}
