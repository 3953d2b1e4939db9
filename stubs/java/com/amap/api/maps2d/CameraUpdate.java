// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.CameraUpdate: a change of the camera,
// made by CameraUpdateFactory and applied by AMap.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, for a map view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            LatLng t = position.target != null ? position.target : current.target;
            return new CameraPosition(t, AMap.clampZoom(position.zoom), position.tilt, position.bearing);
        }
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            double yTop = AMap.mercatorY(ne.latitude);
            double yBottom = AMap.mercatorY(sw.latitude);
            LatLng centre = new LatLng(AMap.latitudeOf((yTop + yBottom) / 2),
                    (sw.longitude + ne.longitude) / 2);
            float z = current.zoom;
            int w = width - 2 * padding;
            int h = height - 2 * padding;
            if (w > 0 && h > 0) {
                double spanX = (ne.longitude - sw.longitude) / 360.0;
                double spanY = yBottom - yTop;
                double zx = spanX > 0 ? log2(w / (AMap.TILE * spanX)) : AMap.MAX_ZOOM;
                double zy = spanY > 0 ? log2(h / (AMap.TILE * spanY)) : AMap.MAX_ZOOM;
                z = AMap.clampZoom((float) Math.min(zx, zy));
            }
            return new CameraPosition(centre, z, current.tilt, current.bearing);
        }
        LatLng t = target != null ? target : current.target;
        float z = Float.isNaN(zoom) ? current.zoom : AMap.clampZoom(zoom);
        return new CameraPosition(t, z, current.tilt, current.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
