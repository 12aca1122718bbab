/*
 * Checks whether the device's active network is connected, and can also tell the user with a toast
 * when it is not.
 */
package com.cymevel.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ab.util.AbToastUtil;
import com.kuaiyi.quyouhui.R;

/**
 * Whether the device has a connected network.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * With showToast, being offline also shows R.string.net_disabled_msg.
     */
    public static boolean isConnected(Context context, boolean showToast) {
        boolean connected = isConnected(context);
        // The toast shows only when offline and asked for; the result is the same either way.
        if (!connected && showToast) {
            AbToastUtil.showToast(context, R.string.net_disabled_msg);
        }
        return connected;
    }
}
