/*
 * Builds the paged group search request for getgroupsbycolid, carrying the page, the session and
 * three optional filters in the URL query. The public fields and setters can change the filters
 * between sends, because getServerUrl reads them afresh on each call.
 */
package com.raltelio.protocol.community;

import android.text.TextUtils;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GetGroupsByColidRequsetData extends RequestData {

	public int mPage;
	public String mQ, mColid, mSchid, mPhpsessid;

	public GetGroupsByColidRequsetData(int mPage, String mQ, String mColid,
			String mSchid, String mPhpsessid) {
		super();
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "getgroupsbycolid";
		this.mPage = mPage;
		this.mQ = mQ;
		this.mColid = mColid;
		this.mSchid = mSchid;
		this.mPhpsessid = mPhpsessid;
	}

	/**
	 * Leaves mPage at its int default of 0, which getServerUrl still sends as "&page=0".
	 */
	public GetGroupsByColidRequsetData(String mQ, String mColid, String mSchid,
			String mPhpsessid) {
		super();
		mUrl = ServerInfo.SERVER_URL
				+ "/index.php?m=member&c=quyouhui&a=";
		mAction = "getgroupsbycolid";
		this.mQ = mQ;
		this.mColid = mColid;
		this.mSchid = mSchid;
		this.mPhpsessid = mPhpsessid;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(mUrl).append(mAction).append("&page=").append(mPage)
				.append("&PHPSESSID=").append(mPhpsessid);

		// Each filter is appended only when it is neither null nor empty, e.g. q null and colid
		// "3" add just "&colid=3".
		if (!TextUtils.isEmpty(mQ)) {
			sb.append("&q=").append(mQ);
		}

		if (!TextUtils.isEmpty(mColid)) {
			sb.append("&colid=").append(mColid);
		}
		if (!TextUtils.isEmpty(mSchid)) {
			sb.append("&schid=").append(mSchid);
		}

		return sb.toString();
	}

	public void setColid(String mColid) {
		this.mColid = mColid;
	}

	public void setPage(int mPage) {
		this.mPage = mPage;
	}

	public void setSelection(String query) {
		mQ = query;

	}
}
