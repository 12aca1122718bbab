package io.rong.message.utils;

import android.util.Log;

/**
 * Stand-in for the IM SDK's message log helper: writes errors to the Android log under the given
 * tag, naming the caller's class.
 */
public final class RLog {

    private RLog() {
    }

    public static void e(Object caller, String tag, String msg) {
        Log.e(tag, caller.getClass().getSimpleName() + ": " + msg);
    }
}
