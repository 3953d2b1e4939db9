package com.tallevo.client.util;

import android.content.Context;

/**
 * dp → px conversion with the screen density of the context.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
