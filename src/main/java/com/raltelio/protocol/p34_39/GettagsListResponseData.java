/*
 * Parses the tag-list reply into an error code, a message, an optional PHPSESSID and a data array.
 * The array becomes a list of TagData in array order; values that are not strings are read as
 * their text form.
 */
package com.raltelio.protocol.p34_39;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GettagsListResponseData extends ResponseData {
    protected int mProtocolErrorCode;
    protected String mMsgTipes;
    protected String mPhpSessid;
    protected List<TagData> mTages;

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

    public List<TagData> getmTages() {
        return mTages;
    }

    @Override
    public void parse(byte[] byteData) {
        iRootJsonNode = initJsonObject(byteData);
        if (iRootJsonNode == null) {
            return;
        }

        try {
            mProtocolErrorCode = iRootJsonNode.getInt("error");
            mMsgTipes = iRootJsonNode.getString("msg");
            if (iRootJsonNode.has("PHPSESSID")) {
                mPhpSessid = iRootJsonNode.getString("PHPSESSID");
            }
            // getJSONArray throws JSONException when "data" is missing or is not an array. Such a
            // reply ends in setDecodeError, with the code and message already stored and mTages
            // left null.
            if (iRootJsonNode.getJSONArray("data") instanceof JSONArray) {
                JSONArray array = iRootJsonNode.getJSONArray("data");
                // A fresh list is made on each parse. If an entry fails partway, the entries read
                // before it stay in the list.
                mTages = new ArrayList<TagData>();
                for (int i = 0, count = array.length(); i < count; i++) {
                    JSONObject object = array.getJSONObject(i);
                    String id = object.getString("id");
                    String name = object.getString("name");
                    // The third TagData argument is read from the "sex" key of each entry; any of
                    // the four keys missing stops the loop.
                    String isMine = object.getString("sex");
                    //排序
                    String order = object.getString("listorder");
                    
                    // Example: [{"id":"1","name":"a","sex":"0","listorder":"2"}] yields one
                    // TagData built from ("1","a","0","2").
                    TagData tagData = new TagData(id, name, isMine,order);
                    mTages.add(tagData);
                }
            }
        } catch (JSONException e) {
            setDecodeError();
        }
    }
}
