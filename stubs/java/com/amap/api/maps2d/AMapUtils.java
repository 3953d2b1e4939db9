// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.AMapUtils.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PlaceTable;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) PlaceTable.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
