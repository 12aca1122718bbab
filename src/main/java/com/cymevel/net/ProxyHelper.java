package com.cymevel.net;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * The device's HTTP proxy setting, which the platform publishes as the http.proxyHost and
 * http.proxyPort system properties.
 */
public class ProxyHelper {

	/**
	 * Returns null when no proxy host is set, which means a direct connection. The port defaults
	 * to 80.
	 */
	public static Proxy getProxy(Context context) {
		String host = System.getProperty("http.proxyHost");
		if (TextUtils.isEmpty(host)) {
			return null;
		}
		int port = 80;
		try {
			port = Integer.parseInt(System.getProperty("http.proxyPort", "80").trim());
		} catch (NumberFormatException e) {
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}
}
