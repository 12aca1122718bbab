/*
 * A fetch callback that also receives the response header map before the body is handled.
 */
package com.cymevel.net.http;

import java.util.List;
import java.util.Map;

public interface HeaderCallback extends FetchCallback {
	public void onHeaders(Map<String,List<String>> headers);
}
