/*
 * Receives a fetch's outcome: a status and body, an exception, or cancellation.
 */
package com.cymevel.net.http;

public interface FetchCallback {
	public void onSuccess(int statusCode, byte[] content);
	public void onError(Exception ex);
	public void onCancel();
}
