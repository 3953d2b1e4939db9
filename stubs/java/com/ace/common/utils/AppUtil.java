/*
 * Stand-in for the "ace" common utilities library (com.ace.common.utils): AppUtil answers
 * questions about the device and the installed app (screen size, dp/px, version from the
 * PackageManager, device id, OS version, manifest meta-data, network state, intent extras).
 */
package com.ace.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppUtil {

    /** Preference key of the generated id used when the device has no ANDROID_ID. */
    private static final String DEVICE_ID_KEY = "ace_device_id";

    /** dp to px, rounded. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Screen width in px. */
    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** versionName of the installed package, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the installed package, or 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's ANDROID_ID. A device without one gets a random id, made once and kept in the
     * preferences, so the value stays the same across starts.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferencesUtils.getString(context, DEVICE_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString(context, DEVICE_ID_KEY, id);
        }
        return id;
    }

    /** The OS version, e.g. "9". */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /** An application meta-data value from the manifest as text, or null when it is absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A String extra of the Intent that started the given Activity; "" when the extra is absent or
     * the context is no Activity.
     */
    public static String getStringValue(Context context, String key) {
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return "";
        }
        String value = ((Activity) context).getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /** True when the active network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
