package io.rong.imkit;

import android.util.Log;

/**
 * Stand-in for the IM kit's log helper: writes to the Android log under the given tag, naming the
 * caller's class.
 */
public final class RLog {

    private RLog() {
    }

    public static void d(Object caller, String tag, String msg) {
        Log.d(tag, caller.getClass().getSimpleName() + ": " + msg);
    }
}
