package com.tallevo.client.util;

import com.tallevo.util.LogUtil;

/**
 * The app's log helper under its client.util name: d/e/i(tag, message) come from LogUtil (and
 * log only while LogUtil is in develop mode); the one-argument forms log under the tag "Log".
 */
public class Log extends LogUtil {

    private static final String TAG = "Log";

    public static void e(String message) {
        e(TAG, message);
    }

    public static void i(String message) {
        i(TAG, message);
    }
}
