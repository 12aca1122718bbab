/*
 * Custom system message tagged "QYH:quitgroup" that carries eight strings: operation, group id,
 * source user id, avatar, nickname, target user id, message text and extra. It moves two ways.
 * encode and the byte[] constructor convert it to and from a UTF-8 JSON object that uses the same
 * key names. writeToParcel and the Parcel constructor, reached through CREATOR, carry it across
 * Android parcels. obtain builds a fresh message for sending, and every path lists the fields in
 * one fixed order.
 */
package com.raltelio.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;
import io.rong.message.utils.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明 ：
 * 融云-融云主题的定制消息
 */
@MessageTag(flag = 3, value = "QYH:quitgroup")
public class QuitGrouprMessage extends CustomSystemMessage{

	/**
	 * groupid, sourceUserAvatar and sourceUserNickname are declared here; operation, sourceUserId,
	 * targetUserId, message and extra are inherited.
	 */
	private String groupid;
	private String sourceUserAvatar;//谁的头像
	private String sourceUserNickname;//谁的昵称
	
	/**
	 * Empty instance that obtain fills field by field.
	 */
	protected QuitGrouprMessage() {
	}
	
	/**
	 * Takes the eight fields in exactly the order writeToParcel passes them, so a field added or
	 * moved in one list must change in the other, or values land in the wrong fields.
	 */
	public QuitGrouprMessage(Parcel in) {
		operation = com.renrelor.a.b.b(in);
		groupid = com.renrelor.a.b.b(in);
		sourceUserId = com.renrelor.a.b.b(in);
		sourceUserAvatar = com.renrelor.a.b.b(in);//谁的头像
		sourceUserNickname = com.renrelor.a.b.b(in);//谁的昵称
		targetUserId = com.renrelor.a.b.b(in);
		message = com.renrelor.a.b.b(in);//消息
		extra = com.renrelor.a.b.b(in);
	}
	
	/**
	 * Copies the eight arguments as given with no checks, so a null argument stays null until
	 * encode leaves that key out.
	 */
	public static QuitGrouprMessage obtain(String operation,String groupid,String sourceUserId, String sourceUserAvatar,String sourceUserNickname,String targetUserId,String message, String extra) {
		QuitGrouprMessage model = new QuitGrouprMessage();
		model.operation = operation;
		model.groupid = groupid;
		model.sourceUserId = sourceUserId;
		model.sourceUserAvatar = sourceUserAvatar;
		model.sourceUserNickname = sourceUserNickname;
		model.targetUserId = targetUserId;
		model.message = message;
		model.extra = extra;
		return model;
	}
	
	 /**
	  * Decodes the JSON produced by encode, so a payload with no "extra" key yields extra == ""
	  * rather than null, because optString returns an empty string for any missing key.
	  */
	 public QuitGrouprMessage(byte[] data) {

		    String jsonStr = null;
		    try {
		        jsonStr = new String(data, "UTF-8");
		    } catch (UnsupportedEncodingException e) {
		    }

		    try {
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
		        // optString never throws, so only the JSONObject constructor lands here; malformed
		        // input leaves every field null, with just this log line.
		        RLog.e(this, "JSONException", e.getMessage());
		    }

		}
	
	/**
	 * Uses the same keys the byte[] constructor reads. extra is written only when non-empty. For
	 * any other key, org.json's put with a null value removes the key, so a null field decodes
	 * back as "".
	 */
	@Override
    public byte[] encode() {

		JSONObject JsonObj = new JSONObject();
        try {

        	JsonObj.put("operation", operation);
        	JsonObj.put("groupid", groupid);
        	JsonObj.put("sourceUserId", sourceUserId);
        	JsonObj.put("sourceUserAvatar", sourceUserAvatar);
        	JsonObj.put("sourceUserNickname", sourceUserNickname);
        	JsonObj.put("targetUserId", targetUserId);
        	JsonObj.put("message", message);
        	
        	if (!TextUtils.isEmpty(extra))
                JsonObj.put("extra", extra);
            } catch (JSONException e) {
                RLog.e(this, "JSONException", e.getMessage());
         }
        
        try {
            // UTF-8 matches the charset the byte[] constructor decodes with.
            return JsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if the UTF-8 charset is unavailable.
        return null;
    }
	
	
    /**
     * Android looks up unparcelers by the static field name CREATOR; this one calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<QuitGrouprMessage> CREATOR = new QuitGrouprMessageCreator();
    
    public String getGroupid() {
		return groupid;
	}

	public String getSourceUserAvatar() {
		return sourceUserAvatar;
	}

	public String getSourceUserNickname() {
		return sourceUserNickname;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setSourceUserAvatar(String sourceUserAvatar) {
		this.sourceUserAvatar = sourceUserAvatar;
	}

	public void setSourceUserNickname(String sourceUserNickname) {
		this.sourceUserNickname = sourceUserNickname;
	}
	
	/**
	 * The fields are plain strings with no file descriptors, so zero.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is not consulted; the order here must stay identical to the Parcel constructor's.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		com.renrelor.a.b.a(dest, operation);
		com.renrelor.a.b.a(dest, groupid);
		com.renrelor.a.b.a(dest, sourceUserId);
		com.renrelor.a.b.a(dest, sourceUserAvatar);
		com.renrelor.a.b.a(dest, sourceUserNickname);
		com.renrelor.a.b.a(dest, targetUserId);
		com.renrelor.a.b.a(dest, message);
		com.renrelor.a.b.a(dest, extra);
	}
}
