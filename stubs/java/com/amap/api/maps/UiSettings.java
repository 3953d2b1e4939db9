// Stand-in for the AMap 3D map SDK class com.amap.api.maps.UiSettings (controls are not drawn).
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
