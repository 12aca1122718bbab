/*
 * Custom system message tagged "QYH:tickuser" with six strings: operation, group id, source and
 * target user ids, message text and extra. encode and the byte[] constructor map it to and from
 * UTF-8 JSON with matching keys. writeToParcel and the Parcel constructor, reached through
 * CREATOR, carry it across parcels, and obtain builds outgoing instances. Both serialization paths
 * keep the same field order.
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
@MessageTag(flag = 3, value = "QYH:tickuser")
public class TickUserMessage extends CustomSystemMessage{

	/**
	 * Only field declared here; operation, sourceUserId, targetUserId, message and extra are
	 * inherited.
	 */
	private String groupid;
	
	protected TickUserMessage() {
	}
	
	/**
	 * Order must mirror writeToParcel exactly: operation, groupid, source, target, message, extra.
	 */
	public TickUserMessage(Parcel in) {
		operation = com.renrelor.a.b.b(in);
		groupid = com.renrelor.a.b.b(in);
		sourceUserId = com.renrelor.a.b.b(in);//踢人
		targetUserId = com.renrelor.a.b.b(in);//踢谁
		message = com.renrelor.a.b.b(in);//消息
		extra = com.renrelor.a.b.b(in);
	}
	
	/**
	 * Fills a new instance from the six arguments unchanged; nulls are kept until encode leaves
	 * them out.
	 */
	public static TickUserMessage obtain(String operation,String groupid,String sourceUserId, String targetUserId,String message, String extra) {
		TickUserMessage model = new TickUserMessage();
		model.operation = operation;
		model.groupid = groupid;
		model.sourceUserId = sourceUserId;
		model.targetUserId = targetUserId;
		model.message = message;
		model.extra = extra;
		return model;
	}
	
	 /**
	  * Any key missing from the JSON becomes "" through optString, so a message encoded with an
	  * empty extra decodes with extra == "".
	  */
	 public TickUserMessage(byte[] data) {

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
		        setTargetUserId(jsonObj.optString("targetUserId")); 
		        setMessage(jsonObj.optString("message"));
		        setExtra(jsonObj.optString("extra"));
		       
		    } catch (JSONException e) {
		        // Only the JSONObject constructor can throw, so on bad input all six fields stay
		        // null.
		        RLog.e(this, "JSONException", e.getMessage());
		    }

		}
	
	/**
	 * extra is skipped when null or empty; a null value under any other key removes that key in
	 * org.json, and it decodes back as "".
	 */
	@Override
    public byte[] encode() {

		JSONObject JsonObj = new JSONObject();
        try {

        	JsonObj.put("operation", operation);
        	JsonObj.put("groupid", groupid);
        	JsonObj.put("sourceUserId", sourceUserId);
        	JsonObj.put("targetUserId", targetUserId);
        	JsonObj.put("message", message);
        	
        	if (!TextUtils.isEmpty(extra))
                JsonObj.put("extra", extra);
            } catch (JSONException e) {
                RLog.e(this, "JSONException", e.getMessage());
         }
        
        try {
            return JsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
	
	
    /**
     * Static field named CREATOR, the name Android uses to unparcel this type.
     */
    public static final Parcelable.Creator<TickUserMessage> CREATOR = new TickUserMessageCreator();
    
    public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keep in step with the Parcel constructor; flags is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		com.renrelor.a.b.a(dest, operation);
		com.renrelor.a.b.a(dest, groupid);
		com.renrelor.a.b.a(dest, sourceUserId);
		com.renrelor.a.b.a(dest, targetUserId);
		com.renrelor.a.b.a(dest, message);
		com.renrelor.a.b.a(dest, extra);
	}
}
