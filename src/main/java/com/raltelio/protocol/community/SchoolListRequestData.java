/*
 * Requests the school list for one college through the api.php?op= entry point rather than the
 * index.php path used by the other requests here. The college id and session go into the query
 * string, and there is no body data.
 */
package com.raltelio.protocol.community;

import com.raltelio.protocol.url.ServerInfo;
import com.cymevel.network.protocol.RequestData;

public class SchoolListRequestData extends RequestData {

    private String mSessionId;
    private String mCollegeId;

    /**
     * The session comes first and the college id second, the reverse of the id-then-session order
     * used by most sibling requests.
     */
    public SchoolListRequestData(String sessionId, String collegeId) {
        mUrl = ServerInfo.SERVER_URL + "/api.php?op=";
        mAction = "qyh_schoolbycolid";

        mCollegeId = collegeId;
        mSessionId = sessionId;
    }

    @Override
    public byte[] getDataBytes() {
        return null;
    }

    @Override
    public String getServerUrl() {
        // For college 5 and session abc this yields SERVER_URL +
        // /api.php?op=qyh_schoolbycolid&colid=5&PHPSESSID=abc.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mUrl).append(mAction).append("&colid=").append(mCollegeId).append("&PHPSESSID=")
                .append(mSessionId);
        return buffer.toString();
    }
}
