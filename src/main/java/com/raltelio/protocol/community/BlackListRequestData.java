/*
 * Blacklist request; the base class receives the "blacklist" action and the session id.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.RootRequestData;

/**
 * 黑名单列表
 */
public class BlackListRequestData extends RootRequestData {

	public BlackListRequestData(String sessionId) {
		super("blacklist", sessionId);
	}
	
}
