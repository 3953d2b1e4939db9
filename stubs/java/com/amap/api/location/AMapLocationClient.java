// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClient. There is no
// positioning hardware or AMap server: the device position is read from the system property
// "amap.location", formatted "lat,lng,city,cityCode,province,district,address[,adCode]" (read
// again for every fix). Without it the device stands at 江汉路步行街, Wuhan. A missing adCode is
// looked up in amap-districts.tsv; the POI name is that of the nearest place in amap-places.tsv
// within 200 m. After startLocation() the fixes (error code 0) reach the listener on the main
// thread: one at once, then one every interval unless the option asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class AMapLocationClient {
    /** The system property holding the device position. */
    public static final String PROPERTY = "amap.location";
    static final String DEFAULT_POSITION = "30.5817,114.2900,武汉市,027,湖北省,江汉区,湖北省武汉市江汉区江汉路,420103";
    private static final double POI_RADIUS_METRES = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readPosition(option.needAddress);
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readPosition(boolean needAddress) {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            value = DEFAULT_POSITION;
        }
        String[] f = value.split(",", -1);
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        try {
            location.setLatitude(Double.parseDouble(f[0].trim()));
            location.setLongitude(Double.parseDouble(f[1].trim()));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(PROPERTY + " must be lat,lng,city,cityCode,province,district,address: "
                    + value, e);
        }
        location.setAccuracy(30f);
        if (!needAddress) {
            return location;
        }
        location.setCity(field(f, 2));
        location.setCityCode(field(f, 3));
        location.setProvince(field(f, 4));
        location.setDistrict(field(f, 5));
        location.setAddress(field(f, 6));
        String adCode = field(f, 7);
        if (adCode.length() == 0) {
            adCode = lookUpAdCode(location.getCity(), location.getDistrict());
        }
        location.setAdCode(adCode);
        PlaceTable.Place nearest = PlaceTable.nearest(location.getLatitude(), location.getLongitude());
        if (nearest != null && PlaceTable.distance(location.getLatitude(), location.getLongitude(),
                nearest.lat, nearest.lng) <= POI_RADIUS_METRES) {
            location.setPoiName(nearest.name);
        }
        return location;
    }

    private static String field(String[] f, int i) {
        return i < f.length ? f[i].trim() : "";
    }

    /** The district's code in that city, or else the city's code. */
    private static String lookUpAdCode(String city, String district) {
        String cityAdCode = "";
        for (PlaceTable.Area a : PlaceTable.areas()) {
            if ("city".equals(a.level) && PlaceTable.sameName(a.name, city)) {
                cityAdCode = a.adCode;
            }
        }
        for (PlaceTable.Area a : PlaceTable.areas()) {
            if ("district".equals(a.level) && a.parentAdCode.equals(cityAdCode) && PlaceTable.sameName(a.name, district)) {
                return a.adCode;
            }
        }
        return cityAdCode;
    }
}
