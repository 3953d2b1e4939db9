// Stand-in for the AMap 3D map SDK class com.amap.api.maps.model.BitmapDescriptor (a marker image
// given by a drawable resource).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
