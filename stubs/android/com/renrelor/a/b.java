package com.renrelor.a;

import android.os.Parcel;

/**
 * Stand-in for the IM SDK's parcel helper: writes and reads back a String that may be null.
 */
public final class b {

    private b() {
    }

    public static void a(Parcel dest, String value) {
        dest.writeString(value);
    }

    public static String b(Parcel in) {
        return in.readString();
    }
}
