// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.MapView: the map's view. It draws no
// tiles; it owns the AMap, forwards touches to the map's touch listener, pans the camera on drags
// and reports taps on markers.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * onResume and onPause do nothing in this stub, whereas the SDK view resumes and pauses map
 * rendering there. Touches handle only one-finger drags and taps, with no pinch zoom.
 */
public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps2d.MapView.camera";

    private AMap map;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Restores a camera saved by onSaveInstanceState and reports the map as loaded shortly after. */
    public void onCreate(Bundle savedInstanceState) {
        AMap m = getMap();
        if (savedInstanceState != null) {
            double[] saved = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (saved != null && saved.length == 5) {
                m.restoreCamera(new CameraPosition(new LatLng(saved[0], saved[1]),
                        (float) saved[2], (float) saved[3], (float) saved[4]));
            }
        }
        m.onViewCreated();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.onViewDestroyed();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map == null || outState == null) {
            return;
        }
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[] {c.target.latitude, c.target.longitude,
                c.zoom, c.tilt, c.bearing});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map != null) {
            map.dispatchMapTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap m = getMap();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                m.gestureStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    dragging = true;
                }
                if (dragging && m.scrollEnabled()) {
                    m.dragBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                m.gestureEnded(dragging && m.scrollEnabled());
                if (!dragging) {
                    m.tapAt(event.getX(), event.getY(), slop * 3);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                m.gestureEnded(dragging && m.scrollEnabled());
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
