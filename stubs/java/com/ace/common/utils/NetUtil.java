/*
 * Stand-in for the "ace" common utilities library (com.ace.common.utils): NetUtil tells whether
 * a network is connected and of which type.
 */
package com.ace.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    public boolean isNetworkConnected(Context context) {
        return AppUtil.isNetworkConnected(context);
    }

    /**
     * The type of the connected network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...), or -1
     * when no network is connected.
     */
    @SuppressWarnings("deprecation")
    public static int GetNetype(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
