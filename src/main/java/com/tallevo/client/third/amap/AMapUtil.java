package com.tallevo.client.third.amap;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.util.ParseUtil;

/**
 * Conversions between the map types, the search types and the app's LocationBean. In LocationBean
 * y is the latitude and x the longitude, both as text.
 */
public class AMapUtil {

	public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
		return new LatLonPoint(latLng.latitude, latLng.longitude);
	}

	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * Parses text coordinates, latitude first. Returns null when either is missing or not a number.
	 */
	public static LatLng str2Latlng(String latitude, String longitude) {
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			return null;
		}
		try {
			return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * A fence size in kilometres as text (for example "3") to a whole number; callers multiply it by
	 * 1000 to get metres. Text that is empty or does not start with a number gives 0.
	 */
	public static int convertToRadius(String enclosure) {
		if (TextUtils.isEmpty(enclosure)) {
			return 0;
		}
		String text = enclosure.trim();
		int end = 0;
		while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
			end++;
		}
		try {
			return (int) Double.parseDouble(text.substring(0, end));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * A located or reverse-geocoded position as an address. The city code is the six-digit city code
	 * derived from the district code.
	 */
	public static LocationBean convertToLocationBean(PositionEntity position) {
		LocationBean bean = new LocationBean();
		bean.setLocation(position.address);
		bean.setProvince(position.province);
		bean.setCity(position.city);
		bean.setDistrict(position.district);
		bean.setxCoordinate(String.valueOf(position.longitude));
		bean.setyCoordinate(String.valueOf(position.latitue));
		bean.setPoiTitle(position.getPoiTitle());
		bean.setDistrictAndStreet(position.getDistrictAndStreet());
		if (!TextUtils.isEmpty(position.adCode)) {
			bean.setCityCode(ParseUtil.getCityCode(position.adCode));
		}
		return bean;
	}

	/**
	 * A POI search result as an address: the POI name is the title, the full address is province,
	 * city (left out when it repeats the province), district and street address.
	 */
	public static LocationBean convertToLocationBean(PoiItem poi) {
		LocationBean bean = new LocationBean();
		String province = poi.getProvinceName() == null ? "" : poi.getProvinceName();
		String city = poi.getCityName() == null ? "" : poi.getCityName();
		String district = poi.getAdName() == null ? "" : poi.getAdName();
		String street = poi.getSnippet() == null ? "" : poi.getSnippet();
		bean.setPoiTitle(poi.getTitle());
		bean.setLocation(province + (city.equals(province) ? "" : city) + district + street);
		bean.setDistrictAndStreet(district + street);
		bean.setProvince(province);
		bean.setCity(city);
		bean.setDistrict(district);
		LatLonPoint point = poi.getLatLonPoint();
		if (point != null) {
			bean.setxCoordinate(String.valueOf(point.getLongitude()));
			bean.setyCoordinate(String.valueOf(point.getLatitude()));
		}
		if (!TextUtils.isEmpty(poi.getAdCode())) {
			bean.setCityCode(ParseUtil.getCityCode(poi.getAdCode()));
		}
		return bean;
	}

	/**
	 * The part of a full address after its province, city and district, for example "江汉路" from
	 * "湖北省武汉市江汉区江汉路".
	 */
	static String streetOf(String address, String province, String city, String district) {
		if (address == null) {
			return "";
		}
		String rest = address;
		String[] prefixes = {province, city, district};
		for (String prefix : prefixes) {
			if (!TextUtils.isEmpty(prefix) && rest.startsWith(prefix)) {
				rest = rest.substring(prefix.length());
			}
		}
		return rest;
	}
}
