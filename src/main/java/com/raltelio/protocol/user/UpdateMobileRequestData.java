/*
 * Builds an updatemobile request that carries the new number, its SMS verification code and the
 * account password, tied to the caller's token.
 */
package com.raltelio.protocol.user;

import com.cymevel.network.protocol.RootRequestData;

import java.util.HashMap;
import java.util.Map;

public class UpdateMobileRequestData extends RootRequestData {

	public UpdateMobileRequestData(String mTokenString, String newmobile,
			String mobile_verify, String password) {
		super("updatemobile", mTokenString);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile_verify", mobile_verify);
		params.put("password", password);
		params.put("newmobile", newmobile);

		this.setParamMap(params);
	}
}
