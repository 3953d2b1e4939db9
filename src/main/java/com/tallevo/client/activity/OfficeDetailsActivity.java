/*
 * Shows the detail page for one office listing. onCreate reads the office id from the intent and
 * binds the views. It then sends three requests, for the office details, the listing photos and
 * advert data, and fills a recommendation grid from fixed beans. The details response reaches
 * offerDetailHandler, which fills the text fields, sets the favorite icon and centres the AMap on
 * the office; the photo response reaches picHandler, which hands its rows to the auto-scrolling
 * ViewPagerAdapter. Favorite toggling goes out through the inherited handler and comes back to
 * handleCallBack, and each Activity lifecycle call is forwarded to the MapView.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.OfferRecommendAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.OfferworkBean;
import com.tallevo.client.bean.OfficeDetailBean;
import com.tallevo.client.bean.PicBean;
import com.tallevo.client.model.AdvertMode;
import com.tallevo.client.model.FavorableSaveModel;
import com.tallevo.client.model.OfficeDetailModel;
import com.tallevo.client.model.PicModel;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.util.ToastUtil;
import com.tallevo.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：办公专区详情页面展示
 */
public class OfficeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleContent;
    private ImageView titleLeft;
    private TextView shopStatusTv;
    private TextView estateAssortTv;
    private TextView recBusinessTv;
    /**
     * Bound in initView to offerdetail_swarm; the details handler writes nothing to it.
     */
    @Deprecated
    private TextView passengerFlowTv;
    private TextView locTypeTv;
    private TextView estatePriceTv;
    private TextView estateCompanyTv;
    private TextView districtTv;
    private TextView updateTimeTv;
    private TextView floor;
    private TextView stallsTv;
    private TextView areaTv;
    private TextView priceUnitTv;
    private TextView priceTv;
    private TextView priceTypeTv;
    private TextView titleTv;
    private List<AdvertBean> mAdvertBean;
    private GridView offerRecommend;
    public PageIndicator mIndicator;
    private AutoScrollViewPager autoViewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ImageView titleIv;
    private ImageView keepIv;
    private ImageView districtIv;
    private TextView slogan;
    private TextView allmonthlyRent;
    private TextView monthlyRent;
    private TextView builtArea;
    private TextView type;
    private TextView state;
    private TextView swarm;
    private TextView business;
    private TextView district;
    private TextView updateTime;
    private TextView propertyBiz;
    private TextView propertyFee;
    private TextView installation;
    private TextView remark;
    private MapView mapView;
    private LoadingDataDialog mDialog;
    private Context mContext;
    /**
     * Photo rows shared by picHandler and the adapter; null until the photo response arrives, so
     * the adapter first reports zero pages.
     */
    List<PicBean.PicPath> rows;
    @SuppressLint("HandlerLeak")
    private Handler offerDetailHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (null != msg.obj && msg.obj instanceof BaseModel) {
                BaseModel obj = (BaseModel) msg.obj;
            }
            // The cast assumes each BaseModel sent to this handler is an OfficeDetailModel;
            // initData sends only the details request here.
            if (null != msg && msg.obj instanceof BaseModel) {
                OfficeDetailModel model = (OfficeDetailModel) msg.obj;
                // 详情页数据
                mDialog.stopProgressDialog();
                result = model.getResult();

                if (result != null) {
                    Log.i("TAG", "result:" + result.toString());
                    titleTv.setText(result.getTitle());
                    //图标状态
                    String rental = result.getRental();
                    String price = result.getPrice();
                    setTitleImage(titleIv, rental);
                    // Rental listings are marked by "1" or "租"; any other value, null included,
                    // takes the sale branch, while setTitleImage changes the icon only for "1"/"租"
                    // or "2"/"售".
                    if ("1".equals(rental) || "租".equals(rental)) {
                        priceTypeTv.setText(getResources().getString(R.string.rentalPrice));

                        // A missing price, or a zero written as "0" up to "0.000", shows the
                        // negotiable text and leaves priceUnitTv with its layout text; a price
                        // such as "2500" shows 2500 followed by 元/月.
                        if (TextUtils.isEmpty(price) || "0".equals(price)
                                || "0.0".equals(price) || "0.00".equals(price) || "0.000".equals(price)) {
                            priceTv.setText("价格面议");
                        } else {
                            priceTv.setText(price);
                            priceUnitTv.setText("元/月");
                        }
                    } else {
                        priceTypeTv.setText(getResources().getString(R.string.sallPrice));

                        if (TextUtils.isEmpty(price) || "0".equals(price)
                                || "0.0".equals(price) || "0.00".equals(price) || "0.000".equals(price)) {
                            priceTv.setText("价格面议");
                        } else {
                            priceTv.setText(price);
                            priceUnitTv.setText("元");
                        }
                    }

                    areaTv.setText(result.getArea() + "㎡");
                    // 档口
                    if (!TextUtils.isEmpty(result.getStalls())) {
                        stallsTv.setText(result.getStalls());

                    }
                    // This overwrites the check above, so a null stalls value clears the field to
                    // an empty string.
                    stallsTv.setText(result.getStalls() == null ? "" : result
                            .getStalls());
                    // 楼层
                    if (!TextUtils.isEmpty(result.getFloor())) {
                        floor.setText(result.getFloor() + "楼");
                    }
                    if (TextUtils.isEmpty(result.getFloor()) && TextUtils.isEmpty(result.getStalls())) {
                        floor.setText("不详");
                    }

                    //更新时间
                    updateTimeTv.setText(result.getUpdateTime());
                    // 所在区域
                    districtTv.setText(result.getCzoneName());

                    // This second call replaces the zone name set just above, so the view shows
                    // getCzoneIdName(), or 无 when that is empty.
                    districtTv.setText(setViewText(result.getCzoneIdName()));
                    //物业公司
                    estateCompanyTv.setText(setViewText(result.getEstateCompany()));
                    //物业费用
                    if (TextUtils.isEmpty(result.getEstatePrice()) || "0".equals(result.getEstatePrice())
                            || "0.0".equals(result.getEstatePrice()) || "0.00".equals(result.getEstatePrice())) {
                        estatePriceTv.setText("价格面议");
                    } else {
                        estatePriceTv.setText(result.getEstatePrice() + "元/平方米·月");
                    }

                    //办公类型
                    locTypeTv.setText(setViewText(result.getOfficeCtgyIdName()));
                    //办公状态
                    shopStatusTv.setText(getStaus(result.getOfficeStatus()));
                    //推荐业态
                    recBusinessTv.setText(setViewText(result.getRecommendBusiness()));

                    //设施配套
                    estateAssortTv.setText(setViewText(result.getEstateAssort()));
                    // 备注信息
                    remarkTv.setText(setViewText(result.getRemark()));
                    //联系人
                    contactName.setText(result.getContact());
                    contactPhone.setText(result.getMobile());

                    // Only "1" counts as a favorite. This overwrites isFavorable whenever the
                    // response is handled, including a true value that initFavorable may have set.
                    isFavorable = getFavorable(result.getIsFavorite());
                    setFavorableIcon(isFavorable);

                    // 标记门店位置
                    drawMarkerPoint(aMap, result.getyCoordinate(), result.getxCoordinate());

                }
            }
        }

        ;
    };
    private TextView contactName;
    private TextView contactPhone;
    private ImageView rentalImage;

    /**
     * Only "1" maps to 停业; null or any other code shows 营业.
     */
    private String getStaus(String type) {
        return type == null ? "营业" : (type.equals("1") ? "停业" : "营业");
    }


    private ScrollView mScrollView;
    private String officeId;
    private OfficeDetailBean result;
    private TextView remarkTv;
    private LinearLayout linDestine;
    private TextView destineText;
    private ImageView destineImg;

    /**
     * Favorite state: initFavorable sets it true for listed ids, the details response replaces it,
     * and handleCallBack updates it from the server reply. sendFavorableRequset reads it to choose
     * add or cancel.
     */
    private boolean isFavorable = Boolean.FALSE;
    private LinearLayout callphone;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so these two lines cannot
        // swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offerdetail);
        mContext = this;
        Intent intent = getIntent();
        // Without an officeId extra the page falls back to id "1", so each request below still
        // carries an id.
        if (intent.hasExtra("officeId")) {
            officeId = intent.getStringExtra("officeId");
        }else {
            officeId = "1";
        }
        // Order matters: initView binds the views that setListener and initData use, and initData
        // reads officeId and sends the requests. initFavorable runs last and relabels the
        // reservation button for listed ids.
        initView();
        setListener();
        initData();
        initMapView(savedInstanceState);
        initFavorable(officeId);
    }


    /**
     * Binds each view by id; titleIv and rentalImage both point at offerdetail_img_rental.
     */
    private void initView() {

        titleLeft = (ImageView) findViewById(R.id.mimg_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleContent = (TextView) findViewById(R.id.mtxt_title);
        titleContent.setVisibility(View.VISIBLE);


        offerRecommend = (GridView) findViewById(R.id.offerdetail_gv_shops_recommend); // 推荐商铺
        mIndicator = (PageIndicator) findViewById(R.id.offerdetail_indicator); // 指示点

        // 主布局
        mScrollView = (ScrollView) findViewById(R.id.officedetail_scrollView);

        autoViewPager = (AutoScrollViewPager) findViewById(R.id.offerdetail_vp_pic); // viewpagerAD

        titleIv = (ImageView) findViewById(R.id.offerdetail_img_rental);// 标题
        titleTv = (TextView) findViewById(R.id.offerdetail_tv_district);
        keepIv = (ImageView) findViewById(R.id.offerdetail_img_keep); // 收藏
        priceTypeTv = (TextView) findViewById(R.id.offerdetail_allmonthly_type);// 价格类型（出租、出售）
        priceTv = (TextView) findViewById(R.id.offerdetail_allmonthly_rent);
        priceUnitTv = (TextView) findViewById(R.id.offerdetail_monthly_rentUnit);
        areaTv = (TextView) findViewById(R.id.offerdetail_built_area);
        stallsTv = (TextView) findViewById(R.id.offerdetail_tv_stalls); // 档口号
        floor = (TextView) findViewById(R.id.offerdetail_tv_floor); // 楼层
        updateTimeTv = (TextView) findViewById(R.id.offerdetail_update_time);
        districtTv = (TextView) findViewById(R.id.offerdetail_tv_district_value); // 所在地区
        districtIv = (ImageView) findViewById(R.id.offerdetail_img_map);

        estateCompanyTv = (TextView) findViewById(R.id.offerdetail_property_biz);
        estatePriceTv = (TextView) findViewById(R.id.offerdetail_property_fee);
        locTypeTv = (TextView) findViewById(R.id.offerdetail_type); // 办公类型
        shopStatusTv = (TextView) findViewById(R.id.offerdetail_state);//办公状态
        passengerFlowTv = (TextView) findViewById(R.id.offerdetail_swarm);
        recBusinessTv = (TextView) findViewById(R.id.offerdetail_business);//推荐业态
        estateAssortTv = (TextView) findViewById(R.id.offerdetail_installation);//设施配套

        remarkTv = (TextView) findViewById(R.id.offerdetail_remark);//备注信息

        linDestine = (LinearLayout) findViewById(R.id.office_detail_ll_destine);
        destineImg = (ImageView) findViewById(R.id.office_detail_destine_img);
        destineText = (TextView) findViewById(R.id.office_detail_destine_text);

        // 拨打 电话
        callphone = (LinearLayout) findViewById(R.id.offerdetail_callphone);

        contactName = (TextView) findViewById(R.id.officedetail_tv_contact_name);
        contactPhone = (TextView) findViewById(R.id.officedetail_tv_contact_phone);
        rentalImage = (ImageView) findViewById(R.id.offerdetail_img_rental);


    }

    /**
     * Each clickable view goes to onClick, which switches on the view id.
     */
    private void setListener() {
        titleLeft.setOnClickListener(this);
        keepIv.setOnClickListener(this);
        districtIv.setOnClickListener(this);
        linDestine.setOnClickListener(this);
        callphone.setOnClickListener(this);
    }

    /**
     * Compares the id with a hard-coded list. On a match the reservation button shows 抢优惠 with its
     * icon and isFavorable starts true; onClick later tests that text to open
     * OfficeFavorableActivity.
     */
    private void initFavorable(String id) {
        String arr[] = new String[]{"45016408071700000101", "45036131258800003101", "45036211502300008101", "45036280498700011101", "45036300065000014101"};
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(id)) {
                destineImg.setImageResource(R.drawable.destine_img_ico);
                destineText.setText("抢优惠");
                isFavorable = Boolean.TRUE;
            }
        }

    }


    /**
     * Creates the loading dialog, sets up the carousel and the recommendation grid, then sends the
     * details, photo and advert requests. mDialog is shown before the details request so that
     * offerDetailHandler can stop it.
     */
    private void initData() {
        mDialog = new LoadingDataDialog();
        // 标题栏
        titleContent.setText("办公详情");


        // viewpager
        viewPagerAdapter = new ViewPagerAdapter(mContext, rows);
        autoViewPager.setAdapter(viewPagerAdapter);
        // Pages advance every 3000 ms; the indicator is bound after the adapter so it can read the
        // page count.
        autoViewPager.setInterval(3000);
        autoViewPager.startAutoScroll();
        autoViewPager.setCurrentItem(0);
        mIndicator.setViewPager(autoViewPager);

        // The recommendation grid is filled from four beans built here, not from a request.
        List<OfferworkBean> listData = new ArrayList<OfferworkBean>();
        OfferworkBean offersBean = new OfferworkBean();
        offersBean.setDistrict("中南海");
        offersBean.setRent("100㎡");
        OfferworkBean offersBean1 = new OfferworkBean();
        offersBean1.setDistrict("中南海1");
        offersBean1.setRent("101㎡");
        OfferworkBean offersBean2 = new OfferworkBean();
        offersBean2.setDistrict("中南海2");
        offersBean2.setRent("102㎡");
        OfferworkBean shopsBean3 = new OfferworkBean();
        shopsBean3.setDistrict("中南海3");
        shopsBean3.setRent("103㎡");
        listData.add(offersBean);
        listData.add(offersBean1);
        listData.add(offersBean2);
        listData.add(shopsBean3);
        offerRecommend.setAdapter(new OfferRecommendAdapter(OfficeDetailsActivity.this, listData));

        // 办公详细信息
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("officeId", officeId);
        mDialog.startProgressDialog(this);
        OfficeDetailModel mOfferDetailModel = new OfficeDetailModel(URLConstant.OFFERINFO, jsonObject);
        HttpDataRequest.request(mOfferDetailModel, offerDetailHandler);

        // 获取照片
        JsonObject picJsonObject = new JsonObject();
        // The photo request names the listing by entity type "3" plus officeId, and its answer
        // goes to picHandler.
        picJsonObject.addProperty("entityType", "3"); // 实体类型，2商铺,3办公
        picJsonObject.addProperty("id", officeId); // 办公ID
        PicModel picModel = new PicModel(URLConstant.GET_PIC, picJsonObject);
        HttpDataRequest.request(picModel, picHandler);

        requestViewpageData();

    }


    /**
     * 设置标题头像
     */
    private void setTitleImage(ImageView imageView, String rental) {
        // Any rental value other than these four leaves the image view's existing icon.
        if ("1".equals(rental) || "租".equals(rental)) {
            imageView.setImageResource(R.drawable.shopdetail_rent_icon); // 租
        } else if ("2".equals(rental) || "售".equals(rental)) {
            imageView.setImageResource(R.drawable.acc_sell); // 售
        }

    }


    /**
     * 判断当前是否已收藏
     */
    private boolean getFavorable(String isFavorable) {
        // Only the exact string "1" counts; null, "0" or any other value returns false.
        if ("1".equals(isFavorable)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置收藏图标状态
     *
     * @param isFavorable
     */
    private void setFavorableIcon(boolean isFavorable) {
        if (isFavorable) {
            keepIv.setImageResource(R.drawable.collect_ic); // 收藏
        } else {
            keepIv.setImageResource(R.drawable.shopdetail_keep_icon); // 收藏
        }
    }

    /**
     * 触发收藏事件
     */
    private void sendFavorableRequset() {
        // A new dialog is made on each call, and handleCallBack stops it when the reply arrives.
        mDialog = new LoadingDataDialog();
        // Login is judged only by a non-empty UserInfo.memberId; without it nothing is sent and a
        // toast asks the user to log in.
        if (!TextUtils.isEmpty(UserInfo.memberId)) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("resId", officeId);
            jsonObject.addProperty("favoriteType", "3"); // 1 商铺 2 货源 ，3 办公

            // The flag and icon change only when handleCallBack receives the operation the server
            // confirmed. The request carries the operation the user asked for: "1" to add, "2" to
            // cancel.
            if (!isFavorable) {
                jsonObject.addProperty("operation", "1"); // 1：添加，2：取消
            } else {
                jsonObject.addProperty("operation", "2"); // 1：添加，2：取消
            }
            FavorableSaveModel bankCardModel = new FavorableSaveModel(URLConstant.FAVORITE_SAVE, jsonObject);
            // The reply goes to the inherited handler, where handleCallBack processes it.
            HttpDataRequest.request(bankCardModel, handler);
            mDialog.startProgressDialog(OfficeDetailsActivity.this);
        } else {
            ToastUtil.show(OfficeDetailsActivity.this, "您还未登录，请先登录！");
        }
    }

    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        if (null != msg.obj && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;

            Log.i("TAG", "baseModel:" + baseModel.toString());
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }

        switch (msg.what) {
            case 0:
                if (baseModel != null && baseModel instanceof FavorableSaveModel) {
                    FavorableSaveModel favorableSaveModel = (FavorableSaveModel) baseModel;
                    String operation = (String) favorableSaveModel.getResult();
                    // 关注状态 1 添加，2 取消
                    if ("1".equals(operation)) {
                        isFavorable = true;
                        setFavorableIcon(isFavorable);
                        ToastUtil.show(OfficeDetailsActivity.this, "收藏成功！");
                    } else if ("2".equals(operation)) {
                        isFavorable = false;
                        setFavorableIcon(isFavorable);
                        ToastUtil.show(OfficeDetailsActivity.this, "取消收藏成功！");
                    }
                }
        }
    }

    /**
     * Returns 无 for null or empty text, so a blank remark shows 无.
     */
    private String setViewText(String s) {
        return TextUtils.isEmpty(s) ? "无" : s;
    }


    /**
     * Requests carousel advert data with fixed page and position codes; the reply goes to the
     * inherited handler.
     */
    private void requestViewpageData() {
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("picPage", "05"); // 广告页面
        handshakeData.addProperty("picPosition", "01"); // 广告位置

        AdvertMode taskNumModel = new AdvertMode(URLConstant.ADVERT, handshakeData);
        HttpDataRequest.request(taskNumModel, handler);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.mimg_left:
                finish();
                break;

            // Posting runs the scroll on a later pass of the message queue, after the click has
            // finished; FOCUS_DOWN scrolls to the bottom of the page.
            case R.id.offerdetail_img_map: // 滚动到视图
                handler.post(new Runnable() {
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

                break;

            case R.id.offerdetail_img_keep: // 收藏
                sendFavorableRequset();
                break;



            case R.id.office_detail_ll_destine:

                // This branches on the button text, not on isFavorable. Only the ids listed in
                // initFavorable set this text, so only those offices open OfficeFavorableActivity.
                // Any other office just shows a toast.
                if ("抢优惠".equals(destineText.getText())) {
                    Intent intent1 = new Intent(this, OfficeFavorableActivity.class);
                    intent1.putExtra("resId", officeId);
                    startActivity(intent1);
                } else {
                    ToastUtil.show(mContext, "预约成功");
                }
                break;
            // 拨打电话
            case R.id.offerdetail_callphone:
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself, so no call permission is needed. The number is whatever contactPhone
                // shows, which is empty before the details load.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + contactPhone.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

        }
    }

    /**
     * aMap is taken from the MapView only once. drawMarkerPoint needs it, so this must run before
     * the details response is drawn.
     */
    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.offerdetail_map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * 标记门店地址点
     */
    private void drawMarkerPoint(AMap aMap, double latitue, double longitude) {
        // Each call adds a new marker, and earlier markers stay on the map.
        LatLng latLng = new LatLng(latitue, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("我是标记");
        aMap.addMarker(markerOptions);


        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // The camera targets the marker point with zoom 15, tilt 0 and bearing 0, so the map looks
        // straight down with north up.
        CameraPosition cameraPosition = new CameraPosition(latLng,
                15, 0, 0);
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(cameraPosition);

        aMap.moveCamera(mCameraUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding onResume and onPause keeps the map's rendering in step with the Activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /** 在activity执行onSaveInstanceState时执行mMapView.
     * onSaveInstanceState
     * (outState)，实现地图生命周期管理
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 图片轮播Adapter
     */
    private class ViewPagerAdapter extends PagerAdapter {


        DisplayImageOptions options;
        List<PicBean.PicPath> rows;
        Context mContext = null;

        public ViewPagerAdapter(Context context,
                                List<PicBean.PicPath> rows) {
            this.rows = rows;
            this.mContext = context;
            // The options show empty_photo while loading and on failure, scale EXACTLY, cache in
            // memory and decode as RGB_565, which uses two bytes per pixel instead of four.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.empty_photo)
                    .showImageOnFail(R.drawable.empty_photo)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        }

        /**
         * Replaces the list, possibly with null; notifyDataSetChanged makes the pager call
         * getCount again.
         */
        public void setDataAndChange(List<PicBean.PicPath> rows) {

            this.rows = rows;
            notifyDataSetChanged();

        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView that instantiateItem returned, so it can be cast and
            // removed directly.
            ImageView view = (ImageView) object;
            view.destroyDrawingCache();
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Because getCount equals rows.size(), the modulo leaves position unchanged: position
            // 2 of 3 rows gives 2. The pager calls this only when getCount is above zero, so the
            // divisor is never zero here.
            int i = position % rows.size();
            String url = rows.get(i).getPicPath();
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.icon_default_pic);

            // The URL is converted for the mScreenWidth field and a height of 200 before loading.
            String convertUrl = ImageURL.convertUrl(url, mScreenWidth, 200);
            ImageLoader.getInstance().displayImage(convertUrl, imageView,
                    options);
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public int getCount() {

            // A null list counts as zero pages, which is what the pager sees before the photos
            // arrive.
            return rows != null ? rows.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return arg0 == arg1;
        }
    }

    /**
     * 获取办公详情图片
     */
    private Handler picHandler = new Handler() {
        // Keeps the previous rows when the response has no PicBean, then always hands rows to the
        // adapter. If no photos ever arrived this passes null, and the carousel stays empty.
        public void handleMessage(android.os.Message msg) {
            if (null != msg && msg.obj instanceof BaseModel) {

                PicModel picModel = (PicModel) msg.obj;
                PicBean picbean = (PicBean) picModel.getResult();
                if (null != picbean) {
                    rows = picbean.getRows();
                }
            }

            viewPagerAdapter.setDataAndChange(rows); // 转变图片


        }

        ;
    };

}
