// Stand-in for the AMap 3D map SDK class com.amap.api.maps.AMapUtils.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceTable;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) PlaceTable.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
