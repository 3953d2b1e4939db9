/*
 * Runs a full-screen 2D AMap picker for choosing a shipping or receiving address, or for showing a
 * driving route between the two ends of a line. After the map loads, resetPage and onMapLoaded set
 * up the center marker, the optional service circle and the starting camera, and start location
 * updates. Camera moves swap the marker state, and a camera stop reverse geocodes the point into
 * locationBean. Typing or tapping the address field opens a dropdown of the current position,
 * saved history or POI results; picking an entry moves the camera without geocoding. Tapping the
 * marker in its "can" state commits the address, either returning it directly or first saving it
 * to the server.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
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
import com.amap.api.services.core.PoiItem;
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
import com.tallevo.client.intercity.IntercitySelectActivity;
import com.tallevo.client.third.amap.AMapUtil;
import com.tallevo.client.third.amap.DriveRouteColorfulOverLay;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.OnRegeocodeListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.third.amap.RegeocodeTask;
import com.tallevo.client.util.JSONUtils;
import com.tallevo.client.util.Log;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.dialog.CallBean;
import com.tallevo.client.view.dialog.IDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Deprecated 弃用
 */
@Deprecated
public class AmapActivity_backup extends BaseActivity implements OnLocationGetListener, View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, OnRegeocodeListener, AMap.CancelableCallback, AMap.OnMarkerClickListener, IDialogListener, RouteSearch.OnRouteSearchListener {
    /**
     * Request code for the contact picker; onActivityResult accepts its reply only with resultCode
     * 1, not RESULT_OK.
     */
    private int REQUEST_CONTACT_CODE = 85;
    private int REQUEST_ADDRESS_CODE = 10;
    private int REQUEST_CITY_CODE = 1;

    private ImageView mLocationImage;
    private LatLng originLat = null;

    private View popAddressView;
    private MapPoiItemAddressAdapter historyAdapter;
    private ListView lvHistoryData;
    private PopupWindow historpopupWindow;
    private LinearLayout llTitle;
    /**
     * Service radius in meters, used for the circle and for bounding POI searches. resetPage
     * overwrites it with the line's enclosure value times 1000.
     */
    private int radius = 3000;
    /**
     * Set only when a line_info extra is present. When it is set, a camera stop outside the circle
     * gives the "cannot" marker instead of a geocode.
     */
    private boolean onlyInCircle;
    /**
     * MarkerOptions most recently built by addMarkerOptions. removeAddMarker adds exactly this
     * object, so callers assign it before calling removeAddMarker.
     */
    private MarkerOptions options;
    private Circle circle;

    private boolean canClick = true;
    private LoadingDataDialog mDialog;

    private EditText etAddress, etAddressDetail, etContactName, etContactPhone;
    private ImageView ivBack, ivCheck, ivBackOnly, ivCity;

    private TextView tvCommonAddress, tvContactBtn, tvCheck, tvCity;
    private LinearLayout llAddressPhone;

    /**
     * Fallback map center, used for the default address bean and when parsing the bean's
     * coordinates fails in onMapLoaded.
     */
    public static final LatLng Test = new LatLng(30.584355, 114.298572);

    private String lineId;
    private List<LocationBean> listData = new ArrayList<LocationBean>();
    private Marker currMarkerPoint;
    private Marker mPositionMark;

    /**
     * Page mode: "1" picks a send point, "3" picks a receive point, and "2" shows the route
     * between both enclosures without a center marker.
     */
    private String addressType = "2";
    private GatherLineOrderBean mGatherLineOrderBean;
    private LocationBean locationBean;

    private AMap aMap;
    private boolean isOnlyMove;
    private MapView mapView;
    private LatLng currLatLng;

    private LocationTask mLocationTask;
    private RegeocodeTask mRegeocodeTask;
    private PositionEntity currPositon;

    private boolean saveAddress;

    /**
     * Gates reverse geocoding when the camera stops. It is set false before programmatic camera
     * moves to a chosen address so that address is kept, and resetMarker sets it true again at the
     * next stop.
     */
    private boolean canSearch = false;
    private boolean isCanSelectCity = true;
    private static int max_poi_count = 3;

    /**
     * Current state of the center marker, one of the marker_* constants below. resetMarker
     * switches on it and moves it forward.
     */
    private int markerType = 0;
    //散点可发货
    public static final int marker_can = 0;
    //散点不可发货
    public static final int marker_cannot = 1;
    //散点移动不可见
    public static final int marker_moving = 2;
    //散点相机移动停止点
    public static final int marker_camera_finish = 3;
    //散点正在搜索
    public static final int marker_searching = 4;
    //散点搜索完成可点击
    public static final int marker_searched = 5;
    /**
     * routeSearch is used only in mode "2", whose drive result arrives in onDriveRouteSearched.
     */
    private RouteSearch routeSearch;
    private DriveRouteResult mDriveRouteResult;
    private boolean showCurrPosition;
    private boolean go2Location = false;
    /**
     * Saved addresses keyed by lineId, loaded from preferences in getLocalAddress and read by
     * setHistoryData.
     */
    private HashMap<String, List<LocationBean>> locationMap = new HashMap<>();
    /**
     * circleLatStart/End and radiusStart/End describe the two enclosures drawn in mode "2";
     * circleLat with radius is the single circle of modes "1" and "3".
     */
    private LatLng circleLatStart, circleLatEnd, circleLat;
    private int radiusStart = 3000, radiusEnd = 3000;

    /**
     * Opens the address dropdown on user edits. setAddressText detaches this watcher while it
     * writes text, so programmatic changes neither open the popup nor start a search.
     */
    private TextWatcher mTextWatch = new TextWatcher() {
        private String lastKeyWords = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.e("prodMyActivity" + "onTextChanged" + s + "start" + start + "count" + count);
            // Comparing against lastKeyWords skips callbacks that report the same text twice. Both
            // branches call showPopAddress, which itself decides between history (empty input) and
            // a POI search.
            if (!lastKeyWords.equals(s.toString())) {
                lastKeyWords = s.toString();
                if (TextUtils.isEmpty(lastKeyWords)) {
                    showPopAddress();

                } else {
                    showPopAddress();
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("prodMyActivity" + "afterTextChanged" + s.toString());
            etAddress.setFocusable(true);
        }
    };

    /**
     * Runs the map setup in a fixed order. The intent is parsed and history loaded first, then
     * MapView.onCreate must receive the saved state before getMap is called, and the views are
     * bound before listeners and the popup use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new LoadingDataDialog();
        setContentView(R.layout.activity_amap);
        initParam();
        //加载历史地址
        getLocalAddress();
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Inside this block the helpers are created once, together with the map. mLocationTask,
        // routeSearch and mRegeocodeTask are used later without null checks.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setScaleControlsEnabled(false);

            // 是否可触发定位并显示定位层
            aMap.setMyLocationEnabled(true);

            mLocationTask = LocationTask.getInstance(getApplicationContext());
            routeSearch = new RouteSearch(this);
            mRegeocodeTask = new RegeocodeTask(getApplicationContext());
        }

        initEvents();

        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        initPopAddress();


    }

    /**
     * Reads the launch extras. Without address_bean, a new bean placed at Test is used, so
     * onMapLoaded always has coordinates to parse in that case.
     */
    private void initParam() {
        Intent intent = getIntent();
        if (intent.getStringExtra("address_type") != null) {
            addressType = intent.getStringExtra("address_type");
        }
        if (intent.getSerializableExtra("address_bean") != null) {
            locationBean = (LocationBean) intent.getSerializableExtra("address_bean");
        } else {
            locationBean = new LocationBean();
            locationBean.setxCoordinate(Test.longitude + "");
            locationBean.setyCoordinate(Test.latitude + "");
            locationBean.setAddressType("1");
        }

        lineId = intent.getStringExtra("lineId");
        // In mode "2" the extra is a SpecialDetailBean whose start and stop points and enclosures
        // are copied into a GatherLineOrderBean. In the other modes the extra is cast to
        // GatherLineOrderBean directly.
        if (intent.getSerializableExtra("line_info") != null) {
            if ("2".equals(addressType)) {
                SpecialDetailBean info = (SpecialDetailBean) intent.getSerializableExtra("line_info");
                mGatherLineOrderBean = new GatherLineOrderBean();

                mGatherLineOrderBean.setSendLatitude(info.getStartLatitude());
                mGatherLineOrderBean.setSendLongitude(info.getStartLongitude());
                mGatherLineOrderBean.setStartEnclosure(info.getStartEnclosure());

                mGatherLineOrderBean.setReceiveLatitude(info.getStopLatitude());
                mGatherLineOrderBean.setReceiveLongitude(info.getStopLongitude());
                mGatherLineOrderBean.setStopEnclosure(info.getStopEnclosure());

                lineId = info.getLineId();

            } else {
                mGatherLineOrderBean = (GatherLineOrderBean) intent.getSerializableExtra("line_info");
            }

            // Any supplied line turns on the circle restriction; the real radius is read from the
            // enclosure later in resetPage.
            onlyInCircle = true;
            radius = 3000;
        }

    }


    /**
     * Called from onMapLoaded, when the MapView has its size, because the center marker is pinned
     * using mapView width and height in pixels.
     */
    private void resetPage() {
        // Mode "2" hides the contact panel and the title bar, listens for the route result and
        // shows the current-location marker. The other modes listen for reverse geocoding and
        // create the center marker.
        if ("2".equals(addressType)) {
            hideView();
            llTitle.setVisibility(View.GONE);
            ivBackOnly.setVisibility(View.VISIBLE);
            routeSearch.setRouteSearchListener(this);
            showCurrPosition = true;
        } else {
            ivBackOnly.setVisibility(View.GONE);
            mRegeocodeTask.setOnRegeocodeGetListener(this);

            // The marker is pinned to the view center by pixels just below, so the LatLng passed
            // in does not decide where it appears.
            options = addMarkerOptions(circleLat, marker_can);
            mPositionMark = aMap.addMarker(options);
            if (!"2".equals(addressType)) {
                mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
            }
        }

        setAddressText(StringUtil.replaceNull(locationBean.getLocation()));
        etAddressDetail.setText(StringUtil.replaceNull(locationBean.getDetailLocation()));
        etContactName.setText(StringUtil.replaceNull(locationBean.getContact()));
        etContactPhone.setText(StringUtil.replaceNull(locationBean.getContactTel()));

        String city = locationBean.getCity();
        tvCity.setText(TextUtils.isEmpty(city) ? "武汉" : city);
        // Enclosures are given in kilometers and converted to meters; for example, "5" gives 5000.
        // Integer.parseInt throws on a non-integer string. Case "2" reads mGatherLineOrderBean,
        // which initParam fills only when line_info was passed.
        switch (addressType) {
            case "1":
                if (onlyInCircle) {
                    circleLat = new LatLng(Double.parseDouble(mGatherLineOrderBean.getSendLatitude()), Double
                            .parseDouble(mGatherLineOrderBean.getSendLongitude()));
                    radius = Integer.parseInt(mGatherLineOrderBean.getStartEnclosure()) * 1000;
                    drawCircle(circleLat, radius);
                }
                etAddress.setHint("在哪发货");

                break;
            case "3":
                if (onlyInCircle) {
                    circleLat = new LatLng(Double.parseDouble(mGatherLineOrderBean.getReceiveLatitude()), Double
                            .parseDouble(mGatherLineOrderBean.getReceiveLongitude()));
                    radius = Integer.parseInt(mGatherLineOrderBean.getStopEnclosure()) * 1000;
                    drawCircle(circleLat, radius);
                }
                etAddress.setHint("输入收货地");
                break;
            case "2":
                circleLatStart = new LatLng(Double.parseDouble(mGatherLineOrderBean.getSendLatitude()), Double
                        .parseDouble(mGatherLineOrderBean.getSendLongitude()));
                radiusStart = Integer.parseInt(mGatherLineOrderBean.getStartEnclosure()) * 1000;
                circleLatEnd = new LatLng(Double.parseDouble(mGatherLineOrderBean.getReceiveLatitude()), Double
                        .parseDouble(mGatherLineOrderBean.getReceiveLongitude()));
                radiusEnd = Integer.parseInt(mGatherLineOrderBean.getStopEnclosure()) * 1000;

                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        AMapUtil.convertToLatLonPoint(circleLatStart),
                        AMapUtil.convertToLatLonPoint(circleLatEnd));
                // Uses the default driving strategy with no waypoints or avoided areas; the result
                // comes back asynchronously to onDriveRouteSearched.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                        RouteSearch.DrivingDefault, null, null, "");
                routeSearch.calculateDriveRouteAsyn(query);
                break;
        }
    }

    /**
     * Binds the views and routes every clickable one to onClick. The text watcher is attached
     * last, after etAddress exists.
     */
    private void initEvents() {
        etAddress = (EditText) findViewById(R.id.address_text);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvCity = (TextView) findViewById(R.id.tv_city);
        ivCity = (ImageView) findViewById(R.id.iv_city);
        llAddressPhone = (LinearLayout) findViewById(R.id.ll_address_phone);
        etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        tvCommonAddress = (TextView) findViewById(R.id.tv_common_address);
        etContactName = (EditText) findViewById(R.id.et_contact_name);
        etContactPhone = (EditText) findViewById(R.id.et_contact_phone);
        tvContactBtn = (TextView) findViewById(R.id.tv_contact_btn);

        ivCheck = (ImageView) findViewById(R.id.iv_check);
        tvCheck = (TextView) findViewById(R.id.tv_check);

        ivBackOnly = (ImageView) findViewById(R.id.iv_back_only);

        findViewById(R.id.ll_check).setOnClickListener(this);
        findViewById(R.id.ll_location).setOnClickListener(this);
        mLocationImage = (ImageView)findViewById(R.id.location_image);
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

    /**
     * Sets up the page once the map is ready. The order matters: the marker and circle from
     * resetPage must exist before resetMarker runs, and the camera listener is attached only after
     * the initial moves.
     */
    @Override
    public void onMapLoaded() {

        resetPage();
        // Zoom 12 keeps a whole service circle in view; zoom 17 is used for free picking.
        // canSearch keeps the value !onlyInCircle only if the parsing below throws.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(onlyInCircle ? 12 : 17));
        canSearch = !onlyInCircle;

        try {
            if (locationBean.getyCoordinate() != null && locationBean.getxCoordinate() != null) {
                originLat = new LatLng(Double.parseDouble(locationBean.getyCoordinate()), Double
                        .parseDouble(locationBean.getxCoordinate()));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(originLat));
                // At this call canSearch still holds !onlyInCircle. Without a circle the start
                // point is reverse geocoded. With a circle, resetMarker only checks containment,
                // shows "can" or "cannot", and sets canSearch true itself.
                markerType = marker_camera_finish;
                if (!"2".equals(addressType)) {
                    resetMarker(originLat);
                }
                canSearch = true;
            } else {
                // A bean without coordinates makes the first location fix recenter the map.
                go2Location = true;
                canSearch = true;
            }
        } catch (Exception e) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(Test));

            e.printStackTrace();
        }


        // The camera listener is attached a second later, so the moveCamera calls above never
        // reach onCameraChange. Mode "2" never gets the listener, since it has no center marker to
        // update.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!"2".equals(addressType)) {
                    aMap.setOnCameraChangeListener(AmapActivity_backup.this);
                }
            }
        }, 1000);

        // Location fixes arrive in onLocationGet; they feed the "[当前]" row of the dropdown and,
        // when requested, recenter the map.
        mLocationTask.setOnLocationGetListener(this);
        mLocationTask.startLocate(true);
    }

    private void hideView() {
        llAddressPhone.setVisibility(View.GONE);
    }

    private void showView() {
        llAddressPhone.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the latest fix for the dropdown. While go2Location is set, each fix delivered here
     * recenters the map, and the camera stop that follows geocodes the new center.
     */
    @Override
    public void onLocationGet(PositionEntity entity) {
        currPositon = entity;
        if (go2Location) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(entity.latitue, entity.longitude)));
        }


        // Only mode "2" sets showCurrPosition; the old marker is removed first, so at most one
        // current-location marker stays on the map.
        if (showCurrPosition) {
            if (currMarkerPoint != null) {
                currMarkerPoint.remove();
            }
            currMarkerPoint = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_current))
                    .position(new LatLng(currPositon.latitue, currPositon.longitude))
                    .anchor(0.5f, 0.5f));
        }
    }

    /**
     * Dispatches every click registered in initEvents.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaves at once when the detail, name and phone fields are all empty; otherwise
                // it asks for confirmation, and the dialog's button callback finishes the
                // activity.
                if (TextUtils.isEmpty(etAddressDetail.getText().toString()) && TextUtils.isEmpty(etContactName
                        .getText().toString()) && TextUtils.isEmpty(etContactPhone.getText().toString())) {
                    finish();
                } else {
                    BaseDialog dialog = new BaseDialog(this);
                    dialog.startProgressDialog("", "确定放弃已输入的信息?", "暂不", "放弃");
                    dialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
                        @Override
                        public void userClick(int type) {
                            finish();
                        }
                    });
                }
                break;
            // The city picker's result only changes the city label. POI searches keep using the
            // city code stored in preferences.
            case R.id.iv_city:
            case R.id.tv_city:
                Intent cityIntent = new Intent(this, IntercitySelectActivity.class);
                cityIntent.putExtra("addressType", addressType);
                startActivityForResult(cityIntent, REQUEST_CITY_CODE);
                break;
            case R.id.address_text:
                // Tapping an empty field opens the history list, because the watcher fires only on
                // text changes.
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    showPopAddress();
                }
                break;
            case R.id.tv_common_address:
                Intent intent = new Intent(this, CommonAddressListActivity.class);
                intent.putExtra("AmapAddressFlag", "AmapAddressFlag");
                startActivityForResult(intent, REQUEST_ADDRESS_CODE);
                break;

            case R.id.tv_contact_btn:
                Intent intent2 = new Intent();
                intent2.setClass(this, MyFriendContactsActivity.class);
                intent2.putExtra("addressInfoFlag", "addressInfoFlag");
                startActivityForResult(intent2, REQUEST_CONTACT_CODE);
                break;

            case R.id.ll_check:
                resetIcon();
                break;
            // Setting go2Location makes the next fix in onLocationGet recenter the map on the
            // user.
            case R.id.ll_location:
            case R.id.location_image:
                go2Location = true;
                mLocationTask.setOnLocationGetListener(this);
                mLocationTask.startLocate(true);
                break;
            case R.id.iv_back_only:
                finish();
                break;
        }
    }

    /**
     * Flips the "save to my addresses" flag that commit checks and updates its checkbox image.
     */
    private void resetIcon() {
        saveAddress = !saveAddress;
        ivCheck.setImageResource(saveAddress ? R.drawable.form_btn_checkmark : R.drawable.form_btn_check);
    }

    /**
     * Draws the service area and stores it in circle, which resetMarker uses for its contains
     * checks. radius is in meters, and a center icon marks the line point.
     */
    private void drawCircle(LatLng latLng, int radius) {
        circle = aMap.addCircle(new CircleOptions().center(latLng).radius(radius).strokeColor(0xFFFF6600).fillColor(0x11FF6600).strokeWidth(2));
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_end_bot))
                .position(latLng)
                .anchor(0.5f, 0.5f));
    }

    /**
     * Builds the dropdown once. Its dismiss listener shows the contact panel again, undoing the
     * hideView call in showPopAddress.
     */
    private void initPopAddress() {
        popAddressView = View.inflate(this, R.layout.pop_autocomplete_layout, null);
        lvHistoryData = (ListView) popAddressView.findViewById(R.id.lv_historyData);

        if (historyAdapter == null) {
            historyAdapter = new MapPoiItemAddressAdapter(this);
        }
        lvHistoryData.setAdapter(historyAdapter);

        lvHistoryData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listData is the same list the adapter displays, so the clicked position selects
                // the matching bean.
                LocationBean itemBean = listData.get(position);
                // Turning canSearch off stops the camera move below from reverse geocoding and
                // overwriting the address just picked. The next camera stop sets it true
                // again.
                canSearch = false;
                // Bean coordinates store latitude in yCoordinate and longitude in xCoordinate.
                LatLng latLng = AMapUtil.str2Latlng(itemBean.getyCoordinate(), itemBean.getxCoordinate());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng((AMapUtil.convertToLatLng(((AMapUtil
                        .convertToLatLonPoint(latLng))))))); //可将查询的坐标放于地图中心

                historpopupWindow.dismiss();
                String location = itemBean.getLocation();
                // Entries for the current position carry the "[当前]" prefix added in setHistoryData
                // and searchPoi; substring(4) removes those four characters.
                if (location.contains("[当前]")) {
                    location = location.substring(4);
                }
                setAddressText(location);
                etAddressDetail.setText(itemBean.getDetailLocation());

                // The picked bean becomes the working address; commit later writes the typed
                // detail and contact fields into this same object.
                locationBean = itemBean;
            }
        });

        if (historpopupWindow == null) {
            historpopupWindow = new PopupWindow(popAddressView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        historpopupWindow.setOutsideTouchable(true);
        historpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView();
            }
        });
    }

    /**
     * 设置历史数据
     */
    private void setHistoryData() {
        // Builds the dropdown for empty input: the current position first, then the history saved
        // for lineId, capped at 3 rows. For example, a known position plus 5 history entries shows
        // the position and the first 2 entries.
        List<LocationBean> locationBeen = locationMap.get(lineId);
        List<LocationBean> locationList = new ArrayList<LocationBean>();

        if (currPositon != null) {
            LocationBean curr = AMapUtil.convertToLocationBean(currPositon);
            curr.setLocation("[当前]" + curr.getLocation());

            locationList.add(curr);
        }

        if (locationBeen != null && locationBeen.size() > 0) {

            for (LocationBean bean : locationBeen) {
                // setShowType changes the beans stored in locationMap itself, not copies of them.
                bean.setShowType(2);
            }
            locationList.addAll(locationBeen);
        }

        if (locationList.size() > 3) {
            locationList = new ArrayList<LocationBean>(locationList.subList(0, 3));
        }
        listData.clear();
        listData.addAll(locationList);

        lvHistoryData.setVisibility(View.VISIBLE);
        historyAdapter.setList(listData);
        lvHistoryData.setAdapter(historyAdapter);
    }

    /**
     * Hides the list until its data is ready. The history path fills it at once; a POI search
     * makes it visible only in a successful callback, so a failed search leaves the popup empty.
     */
    private void showPopAddress() {

        String inputText = etAddress.getText().toString().trim();
        lvHistoryData.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputText)) {
            setHistoryData();

        } else {
            searchPoi(inputText);
        }
        // The popup opens anchored below the title bar, and the contact panel is hidden while the
        // popup is shown.
        historpopupWindow.showAsDropDown(llTitle);
        hideView();
    }

    /**
     * Runs an asynchronous keyword POI search. An empty city code from preferences searches all
     * regions, and when a service circle exists the search is bounded by circleLat and radius.
     */
    private void searchPoi(String inputText) {


        String selectCityCode = PreferencesUtils.getString(mAppContext, "selected_city_code", "");  // 空是默认所有城市地区

        PoiSearch.Query query = new PoiSearch.Query(inputText, "", selectCityCode);// 第一个参数表示搜索字符串，第二个参数表示热门POI搜索类别，第三个参数表示所在城市或城市区号
        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {

                // Only rCode 1000 fills the list; any other code leaves the list hidden and the
                // old rows in place.
                if (rCode == 1000) {
                    List<PoiItem> poiItemListRaw = poiResult.getPois();
                    List<LocationBean> raw = new ArrayList<LocationBean>();
                    if (poiItemListRaw != null && poiItemListRaw.size() > 0) {
                        for (PoiItem poiItem : poiItemListRaw) {
                            // This locationBean is a local variable; the field of the same name is
                            // not touched here.
                            LocationBean locationBean = AMapUtil.convertToLocationBean(poiItem);
                            raw.add(locationBean);
                        }
                    }

                    List<LocationBean> locationList = new ArrayList<LocationBean>();
                    if (currPositon != null) {
                        LocationBean curr = AMapUtil.convertToLocationBean(currPositon);
                        curr.setLocation("[当前]" + curr.getLocation());

                        locationList.add(curr);
                    }
                    locationList.addAll(raw);

                    // The current-position row counts toward the 3-row cap, so at most 2 POIs
                    // appear when a fix is known.
                    if (locationList.size() > 3) {
                        locationList = new ArrayList<LocationBean>(locationList.subList(0, 3));
                    }
                    listData.clear();
                    listData.addAll(locationList);

                    lvHistoryData.setVisibility(View.VISIBLE);
                    historyAdapter.setList(listData);
                    lvHistoryData.setAdapter(historyAdapter);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int errorCode) {

            }
        });

        if (circleLat != null) {
            // 设置搜索区域为以circleLat为圆心、radius为半径的范围
            poiSearch.setBound(new PoiSearch.SearchBound(AMapUtil.convertToLatLonPoint(circleLat), radius));
        }
        poiSearch.searchPOIAsyn(); //异步搜索
    }

    /**
     * Builds the center-marker icon from a layout. The left image depends on addressType, and the
     * text depends on the marker state, e.g. marker_cannot shows "超出服务范围". Mode "2" and the states
     * marker_camera_finish and marker_searched keep the layout's default text and image.
     */
    private MarkerOptions addMarkerOptions(LatLng latLng, int type) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_map_focus, mapView, false);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        switch (addressType) {
            case "1":
                ((ImageView) view.findViewById(R.id.iv_left)).setImageResource(R.drawable.map_btn_start);
                break;
            case "3":
                ((ImageView) view.findViewById(R.id.iv_left)).setImageResource(R.drawable.map_btn_end);
                break;
        }
        ImageView rightView = (ImageView) view.findViewById(R.id.iv_right);
        switch (type) {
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

            case marker_camera_finish:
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

            case marker_searched:
                break;
        }
        // fromView renders the view into a bitmap, so every call creates a new icon.
        options.icon(BitmapDescriptorFactory.fromView(view));

        return options;
    }

    /**
     * Called repeatedly while the camera moves. Each call hides the contact panel and replaces the
     * center marker with the "moving" icon.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        hideView();
        options = addMarkerOptions(cameraPosition.target, marker_moving);
        removeAddMarker();
        canClick = false;

        android.util.Log.d("AmapActivity_backup", "cameraChange:" + cameraPosition.target);
    }

    /**
     * Replaces the center marker with one built from options and pins it to the view center.
     * mPositionMark must already exist, which resetPage ensures only outside mode "2".
     */
    private void removeAddMarker() {

        mPositionMark.remove();
        mPositionMark = aMap.addMarker(options);

        mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }


    /**
     * Gives the pinned marker the stop position, shows the contact panel again and lets
     * resetMarker decide between geocoding and showing "can" or "cannot".
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        showView();
        mPositionMark.setPosition(cameraPosition.target);
        markerType = marker_camera_finish;
        resetMarker(cameraPosition.target);
        android.util.Log.d("AmapActivity_backup", "cameraFinish:" + cameraPosition.target);
    }

    /**
     * Advances the marker state machine. A camera stop leads either to searching (geocode) and
     * then searched, which becomes can, or directly to can or cannot when geocoding is skipped.
     */
    private void resetMarker(LatLng latLng) {
        switch (markerType) {
            case marker_can:
                options = addMarkerOptions(currLatLng, marker_can);
                removeAddMarker();
                break;
            case marker_cannot:
                options = addMarkerOptions(currLatLng, marker_cannot);
                removeAddMarker();
                break;
            case marker_moving:
                options = addMarkerOptions(latLng, marker_moving);
                removeAddMarker();
                break;
            case marker_camera_finish:

                // A geocode runs only when canSearch is set and the point lies inside the circle,
                // or when there is no restriction.
                if (canSearch) {
                    if (onlyInCircle && !circle.contains(latLng)) {
                        // The remove-then-add pair leaves the watcher attached exactly once.
                        etAddress.removeTextChangedListener(mTextWatch);
                        etAddress.addTextChangedListener(mTextWatch);
                        markerType = marker_cannot;
                        options = addMarkerOptions(currLatLng, marker_cannot);
                        removeAddMarker();
                    } else {
                        // currLatLng is updated to the stop point after the marker is built, and
                        // onRegecodeGet reads it when the address comes back.
                        markerType = marker_searching;
                        options = addMarkerOptions(currLatLng, marker_searching);
                        removeAddMarker();
                        currLatLng = latLng;
                        switch (addressType) {
                            case "1":
                                setAddressText("正在获取发货点...");
                                break;
                            case "3":
                                setAddressText("正在获取收货点...");
                                break;
                        }

                        canClick = false;
                        mRegeocodeTask.search(currLatLng.latitude, currLatLng.longitude);

                    }
                } else {
                    // This branch follows a programmatic move to an already chosen address: no
                    // geocode is run, the address text stays, and canSearch is re-enabled for the
                    // next user drag.
                    etAddress.removeTextChangedListener(mTextWatch);
                    etAddress.addTextChangedListener(mTextWatch);
                    canSearch = true;
                    if (onlyInCircle && !circle.contains(latLng)) {
                        markerType = marker_cannot;
                        options = addMarkerOptions(currLatLng, marker_cannot);
                        removeAddMarker();
                    } else {
                        markerType = marker_can;
                        options = addMarkerOptions(currLatLng, marker_can);
                        removeAddMarker();

                    }
                }
                break;
            case marker_searching:
                options = addMarkerOptions(currLatLng, marker_searching);
                removeAddMarker();
                break;
            // Reached from onRegecodeGet: the geocoded point becomes tappable, and tapping it
            // commits the address.
            case marker_searched:
                options = addMarkerOptions(currLatLng, marker_can);
                removeAddMarker();
                markerType = marker_can;
                break;
            default:

                break;
        }

    }

    /**
     * Shows the "can" marker and sets canClick when contains is true, and the "cannot" marker
     * otherwise.
     */
    private void resetBtn(boolean contains) {
        if (contains) {
            options = addMarkerOptions(currLatLng, marker_can);
            canClick = true;
        } else {
            options = addMarkerOptions(currLatLng, marker_cannot);
            canClick = false;
        }
        removeAddMarker();
    }

    /**
     * Receives the reverse-geocode result for the point set in resetMarker. The entity's
     * coordinates are replaced by currLatLng, so the saved point is exactly the queried one and
     * not the geocoder's snapped position.
     */
    @Override
    public void onRegecodeGet(PositionEntity entity) {
        setAddressText(entity.address);
        entity.latitue = currLatLng.latitude;
        entity.longitude = currLatLng.longitude;

        locationBean.setLocation(entity.address);
        locationBean.setProvince(entity.province);
        locationBean.setCity(entity.city);
        locationBean.setDistrict(entity.district);
        // Coordinates are stored as strings and parsed back below; for example, latitude 30.5 is
        // stored as "30.5".
        locationBean.setxCoordinate(entity.longitude + "");
        locationBean.setyCoordinate(entity.latitue + "");

        // Moving to marker_searched makes resetMarker show the "can" marker and set markerType to
        // marker_can.
        markerType = marker_searched;
        resetMarker(new LatLng(Double.parseDouble(locationBean.getyCoordinate()), Double.parseDouble(locationBean
                .getxCoordinate())));

    }


    // 添加地址
    private void requsetAdd() {
        // Posts the address to the server as JSON: the fields from commonRequst are wrapped as the
        // form of a BaseEntity and serialized with Gson.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject handshakeData = commonRequst(true);
        baseEntity.setForm(handshakeData);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);
        Call<BaseCallModel<Void>> cityCall = memberService.saveAddress(jsonString);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(AmapActivity_backup.this, "添加成功");

                // The address is returned to the caller only on success. On failure the activity
                // finishes without a result, so the caller receives RESULT_CANCELED.
                setResultInfo();

                finish();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(AmapActivity_backup.this.getThis(), message);

                finish();
            }

        });
    }

    /**
     * Modes "1" and "3" return the bean under "address_bean"; mode "2" sets no result.
     */
    private void setResultInfo() {
        Intent intent = new Intent();
        switch (addressType) {
            case "1":
                intent.putExtra("address_bean", locationBean);
                setResult(RESULT_OK, intent);
                break;
            case "3":
                intent.putExtra("address_bean", locationBean);
                setResult(RESULT_OK, intent);

                break;
            case "2":
                break;
        }
    }

    /**
     * Copies locationBean's fields into the request body. The isAdd branches do nothing, so both
     * values build the same object.
     */
    private JsonObject commonRequst(boolean isAdd) {
        JsonObject handshakeData = new JsonObject();
        if (isAdd) {

        } else {
            if (locationBean == null) {
            }
        }
        handshakeData.addProperty("address", locationBean.getLocation());
        handshakeData.addProperty("province", locationBean.getProvince());
        handshakeData.addProperty("city", locationBean.getCity());
        handshakeData.addProperty("district", locationBean.getDistrict());
        handshakeData.addProperty("xCoordinate", locationBean.getxCoordinate());
        handshakeData.addProperty("yCoordinate", locationBean.getyCoordinate());
        handshakeData.addProperty("contact", locationBean.getContact());
        handshakeData.addProperty("contactTel", locationBean.getContactTel());
        handshakeData.addProperty("cityCode", locationBean.getCityCode());
        return handshakeData;
    }


    /**
     * Only the center marker in the "can" state commits. Returning false leaves the map's default
     * marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(mPositionMark) && markerType == marker_can) {
            commit();
        }
        return false;
    }

    /**
     * Requires a phone number, then copies the visible fields into locationBean, using trimmed
     * name and phone, and either saves to the server first or returns at once, depending on the
     * checkbox.
     */
    private void commit() {
        if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
            ToastUtil.show(this, "请填写联系电话");
        } else {
            locationBean.setLocation(etAddress.getText().toString());
            locationBean.setDetailLocation(etAddressDetail.getText().toString());
            String name = etContactName.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                locationBean.setContact(name);
            } else {
                locationBean.setContact("");
            }
            String mobile = etContactPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                locationBean.setContactTel(mobile);
            } else {
                locationBean.setContactTel("");
            }
            if (saveAddress) {
                requsetAdd();
            } else {
                setResultInfo();
                finish();
            }
        }
    }

    /**
     * Handles the three picker results. Each branch reads data, which the pickers are expected to
     * supply whenever their result code matches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT_CODE && resultCode == 1) {
            String contacttel = data.getStringExtra("mobile");
            String contact = data.getStringExtra("name");
            if (!TextUtils.isEmpty(contact)) {
                etContactName.setText(contact);
            }
            if (!TextUtils.isEmpty(contacttel)) {
                etContactPhone.setText(contacttel);
            }
        }

        // A common address replaces the whole working bean and clears the detail field. The camera
        // moves to it with canSearch false, so the camera stop keeps this address instead of
        // geocoding.
        if (requestCode == REQUEST_ADDRESS_CODE && resultCode == RESULT_OK) {
            CommonAddressBeean addressBeean = (CommonAddressBeean) data.getSerializableExtra("CommonAddressBeean");

            locationBean.setLocation(addressBeean.getAddress());
            locationBean.setProvince(addressBeean.getProvince());
            locationBean.setCity(addressBeean.getCity());
            locationBean.setCityCode(addressBeean.getCityCode());
            locationBean.setDistrict(addressBeean.getDistrict());
            locationBean.setxCoordinate(addressBeean.getxCoordinate());
            locationBean.setyCoordinate(addressBeean.getyCoordinate());
            locationBean.setContact(addressBeean.getContact());
            locationBean.setContactTel(addressBeean.getContactTel());

            setAddressText(locationBean.getLocation());
            etContactName.setText(locationBean.getContact());
            etContactPhone.setText(locationBean.getContactTel());
            etAddressDetail.setText("");
            if (locationBean.getyCoordinate() != null && locationBean.getxCoordinate() != null) {
                originLat = new LatLng(Double.parseDouble(locationBean.getyCoordinate()), Double
                        .parseDouble(locationBean.getxCoordinate()));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(originLat));
                canSearch = false;
            }

        }

        if (requestCode == REQUEST_CITY_CODE && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("cityName");
            data.getStringExtra("cityCode");
            tvCity.setText(cityName);
        }

    }

    /**
     * Writes text without triggering mTextWatch, so programmatic updates neither open the dropdown
     * nor start a POI search.
     */
    private void setAddressText(String str) {
        etAddress.removeTextChangedListener(mTextWatch);
        etAddress.setText(str);
        etAddress.addTextChangedListener(mTextWatch);
    }

    /**
     * Animates over 1000 ms and reports to onCancel or onFinish through callback; the moveCamera
     * branch runs only when animated is false.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        boolean animated = true;
        if (animated) {
            aMap.animateCamera(update, 1000, callback);
        } else {
            aMap.moveCamera(update);
        }
    }

    // 动画异常结束回调
    @Override
    public void onCancel() {
        ToastUtil.show(this, "Animation to 陆家嘴 canceled");
    }

    // 动画正常结束回调
    @Override
    public void onFinish() {
        ToastUtil.show(this, "Animation to 陆家嘴 complete");
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // MapView needs the activity lifecycle forwarded to it; onPause, onSaveInstanceState and
        // onDestroy below do the same.
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Closes the popup before teardown so its window is not left attached to a destroyed
        // activity.
        if (historpopupWindow != null && historpopupWindow.isShowing()) {
            historpopupWindow.dismiss();
        }
        super.onDestroy();
        mapView.onDestroy();
        // Stops the shared location task along with the page.
        mLocationTask.onDestroy();
    }

    @Override
    public void onDialogClick(String type) {
        // "auth" opens the system location settings; other types are ignored.
        switch (type) {
            case "auth":
                startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 12);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDialogCallBack(CallBean callBean) {
        // The callback's data is expected to be the city name as a String.
        String cityName = (String) callBean.getData();
        tvCity.setText(cityName);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // clear removes every overlay, including markers and circles, so the route and both
        // enclosures are redrawn from scratch.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn, without node icons or traffic colors,
                    // and the camera is zoomed to fit it.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            aMap, drivePath, mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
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
            // Any code other than 1000 is shown to the user as the bare number.
            ToastUtil.show(getApplicationContext(), String.valueOf(errorCode));
        }
        // Both enclosure circles are drawn whatever the route outcome; circle ends up holding the
        // end circle.
        circle = aMap.addCircle(new CircleOptions().center(circleLatStart).radius(radiusStart).strokeColor(0xFFFF6600)
                .fillColor(0x11FF6600).strokeWidth(2));
        circle = aMap.addCircle(new CircleOptions().center(circleLatEnd).radius(radiusEnd).strokeColor(0xFFFF6600)
                .fillColor(0x11FF6600).strokeWidth(2));
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * 初始化历史地址
     */
    public void getLocalAddress() {
        // Loads the history map saved as JSON under "historySearch". When nothing is stored,
        // locationMap stays the empty HashMap from its initializer.
        String strHistoryAddress = PreferencesUtils.getString(this, "historySearch");
        if (!TextUtils.isEmpty(strHistoryAddress)) {
            locationMap = JSONUtils.fromJson(strHistoryAddress, new TypeToken<HashMap<String, List<LocationBean>>>() {
            });
        }
    }
}
