/*
 * Stand-in for the AndBase framework's AbLogUtil: debug logging.
 */
package com.ab.util;

import android.util.Log;

public class AbLogUtil {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
