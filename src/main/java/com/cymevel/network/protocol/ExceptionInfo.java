/*
 * Error record passed to ProtocolCallback.onError: errorCode starts at -1 and the other fields
 * start null until the sender fills them.
 */
package com.cymevel.network.protocol;

public class ExceptionInfo {

    public int errorCode = -1;
    public String errorTips = null;
    public Exception exception = null;
    public String action = null;
    public String url = null;


    public String toString() {
        return "ExceptionInfo [mCode=" + errorCode + ", mErrorTips=" + errorTips + ", mException=" + exception + ", mAction=" + action + ", mUrl=" + url
                + "]";
    }

}
