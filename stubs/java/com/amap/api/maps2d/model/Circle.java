// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.Circle: a circle of a radius in
// metres around a centre.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMapUtils;

public final class Circle {
    private final OverlayHost host;
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options, OverlayHost host) {
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
    }

    /** True when the point lies within the radius (great-circle distance). */
    public boolean contains(LatLng point) {
        if (center == null || point == null) {
            return false;
        }
        return AMapUtils.calculateLineDistance(center, point) <= radius;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
