/*
 * Stand-in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage): a drawable
 * resource to go with a share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage(res 0x" + Integer.toHexString(resId) + ")";
    }
}
