/*
 * Parses the group-application reply. The "data" array holds one inner array per group, and each
 * inner array holds objects with groupid, userid and state. Each inner array becomes an
 * AcquireGroupes with its ApplyGroupUserInfo list.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcquireGroupApplyResponseData extends ResponseData {
	
	protected int mProtocolErrorCode;
	
	protected String mMsgTipes;
	protected JSONObject iRootJsonNode = null;
	private List<AcquireGroupes> mAcquireGroupes;
	
	public int getmProtocolErrorCode() {
		return mProtocolErrorCode;
	}

	public List<AcquireGroupes> getmAcquireGroupes() {
		return mAcquireGroupes;
	}

	@Override
	public void parse(byte[] data){
		iRootJsonNode = initJsonObject(data);
		// A null root counts as a decode error here, and the fields stay unset.
		if(iRootJsonNode == null){
			this.setDecodeError();
		}else{
			try{
				this.mProtocolErrorCode = iRootJsonNode.getInt("error");
				this.mMsgTipes = iRootJsonNode.getString("msg");
				// getJSONArray throws when "data" is missing or not an array, so control then goes
				// to the catch after error and msg are stored.
				if(iRootJsonNode.getJSONArray("data") instanceof JSONArray){
					JSONArray gData = iRootJsonNode.getJSONArray("data");
					if(gData != null){
						int rowCount = gData.length();
						mAcquireGroupes = new ArrayList<AcquireGroupes>();
						for (int i=0;i<rowCount;i++) {
							AcquireGroupes mAcquireGroup = new AcquireGroupes();
							// Each element of data must itself be an array; a plain object throws
							// JSONException.
							JSONArray subAttr = gData.getJSONArray(i);
							int colCount = subAttr.length();
		                    List<ApplyGroupUserInfo> mApplyGroupUserInfos = new ArrayList<ApplyGroupUserInfo>();
							for (int j = 0; j < colCount; j++) {
								// The cast assumes each entry is a JSON object; getString throws
								// if any of the three keys is missing.
								JSONObject gObject = (JSONObject) subAttr.get(j);
								String mGroupid = gObject.getString("groupid");
								String mUserid = gObject.getString("userid");
							    String mState = gObject.getString("state");
							    ApplyGroupUserInfo mApplyGroupUserInfo = new ApplyGroupUserInfo(mGroupid , mUserid , mState);
							    mApplyGroupUserInfos.add(mApplyGroupUserInfo);
							}
							mAcquireGroup.setmApplyGroupUserInfos(mApplyGroupUserInfos);
							// The row's group id is copied from its first entry; the group ids of
							// the other entries are not compared.
							mAcquireGroup.setmGroupId(mApplyGroupUserInfos.get(0).getmGroupid());
							mAcquireGroupes.add(mAcquireGroup);
						}
				 }
			  }
			}
			catch(JSONException e){
			    // Groups parsed before the failing row remain in mAcquireGroupes.
			    this.setDecodeError();
		    }
		}	
   }
}
