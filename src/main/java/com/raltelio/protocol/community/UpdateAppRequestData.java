/*
 * Builds the "init" request, sent with no session id to a fixed store-config path, carrying a
 * device type of "0", the version name and the version code.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.RootRequestData;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppRequestData extends RootRequestData{

    public UpdateAppRequestData(int versionCode , String versionName) {
        super("init", null);
        
        Map<String, String> map = new HashMap<String,String>();
        map.put("devicetype", "0");
        map.put("version", versionName);
        // The int becomes decimal text, so 23 is sent as "23".
        map.put("versioncode",versionCode + "");
        
        setParamMap(map);
    }
     
    @Override
    protected String getUrlRootParam() {
        return "/index.php?m=storeconfig&c=index";
    }

}
