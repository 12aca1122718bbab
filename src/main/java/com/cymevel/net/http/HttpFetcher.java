/*
 * Fetches a URL over HttpURLConnection, either on the calling thread via fetch or on a FetchThread
 * via fetchAsync, and retries on redirects, WML replies and I/O errors. Each attempt runs
 * openConnection, then connect, then readBody on a 200 or handleErrorResponse otherwise. Those two
 * read the body and may change the shared counters and the redirect url that steer the loop.
 * Cookies can be sent from, and saved to, private SharedPreferences under cookieKey. The counters
 * and url are fields, so they carry over between fetches on one instance unless a non-empty 200
 * body resets the counters.
 */
package com.cymevel.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cymevel.net.ProxyHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpFetcher {
	/**
	 * The thread running fetchWithRetry, or null when idle; fetchAsync starts a new fetch only
	 * while it is null, and both fetchWithRetry and FetchThread clear it.
	 */
	Thread worker;
	protected HttpURLConnection connection;
	protected byte[] postData;
	/**
	 * retryCount counts redirects and WML replies, errorCount counts I/O errors; reaching either
	 * limit of 3 ends the attempt loop.
	 */
	protected final int maxRetries = 3, maxErrors = 3;
	protected int errorCount = 0, retryCount = 0;
	/**
	 * url starts null, so openConnection uses baseUrl; a redirect's Location header replaces it
	 * for later attempts.
	 */
	protected String baseUrl, url = null;
	private FetchCallback callback ;
	protected Context context;
	protected SharedPreferences prefs;
	protected boolean useCookie = false, recordCookie = false;  
	protected String cookieKey = "defult_cookie";
	private boolean cancelled = false;
	
	
	/**
	 * Loads prefs on first use if needed; returns an empty string when no cookie is stored.
	 */
	private String getCookie(){
		if(prefs == null){
			initPrefs();
		}
		return prefs.getString(cookieKey, "");
	}
	
	private void initPrefs(){
		prefs = context.getSharedPreferences("standard_web_set", Context.MODE_PRIVATE);
	}
	
	private void storeCookie(String cookie){
		// commit writes synchronously, so the cookie is saved before readBody goes on.
		prefs.edit().putString(cookieKey, cookie).commit();
	}

	public HttpFetcher(Context context , String baseUrl) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.postData = null;
		initPrefs();
	}

	/**
	 * A non-null postData makes every attempt a POST that sends it; null means GET.
	 */
	public HttpFetcher(Context context , String baseUrl, byte[] postData) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.postData = postData;
		initPrefs();
	}

	/**
	 * Runs attempts until a 200 with a body, a limit, a malformed URL or cancellation, then calls
	 * one callback method. After the loop, cancelled gives onCancel, an exception caught in any
	 * attempt gives onError, and otherwise onSuccess gets the last status and content, which may
	 * be an error body or null. Example: three WML replies in a row raise retryCount to 3 and end
	 * with onSuccess(200, null).
	 */
	final void fetchWithRetry() {
		IOException ex = null;
		byte[] content = null;
		int statusCode = 0;

		while (retryCount < maxRetries && errorCount < maxErrors && !cancelled) {
			try {
				openConnection(url);
				connection.connect();
				statusCode = connection.getResponseCode();
				Map<String,List<String>> headers = connection.getHeaderFields();
				// Headers are passed on for every attempt, redirects included, before the body is
				// read.
				if(callback instanceof HeaderCallback) {
					((HeaderCallback)callback).onHeaders(headers);
				}
				if (statusCode != HttpURLConnection.HTTP_OK) {
					// Keeps the error body; a redirect loops again, and any other status ends the
					// loop because handleErrorResponse maxes errorCount.
					content = handleErrorResponse(statusCode);
				} else {
					content = readBody(statusCode);
					if (content != null) {
						this.callback.onSuccess(statusCode,content);
						this.worker = null;
						return;
					} else {
						// A null body means a WML reply, which is retried on a fresh connection.
						retryCount = retryCount + 1;
						connection.disconnect();
					}
				}
			} catch (MalformedURLException e) {
				// A bad URL, such as an unusable Location value, is not retried; this catch must
				// come before IOException, its superclass.
				ex = e;
				break;
			} catch (IOException e) {
				// Other I/O failures count as errors and wait one second before the next attempt;
				// an interrupt only cuts the wait short.
				errorCount = errorCount + 1;
				ex = e;
				if (connection != null) {
					connection.disconnect();
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}
			}
		}
		
		if(cancelled) {
			this.callback.onCancel();
			this.worker = null;
		} else if (ex != null) {
			callback.onError(ex);
			this.worker = null;
		} else {
			callback.onSuccess(statusCode, content);
			this.worker = null;
		}
		
	}


	/**
	 * Ignored while a fetch is running; the callback and cancelled flag are replaced only when a
	 * new thread starts.
	 */
	public void fetchAsync(FetchCallback callback) {
		if (worker == null) {
			this.callback = callback;
			cancelled = false;
			worker = new FetchThread(this);
			worker.start();
		}
	}
	
	public void setUseCookie(boolean useCookie){
		this.useCookie = useCookie;
	}
	
	public void setRecordCookie(boolean recordCookie){
		this.recordCookie = recordCookie;
	}
	
	public void setCookieKey(String key){
		this.cookieKey = key;
	}

	// set useCookie true to send the stored cookie
	public byte[] fetch() {

		// Same attempt loop as fetchWithRetry but without callbacks or the cancel check. Returns
		// the first non-null 200 body, or null when a limit is reached, the URL is malformed, or
		// the server answers with a non-redirect error, whose body is dropped.
		int statusCode = 0;

		while (retryCount < maxRetries && errorCount < maxErrors) {
			try {
				openConnection(url);
				connection.connect();

				statusCode = connection.getResponseCode();
				if (statusCode != HttpURLConnection.HTTP_OK) {
					handleErrorResponse(statusCode);
				} else {

					byte[] content = readBody(statusCode);

					if (content != null) {
						return content;
					} else {
						retryCount = retryCount + 1;
						connection.disconnect();
					}
				}
			} catch (MalformedURLException e) {
				break;
			} catch (IOException e) {
				errorCount = errorCount + 1;
				if (connection != null) {
					connection.disconnect();
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}

			}
		}

		return null;
	}

	/**
	 * 301, 302, 303 and 307 count as a retry; any other status ends the fetch with that status and
	 * its body.
	 */
	protected byte[] handleErrorResponse(int statusCode) throws IOException {

		byte[] buffer = new byte[1024];

		if(statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
				statusCode == HttpURLConnection.HTTP_SEE_OTHER || statusCode == 307) {
			// A missing Location header leaves url null, so the next attempt goes back to baseUrl.
			url = connection.getHeaderField("Location");
			retryCount++;
		} else {
			// Maxing errorCount makes this the last attempt while keeping its body as the result.
			errorCount = maxErrors;
		}

		// A 4xx or 5xx body comes on the error stream, which is null when there is none.
		InputStream is = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream()
				: connection.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A null error stream gives -1 here, so the result is an empty array.
		int len = is == null ? -1 : is.read(buffer);

		while (-1 != len) {
			baos.write(buffer, 0, len);
			len = is.read(buffer);
		}

		byte[] content = baos.toByteArray();
		connection.disconnect();
		return content;
	}

	protected void openConnection(String override) throws IOException {
		URL url;
		if(override == null) {
			url = new URL(this.baseUrl);
		} else {
			url = new URL(override);
		}
        // Goes through the proxy the helper returns for this context, or connects directly when it
        // returns none.
        Proxy proxy = ProxyHelper.getProxy(context);
		if(proxy == null){
			connection = (HttpURLConnection)url.openConnection();
		}else{
			connection = (HttpURLConnection) url.openConnection(proxy);
		}

		// The stored cookie is attached only when useCookie is set and the value is non-empty.
		if(useCookie){
			String cookie = getCookie();
			if(cookie != null && cookie.length() > 0){
				connection.setRequestProperty("Cookie", cookie);
				Log.d("____>Use——————COOKIE", "cookie attached");
			}
		}
		if (this.postData != null) {
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Length",
					"" + Integer.toString(postData.length));
			connection.setDoOutput(true);
		} else {
			connection.setRequestMethod("GET");
		}
		connection.setDoInput(true);

		if (this.postData != null) {
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type",
					"application/octet-stream");
			connection.setRequestProperty("Charset", "UTF-8");

			// Opening the output stream connects, so every request property must be set before it;
			// the caller's later connect() is then ignored as already connected.
			DataOutputStream outStream = new DataOutputStream(
					connection.getOutputStream());
			outStream.write(postData);
			outStream.flush();
			outStream.close();
		}
	}
	
	/**
	 * Returns null for a WML 200 reply so the caller retries. Otherwise it reads the whole input
	 * stream, saves any Set-Cookie value when recordCookie is set, and disconnects.
	 */
	protected byte[] readBody(int statusCode) throws IOException{
		byte[] content = null;
		byte[] buffer = new byte[1024];
		String contentType = connection.getContentType();
		
		// WML responses yield no content
		if(contentType != null && contentType.contains("wml") && statusCode == HttpURLConnection.HTTP_OK) {
			return content;
		}
		
		InputStream is = connection.getInputStream();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len = is.read(buffer);
		while (-1 != len) {
			baos.write(buffer, 0, len);
			len = is.read(buffer);
			// Any body of at least one chunk resets both counters, which restores the full retry
			// budget; an empty body leaves them unchanged.
			retryCount = 0;
			errorCount = 0;
		}

		content = baos.toByteArray();
		baos.close();
		if(recordCookie){
			// getHeaderField gives only the last value when Set-Cookie repeats, and that single
			// value is what gets stored.
			String headerCookie = connection.getHeaderField("set-cookie");
			// An absent or empty header keeps the old stored cookie; only a log line is written.
			if(headerCookie == null || headerCookie.length() <= 0){
				headerCookie = "未获取到新cookie";
			}else{
				storeCookie(headerCookie);
				headerCookie = "new cookie stored";
			}
			Log.d("____>get COOKIE",headerCookie);
		}
		connection.disconnect();
		return content;
	}

}
