/*
 * Answers whether the device currently has a connected network, and returns false when the
 * context, the connectivity service or the active network info is missing.
 */
package com.tallevo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查
 */
public class CheckNetWork {

    /**
     * @return true when the device has an active, connected network
     */
    public static boolean checkNetState(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network may still be connecting, and only a connected one counts.
        return info != null && info.isConnected();
    }
}
