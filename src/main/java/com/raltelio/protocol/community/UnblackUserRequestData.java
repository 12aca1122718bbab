/*
 * Builds an unblackuserbyid request through RootRequestData. It passes the action and session to
 * the superclass constructor and the blocked user's id as the single blackid parameter.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.RootRequestData;

import java.util.HashMap;
import java.util.Map;

public class UnblackUserRequestData extends RootRequestData {

	public UnblackUserRequestData(String sessionId, String blackId) {
		super("unblackuserbyid", sessionId);

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("blackid", blackId);
		setParamMap(paramMap);
	}

}
