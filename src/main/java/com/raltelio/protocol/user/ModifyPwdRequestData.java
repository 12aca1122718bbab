/*
 * Builds a modifypwd request for the user holding the token, sending the old and new passwords as
 * the oldpassword and password parameters.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootRequestData;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdRequestData extends RootRequestData {

	public ModifyPwdRequestData(String mToken, String oldpassword,
			String newpassword) {
		super("modifypwd", mToken);
		Map<String, String> params = new HashMap<String, String>();
		params.put("oldpassword", oldpassword);
		params.put("password", newpassword);

		setParamMap(params);
	}

}
