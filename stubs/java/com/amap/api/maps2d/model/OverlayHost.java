// Part of the stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the link from a marker,
// circle or line back to the map that holds it. The map (com.amap.api.maps2d.AMap) implements it.
package com.amap.api.maps2d.model;

public interface OverlayHost {
    /** Drops the overlay from the map's list. */
    void removeOverlay(Object overlay);

    /** The geographic point under a pixel of the map view, for the current camera. */
    LatLng fromScreenLocation(int x, int y);
}
