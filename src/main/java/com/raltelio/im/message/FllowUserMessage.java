/*
 * Defines the follow notice tagged QYH:followuser, which adds the source user's avatar and
 * nickname to the shared fields of CustomSystemMessage. obtain builds one from values, encode
 * writes a UTF-8 JSON object, and the byte[] constructor reads it back under matching keys.
 * writeToParcel and the Parcel constructor handle seven fields in one fixed order.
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
 * 关注消息
 */
@MessageTag(value = "QYH:followuser", flag = 3)
public class FllowUserMessage extends CustomSystemMessage {

	

	
	/**
	 * 来源用户的头像
	 */
	private String sourceUserAvatar;
	
	 
	public String getSourceUserAvatar() {
	    return sourceUserAvatar;
    }
	public void setSourceUserAvatar(String sourceUserAvatar) {
	    this.sourceUserAvatar = sourceUserAvatar;
    }


	
	/**
	 * 来源用户的昵称
	 */
	private String sourceUserNickname;
	

	public String getSourceUserNickname() {
	    return sourceUserNickname;
    }
	public void setSourceUserNickname(String sourceUserNickname) {
	    this.sourceUserNickname = sourceUserNickname;
    }

	
	/**
	 * Arguments are stored unchanged, nulls included; there is no group id in this notice.
	 */
	public static FllowUserMessage obtain(String operation,String sourceUserId,String sourceUserAvatar,String sourceUserNickname,String targetUserId,String message,String extra){
		FllowUserMessage model = new FllowUserMessage();
		model.operation = operation;
		model.sourceUserId = sourceUserId;
		model.sourceUserAvatar = sourceUserAvatar;
		model.sourceUserNickname = sourceUserNickname;
		model.targetUserId = targetUserId;
		model.message = message;
		model.extra = extra;
		
		return model;
		
	}

	/**
	 * No-argument constructor used by obtain.
	 */
	protected FllowUserMessage() {
	}

	/**
	 * 给予一个 byte[] 数据，实例化一个消息。
	 *
	 * @param data 消息内容的 byte[] 数据。
	 */
	public FllowUserMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {

			// A JSON parse failure leaves all fields null; each absent key becomes an empty string
			// because optString supplies that default.
			JSONObject jsonObj = new JSONObject(jsonStr);
			setOperation(jsonObj.optString("operation"));
			setSourceUserId(jsonObj.optString("sourceUserId"));
			setSourceUserAvatar(jsonObj.optString("sourceUserAvatar"));
			setSourceUserNickname(jsonObj.optString("sourceUserNickname"));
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
			// A null field is omitted by put, and decoding then turns it into an empty string.
			jsonObj.put("operation", operation);
			jsonObj.put("sourceUserId", sourceUserId);
			jsonObj.put("sourceUserAvatar", sourceUserAvatar);
			jsonObj.put("sourceUserNickname", sourceUserNickname);
			jsonObj.put("targetUserId", targetUserId);
			jsonObj.put("message", message);
			// An empty extra is not written, which decodes to the same empty string.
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
		// The order must match the Parcel constructor: operation, source id, avatar, nickname,
		// target, message, extra.
		b.a(dest, this.operation);
		b.a(dest, this.sourceUserId);
		b.a(dest, this.sourceUserAvatar);
		b.a(dest, this.sourceUserNickname);
		b.a(dest, this.targetUserId);
		b.a(dest, this.message);
		b.a(dest, this.extra);
	}

	/**
	 * Parcelable hook, set to a FllowUserMessageCreator instance.
	 */
	public static final Parcelable.Creator<FllowUserMessage> CREATOR = new FllowUserMessageCreator();

	/**
	 * Reads back the seven fields in writeToParcel's order.
	 */
	public FllowUserMessage(Parcel in) {
		operation = b.b(in);
		sourceUserId = b.b(in);
		sourceUserAvatar = b.b(in);
		sourceUserNickname = b.b(in);
		targetUserId = b.b(in);
		message = b.b(in);
		extra = b.b(in);
	}

}
