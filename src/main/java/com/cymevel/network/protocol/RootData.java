/*
 * Common reply header parsed by Gson: when the JSON lacks the fields, error stays -1 and msg stays
 * empty.
 */
package com.cymevel.network.protocol;

public class RootData {

    /**
     * 错误码
     */
    public int error = -1;
    /**
     * 错误信息
     */
    public String msg = "";

    @Override
    public String toString() {
        return "[errorCode=" + error + ", msg=" + msg + "]";
    }
}
