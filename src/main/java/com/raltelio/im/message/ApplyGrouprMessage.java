/*
 * Defines the join-group request notice tagged QYH:applygroup, which adds the group id, the
 * applicant's avatar and nickname and the applicant's reason to the shared fields of
 * CustomSystemMessage. obtain builds one from values, encode writes its fields as a UTF-8 JSON
 * object, and the byte[] constructor reads them back under the same keys. writeToParcel and the
 * Parcel constructor go through the same nine fields in one fixed order.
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
 * 申请加入群组消息
 */
@MessageTag(value = "QYH:applygroup", flag = 3)
public class ApplyGrouprMessage extends CustomSystemMessage {
	



	/**
	 * 申请理由
	 */
	private String applymessage;
	
	public String getApplymessage() {
		return applymessage;
	}
	public void setApplymessage(String applymessage) {
		this.applymessage = applymessage;
	}

	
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
	 * 申请用户的头像
	 */
	private String sourceUserAvatar;
	
	 
	public String getSourceUserAvatar() {
	    return sourceUserAvatar;
    }
	public void setSourceUserAvatar(String sourceUserAvatar) {
	    this.sourceUserAvatar = sourceUserAvatar;
    }


	
	/**
	 * 申请用户的昵称
	 */
	private String sourceUserNickname;
	

	public String getSourceUserNickname() {
	    return sourceUserNickname;
    }
	public void setSourceUserNickname(String sourceUserNickname) {
	    this.sourceUserNickname = sourceUserNickname;
    }

	
	/**
	 * Arguments are stored as given, null included, in this order: operation, group, applicant id,
	 * avatar, nickname, target user, display text, reason, extra.
	 */
	public static ApplyGrouprMessage obtain(String operation,String groupid,String sourceUserId,String sourceUserAvatar,String sourceUserNickname,String targetUserId,String message,String applymessage,String extra){
		ApplyGrouprMessage model = new ApplyGrouprMessage();
		model.operation = operation;
		model.groupid=groupid;
		model.sourceUserId = sourceUserId;
		model.sourceUserAvatar = sourceUserAvatar;
		model.sourceUserNickname = sourceUserNickname;
		model.targetUserId = targetUserId;
		model.message = message;
		model.applymessage=applymessage;
		model.extra = extra;
		
		return model;
		
	}

	/**
	 * No-argument constructor; obtain uses it before it fills in the fields.
	 */
	protected ApplyGrouprMessage() {
	}

	/**
	 * 给予一个 byte[] 数据，实例化一个消息。
	 *
	 * @param data 消息内容的 byte[] 数据。
	 */
	public ApplyGrouprMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {

			// optString yields an empty string for an absent key, so a decoded message has empty
			// strings where an obtain-built one may hold null.
			JSONObject jsonObj = new JSONObject(jsonStr);
			setOperation(jsonObj.optString("operation"));
			setGroupid(jsonObj.optString("groupid"));
			setSourceUserId(jsonObj.optString("sourceUserId"));
			setSourceUserAvatar(jsonObj.optString("sourceUserAvatar"));
			setSourceUserNickname(jsonObj.optString("sourceUserNickname"));
			setTargetUserId(jsonObj.optString("targetUserId"));
			setMessage(jsonObj.optString("message"));
			setApplymessage(jsonObj.optString("applymessage"));
			setExtra(jsonObj.optString("extra"));

		} catch (JSONException e) {
			// A payload that fails to parse is logged and every field stays null, since optString
			// itself does not throw.
			RLog.e(this, "JSONException", e.getMessage());
		}
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// put with a null value leaves that key out, so the decoder later reads it as an empty
			// string.
			jsonObj.put("operation", operation);
			jsonObj.put("groupid", groupid);
			jsonObj.put("sourceUserId", sourceUserId);
			jsonObj.put("sourceUserAvatar", sourceUserAvatar);
			jsonObj.put("sourceUserNickname", sourceUserNickname);
			jsonObj.put("targetUserId", targetUserId);
			jsonObj.put("message", message);
			jsonObj.put("applymessage", applymessage);
			// extra is written only when non-empty; when it is empty, decoding gives an empty
			// string back.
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
		// This field sequence matches the Parcel constructor's sequence; when adding a field, add
		// it at the same position in both.
		b.a(dest, this.operation);
		b.a(dest, this.groupid);
		b.a(dest, this.sourceUserId);
		b.a(dest, this.sourceUserAvatar);
		b.a(dest, this.sourceUserNickname);
		b.a(dest, this.targetUserId);
		b.a(dest, this.message);
		b.a(dest, this.applymessage);
		b.a(dest, this.extra);
	}

	/**
	 * Parcelable hook, set to an ApplyGrouprMessageCreator instance.
	 */
	public static final Parcelable.Creator<ApplyGrouprMessage> CREATOR = new ApplyGrouprMessageCreator();

	/**
	 * Reads in the same nine-field order that writeToParcel uses; a mismatch would shift every
	 * later field.
	 */
	public ApplyGrouprMessage(Parcel in) {
		operation = b.b(in);
		groupid = b.b(in);
		sourceUserId = b.b(in);
		sourceUserAvatar = b.b(in);
		sourceUserNickname = b.b(in);
		targetUserId = b.b(in);
		message = b.b(in);
		applymessage = b.b(in);
		extra = b.b(in);
	}

}
