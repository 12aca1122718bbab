/*
 * Holds the mutable base URL that the request classes put in front of their paths.
 */
package com.raltelio.protocol.url;

public class ServerInfo {
	public static String SERVER_URL = "http://server.example/";
}
