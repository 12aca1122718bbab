/*
 * Base for request descriptions: subclasses supply the URL and an optional body, and may override
 * the cookie switches, which default to on with the key "login_cookie".
 */
package com.cymevel.network.protocol;

public abstract class RequestData {

    protected String mAction;
    protected String mUrl;

    public abstract String getServerUrl();
    public abstract byte[] getDataBytes();

    public void setmUrl(String url) {
        mUrl = url;
    }

    public boolean UseCookie() {
        return true;
    }
    public boolean GetCookie() {
        return true;
    }
    public String getCookieName() {
        return "login_cookie";
    }
}
