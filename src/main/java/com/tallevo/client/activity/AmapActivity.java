/*
 * Lets the user pick a send point (address type "1") or a receive point (type "3") on an AMap 2D
 * map, or, for type "2", shows a read-only driving route between the two enclosures of a line.
 * onCreate reads the intent and the stored history, and onMapLoaded then calls resetPage, which
 * sets up the form and either draws the enclosure circle or starts the route search. Dragging the
 * map, tapping a popup row or picking a common address moves the camera, and the field markerType
 * then steps through the marker_* states via resetMarker while the reverse-geocode listener fills
 * locationBean. A tap on the marker commits: the form is validated, copied into locationBean,
 * optionally posted to the member service, and returned to the caller. When the intent carries
 * line_info, onlyInCircle limits every pick to the circle and switches the history to the per-line
 * map.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ace.common.utils.KeyboardUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.client.R;
import com.tallevo.client.adapter.MapPoiItemAddressAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.GatherLineOrderBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.SpecialDetailBean;
import com.tallevo.client.inteface.IOnItemClickListener;
import com.tallevo.client.intercity.IntercitySelectActivity;
import com.tallevo.client.third.amap.AMapUtil;
import com.tallevo.client.third.amap.DriveRouteColorfulOverLay;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.MyOnPoiSearchListener;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.OnRegeocodeListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.third.amap.RegeocodeTask;
import com.tallevo.client.util.JSONUtils;
import com.tallevo.client.util.Log;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MapGuideDialog;
import com.tallevo.client.view.dialog.CallBean;
import com.tallevo.client.view.dialog.IDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AmapActivity extends BaseActivity implements 
OnLocationGetListener,View.OnClickListener,AMap.OnMapLoadedListener, IDialogListener,RouteSearch.OnRouteSearchListener{
	/**
	 * Request codes for startActivityForResult; onActivityResult matches the contact picker on a
	 * result code of 1 and the common-address and city pickers on RESULT_OK.
	 */
	private int REQUEST_CONTACT_CODE = 0X55;
	private int REQUEST_ADDRESS_CODE = 0x0a;
	private int REQUEST_CITY_CODE = 0x01;
	/**
	 * Marker states kept in markerType. resetMarker(int) turns each into the caption under the
	 * center pin, and a tap on the marker commits only while the state is marker_can.
	 */
	public static final int marker_can = 0x00;
	public static final int marker_cannot = 0x01;
	public static final int marker_moving = 0x02;
	public static final int marker_camera_finish = 0x03;
	public static final int marker_searching = 0x04;
	public static final int marker_searched = 0x05;
	public static final int result_address = 0x0a;
	/**
	 * Starts as marker_can, so before any map interaction a tap on the marker goes straight to the
	 * field checks in commit.
	 */
	private int markerType = marker_can;
	private LinearLayout llMarker;
	private TextView tvMsg;
	private Circle circle;
	private LatLng circleLat;
	private LatLng currLatLng;
	private UiSettings uiSettings;
	/**
	 * Defaults to "2" when the intent has no address_type, which makes resetPage build the
	 * read-only route view.
	 */
	private String addressType = "2";
	/**
	 * Key into locationMap for the per-line history; for type "2" it is replaced by the line id
	 * from the SpecialDetailBean.
	 */
	private String lineId;
	/**
	 * Enclosure radius in meters for types "1" and "3": the convertToRadius result times 1000, so
	 * a converted value of 3 gives 3000. It also bounds the POI keyword search.
	 */
	private int radius = 0;
	/**
	 * Centers and radii of the start and end enclosures, used by the type "2" route view and its
	 * zoom calculation.
	 */
	private LatLng circleLatStart;
	private LatLng circleLatEnd;
	private int radiusStart = 0;
	private int radiusEnd = 0;

	/**
	 * Backing list of the popup adapter; it is cleared and refilled in place so the adapter and
	 * the item-click handler index the same rows.
	 */
	private List<LocationBean> listData = new ArrayList<LocationBean>();

	private PopupWindow historpopupWindow;// 搜索历史地点
	private MapPoiItemAddressAdapter historyAdapter;// 搜索历史地点适配器
	private GatherLineOrderBean mGatherLineOrderBean;
	/**
	 * Cap shared by the popup list and the stored history lists.
	 */
	private static int max_history_count = 10;

	/**
	 * Marker for the device position, replaced on each location fix while showCurrPosition is set.
	 */
	private Marker currMarkerPoint;
	/**
	 * The address being edited; reverse-geocode results, popup picks and the common-address result
	 * write into it, and commit returns it to the caller.
	 */
	private LocationBean locationBean;
	private ImageView ivLeft;
	private ImageView ivBack;
	private ImageView ivCheck;
	private TextView tvCheck;
	private ImageView ivBackOnly;
	private TextView tvCity;
	private ImageView ivCity;
	private EditText etAddress;
	private ImageView mLocationImage;
	private LinearLayout llAddressPhone;
	private TextView intecityAddressInfo;
	private EditText etAddressDetail;
	private TextView tvCommonAddress;
	private EditText etContactName;
	private EditText etContactPhone;
	/**
	 * When true, the next reverse-geocode result only fills the title field; set after a common
	 * address is picked so its other fields are kept, and cleared again by ifGoSearch.
	 */
	private boolean onlyGetPoi = false;
	private TextView tvContactBtn;
	/**
	 * Toggled by the check row; when true commit posts the address to the server before returning
	 * it.
	 */
	private boolean saveAddress;

	//是否在圈内
	private boolean	onlyInCircle;
	private LinearLayout llTitle;
	private View llLocation;

	/**
	 * Set by resetPage for type "2"; makes onLocationGet draw the device-position marker.
	 */
	private boolean showCurrPosition;
	private View popAddressView;
	private ListView lvHistoryData;
	
	/**
	 * Coordinate restored from locationBean, either at map load or after a common-address pick.
	 */
	private LatLng originLat;
	private LocationTask mLocationTask;
	private RegeocodeTask mRegeocodeTask;
	private String userCity;
	/**
	 * Armed by the locate button and consumed by the next fix in onLocationGet.
	 */
	private boolean go2Location;
	/**
	 * Latest location fix; setHistoryData and the POI listener turn it into the current-position
	 * first row.
	 */
	private PositionEntity currPositon;
	private LoadingDataDialog mDialog;
	/**
	 * Per-line history read from the "historySearch" preference and looked up by lineId when
	 * onlyInCircle is set; saveHistoryAddress does not write it.
	 */
	private HashMap<String,List<LocationBean>> locationMap = new HashMap<>();
	private List<LocationBean> historyLocations = new ArrayList<>();
	private MapView mapView;
	private AMap aMap;
	
	/**
	 * initParam has to run before getLocalAddress, which reads onlyInCircle and addressType to
	 * choose the history store, and initEvents binds the views that resetPage later uses.
	 * MapView.onCreate receives the saved state before getMap, as the AMap MapView lifecycle
	 * expects.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialog = new LoadingDataDialog();
		setContentView(R.layout.activity_amap);
		initParam();
		getLocalAddress();
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initEvents();
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			uiSettings.setScaleControlsEnabled(false);
			aMap.setMyLocationEnabled(true);

			mLocationTask = LocationTask.getInstance(getApplicationContext());
			mRegeocodeTask = new RegeocodeTask(getApplicationContext());
		}

		// resetPage and the camera and touch listeners wait for onMapLoaded, so the map is ready
		// before circles are drawn or the camera is moved.
		aMap.setOnMapLoadedListener(this);
		initPopAddress();
	}

	/**
	 * Reads address_type, address_bean (a fresh LocationBean when absent) and the line. For type
	 * "2" line_info is a SpecialDetailBean whose start and stop coordinates and enclosures are
	 * copied into a GatherLineOrderBean; for other types it already is one. Any line_info switches
	 * on onlyInCircle.
	 */
	private void initParam() {
		Intent intent = getIntent();
		if (intent.getStringExtra("address_type") != null) {
			addressType=intent.getStringExtra("address_type");
		}
		if (intent.getSerializableExtra("address_bean") != null) {
			locationBean = (LocationBean) intent.getSerializableExtra("address_bean");
		}else{
			locationBean = new LocationBean();
		}
		lineId = intent.getStringExtra("lineId");
		if (intent.getSerializableExtra("line_info") != null) {
			if("2".equals(addressType)){
				SpecialDetailBean bean = ( SpecialDetailBean) intent.getSerializableExtra("line_info");
				mGatherLineOrderBean = new GatherLineOrderBean();
				mGatherLineOrderBean.setSendLatitude(bean.getStartLatitude());
				mGatherLineOrderBean.setSendLongitude(bean.getStartLongitude());
				mGatherLineOrderBean.setStartEnclosure(bean.getStartEnclosure());
				mGatherLineOrderBean.setReceiveLatitude(bean.getStopLatitude());
				mGatherLineOrderBean.setReceiveLongitude(bean.getStopLongitude());
				mGatherLineOrderBean.setStopEnclosure(bean.getStopEnclosure());
				lineId = bean.getLineId();
			}else {
				mGatherLineOrderBean = (GatherLineOrderBean) intent.getSerializableExtra("line_info");
			}			
			onlyInCircle = true;
		}
	}

	/**
	 * Types "1" and "3" get the movable marker and the locate button; type "2" hides the form,
	 * title and marker, shows the device position and disables the map gestures so the route view
	 * stays fixed.
	 */
	private void resetPage() {
		if(!"2".equals(addressType)){
			llLocation.setVisibility(View.VISIBLE);
			llMarker.setVisibility(View.VISIBLE);
			ivBackOnly.setVisibility(View.GONE);
			mRegeocodeTask.setOnRegeocodeGetListener(regeocodeListener);
			resetMarker(marker_can);
		} else {

			hideView();
			llTitle.setVisibility(View.GONE);
			ivBackOnly.setVisibility(View.VISIBLE);
			showCurrPosition = true;
			llMarker.setVisibility(View.GONE);
			llLocation.setVisibility(View.GONE);
			uiSettings.setAllGesturesEnabled(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setScrollGesturesEnabled(false);
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setZoomGesturesEnabled(false);
		}
		// StringUtil.replaceNull keeps the title and contact fields usable for a bean that was
		// created empty.
		setAddressText(StringUtil.replaceNull(locationBean.getPoiTitle()),locationBean.getDistrictAndStreet(),  locationBean.getLocation());
		etContactName.setText(StringUtil.replaceNull(locationBean.getContact()));
		etContactPhone.setText(StringUtil.replaceNull(locationBean.getContactTel()));

		// City resolution: no city and no province opens the city picker, or just the guide when
		// bound to an enclosure; a province without a city uses the province name; otherwise the
		// city is used.
		String city = locationBean.getCity();
		if (TextUtils.isEmpty(city) && TextUtils.isEmpty(locationBean.getProvince()) ) {
			if (!onlyInCircle) {
				Intent cityIntent = new Intent(this, IntercitySelectActivity.class);
				cityIntent.putExtra("addressType", addressType);
				cityIntent.putExtra("city", userCity);
				startActivityForResult(cityIntent, REQUEST_CITY_CODE);
			}else {
				showGuideView(this,addressType);
			}
		}else if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(locationBean.getProvince())) {
			userCity = locationBean.getProvince();
			tvCity.setText(locationBean.getProvince());
			showGuideView(this,addressType);
		} else {
			userCity = city;
			tvCity.setText(TextUtils.isEmpty(city) ? "武汉市" : city);
			showGuideView(this,addressType);
		}

		// Without stored coordinates the camera is centered on the resolved city through a
		// district search; with coordinates onMapLoaded centers on them instead.
		if (TextUtils.isEmpty(locationBean.getxCoordinate()) || TextUtils.isEmpty(locationBean.getyCoordinate())) {
			if (!TextUtils.isEmpty(userCity)) {
				if (onlyInCircle ||TextUtils.isEmpty(locationBean.getDistrict())) {
					moveCameraByCityName(userCity);
				} else {
					moveCameraByCityName(userCity);
				}
			}
		}


		// Types "1" and "3" draw the send or receive enclosure when a line is bound; type "2"
		// needs line_info in the intent, because it reads both enclosures from
		// mGatherLineOrderBean unconditionally.
		switch (addressType) {
		case "1":
			if(onlyInCircle){
				// Double.parseDouble throws on an empty or non-numeric coordinate, so a bound line
				// has to carry numeric send coordinates.
				circleLat =new LatLng( Double.parseDouble(mGatherLineOrderBean.getSendLatitude()), Double.parseDouble(mGatherLineOrderBean.getSendLongitude()));
				radius = AMapUtil.convertToRadius(mGatherLineOrderBean.getStartEnclosure())*1000;
				drawCircle(circleLat,radius);
			}
			etAddress.setHint("在哪发货");
			break;
		case "2":
			circleLatStart =new LatLng( Double.parseDouble(mGatherLineOrderBean.getSendLatitude()), Double.parseDouble(mGatherLineOrderBean.getSendLongitude()));
			radiusStart = AMapUtil.convertToRadius(mGatherLineOrderBean.getStartEnclosure())*1000;
			
			circleLatEnd =new LatLng( Double.parseDouble(mGatherLineOrderBean.getReceiveLatitude()), Double.parseDouble(mGatherLineOrderBean.getReceiveLongitude()));
			radiusEnd = AMapUtil.convertToRadius(mGatherLineOrderBean.getStopEnclosure())*1000;
			
             // The route result arrives asynchronously in onDriveRouteSearched, which clears the
             // map and then draws the route and both enclosure circles.
             RouteSearch routeSearch = new RouteSearch(this);
             routeSearch.setRouteSearchListener(this);
             RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
            		 AMapUtil.convertToLatLonPoint(circleLatStart), AMapUtil.convertToLatLonPoint(circleLatEnd));
             RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                     null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
             routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		break;
		case "3":
			if(onlyInCircle){
				circleLat =new LatLng( Double.parseDouble(mGatherLineOrderBean.getReceiveLatitude()), Double.parseDouble(mGatherLineOrderBean.getReceiveLongitude()));
				radius = AMapUtil.convertToRadius(mGatherLineOrderBean.getStopEnclosure())*1000;
				drawCircle(circleLat,radius);
			}	
			etAddress.setHint("在哪收货");
			break;
		}
		
	}
	/**
	 * Shows the map guide dialog only for the receive page ("3") while the preference
	 * send_order_map_guide is true, which is also the value used when it is unset.
	 */
	public static void showGuideView(Context context, String addressType) {
		//只有收货地址显示
		if(TextUtils.equals(addressType,"3")){
			boolean showGuideFlag = PreferencesUtils.getBoolean(context, "send_order_map_guide", true);
			if(showGuideFlag){
				new MapGuideDialog(context).show();
			}
		}
			
	}
	/**
	 * Binds the views and click handlers. mTextWatch is attached here; setAddressText and other
	 * programmatic updates detach it around setText so that only typing opens the popup. The city
	 * arrow is made INVISIBLE, not GONE, when bound to an enclosure, so the title keeps its
	 * layout.
	 */
	private void initEvents() {
		etAddress = (EditText) findViewById(R.id.address_text);
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvCity = (TextView) findViewById(R.id.tv_city);
		ivCity = (ImageView) findViewById(R.id.iv_city);
		llAddressPhone = (LinearLayout) findViewById(R.id.ll_address_phone);
		intecityAddressInfo = (TextView) findViewById(R.id.intercity_address_info);
		etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
		tvCommonAddress = (TextView) findViewById(R.id.tv_common_address);
		etContactName = (EditText) findViewById(R.id.et_contact_name);
		etContactPhone = (EditText) findViewById(R.id.et_contact_phone);
		tvContactBtn = (TextView) findViewById(R.id.tv_contact_btn);
		
		ivCheck = (ImageView) findViewById(R.id.iv_check);
		tvCheck = (TextView) findViewById(R.id.tv_check);
		ivBackOnly = (ImageView) findViewById(R.id.iv_back_only);
		llLocation = findViewById(R.id.ll_location);
		llMarker = (LinearLayout) findViewById(R.id.ll_marker);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
			
		llMarker.setOnClickListener(this);
		ivCity.setVisibility(onlyInCircle ? View.INVISIBLE : View.VISIBLE);

		findViewById(R.id.ll_check).setOnClickListener(this);
		llLocation.setOnClickListener(this);
		mLocationImage = (ImageView) findViewById(R.id.location_image);
		mLocationImage.setOnClickListener(this);
		ivBackOnly.setOnClickListener(this);

		tvCity.setOnClickListener(this);
		ivCity.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		tvCommonAddress.setOnClickListener(this);
		tvContactBtn.setOnClickListener(this);
		etAddress.setOnClickListener(this);
		etAddress.addTextChangedListener(mTextWatch);
	}

		

	@Override
	public void onMapLoaded() {
		resetPage();
		// Zoom 13 when bound to an enclosure, 17 otherwise.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(onlyInCircle ? 13 : 17));
		try {
			// A bean arriving with coordinates is centered and checked against the circle at once,
			// without a reverse geocode; unparseable coordinates are caught and printed, leaving
			// the camera where it is.
			if (locationBean.getyCoordinate() != null && locationBean.getxCoordinate() != null) {
				originLat = new LatLng(Double.parseDouble(locationBean.getyCoordinate()),
						Double.parseDouble(locationBean.getxCoordinate()));
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(originLat));
				markerType = marker_camera_finish;
				resetMarker(originLat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The route view gets no camera or touch listeners, so no reverse geocoding runs there.
		if(!"2".equals(addressType)){
			aMap.setOnCameraChangeListener(cameraChangeListener);
			aMap.setOnMapTouchListener(onMapTouchListener);
		}
		// Location updates start for every type; onLocationGet recenters only when go2Location is
		// set and draws the position marker only for type "2".
		mLocationTask.setOnLocationGetListener(this);
		mLocationTask.startLocate(true);
	}

	/**
	 * Entry point once the camera settles. Re-attaches regeocodeListener, which the touch handler
	 * detaches during a drag. A point outside a bound enclosure is marked marker_cannot with no
	 * geocode; otherwise a full reverse geocode fills the form. When onlyInCircle is set, circle
	 * must already be drawn.
	 */
	private void ifGoSearch(LatLng latLng) {
		mRegeocodeTask.setOnRegeocodeGetListener(regeocodeListener);
		markerType = marker_camera_finish;
		if (onlyInCircle && !circle.contains(latLng)) {
			etAddress.removeTextChangedListener(mTextWatch);
			etAddress.addTextChangedListener(mTextWatch);
			markerType = marker_cannot;
			resetMarker(marker_cannot);
		} else {
			onlyGetPoi = false;
			goSearchLatLng(latLng);
		}
	}

	/**
	 * 通过城市名获取中心点
	 *
	 * @param cityName 城市名称
	 */
	private void moveCameraByCityName(String cityName) {
		moveCameraByCityName(cityName, false);
	}


	/**
	 * Centers the camera at zoom 10 on cityName via an asynchronous district search. With a
	 * district name, child districts are requested and the center of the first child whose name
	 * equals district is used, falling back to the city's own center when none matches. With
	 * searchPoi the center is then passed to ifGoSearch.
	 */
	private void moveCameraByCityName(String cityName, final String district, final boolean searchPoi) {
		DistrictSearch search = new DistrictSearch(this.getApplicationContext());
		DistrictSearchQuery query = new DistrictSearchQuery();
		query.setKeywords(cityName);
		query.setShowBoundary(true);

		query.setShowChild(!TextUtils.isEmpty(district));
		search.setQuery(query);
		search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
			@Override
			public void onDistrictSearched(DistrictResult districtResult) {
				if (districtResult != null && districtResult.getDistrict() != null) {
					// The first returned district is taken as the match for the keyword.
					DistrictItem item = districtResult.getDistrict().get(0);
					if (item != null) {
						DistrictItem districtItem = null;
						if (!TextUtils.isEmpty(district)) {
							List<DistrictItem> subDistrict=item.getSubDistrict();
							for (DistrictItem di : subDistrict) {
								if (district.equals(di.getName())) {
									districtItem = di;
									break;
								}
							}
						}
						LatLonPoint center=districtItem!=null?districtItem.getCenter():item.getCenter();
						if (center != null) {
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center
									.getLatitude(), center.getLongitude()), 10));
							if (searchPoi)
								ifGoSearch(AMapUtil.convertToLatLng(center));
						}
					}
				}
			}
		});
		search.searchDistrictAsyn();
	}


	/**
	 * Same district lookup without child districts: centers at zoom 10 on the first result for
	 * cityName and, with searchPoi, reverse-geocodes that center. resetPage and the city picker
	 * result pass false, so only the camera moves.
	 */
	private void moveCameraByCityName(String cityName, final boolean searchPoi) {
		DistrictSearch search = new DistrictSearch(this.getApplicationContext());
		DistrictSearchQuery query = new DistrictSearchQuery();
		query.setKeywords(cityName);
		query.setShowBoundary(true);
		search.setQuery(query);
		search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
			@Override
			public void onDistrictSearched(DistrictResult districtResult) {
				if (districtResult != null && districtResult.getDistrict() != null) {
					DistrictItem item = districtResult.getDistrict().get(0);
					if (item != null) {
						LatLonPoint centerLatLng = item.getCenter();
						if (centerLatLng != null) {
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLatLng
									.getLatitude(), centerLatLng.getLongitude()), 10));
							if (searchPoi)
								ifGoSearch(AMapUtil.convertToLatLng(centerLatLng));
						}
					}
				}
			}
		});
		search.searchDistrictAsyn();
	}


	private void hideView(){
		llAddressPhone.setVisibility(View.GONE);
	}

	private void showView(){
		llAddressPhone.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onLocationGet(PositionEntity result) {
		// Every fix is kept for the popup's current-position row, whether or not it moves the
		// camera.
		currPositon = result;
		// go2Location is set when the locate button is tapped, so only the next fix recenters and
		// replaces the address.
		if (go2Location) {
			go2Location = false;
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(result.latitue, result.longitude)));
			locationBean = AMapUtil.convertToLocationBean(currPositon);
			setAddressText(locationBean.getPoiTitle(), locationBean.getDistrictAndStreet(),locationBean.getLocation());
			if (!onlyInCircle) {
				String city = TextUtils.isEmpty(result.city) ? result.province : result.city;
				tvCity.setText(city);
				userCity = city;
			}
			// The marker is judged on the fixed coordinate, so a fix outside a bound enclosure
			// shows marker_cannot.
			LatLng latLng = AMapUtil.str2Latlng(locationBean.getyCoordinate(),locationBean.getxCoordinate());
			markerType = marker_camera_finish;
			resetMarker(latLng);
		}
		// Type "2" keeps a single position marker by removing the previous one before adding the
		// new one.
		if(showCurrPosition){
			if(currMarkerPoint != null){
				currMarkerPoint.remove();
			}
			currMarkerPoint = aMap.addMarker(new MarkerOptions().icon((
							BitmapDescriptorFactory.fromResource(R.drawable.map_current)))
							.position(new LatLng(currPositon.latitue, currPositon.longitude)).anchor(0.5F, 0.5F));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_marker:
				// Taps during a drag, during a search, or outside the enclosure are ignored,
				// because those states are not marker_can.
				if (markerType == marker_can) {
					commit();
				}
				break;
			case R.id.iv_back:
				backClickToast();
				break;
			case R.id.tv_city:
			case R.id.iv_city:
				if (!onlyInCircle) {
					Intent cityIntent = new Intent(this, IntercitySelectActivity.class);
					cityIntent.putExtra("addressType", addressType);
					cityIntent.putExtra("city", userCity);
					startActivityForResult(cityIntent, REQUEST_CITY_CODE);
				}
				break;
			case R.id.address_text:
				// A tap on a non-empty field does nothing here; text changes reach the popup
				// through mTextWatch.
				if (TextUtils.isEmpty(etAddress.getText().toString())) {
					showPopAddress();
				}
				break;
			case R.id.tv_common_address:
				// 常用地址
				Intent intent = new Intent(this, CommonAddressListActivity.class);
				intent.putExtra("AmapAddressFlag", "AmapAddressFlag");
				startActivityForResult(intent, REQUEST_ADDRESS_CODE);
				break;
			case R.id.tv_contact_btn:
				// 选择联系人
				Intent intent2 = new Intent();
				intent2.setClass(this,MyFriendContactsActivity.class);
				intent2.putExtra("addressInfoFlag", "addressInfoFlag");
				startActivityForResult(intent2, REQUEST_CONTACT_CODE);
				break;
			case R.id.ll_check:
				resetIcon();
				break;
			case R.id.ll_location:
			case R.id.location_image:
				// The next fix from startLocate recenters and replaces the address in
				// onLocationGet.
				go2Location = true;
				mLocationTask.startLocate(true);
				break;
			case R.id.iv_back_only:
				finish();
			default:
				break;
		}

	}

	/**
	 * Leaves at once when the detail, contact name and phone fields are all empty; otherwise asks
	 * for confirmation, and the right-hand button finishes. The address title is not part of this
	 * check.
	 */
	private void backClickToast(){
		if(TextUtils.isEmpty(etAddressDetail.getText().toString()) &&
				TextUtils.isEmpty(etContactName.getText().toString()) &&
				TextUtils.isEmpty(etContactPhone.getText().toString())){
			finish();
		}else{
			BaseDialog basedialog = new BaseDialog(this);
			basedialog.startProgressDialog("", "确定放弃已输入的信息?","暂不", "放弃");
			basedialog.setItemClickListen(new BaseDialog.RightBtnClickListen(){
				@Override
				public void userClick(int type) {
					finish();
				}
			});
		}
	}

	/**
	 * Flips saveAddress and the check icon together so the icon matches what commit will do.
	 */
	private void resetIcon() {
		saveAddress = !saveAddress;
		ivCheck.setImageResource(saveAddress ? R.drawable.form_btn_checkmark : R.drawable.form_btn_check);
	}

	/**
	 * 画围栏并设置中心位置
	 * 
	 * @param latLng 围栏中心点位置
	 */
	private void drawCircle(LatLng  latLng, int radius) {
		// circle holds the latest drawn circle; ifGoSearch and resetMarker(LatLng) test
		// containment against it. The end-point marker sits at its center.
		circle = aMap.addCircle(new CircleOptions().center(latLng).radius(radius)
				.strokeColor(0xFFFF6600).fillColor(0x11FF6600).strokeWidth(2));

		aMap.addMarker(new MarkerOptions().icon((
				BitmapDescriptorFactory.fromResource(R.drawable.map_end_bot)))
				.position(latLng).anchor(0.5f, 0.5f));

	}
	/**
	 * Builds the popup once. Picking a row moves the camera, fills the form, adopts the row as
	 * locationBean and checks the marker against the enclosure without a reverse geocode; the city
	 * label and saved history change only when not bound to an enclosure. Dismissing the popup
	 * shows the form again.
	 */
	private void initPopAddress() {
		popAddressView = View.inflate(this, R.layout.pop_autocomplete_layout, null);
		lvHistoryData = (ListView) popAddressView.findViewById(R.id.lv_historyData);
		if (historyAdapter == null) {
			historyAdapter = new MapPoiItemAddressAdapter(this);
		}
		historyAdapter.setOnItemClickListener(new IOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				LocationBean itemBean = listData.get(position);
				LatLng latLng = AMapUtil.str2Latlng(itemBean.getyCoordinate(), itemBean.getxCoordinate());
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
				historpopupWindow.dismiss();
				setAddressText(itemBean.getPoiTitle(), itemBean.getDistrictAndStreet(), itemBean.getLocation());
				locationBean = itemBean;
				if (!onlyInCircle) {
					String city = TextUtils.isEmpty(locationBean.getCity()) ? locationBean.getProvince() : locationBean
							.getCity();
					tvCity.setText(city);
					userCity = city;
					saveHistoryAddress(locationBean);
				}
				KeyboardUtil.closeKeybord(mActivity);
				markerType = marker_camera_finish;
				resetMarker(latLng);
			}
		});
		lvHistoryData.setAdapter(historyAdapter);
		if (historpopupWindow == null) {
			historpopupWindow = new PopupWindow(popAddressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		historpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showView();
			}
		});
		historpopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	}

	/**
	 * Rows for an empty field: the current position first (showType 1) unless isDiffCityEnd, then
	 * stored history (showType 2), cut to max_history_count. With a fix and 10 history entries the
	 * 11 rows are cut to 10, dropping the last history entry. The history beans get their showType
	 * set in place.
	 */
	private void setHistoryData() {
		List<LocationBean> historyList ;
		if (onlyInCircle) {
			historyList = locationMap.get(lineId);
		}else{
			historyList = historyLocations;
		}
		List<LocationBean> locationList = new ArrayList<LocationBean>();
		if(!isDiffCityEnd() && currPositon!=null){
			LocationBean curr = AMapUtil.convertToLocationBean(currPositon);
			curr.setPoiTitle(curr.getPoiTitle());
			curr.setShowType(1);
			locationList.add(curr);
		}
			
		if (historyList != null && historyList.size() > 0) {
				for (LocationBean bean : historyList) {
					bean.setShowType(2);
				}
				locationList.addAll(historyList);
			}
		if(locationList.size()>max_history_count){
			// subList is a view of the list, so the first ten rows are copied into a new list
			// before being handed on.
			locationList = new ArrayList<LocationBean>(locationList.subList(0, max_history_count));//截取10个历史记录 
		}
		
		listData.clear();
		listData.addAll(locationList);		
		lvHistoryData.setVisibility(View.VISIBLE);
		historyAdapter.setList(listData);
		lvHistoryData.setAdapter(historyAdapter);

	}
	
	/**
	 * True for a receive point not bound to an enclosure, where the device position is left out of
	 * the suggestions.
	 */
	private boolean isDiffCityEnd() {
		return "3".equals(addressType) && !onlyInCircle;
	}
	/**
	 * The list is hidden until its data is set: history fills it synchronously, while a keyword
	 * search fills it when the POI callback runs. The form stays hidden while the popup covers it.
	 */
	private void showPopAddress() {
		String inputText = etAddress.getText().toString().trim();
		lvHistoryData.setVisibility(View.GONE);
		if (TextUtils.isEmpty(inputText)) {
			setHistoryData();
		} else {
			searchPoi(inputText);
		}		
		if (!historpopupWindow.isShowing()) {
			historpopupWindow.showAsDropDown(llTitle);
		}
		hideView();
	}
	/**
	 * 根据关键字查询poi数据
	 *
	 * @param inputText
	 */
	private void searchPoi(String inputText) {
		// Keyword search limited to userCity; when an enclosure center is set, results are further
		// bounded to that circle's radius. The keyword is stored on the listener so late responses
		// can be compared with the field.
		PoiSearch.Query query = new PoiSearch.Query(inputText, "", userCity);
		query.setCityLimit(true);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(poiSearchListener);
		poiSearchListener.setKeywords(inputText);
		if (circleLat != null) {
			poiSearch.setBound(new PoiSearch.SearchBound(AMapUtil.convertToLatLonPoint(circleLat), radius));
		}
		poiSearch.searchPOIAsyn();
	}

	private MyOnPoiSearchListener poiSearchListener = new MyOnPoiSearchListener() {

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {

			if (rCode == AMapException.CODE_AMAP_SUCCESS) {
				List<PoiItem> poiItemListRaw = result.getPois();
				List<LocationBean> raw = new ArrayList<>();
				if (poiItemListRaw != null && poiItemListRaw.size() > 0) {
					for (PoiItem poi : poiItemListRaw) {
						LocationBean locationBean = AMapUtil.convertToLocationBean(poi);
						raw.add(locationBean);
					}
				}
				// When a fix is known and isDiffCityEnd is false, the current-position row goes
				// first, followed by the POIs in result order.
				List<LocationBean> locationList = new ArrayList<>();
				if(!isDiffCityEnd() && currPositon!=null){
					LocationBean curr = AMapUtil.convertToLocationBean(currPositon);
					curr.setPoiTitle(curr.getPoiTitle());
					curr.setShowType(1);
					locationList.add(curr);
				}
	
				locationList.addAll(raw);
				Log.d("AmapActivity", getKeywords());
				// Stale responses are dropped: if the user types "ab" and then "abc", the result
				// for "ab" arriving later no longer matches the field and is ignored.
				if (!TextUtils.isEmpty(etAddress.getText()) && etAddress.getText().toString().equals(getKeywords())) {
					listData.clear();
					listData.addAll(locationList);
					lvHistoryData.setVisibility(View.VISIBLE);
					historyAdapter.setList(listData);
					lvHistoryData.setAdapter(historyAdapter);
				}
			} else {
				// Any non-success code is reported as a network problem.
				ToastUtil.show(AmapActivity.this, "请检查网络是否可用，再行尝试");
			}

		}

		@Override
		public void onPoiItemSearched(PoiItem poiItem, int rCode) {
		}

	};

	/**
	 * Opens the popup on typed changes. lastKeyWords1 holds the last text seen, so a callback with
	 * unchanged text does not start another search.
	 */
	private class MyTextWatch implements TextWatcher {

		private String lastKeyWords1 = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.e("prod" + "MyActivity" + "onTextChanged" + s + "start" + start + "count" + count);
			if (!lastKeyWords1.equals(s.toString())) {
				lastKeyWords1 = s.toString();
				showPopAddress();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.e("prod" + "MyActivity" + "afterTextChanged" + s.toString());
			// Keeps the field focusable after each edit.
			etAddress.setFocusable(true);
		}
	}

	private TextWatcher mTextWatch = new MyTextWatch();
	
	
	/**
	 * Raw action codes: 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE. Down records the start
	 * point; move marks a drag, hides the form, detaches regeocodeListener so a result still in
	 * flight is dropped, and shows marker_moving. Up shows the form and geocodes the camera target
	 * after a drag; a stationary tap instead stores the zoom for cameraChangeListener.
	 */
	private AMap.OnMapTouchListener onMapTouchListener = new AMap.OnMapTouchListener() {

		@Override
		public void onTouch(MotionEvent event) {
			switch (event.getAction()) {
			case 0:
				x = event.getRawX();
				y = event.getRawY();
				moved = false;
				break;
			case 1:
				showView();
				CameraPosition camera = aMap.getCameraPosition();
				float x2 = event.getRawX();
				float y2 = event.getRawY();
				// A changed raw position between down and up also counts as a drag even when no
				// move event was seen.
				if (moved||x2!=x||y2!=y) {
					zoom = 0;
					moved = false;
					currLatLng = camera.target;
					ifGoSearch(currLatLng);
				}else {
					// Arms the zoom check: if the camera later settles at another zoom level, the
					// camera listener geocodes the new target.
					zoom = camera.zoom;
				}
				break;
			case 2:
				moved = true;
				hideView();
				mRegeocodeTask.setOnRegeocodeGetListener(null);
				resetMarker(marker_moving);
				break;
			}

		}
	};
	/**
	 * Down-point coordinates, drag flag, and the zoom armed by a stationary tap; a zoom below 0.5
	 * means disarmed.
	 */
	private float x;
	private float y;
	private boolean moved;
	private float zoom;

	private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {

		@Override
		public void onCameraChangeFinish(CameraPosition cameraPosition) {
			Log.d("AmapActivity", "cameraPositionFinish:"+cameraPosition);
			// Fires only when a stationary tap armed zoom and the camera ended at a different
			// level; for example zoom 17 stored and a finish at 18 geocodes the new center and
			// disarms by setting 0. Drags are handled by the touch listener instead.
			if (zoom>= 0.5&& cameraPosition.zoom != zoom) {
				zoom = 0;
				currLatLng = cameraPosition.target;
				ifGoSearch(currLatLng);
			}

		}

		@Override
		public void onCameraChange(CameraPosition cameraPosition) {
			Log.d("AmapActivity", "cameraChange:"+cameraPosition);
		}
	};

	/**
	 * Handles a reverse-geocode result for the point stored in currLatLng.
	 */
	private OnRegeocodeListener regeocodeListener = new OnRegeocodeListener() {

		@Override
		public void onRegecodeGet(PositionEntity positionEntity) {
			// After a common-address pick only the title is filled, with the watcher detached so
			// no POI search starts, and the marker is re-checked against the enclosure.
			if (onlyGetPoi) {
				etAddress.removeTextChangedListener(mTextWatch);
				etAddress.setText(positionEntity.getPoiTitle());
				etAddress.addTextChangedListener(mTextWatch);
				markerType = marker_camera_finish;
				resetMarker(new LatLng(positionEntity.latitue, positionEntity.longitude));
			} else {
				// Unbound pages follow the geocoded city, using the province when the city is
				// empty.
				if (!onlyInCircle) {
					String city = TextUtils.isEmpty(positionEntity.city)?positionEntity.province:positionEntity.city;
					tvCity.setText(city);
					userCity = city;
				}	
				setAddressText(positionEntity.getPoiTitle(),positionEntity.getDistrictAndStreet(),positionEntity.getAddress());

				// The requested point replaces the geocoder's coordinate, so the stored address
				// sits under the pin; coordinates are kept as strings, longitude as x and latitude
				// as y.
				positionEntity.latitue = currLatLng.latitude;
				positionEntity.longitude = currLatLng.longitude;
				locationBean.setLocation(positionEntity.address);
				locationBean.setProvince(positionEntity.province);
				locationBean.setCity(positionEntity.city);
				locationBean.setDistrict(positionEntity.district);
				locationBean.setxCoordinate(positionEntity.longitude+"");
				locationBean.setyCoordinate(positionEntity.latitue+"");
				locationBean.setPoiTitle(positionEntity.getPoiTitle() + "");
				locationBean.setDistrictAndStreet(positionEntity.getDistrictAndStreet()+"");
				// marker_searched makes resetMarker(LatLng) finish in marker_can, which enables
				// commit.
				markerType = marker_searched;		
				resetMarker(new LatLng(Double.parseDouble(locationBean.getyCoordinate()),
						Double.parseDouble(locationBean.getxCoordinate())));
			}

		}
	};

	/**
	 * Shows the searching caption and placeholder title, records the point in currLatLng for
	 * regeocodeListener, and starts the asynchronous reverse geocode.
	 */
	private void goSearchLatLng(LatLng latLng) {
		markerType = marker_searching;
		resetMarker(marker_searching);
		currLatLng = latLng;
		switch (addressType) {
		case "1":
			setAddressText("正在获取发货点...","","");
			break;
		case "3":
			setAddressText("正在获取收货点...","","");
			break;
		}
		mRegeocodeTask.search(currLatLng.latitude, currLatLng.longitude);

	}

	/**
	 * Updates only the pin icon and caption; the parameter shadows the field, so markerType itself
	 * is left unchanged. marker_camera_finish and marker_searched keep the current caption, and
	 * type "2" gets no icon.
	 */
	private void resetMarker(int markerType) {
		switch (addressType) {
		case "1":
			ivLeft.setImageResource(R.drawable.map_btn_start);
			break;
		case "3":
			ivLeft.setImageResource(R.drawable.map_btn_end);
			break;
		}
		switch (markerType) {
		case marker_can:
			switch (addressType) {
			case "1":
				tvMsg.setText("点击在这里发货");
				break;
			case "3":
				tvMsg.setText("点击在这里收货");
				break;
			}
			break;
		case marker_cannot:
			tvMsg.setText("超出服务范围");
			break;		
		case marker_moving:
			tvMsg.setText("移动定位");
			break;
		case marker_searching:
			switch (addressType) {
			case "1":
				tvMsg.setText("正在获取发货点");
				break;
			case "3":
				tvMsg.setText("正在获取收货点");
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resolves the field markerType into a caption. marker_camera_finish becomes marker_cannot
	 * when latLng lies outside a bound enclosure and marker_can otherwise; marker_searched becomes
	 * marker_can. latLng is read only in the marker_camera_finish case.
	 */
	private void resetMarker(LatLng latLng) {
		switch (markerType) {
		case marker_can:
			resetMarker(marker_can);
			break;
		case marker_cannot:
			resetMarker(marker_cannot);
			break;
		case marker_moving:
			resetMarker(marker_moving);
			break;
		case marker_camera_finish:
			// Removing before adding keeps mTextWatch attached once, since TextView does not drop
			// duplicate listeners.
			etAddress.removeTextChangedListener(mTextWatch);
			etAddress.addTextChangedListener(mTextWatch);
			if (onlyInCircle && !circle.contains(latLng)) {
				markerType = marker_cannot;
				resetMarker(marker_cannot);
			} else {
				markerType = marker_can;
				resetMarker(marker_can);
			}
			break;
		case marker_searching:
			resetMarker(marker_searching);
			break;
		case marker_searched:
			resetMarker(marker_can);
			markerType = marker_can;
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the address fields wrapped as the form of a BaseEntity. Success returns the address to
	 * the caller; a failure shows the server message and closes the page without a result. The
	 * loading dialog is stopped in both paths.
	 */
	private void requsetAdd() {
		mDialog.startProgressDialog(this);
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		BaseEntity baseEntity = new BaseEntity<>();
		JsonObject jsObj = commonRequst(true);
		
		baseEntity.setForm(jsObj);
		Gson gson = new Gson();
		String commonRequst = gson.toJson(baseEntity);

		Call<BaseCallModel<Void>> cityCall = memberService.saveAddress(commonRequst);
		cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<Void>> response) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				ToastUtil.show(AmapActivity.this, "添加成功");
				setResultInfo();//设置地址回传
				finish();

			}

			@Override
			public void onFail(String msg, int code) {

				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				ToastUtil.show(getThis(), msg);
				finish();

			}
		});
	}
	
	/**
	 * Types "1" and "3" return locationBean under address_bean with -1, which is RESULT_OK; type
	 * "2" sets no result.
	 */
	private void setResultInfo() {
		Intent intent = new Intent();
		switch (addressType) {
		case "1":	
			intent.putExtra("address_bean", locationBean);
			setResult(-1, intent);
			break;
		case "3":
			intent.putExtra("address_bean", locationBean);
			setResult(-1, intent);
			break;
		case "2":
			break;
		}
	}
	/**
	 * 参数设置
	 */
	private JsonObject commonRequst(boolean isAdd) {
		// Builds the save request from locationBean; the detail text goes under "street", and
		// longitude and latitude under xCoordinate and yCoordinate as strings.
		JsonObject jsObj = new JsonObject();
		if (!isAdd && locationBean != null) {

		}
		jsObj.addProperty("address", locationBean.getLocation());
		jsObj.addProperty("province", locationBean.getProvince());
		jsObj.addProperty("city", locationBean.getCity());
		jsObj.addProperty("district", locationBean.getDistrict());
		jsObj.addProperty("xCoordinate", locationBean.getxCoordinate());
		jsObj.addProperty("yCoordinate", locationBean.getyCoordinate());
		jsObj.addProperty("contact", locationBean.getContact());
		jsObj.addProperty("contactTel", locationBean.getContactTel());
		jsObj.addProperty("cityCode", locationBean.getCityCode());
		jsObj.addProperty("street", locationBean.getDistrictAndStreet());
		return jsObj;
	}

	/**
	 * Checks in order: title, detail, phone; the first empty one produces a toast and stops the
	 * commit.
	 */
	private void commit() {
		if (TextUtils.isEmpty(etAddress.getText().toString())) {
			ToastUtil.show(this, "1".equals(addressType) ? "请输入发货地或移动地图" : "请输入收货地或移动地图");
		}  else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
			ToastUtil.show(this, "请填写详细地址");
		} else if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
			ToastUtil.show(this, "1".equals(addressType) ? "请输入发货人电话" : "请输入收货人电话");
		} else {
			String phone = etContactPhone.getText().toString().trim();
			// The trimmed phone must be 11 or 12 characters long, so a 10-digit number is
			// rejected.
			if(phone.length()!= 11 && phone.length() != 12){
				ToastUtil.show(this, "联系电话格式不正确!");
				return;
			}
			// The form overrides the bean: the title field becomes poiTitle, the detail field both
			// districtAndStreet and detailLocation, and the info line the location.
			locationBean.setPoiTitle(etAddress.getText().toString().trim());

			locationBean.setDistrictAndStreet(etAddressDetail.getText().toString().trim());
			locationBean.setLocation(intecityAddressInfo.getText().toString().trim());
			locationBean.setDetailLocation(etAddressDetail.getText().toString().trim());
			// Bound pages skip the city updates from geocoding, so userCity as set by resetPage is
			// written here.
			if (onlyInCircle) {
				locationBean.setCity(userCity);
			}		
			String name = etContactName.getText().toString().trim();
			if (!TextUtils.isEmpty(name)) {
				locationBean.setContact(name);
			}else{
				locationBean.setContact("");
			}
			String mobile = etContactPhone.getText().toString().trim();
			if (!TextUtils.isEmpty(mobile)) {
				locationBean.setContactTel(mobile);
			}else{
				locationBean.setContactTel("");
			}
			// Either saves to the server first, which then returns the result, or returns
			// directly.
			if(saveAddress){
				requsetAdd();
			}else{
				setResultInfo();
				finish();
			}
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取返回码
		if (requestCode == REQUEST_CONTACT_CODE && resultCode == 1) {
			// The contact picker signals with result code 1; an empty name or phone leaves that
			// field unchanged.
			String contacttel = data.getStringExtra("mobile");
			String contact = data.getStringExtra("name");
			if (!TextUtils.isEmpty(contact)) {
				etContactName.setText(contact);
			}
			if (!TextUtils.isEmpty(contacttel)) {
				etContactPhone.setText(contacttel);
			}
		}
		
		// A common address replaces the bean's fields and clears the title; the camera moves to it
		// and the marker is checked, then a reverse geocode with onlyGetPoi fills just the title.
		if (requestCode == REQUEST_ADDRESS_CODE && resultCode == RESULT_OK) {
			CommonAddressBeean beean = (CommonAddressBeean) data.getSerializableExtra("CommonAddressBeean");
			locationBean.setLocation(beean.getAddress());
			locationBean.setDistrictAndStreet(beean.getAddress());
			locationBean.setPoiTitle("");
			locationBean.setProvince(beean.getProvince());
			locationBean.setCity(beean.getCity());
			locationBean.setCityCode(beean.getCityCode());
			locationBean.setDistrict(beean.getDistrict());
			locationBean.setxCoordinate(beean.getxCoordinate());
			locationBean.setyCoordinate(beean.getyCoordinate());
			locationBean.setContact(beean.getContact());
			locationBean.setContactTel(beean.getContactTel());
			setAddressText("",locationBean.getDistrictAndStreet(),locationBean.getLocation());
			if (!onlyInCircle) {
				String city = TextUtils.isEmpty(locationBean.getCity()) ? locationBean.getProvince() : locationBean.getCity();
				tvCity.setText(city);
				userCity = city;
			}
			etContactName.setText(locationBean.getContact());
			etContactPhone.setText(locationBean.getContactTel());
			if (locationBean.getyCoordinate() != null && locationBean.getxCoordinate() != null) {
				originLat = new LatLng(Double.parseDouble(locationBean.getyCoordinate()),
						Double.parseDouble(locationBean.getxCoordinate()));
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(originLat));
				// marker_camera_finish is resolved against the enclosure first, then
				// marker_searching overrides the caption while the title is looked up.
				markerType = marker_camera_finish;
				resetMarker(originLat);
				onlyGetPoi = true;
				markerType = marker_searching;
				resetMarker(marker_searching);
				mRegeocodeTask.search(originLat.latitude, originLat.longitude);//逆地理获取当前位置poi
			}
		}
		
		if (requestCode == REQUEST_CITY_CODE && resultCode == RESULT_OK) {
			String cityName = data.getStringExtra("cityName");
			// An empty city name closes the page; otherwise the address fields are cleared and the
			// camera moves to the new city.
			if (TextUtils.isEmpty(cityName)) {
				finish();
			} else {
				userCity = cityName;
				tvCity.setText(cityName);
				setAddressText("","","");
				moveCameraByCityName(userCity, false);
				if (historpopupWindow != null && historpopupWindow.isShowing()) {
					historpopupWindow.dismiss();
				}
			}
		}

	}
	private void setAddressText(String poiName, String district, String location) {
		// Detaches mTextWatch while setting the title so programmatic changes do not reopen the
		// popup or start a search.
		etAddress.removeTextChangedListener(mTextWatch);
		etAddress.setText(poiName);
		etAddressDetail.setText(district);
		etAddress.addTextChangedListener(mTextWatch);
		intecityAddressInfo.setText(location); 
	}
	/**
	 * MapView needs these lifecycle calls forwarded from the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed before the activity is destroyed so its window is not leaked; the
		// location task is released after the map.
		if (historpopupWindow != null && historpopupWindow.isShowing()) {
			historpopupWindow.dismiss();
		}
		super.onDestroy();
		mapView.onDestroy();
		mLocationTask.onDestroy();
	}

	@Override
	public void onDialogClick(String result) {
		switch (result) {
			case "auth":
				startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
				break;
		}
	}

	/**
	 * Only the city label changes; userCity and the camera stay as they are.
	 */
	@Override
	public void onDialogCallBack(CallBean callBean) {
		String cityName = (String) callBean.getData();
		tvCity.setText(cityName);
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

	}

	/**
	 * Clears every overlay, draws the first driving path, then redraws both enclosures; circle
	 * ends up referring to the end enclosure. A failed search is shown as its numeric error code.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		aMap.clear();// 清理地图上的所有覆盖物
		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					final DrivePath drivePath = result.getPaths().get(0);
					DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(aMap, drivePath, 
							result.getStartPos(),
							result.getTargetPos(), null);
							drivingRouteOverlay.setContext(this);
							drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
							drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况 
						drivingRouteOverlay.removeFromMap();
						drivingRouteOverlay.addToMap();
						drivingRouteOverlay.zoomToSpan();
						
				} else {
					ToastUtil.show(this, R.string.no_result);
				}
			} else {
				ToastUtil.show(this, R.string.no_result);
			}
		} else {
			ToastUtil.show(getApplicationContext(), String.valueOf(errorCode));
		}
		// The circles are added after aMap.clear so the route redraw does not remove them.
		circle = aMap.addCircle(new CircleOptions().center(circleLatStart).radius(radiusStart).strokeColor(0xFFFF6600)
				.fillColor(0x11FF6600).strokeWidth(2));
		
		circle = aMap.addCircle(new CircleOptions().center(circleLatEnd).radius(radiusEnd).strokeColor(0xFFFF6600)
				.fillColor(0x11FF6600).strokeWidth(2));
		
		// Zoom is chosen from the center distance plus both radii, one level per doubling: centers
		// 5000 m apart with radii of 1000 m give 7000, under 12000, so zoom 13. At 192000 or more
		// the current zoom is kept.
		float calculateLineDistance = AMapUtils.calculateLineDistance(circleLatStart, circleLatEnd)+radiusStart+radiusEnd;
		android.util.Log.d("AmapActivity", "distance:" + calculateLineDistance);
		if(calculateLineDistance < 1500){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		}else if(calculateLineDistance < 3000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		}else if(calculateLineDistance < 6000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
		}else if(calculateLineDistance < 12000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
		}else if(calculateLineDistance < 24000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		}else if(calculateLineDistance < 48000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
		}else if(calculateLineDistance < 96000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
		}else if(calculateLineDistance < 192000){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

	}

	/**
	 * Back follows the same confirmation as the back icon.
	 */
	@Override
	public void onBackPressed() {
		backClickToast();
	}

	//本地数据
	public void getLocalAddress(){
		// Loads per-line history, then, for unbound pages, the send or receive history by type.
		// Must run after initParam, which sets addressType and onlyInCircle.
		String strHistoryAddress = PreferencesUtils.getString(this, "historySearch");
		if(!TextUtils.isEmpty(strHistoryAddress)){
			locationMap = JSONUtils.fromJson(strHistoryAddress, new TypeToken<HashMap<String,List<LocationBean>>>(){});
		}

		if(!onlyInCircle){
			if("1".equals(addressType)){
				strHistoryAddress = PreferencesUtils.getString(this, "historyStart");
				if(!TextUtils.isEmpty(strHistoryAddress)){
					historyLocations = JSONUtils.fromJson(strHistoryAddress, new TypeToken<ArrayList<LocationBean>>(){});
				}
			} else if ("3".equals(addressType)){
				strHistoryAddress = PreferencesUtils.getString(this, "historyEnd");
				if(!TextUtils.isEmpty(strHistoryAddress)){
					historyLocations = JSONUtils.fromJson(strHistoryAddress, new TypeToken<ArrayList<LocationBean>>(){});
				}
			}
		}
	}

	//本地数据保存
	private void saveHistoryAddress(LocationBean locationBean){
		// Matches entries equal on location, title and detail; a match is moved to the front,
		// otherwise the new entry is inserted at the front and the last one dropped when over
		// max_history_count, so 10 entries plus a new one become 11 and the last is removed. The
		// list is then written back to historyStart or historyEnd by type.
		String location = locationBean.getLocation();
		String poiTitle = locationBean.getPoiTitle();
		String districtAndStreet = locationBean.getDistrictAndStreet();
		int pos = -1;
		if(historyLocations != null && historyLocations.size() > 0){
			for(int i = 0; i < historyLocations.size(); i++) {
				LocationBean bean = historyLocations.get(i);
				if (TextUtils.equals(location, bean.getLocation()) &&
						TextUtils.equals(poiTitle, bean.getPoiTitle()) &&
						TextUtils.equals(districtAndStreet, bean.getDistrictAndStreet())) {
					pos = i;
					break;
				}
			}
		}

		if(pos == -1){
			historyLocations.add(0, locationBean);
			if(historyLocations.size() > max_history_count){
				historyLocations.remove(historyLocations.size() - 1);
			}
		}else{
			LocationBean remove = historyLocations.remove(pos);
			historyLocations.add(0,remove);
		}

		String strList = JSONUtils.toJson(historyLocations);
		if("1".equals(addressType)){
			PreferencesUtils.putString(this, "historyStart", strList);
		} else if ("3".equals(addressType)){
			PreferencesUtils.putString(this, "historyEnd", strList);

		}
	}

}
