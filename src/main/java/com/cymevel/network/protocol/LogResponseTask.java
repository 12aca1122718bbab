/*
 * Writes a reply body to the Android verbose log under the tag "response", decoded as UTF-8, and
 * is run on its own thread.
 */
package com.cymevel.network.protocol;

import android.util.Log;

import java.io.UnsupportedEncodingException;

class LogResponseTask implements Runnable{
    final ProtocolConnection owner;
    private final byte[] data;

    LogResponseTask(ProtocolConnection owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        try {
            Log.v("response", new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
