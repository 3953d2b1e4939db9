package com.tallevo.client.third.amap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One shared locator for the whole app, over the AMap location client. Each screen sets its own
 * listener (replacing the previous one) and starts locating; fixes arrive on the main thread as
 * PositionEntity. Failed fixes are logged and not passed on.
 */
public class LocationTask implements AMapLocationListener {
	private static final String TAG = "LocationTask";
	/** Milliseconds between fixes while locating continuously. */
	private static final long LOCATE_INTERVAL = 2000;

	private static LocationTask mLocationTask;

	private final Context mContext;
	private AMapLocationClient mLocationClient;
	private OnLocationGetListener mOnLocationGetListener;

	private LocationTask(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized LocationTask getInstance(Context context) {
		if (mLocationTask == null) {
			mLocationTask = new LocationTask(context);
		}
		return mLocationTask;
	}

	public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
		mOnLocationGetListener = onLocationGetListener;
	}

	/**
	 * Locates once: one fix per call. With needAddress false the fix carries only coordinates.
	 */
	public void startLocate(boolean needAddress) {
		start(true, needAddress);
	}

	/** Locates once, with the address. */
	public void startSingleLocate() {
		start(true, true);
	}

	public void stopLocate() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
	}

	/** Releases the client and the listener; a later start creates a new client. */
	public void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		mOnLocationGetListener = null;
	}

	private void start(boolean once, boolean needAddress) {
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(mContext);
			mLocationClient.setLocationListener(this);
		}
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(once);
		option.setInterval(LOCATE_INTERVAL);
		option.setNeedAddress(needAddress);
		mLocationClient.setLocationOption(option);
		mLocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null) {
			return;
		}
		if (location.getErrorCode() != 0) {
			Log.e(TAG, "location failed, code " + location.getErrorCode() + ": " + location.getErrorInfo());
			return;
		}
		if (mOnLocationGetListener == null) {
			return;
		}
		PositionEntity entity = new PositionEntity(location.getLatitude(), location.getLongitude(),
				location.getProvince(), location.getCity(), location.getDistrict(), location.getAddress(),
				location.getAdCode());
		String street = AMapUtil.streetOf(location.getAddress(), location.getProvince(), location.getCity(),
				location.getDistrict());
		String district = location.getDistrict() == null ? "" : location.getDistrict();
		entity.setDistrictAndStreet(district + street);
		if (!TextUtils.isEmpty(location.getPoiName())) {
			entity.setPoiTitle(location.getPoiName());
		} else if (!TextUtils.isEmpty(street)) {
			entity.setPoiTitle(street);
		} else {
			entity.setPoiTitle(location.getAddress());
		}
		mOnLocationGetListener.onLocationGet(entity);
	}
}
