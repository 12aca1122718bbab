/*
 * Parses the users-by-tag reply into an error code, a message, an optional PHPSESSID and a data
 * array. Each array entry becomes a TagUser, kept in array order.
 */
package com.raltelio.protocol.p34_39;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetusersbytagResponseData extends ResponseData {


    protected int mProtocolErrorCode;
    protected String mMsgTipes;
    protected String mPhpSessid;
    protected List<TagUser> mUsers;

    protected JSONObject iRootJsonNode = null;

    public String getmMsgTipes() {
        return mMsgTipes;
    }

    public String getmPhpSessid() {
        return mPhpSessid;
    }
    
    public int getmProtocolErrorCode() {
        return mProtocolErrorCode;
    }
    
    
    public List<TagUser> getmUsers() {
        return mUsers;
    }

    @Override
    public void parse(byte[] byteData) {
        // A reply that cannot be turned into JSON returns here, leaving the code at 0, the strings
        // null and mUsers null.
        iRootJsonNode = initJsonObject(byteData);
        if(iRootJsonNode == null){
            return;
        }
        
        try {            
            mProtocolErrorCode = iRootJsonNode.getInt("error");
            mMsgTipes = iRootJsonNode.getString("msg");
            if(iRootJsonNode.has("PHPSESSID")){
                mPhpSessid =  iRootJsonNode.getString("PHPSESSID");
            }
            
            // getJSONArray throws JSONException when "data" is missing or is not an array. Such a
            // reply ends in setDecodeError, with the code and message already stored and mUsers
            // left null.
            if(iRootJsonNode.getJSONArray("data") instanceof JSONArray){
                JSONArray array = iRootJsonNode.getJSONArray("data");
                // A fresh list is made on each parse. If an entry fails, the users read before it
                // stay in the list.
                mUsers = new ArrayList<TagUser>();
                for (int i = 0,count = array.length(); i < count; i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Every entry needs all six keys; one missing key throws and stops the loop at
                    // that entry.
                    String userId = object.getString("userid");
                    String sex = object.getString("sex");
                    String interest = object.getString("interest");
                    String nickName = object.getString("nickname");
                    String avatar = object.getString("avatar");
                    String followers = object.getString("followers");
                    
                    // Arguments follow the order userid, sex, interest, nickname, avatar,
                    // followers. For example,
                    // {"userid":"5","sex":"1","interest":"x","nickname":"n","avatar":"a","followers":"9"}
                    // gives TagUser("5","1","x","n","a","9").
                    TagUser tagUser = new TagUser( userId,  sex,
                              interest,  nickName,  avatar,  followers);
                    mUsers.add(tagUser);
                }
            }
        } catch (JSONException e) {
            setDecodeError();
        }
    }

}
