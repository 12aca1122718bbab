/*
 * Builds group-related protocol requests and pairs each with an UpdateGroupResponseData and a
 * callback adapter. It then hands them to a RequestSender, which runs them asynchronously, so each
 * method returns at once and results reach the caller's GroupCallback later.
 */
package com.raltelio.helper;

import android.content.Context;

import com.raltelio.protocol.community.UpdateGroupRequestData;
import com.raltelio.protocol.community.UpdateGroupResponseData;
import com.raltelio.protocol.p34_39.ComplaintRequestData;
import com.cymevel.network.protocol.ResponseData;

import java.net.URLEncoder;
import java.util.Map;

public class GroupRequests {

	public static String urlEncode(String str) {
		try {
			// Spaces become + and non-ASCII chars become UTF-8 percent escapes, e.g. "a b" gives
			// "a+b". On any exception the string is returned as passed in.
			str = URLEncoder.encode(str, "UTF-8");
		} catch (Exception exp) {
		}

		return str;
	}

	public static void sendComplaint(Context context, String uuid, final String type, String content,
			GroupCallback callback) {
		ComplaintRequestData request = new ComplaintRequestData();
		UpdateGroupResponseData response = new UpdateGroupResponseData();
		ComplaintCallback asyncCallback = new ComplaintCallback(callback);

		// Only the content is encoded, while uuid and type go in as given.
		content = urlEncode(content);
		request.setData(uuid, type, content);
		RequestSender requestSender = new RequestSender(context, request, response, asyncCallback);
		requestSender.start();
	}

	public static void updateGroup(Context context, String UUID, Map<String, String> param,
			GroupCallback callback) {
		// The param values go into the request without encoding here.
		UpdateGroupRequestData request = new UpdateGroupRequestData(UUID, param);
		UpdateGroupResponseData response = new UpdateGroupResponseData();
		UpdateGroupCallback asyncCallback = new UpdateGroupCallback(callback);
		RequestSender requestSender = new RequestSender(context, request, response, asyncCallback);
		requestSender.start();
	}

	public static interface GroupCallback {
		public void onResult(int code, String msg, Object result, ResponseData response);

		public void onFailure();

		public void onCancelled();
	}
}
