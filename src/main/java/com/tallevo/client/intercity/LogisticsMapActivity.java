/*
 * Shows one logistics site on an AMap 2D map as a marker drawn from a custom info view, and
 * optionally a second point read from intent extras, with the straight-line distance between them.
 * onCreate inflates the layout, binds the MapView to the activity and registers for the map-loaded
 * callback. All marker and camera work waits in onMapLoaded until the map reports it is ready. The
 * lifecycle overrides forward each activity event to the MapView.
 */
package com.tallevo.client.intercity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LogisticsSite;
import com.tallevo.client.util.Log;

import java.math.BigDecimal;

/**
 * 物流网点在地图上的位置显示
 */
public class LogisticsMapActivity extends BaseActivity implements AMap.OnMapLoadedListener {

	private MapView mapView;
	/**
	 * Set in initData from the MapView, so it is null until onCreate has run.
	 */
	private AMap aMap;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Falls back to the default_company drawable when the icon URL is empty or fails to load, and
	 * caches results in memory and on disk.
	 */
	private DisplayImageOptions dio = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_company)
			.showImageOnFail(R.drawable.default_company).cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Compared against the "type" extra in onMapLoaded to choose between framing both points and
	 * centring on the site.
	 */
	public static final String TYPE_BEGIN = "1";
	public static final String TYPE_END = "3";
	/**
	 * 转换单位km->m
	 */
	private static final int DISTANCE_CONVERT_UNIT = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData, because initData uses the mapView found here.
		initView();
		initData(savedInstanceState);
		initEvent();
	}

	private void initData(Bundle savedInstanceState) {
		// The MapView must receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(this);

	}

	/**
	 * 地图加载完成后会被回调的方法
	 */
	@Override
	public void onMapLoaded() {
		Log.i("onMapLoaded");
		// end_latLng stays null unless a latitude extra is supplied, and every later branch tests
		// it to decide whether a second point exists.
		LatLng site_latLng, end_latLng = null;
		// 为避免地图移动的时候看不到网点标记，网点的标记始终要考虑在内
		LogisticsSite siteInfo = (LogisticsSite) getIntent().getSerializableExtra("siteInfo");
		String icon = getIntent().getStringExtra("icon");
		// If any step below throws (parsing, a missing extra, view lookup), the remaining steps
		// are skipped and the exception is only printed.
		try {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			double lat = Double.parseDouble(siteInfo.getLatitude());
			double lng = Double.parseDouble(siteInfo.getLongitude());
			site_latLng = new LatLng(lat, lng);
			// Only the latitude extra decides whether an end point exists; the longitude extra is
			// then parsed without its own check.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("latitude"))) {
				lat = Double.parseDouble(getIntent().getStringExtra("latitude"));
				lng = Double.parseDouble(getIntent().getStringExtra("longitude"));
				end_latLng = new LatLng(lat, lng);
			}
			builder.include(site_latLng);
			// 自定义覆盖物样式
			View view = LayoutInflater.from(this).inflate(R.layout.logistics_map_info, mapView, false);
			ImageView ivMapPic = (ImageView) view.findViewById(R.id.iv_map_pic);
			TextView tvSiteName = (TextView) view.findViewById(R.id.tv_site_name);
			TextView tvSiteAddr = (TextView) view.findViewById(R.id.tv_site_addr);
			TextView tvSiteTel = (TextView) view.findViewById(R.id.tv_site_tel);
			TextView tvMapDistance = (TextView) view.findViewById(R.id.tv_map_distance);
			tvSiteName.setText(siteInfo.getSiteName());
			tvSiteAddr.setText("地址：" + siteInfo.getDetailAddress());
			tvSiteTel.setText("电话：" + siteInfo.getTel());
			imageLoader.displayImage(icon, ivMapPic, dio);
			// 计算直线距离
			if (end_latLng == null) {
				tvMapDistance.setText("");
			} else {
				// calculateLineDistance returns metres as a float, which is what getShowDistance
				// expects.
				float distance = AMapUtils.calculateLineDistance(site_latLng, end_latLng);
				tvMapDistance.setText(getShowDistance(distance));
				// The end point is added to the bounds only when it exists, so the bounds never
				// contain a null point.
				builder.include(end_latLng);
			}
			aMap.addMarker(
					new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(site_latLng));

			final String type = getIntent().getStringExtra("type");// 1表示始发地
			// Type "1" with an end point frames site and end point together with 100dp padding;
			// otherwise the camera centres on the site at zoom 15.
			if (TextUtils.equals(TYPE_BEGIN, type) && end_latLng != null) {
				aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.map_fanwei_min))
						.position(end_latLng).anchor(0.5f, 0.5f));// 显示中部圆心
				// The 100dp padding is converted to pixels, because newLatLngBounds takes its
				// padding in pixels.
				int padding = AppUtil.dp2px(mActivity, 100);
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
			} else {
				final CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
				cameraBuilder.target(site_latLng);
				cameraBuilder.zoom(15);
				final CameraPosition cameraPosition = cameraBuilder.build();
				aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ****************************地图相关******************************************
	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs each activity lifecycle event forwarded to it; onResume, onPause and
		// onDestroy below do the same.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	// **************************************View*************************************
	private void initView() {
		setContentView(R.layout.activity_logistics_map);
		mapView = (MapView) findViewById(R.id.mv_logistics);
	}

	private void initEvent() {
		findViewById(R.id.fr_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/* 返回距离 */
	private String getShowDistance(float distance) {
		String km;
		// Below 1000 m the value is truncated to whole metres, so 850.7 gives "850" plus the metre
		// unit. At 1000 or more it is divided, then rounded half-up to one decimal, so 12345 gives
		// 12.345, shown as "12.3" km, and exactly 1000 gives "1.0" km.
		if (distance < DISTANCE_CONVERT_UNIT) {// 转换为m
			km = String.valueOf((int) distance) + getString(R.string.distance_unit_m);
		} else {// 转换为km
			BigDecimal aDouble = new BigDecimal(distance / DISTANCE_CONVERT_UNIT);
			km = aDouble.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + getString(R.string.distance_unit_km);
		}
		return km;
	}
}
