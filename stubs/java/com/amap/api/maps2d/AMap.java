// Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.AMap. It keeps the camera, the
// overlays (markers, circles, lines), the UI switches and the listeners, and reports camera moves;
// it draws no map tiles. Positions and pixels are related by the Web Mercator projection with
// 256-pixel tiles, so drags on the MapView move the camera as on a real map.
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.OverlayHost;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one-finger drags move the camera in this stub; there is no pinch or double-tap zoom, so the
 * zoom-gesture switch in UiSettings has no effect, unlike the SDK map. setMyLocationEnabled only
 * records the flag, whereas the SDK shows the device location on the map.
 */
public final class AMap implements OverlayHost {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final double TILE = 256.0;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    /** Animation time when none is given, in milliseconds. */
    private static final long DEFAULT_ANIMATION_MS = 250;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<Object>();
    /** The SDK's initial camera: Tian'anmen, Beijing, zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private boolean myLocationEnabled;
    private boolean loaded;
    private boolean destroyed;
    private boolean gestureActive;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private CancelableCallback pendingCallback;

    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed || loaded) {
                return;
            }
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    };

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
            if (callback != null) {
                callback.onFinish();
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this);
        overlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, this);
        overlays.add(line);
        return line;
    }

    /** Removes every marker, circle and line. */
    public void clear() {
        overlays.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Moves the camera at once; onCameraChange now, onCameraChangeFinish from the main loop. */
    public void moveCamera(CameraUpdate update) {
        cancelPending();
        setCamera(update.apply(camera, view.getWidth(), view.getHeight()));
        scheduleFinish(0, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    /**
     * Sets the target camera at once and reports the end of the move (onCameraChangeFinish, then
     * callback.onFinish) after the duration. A later move first cancels it (callback.onCancel).
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelPending();
        setCamera(update.apply(camera, view.getWidth(), view.getHeight()));
        scheduleFinish(Math.max(0, durationMs), callback);
    }

    @Override
    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }

    @Override
    public LatLng fromScreenLocation(int x, int y) {
        double world = worldSize(camera.zoom);
        double cx = lngToX(camera.target.longitude) * world;
        double cy = mercatorY(camera.target.latitude) * world;
        double px = cx + x - view.getWidth() / 2.0;
        double py = cy + y - view.getHeight() / 2.0;
        return new LatLng(latitudeOf(py / world), px / world * 360.0 - 180.0);
    }

    // ---- called by MapView ----

    void onViewCreated() {
        handler.post(loadRunnable);
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void onViewDestroyed() {
        destroyed = true;
        handler.removeCallbacks(loadRunnable);
        handler.removeCallbacks(finishRunnable);
        pendingCallback = null;
        overlays.clear();
    }

    void dispatchMapTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void gestureStarted() {
        cancelPending();
        gestureActive = true;
    }

    /** Moves the camera by a drag of (dx, dy) pixels; the map follows the finger. */
    void dragBy(float dx, float dy) {
        double world = worldSize(camera.zoom);
        double cx = lngToX(camera.target.longitude) * world - dx;
        double cy = mercatorY(camera.target.latitude) * world - dy;
        cy = Math.max(0, Math.min(world, cy));
        LatLng target = new LatLng(latitudeOf(cy / world), cx / world * 360.0 - 180.0);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    void gestureEnded(boolean moved) {
        gestureActive = false;
        if (moved) {
            scheduleFinish(0, null);
        }
    }

    /** A tap: the top-most marker within touchSlop pixels of the tap gets the click. */
    void tapAt(float x, float y, float touchSlop) {
        if (markerClickListener == null) {
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Object o = overlays.get(i);
            if (!(o instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) o;
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            double[] xy = toScreen(p);
            if (Math.abs(xy[0] - x) <= touchSlop && Math.abs(xy[1] - y) <= touchSlop) {
                markerClickListener.onMarkerClick(marker);
                return;
            }
        }
    }

    boolean scrollEnabled() {
        return uiSettings.scrollGesturesEnabled;
    }

    // ---- internals ----

    private double[] toScreen(LatLng p) {
        double world = worldSize(camera.zoom);
        double x = (lngToX(p.longitude) - lngToX(camera.target.longitude)) * world + view.getWidth() / 2.0;
        double y = (mercatorY(p.latitude) - mercatorY(camera.target.latitude)) * world + view.getHeight() / 2.0;
        return new double[] {x, y};
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    private void scheduleFinish(long delayMs, CancelableCallback callback) {
        if (gestureActive) {
            return;
        }
        pendingCallback = callback;
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, delayMs);
    }

    private void cancelPending() {
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            handler.removeCallbacks(finishRunnable);
            callback.onCancel();
        }
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    private static double lngToX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    /** Web Mercator y of a latitude, as a fraction of the world height (0 at the top). */
    static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        double n = Math.PI * (1 - 2 * mercatorY);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
