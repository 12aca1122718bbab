/*
 * Builds the group detail request, with the group id and session in the query plus an optional
 * page number.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class GetGroupDetailRequestData extends RequestData {

	private String mGroupid;
	private String mPhpSessid;
	int mPage = 0;

	public GetGroupDetailRequestData(String groupid, String phpSessid) {
		mUrl = ServerInfo.SERVER_URL + "/api.php?op=";
		mAction = "qyh_mgroup_detail";
		mGroupid = groupid;
		mPhpSessid = phpSessid;
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	@Override
	public String getServerUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(mUrl).append(mAction).append("&groupid=").append(mGroupid)
				.append("&PHPSESSID=").append(mPhpSessid);
		// The page is added only when positive: the default 0 leaves it out, while setPage(2)
		// yields "...&PHPSESSID=abc&page=2".
		if (mPage > 0) {
			sb.append("&page=").append(mPage);
		}
		return sb.toString();
	}

	public void setPage(int page) {
		mPage = page;
	}

}
