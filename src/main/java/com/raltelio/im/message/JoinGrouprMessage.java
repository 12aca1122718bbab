/*
 * Defines the joined-group notice tagged QYH:joingroup, which adds the group id and the source
 * user's avatar and nickname to the shared fields of CustomSystemMessage. obtain builds one from
 * values, encode writes a UTF-8 JSON object, and the byte[] constructor reads it back under the
 * same keys. writeToParcel and the Parcel constructor handle eight fields in one shared order, so
 * a field added to one must go at the same place in the other.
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
 * 加入群组消息
 */
@MessageTag(value = "QYH:joingroup", flag = 3)
public class JoinGrouprMessage extends CustomSystemMessage {
	



	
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
	 * Stores each argument as given, nulls included; the argument order is the same as the order
	 * of fields in the parcel.
	 */
	public static JoinGrouprMessage obtain(String operation,String groupid,String sourceUserId,String sourceUserAvatar,String sourceUserNickname,String targetUserId,String message,String extra){
		JoinGrouprMessage model = new JoinGrouprMessage();
		model.operation = operation;
		model.groupid=groupid;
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
	protected JoinGrouprMessage() {
	}

	/**
	 * 给予一个 byte[] 数据，实例化一个消息。
	 *
	 * @param data 消息内容的 byte[] 数据。
	 */
	public JoinGrouprMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {

			// If parsing fails, every field stays null; otherwise an absent key yields an empty
			// string, not null.
			JSONObject jsonObj = new JSONObject(jsonStr);
			setOperation(jsonObj.optString("operation"));
			setGroupid(jsonObj.optString("groupid"));
			setSourceUserId(jsonObj.optString("sourceUserId"));
			setSourceUserAvatar(jsonObj.optString("sourceUserAvatar"));
			setSourceUserNickname(jsonObj.optString("sourceUserNickname"));
			setTargetUserId(jsonObj.optString("targetUserId"));
			setMessage(jsonObj.optString("message"));
			setExtra(jsonObj.optString("extra"));

		} catch (JSONException e) {
			// The failure is only logged, so the caller still gets an instance.
			RLog.e(this, "JSONException", e.getMessage());
		}
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// put with a null value drops the key, so a null groupid round-trips as an empty
			// string.
			jsonObj.put("operation", operation);
			jsonObj.put("groupid", groupid);
			jsonObj.put("sourceUserId", sourceUserId);
			jsonObj.put("sourceUserAvatar", sourceUserAvatar);
			jsonObj.put("sourceUserNickname", sourceUserNickname);
			jsonObj.put("targetUserId", targetUserId);
			jsonObj.put("message", message);
			// extra is left out when it is empty.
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
		// Sequence: operation, group, source id, avatar, nickname, target, message, extra; it must
		// match the Parcel constructor.
		b.a(dest, this.operation);
		b.a(dest, this.groupid);
		b.a(dest, this.sourceUserId);
		b.a(dest, this.sourceUserAvatar);
		b.a(dest, this.sourceUserNickname);
		b.a(dest, this.targetUserId);
		b.a(dest, this.message);
		b.a(dest, this.extra);
	}

	/**
	 * Parcelable hook, set to a JoinGrouprMessageCreator instance.
	 */
	public static final Parcelable.Creator<JoinGrouprMessage> CREATOR = new JoinGrouprMessageCreator();

	/**
	 * Reads back in writeToParcel's eight-field order.
	 */
	public JoinGrouprMessage(Parcel in) {
		operation = b.b(in);
		groupid = b.b(in);
		sourceUserId = b.b(in);
		sourceUserAvatar = b.b(in);
		sourceUserNickname = b.b(in);
		targetUserId = b.b(in);
		message = b.b(in);
		extra = b.b(in);
	}

}
