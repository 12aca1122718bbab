/*
 * Builds the URL for the "jubao" action. setData supplies the blackid, type and message, and each
 * is appended only when it is non-empty.
 */
package com.raltelio.protocol.p34_39;

import android.text.TextUtils;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class ComplaintRequestData  extends RequestData{

	private String mSessionId;
	private String mBlackid;
	private String mType;
	private String mMsg;
	
	public ComplaintRequestData(){
		super();
		mUrl = ServerInfo.SERVER_URL + "/index.php?m=member&c=quyouhui&a=";
		mAction = "jubao";		
	}
	@Override
	public byte[] getDataBytes() {		
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		// With nothing set, the URL ends right after the action name. Values are appended as
		// given, without encoding.
		urlBuffer.append(mUrl).append(mAction);
		if(!TextUtils.isEmpty(mBlackid)){
		      urlBuffer.append("&blackid=").append(mBlackid);
		}
		
		if(!TextUtils.isEmpty(mType)){
            urlBuffer.append("&type=").append(mType);
        }
		
		if(!TextUtils.isEmpty(mMsg)){
            urlBuffer.append("&msg=").append(mMsg);
        }	
		
		return urlBuffer.toString();
	}
	
	/**
	 * Overwrites all three values, so passing null or "" for one drops that parameter from the
	 * next URL.
	 */
	public void setData(String blackid,String type,String msg){		
		mBlackid = blackid;
		mType = type;
		mMsg = msg;
	}
}
