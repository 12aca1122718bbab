/*
 * Response holder for the unblack-user call: it passes its tag to the base class and names
 * RootData as the class the reply is parsed into.
 */
package com.raltelio.protocol.community;

import com.cymevel.network.protocol.RootData;
import com.cymevel.network.protocol.RootResponseData;

public class UnblackUserResponseData extends RootResponseData<RootData> {
    private final static String TAG = "UnblackUserResponseData" ;
    
    public UnblackUserResponseData() {
        super(TAG);
    }
    @Override
    protected Class<RootData> getGsonParseClass() {
        return RootData.class;
    }

}
