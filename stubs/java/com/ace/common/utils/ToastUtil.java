/*
 * Stand-in for the "ace" common utilities library (com.ace.common.utils): ToastUtil shows a
 * short Toast with a text or with a string resource.
 */
package com.ace.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string resource {@code resId}. Callers also pass plain error codes here; a number
     * that is no string resource is shown as the number itself.
     */
    public static void show(Context context, int resId) {
        String text;
        try {
            text = context.getString(resId);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(resId);
        }
        show(context, text);
    }
}
