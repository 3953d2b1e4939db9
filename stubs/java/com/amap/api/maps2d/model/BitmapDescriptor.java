// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.BitmapDescriptor (a marker
// image: a drawable resource, a default pin of a given hue, or a bitmap rendered from a view).
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final float hue;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, float hue, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.hue = hue;
        this.bitmap = bitmap;
    }
}
