/*
 * Parses a JSON reply with Gson into the subclass's RootData type, or into plain RootData when no
 * type is given, and copies the header fields error and msg into protocolErrorCode and
 * protocolMsg. Gson failures set the decode error code -2 through setDecodeError, which loadCache
 * and listeners check. The static TAG is shared by all instances.
 */
package com.cymevel.network.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

public abstract class RootResponseData<T extends RootData> extends ResponseData {

    /**
     * STATIC DATA
     */
    private static String TAG = "RootResponseData";

    /**
     * INSTANCE DATA
     */
    protected int protocolErrorCode;
    protected String protocolMsg;

    protected T data;
    protected RootData rootData;

    protected String json;
    protected String id;

    protected boolean debug = true;

    public RootResponseData(String tag){
        // TAG is static, so every instance logs and prints under the tag given to the most
        // recently constructed one.
        TAG = tag;
    }
    /**
     * Abstract interface
     */
    protected abstract Class<T> getGsonParseClass();

    /**
     * Parse method
     */

    @Override
    public void parse(byte[] data) {
        json = getDataJson(data);
        // An empty reply is only logged: no field changes and the error code stays as it was.
        if (TextUtils.isEmpty(json)) {
            Log.e(TAG, " ## Response json is NULL !! ");
        } else {
            try {

                Gson gson = new Gson();
                Class<T> clazz = getGsonParseClass();
                // A null class parses only the header, leaving data null.
                if(clazz != null){
                    this.data = gson.fromJson(json, clazz);
                }else {
                    rootData = gson.fromJson(json,RootData.class);
                }
                // 获取协议头信息
                if(this.data != null){
                    this.protocolErrorCode = this.data.error;
                    this.protocolMsg = this.data.msg;
                }else if(rootData != null){
                    this.protocolErrorCode = rootData.error;
                    this.protocolMsg = rootData.msg;
                }

                if (debug) {
                    Log.i(TAG, " ## Response data: " + this.toString());
                }

            } catch (Exception e) {
                // Any Gson failure, such as a non-object body, marks the response with -2.
                Log.e(TAG, " ## Gson parse failed, json: " + json);
                setDecodeError();
            }
        }
    }


    /**
     * Getter & Setter
     */

    public int getProtocolErrorCode() {
        return protocolErrorCode;
    }

    public String getProtocolMsg() {
        return protocolMsg;
    }

    public T getData() {
        return data;
    }

    public RootData getRootData() {
        return rootData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Other override method
     *
     */
    @Override
    public String toString() {
        // Prints data via its own toString, and the raw json, which may be long.
        StringBuilder sb = new StringBuilder(String.valueOf(TAG));
        sb.append("[protocolErrorCode=");
        sb.append(protocolErrorCode);
        sb.append(", protocolMsg=");
        sb.append(protocolMsg);
        sb.append(", data=");
        sb.append(data);
        sb.append(", json=");
        sb.append(json);
        sb.append("]");

        return sb.toString();
    }
}
