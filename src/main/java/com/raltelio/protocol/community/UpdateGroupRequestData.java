/*
 * Builds the "updategroup" request for the current session, adding the group id to the caller's
 * parameter map before handing that map to the base class.
 */
package com.raltelio.protocol.community;

import com.raltelio.app.QuApplication;
import com.cymevel.network.protocol.RootRequestData;

import java.util.Map;

public class UpdateGroupRequestData extends RootRequestData {


    public UpdateGroupRequestData(String groupId,Map<String, String> paramData) {
        super("updategroup", QuApplication.getCurrentSessionId());
        // Writes into the caller's own map, so that map keeps "groupid" afterwards and any earlier
        // "groupid" value is replaced; a null map throws.
        paramData.put("groupid", groupId);
        setParamMap(paramData);
        setEncodeUTF8(true);
    }
    
    @Override
    public byte[] getDataBytes() {
        return null;
    }
    
}
