/*
 * Defines the approval notice tagged QYH:passgroup, which adds only a group id to the shared
 * fields of CustomSystemMessage and carries no avatar, so ConversationAdapter shows its row
 * without an icon. obtain builds one, encode and the byte[] constructor map its fields to and from
 * UTF-8 JSON under the same keys, and writeToParcel and the Parcel constructor handle six fields
 * in one order.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renrelor.a.b;

import io.rong.imlib.MessageTag;
import io.rong.message.utils.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过申请消息
 */
@MessageTag(value = "QYH:passgroup", flag = 3)
public class PassGrouprMessage extends CustomSystemMessage {
	



	
	/**
	 * 群组id
	 */
	private String groupid;
	
	
	public String getGroupid() {
	    return groupid;
    }
	public void setGroupid(String groupid) {
	    this.groupid = groupid;
    }

	
	/**
	 * Arguments are stored unchanged, nulls included.
	 */
	public static PassGrouprMessage obtain(String operation,String groupid,String sourceUserId,String targetUserId,String message,String extra){
		PassGrouprMessage model = new PassGrouprMessage();
		model.operation = operation;
		model.groupid=groupid;
		model.sourceUserId = sourceUserId;
		model.targetUserId = targetUserId;
		model.message = message;
		model.extra = extra;
		return model;
		
	}

	protected PassGrouprMessage() {
	}

	/**
	 * 给予一个 byte[] 数据，实例化一个消息。
	 *
	 * @param data 消息内容的 byte[] 数据。
	 */
	public PassGrouprMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {

			// If parsing fails, all fields stay null; an absent key gives an empty string.
			JSONObject jsonObj = new JSONObject(jsonStr);
			setOperation(jsonObj.optString("operation"));
			setGroupid(jsonObj.optString("groupid"));
			setSourceUserId(jsonObj.optString("sourceUserId"));
			setTargetUserId(jsonObj.optString("targetUserId"));
			setMessage(jsonObj.optString("message"));
			setExtra(jsonObj.optString("extra"));

		} catch (JSONException e) {
			RLog.e(this, "JSONException", e.getMessage());
		}
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// Null values are omitted by put and later decode to empty strings.
			jsonObj.put("operation", operation);
			jsonObj.put("groupid", groupid);
			jsonObj.put("sourceUserId", sourceUserId);
			jsonObj.put("targetUserId", targetUserId);
			jsonObj.put("message", message);
			// An empty extra is not written.
			if (!TextUtils.isEmpty(extra)) {
				jsonObj.put("extra", extra);
			}

		} catch (JSONException e) {
			RLog.e(this, "JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is operation, group, source id, target, message, extra; the Parcel constructor
		// must read in the same order.
		b.a(dest, this.operation);
		b.a(dest, this.groupid);
		b.a(dest, this.sourceUserId);
		b.a(dest, this.targetUserId);
		b.a(dest, this.message);
		b.a(dest, this.extra);
	}

	/**
	 * Parcelable hook, set to a PassGrouprMessageCreator instance.
	 */
	public static final Parcelable.Creator<PassGrouprMessage> CREATOR = new PassGrouprMessageCreator();

	public PassGrouprMessage(Parcel in) {
		operation = b.b(in);
		groupid = b.b(in);
		sourceUserId = b.b(in);
		targetUserId = b.b(in);
		message = b.b(in);
		extra = b.b(in);
	}

}
