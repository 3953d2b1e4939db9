package com.tallevo.client.third.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * Reverse geocoding of one point at a time. The reply arrives later on the main thread and goes to
 * the listener set at that moment, so callers may set the listener after calling search, and
 * setting null drops replies still on the way. The entity carries the searched coordinates, the
 * address, and as POI title the nearest POI (or the district and street when none is near).
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
	/** Metres around the point in which POIs are looked for. */
	private static final float SEARCH_RADIUS = 1000;

	private final GeocodeSearch mGeocodeSearch;
	private OnRegeocodeListener mOnRegeocodeListener;

	public RegeocodeTask(Context context) {
		mGeocodeSearch = new GeocodeSearch(context);
		mGeocodeSearch.setOnGeocodeSearchListener(this);
	}

	public void setOnRegeocodeGetListener(OnRegeocodeListener onRegeocodeListener) {
		mOnRegeocodeListener = onRegeocodeListener;
	}

	public void search(double latitude, double longitude) {
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), SEARCH_RADIUS,
				GeocodeSearch.AMAP);
		mGeocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
			return;
		}
		if (mOnRegeocodeListener == null) {
			return;
		}
		RegeocodeAddress address = result.getRegeocodeAddress();
		LatLonPoint point = result.getRegeocodeQuery().getPoint();
		PositionEntity entity = new PositionEntity(point.getLatitude(), point.getLongitude(),
				address.getProvince(), address.getCity(), address.getDistrict(), address.getFormatAddress(),
				address.getAdCode());
		String street = AMapUtil.streetOf(address.getFormatAddress(), address.getProvince(), address.getCity(),
				address.getDistrict());
		String district = address.getDistrict() == null ? "" : address.getDistrict();
		entity.setDistrictAndStreet(district + street);
		List<PoiItem> pois = address.getPois();
		if (pois != null && pois.size() > 0) {
			entity.setPoiTitle(pois.get(0).getTitle());
		} else {
			entity.setPoiTitle(entity.getDistrictAndStreet());
		}
		mOnRegeocodeListener.onRegecodeGet(entity);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
