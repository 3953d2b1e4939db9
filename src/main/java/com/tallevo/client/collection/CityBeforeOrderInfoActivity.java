/*
 * Shows one order fetched from the server and rearranges the screen by order status, payment
 * status and the message that opened it. onCreate binds the views and reads the intent extras. It
 * then asks one of two endpoints for the detail, chosen by whether orderType is "6", and the reply
 * is kept in orderDetails. fromOrderStatusSetValue fills the fields and picks a status layout.
 * Accepted orders show a map whose driver marker is polled through timerHandler every minute until
 * onDestroy sets destroyed, and unpaid orders run a Timer countdown to automatic cancellation.
 * Buttons open payment, evaluation, sharing and cancellation screens, and their result code 99
 * either closes this screen or reloads the detail.
 */
package com.tallevo.client.collection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;
import com.tallevo.client.activity.CostsDetailsActivity;
import com.tallevo.client.adapter.PassAddressAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.bean.DriverLocationBean;
import com.tallevo.client.bean.IsDetuctionBean;
import com.tallevo.client.bean.MidwayAddress;
import com.tallevo.client.centralize.activity.PaySpecialActivity;
import com.tallevo.client.estimate.EstimateDetailActivity;
import com.tallevo.client.estimate.EstimateShareRewardActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.util.TimeUtil;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.FlowLayout;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MyRecycleView;
import com.tallevo.client.view.TagAdapter;
import com.tallevo.client.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 零担订单详情
 */

public class CityBeforeOrderInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 未支付
     */
    public static final int NOT_PAID = 0;
    /**
     * 底部按钮类型
     */
    private int bottomButtonFlag;
    /**
     * Stored in bottomButtonFlag by finishOrders so onClick sends tv_bottom_button to
     * EstimateDetailActivity; int fields start at 0, so bottomButtonFlag equals NOT_PAID until a
     * status method sets it.
     */
    public static final int GO_EVALUATION = 2;
    /**
     * 删除编号
     */
    public static final int DELETE_ORDER = 1;
    /**
     * Delay in milliseconds, 1000 * 60 = 60,000, between the end of one driver-location reply and
     * the next query.
     */
    public final long TIMER_INTERVAL = 1000 * 60;

    private TextView tvPayState;// 支付状态
    /**
     * Latest detail reply; null until a detail request succeeds, then read by the click handlers,
     * the location polling and every layout method.
     */
    private CityAndProvinceOrderDetailsBean orderDetails;
    private TextView tvOrderNumber;// 订单号
    private TextView tvStartAddress;// 发货地址
    private TextView tvStartContact;// 发货人
    private TextView tvStartPhone;// 发货电话
    private TextView tvEndAddress;// 收货地址
    private TextView tvEndContact;// 收货人
    private TextView tvEndPhone;// 收货电话
    private TextView tvTotalMoney;// 合计金额
    private TextView tvTime;// 预约/发车时间
    private TextView tvCarType;// 车辆类型
    private TextView tvGoodsWeight;// 重量
    private TextView tvGoodsVolume;// 体积
    private TextView tvGoodsCount;// 数量
    private TextView tvSpecialServe;// 特殊服务
    private TextView tvGoodInsurance;// 货物保险
    private TextView tvGoodValue;// 货物价值
    private TextView tvInsurancePrice;//保险金额;

    private TextView tvRight;//取消订单；
    private TextView tvTitle;
    private TextView tvBottomButton;
    private TextView tvRightBottomButton;
    private TextView tvCancelReason;
    private TextView tvExpressPrice;
    private ImageView ivLeft;
    /**
     * From the intent. "6" selects the line-order endpoint, the penalty check before cancelling
     * and the four extra service rows. The cancel click calls orderType.equals, so that path needs
     * the extra to be present.
     */
    private String orderType;
    /**
     * From the intent; "201" or "202" force the accepted or finished layout and its title whatever
     * the server status is, and any other value falls back to the status-based layout.
     */
    private String messageCause;
    /**
     * Order number from the intent; sent as orderId or lineOrderNo depending on the request.
     */
    private String orderId;
    /**
     * Compared with Constant.PAY_FLAG. When equal, the pay button only finishes this screen and a
     * successful cancel exits the whole application instead of returning result 99.
     */
    private String collectionPayFlag;
    private LoadingDataDialog mDialog;
    /**
     * Both cancel dialogs call requestCancelOrder when confirmed; requestIsDetuction picks which
     * one to show, based on whether a penalty applies.
     */
    private BaseDialog cancelDialog;
    private BaseDialog cancelHintDialog;
    private TextView startAddressState;
    private TextView endAddressState;
    /**
     * Starts empty and is replaced by the server's midway address list in requestDetialsInfo; the
     * same list instance is handed to PassAddressAdapter.
     */
    private List<MidwayAddress> passAddressList;

    /**
     * 增加了评价的标签
     */
    private TagFlowLayout mFlowLayout;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in initData; shows the new_driver drawable while loading, for an empty URL and on
     * failure, and caches in memory and on disc.
     */
    DisplayImageOptions options;
    private TextView tvDriverOrderCount;
    private TextView tvDriverCarType;
    private TextView tvCarNumber;
    private TextView tvDriverName;
    private ImageView ivCallDriver;
    private TextView driverPointDriver;
    private ImageView ivDefaultPic;
    private LinearLayout llCancelReasonLayout;
    /**
     * Receiver position, set only when the order status is "5"; built as LatLng(Y, X) like the
     * sender position below.
     */
    LatLng endlatLng;
    LatLng startlatLng;
    /**
     * Drives the countdown task once per second. The task cancels it when the count drops below
     * zero, and onDestroy cancels it too. A cancelled java.util.Timer accepts no new tasks.
     */
    Timer timer = new Timer();
    /**
     * Created by addMapFlag at a fixed position and moved by each location reply that carries both
     * coordinates.
     */
    Marker drivermMarker;
    /**
     * Set in onDestroy; a location reply still in flight checks it so no new poll is queued after
     * the screen is gone.
     */
    private boolean destroyed;

    private PassAddressAdapter passAddressAdapter;
    private MyRecycleView recyclerView;
    private LinearLayout llSpecialServeLayout;
    private LinearLayout llGoodsInsuranceLayout;
    private LinearLayout llGoodValueLayout;
    private LinearLayout llTotalMoneyLayout;
    private LinearLayout llExpressPriceLayout;
    private TextView startLine;
    private TextView tvPointDriver;
    /**
     * 取消原因的倒计时
     */
    double cancelTime;
    private LinearLayout llPointDriverLayout;
    private LinearLayout llInsruancePriceLayout;

    private LinearLayout llUpFloorDeliveryLayout;
    private LinearLayout llDoorToDoorDeliveryLayout;
    private LinearLayout llDeliverGoodsDoorLayout;
    private LinearLayout llDeliverGoodsFloorLayout;
    private LinearLayout llDriverMessageLayout;
    private LinearLayout llGoodsType;
    private LinearLayout llCarTypeLayout;
    private LinearLayout llGoodsCountLayout;
    private LinearLayout llGoodsVolumeLayout;
    private LinearLayout llGoodsWeightLayout;

    private TextView tvDeliverGoodsFloor;
    private TextView tvDeliverGoodsDoor;
    private TextView tvGoodsType;
    private TextView tvDoorToDoorDelivery;
    private TextView tvUpFloorDelivery;
    private TextView tvDriverMessage;

    private LinearLayout llDriverInfo;
    private TextView tvShowOrderText;
    private MapView mapView;
    private AMap aMap;
    private View noHiddenLayout;
    private ScrollView orderInfoLayout;
    private LinearLayout llShowOrderLayout;
    private LinearLayout llBottomButtonLayout;

    /**
     * Request code for the payment and cancel screens; onActivityResult closes this screen only
     * when this code comes back with result 99.
     */
    private final int REQUEST_CODE = 8214;
    /**
     * Each message, always with what = 0, runs one location query, whose reply queues the next
     * message; onDestroy removes pending messages with what = 0. Created during field
     * initialisation on the main thread, so it posts to the main looper.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDrvierLocation();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must fill the view fields before initData uses mapView, and
        // initListen must run after initData because it attaches listeners to the dialogs that
        // initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_before_order_info);
        initView(savedInstanceState);
        initData();
        initListen();
    }

    /**
     * Looks up every view once; later methods only toggle visibility and text on these references.
     */
    private void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.mtxt_title);
        ivLeft = findViewById(R.id.mimg_left);
        tvRight = findViewById(R.id.mtxt_right);
        tvRight.setText("取消订单");
        llCancelReasonLayout = findViewById(R.id.ll_cancel_reason_layout);
        tvCancelReason = findViewById(R.id.tv_cancel_reason);
        ivDel = findViewById(R.id.iv_del);
        tvOrderNumber = findViewById(R.id.tv_order_number);

        tvStartAddress = findViewById(R.id.tv_start_address);
        tvStartContact = findViewById(R.id.tv_start_contact);
        tvStartPhone = findViewById(R.id.tv_start_phone);

        tvEndAddress = findViewById(R.id.tv_end_address);
        tvEndContact = findViewById(R.id.tv_end_contact);
        tvEndPhone = findViewById(R.id.tv_end_phone);

        llTotalMoneyLayout = findViewById(R.id.ll_total_money_layout);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvPayState = findViewById(R.id.tv_pay_state);
        tvTime = findViewById(R.id.tv_time);

        llCarTypeLayout = findViewById(R.id.ll_car_type_layout);
        tvCarType = findViewById(R.id.tv_car_type);

        llGoodsWeightLayout = findViewById(R.id.ll_goods_weight_layout);
        tvGoodsWeight = findViewById(R.id.tv_good_weight);

        llGoodsVolumeLayout = findViewById(R.id.ll_goods_volume_layout);
        tvGoodsVolume = findViewById(R.id.tv_good_volume);

        llGoodsCountLayout = findViewById(R.id.ll_goods_count_layout);
        tvGoodsCount = findViewById(R.id.tv_goods_count);

        llSpecialServeLayout = findViewById(R.id.ll_special_serve_layout);
        tvSpecialServe = findViewById(R.id.tv_special_serve);

        llGoodsInsuranceLayout = findViewById(R.id.ll_good_insurance_layout);
        tvGoodInsurance = findViewById(R.id.tv_good_insurance);

        llGoodValueLayout = findViewById(R.id.ll_good_value_layout);
        tvGoodValue = findViewById(R.id.tv_good_value);

        llGoodsType = findViewById(R.id.ll_goods_type_layout);
        tvGoodsType = findViewById(R.id.tv_goods_type);

        llDoorToDoorDeliveryLayout = findViewById(R.id.ll_door_to_door_delivery_layout);
        tvDoorToDoorDelivery = findViewById(R.id.tv_door_to_door_delivery);

        llUpFloorDeliveryLayout = findViewById(R.id.ll_up_floor_delivery_layout);
        tvUpFloorDelivery = findViewById(R.id.tv_up_floor_delivery);

        llDeliverGoodsDoorLayout = findViewById(R.id.ll_deliver_goods_door_layout);
        tvDeliverGoodsDoor = findViewById(R.id.tv_deliver_goods_door);

        llDeliverGoodsFloorLayout = findViewById(R.id.ll_deliver_goods_floor_layout);
        tvDeliverGoodsFloor = findViewById(R.id.tv_deliver_goods_floor);

        llDriverMessageLayout = findViewById(R.id.ll_driver_message_layout);
        tvDriverMessage = findViewById(R.id.tv_driver_message);

        llInsruancePriceLayout = findViewById(R.id.ll_insurance_price_layout);
        tvInsurancePrice = findViewById(R.id.tv_insurance_price);

        llPointDriverLayout = findViewById(R.id.ll_point_driver_layout);
        tvPointDriver = findViewById(R.id.tv_point_driver);

        recyclerView = findViewById(R.id.recycleView);
        startLine = findViewById(R.id.start_line);

        tvBottomButton = findViewById(R.id.tv_bottom_button);
        llDriverInfo = findViewById(R.id.ll_driver_info);
        ivDefaultPic = findViewById(R.id.head_img);
        tvDriverName = findViewById(R.id.driver_name);
        tvDriverCarType = findViewById(R.id.car_type);
        tvCarNumber = findViewById(R.id.car_number);
        tvDriverOrderCount = findViewById(R.id.driver_order_count);
        ivCallDriver = findViewById(R.id.call_driver);
        driverPointDriver = findViewById(R.id.point_driver);
        llShowOrderLayout = findViewById(R.id.show_order_layout);
        tvShowOrderText = findViewById(R.id.show_order_text);

        noHiddenLayout = findViewById(R.id.not_hidden_layout_view);
        orderInfoLayout = findViewById(R.id.order_info_layout);
        mapView = findViewById(R.id.map_view);
        // MapView must receive onCreate with the saved state before getMap is used in
        // initCurrentMap; the other lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);

        llExpressPriceLayout = findViewById(R.id.ll_express_price_layout);
        tvExpressPrice = findViewById(R.id.tv_express_price);
        // Hidden at start; checkUnnecessaryField can hide it again but no shown code makes it
        // visible.
        llExpressPriceLayout.setVisibility(View.GONE);

        startAddressState = findViewById(R.id.start_address_state);
        endAddressState = findViewById(R.id.end_address_state);

        mFlowLayout = findViewById(R.id.item_estimate_list_tagflowlayout);
        llBottomButtonLayout = findViewById(R.id.ll_bottom_button_layout);
        tvRightBottomButton = findViewById(R.id.tv_right_bottom_button);
    }

    /**
     * Creates the image options, the progress and cancel dialogs and the empty address list. It
     * then reads the extras, because the request choice below depends on orderType, and prepares
     * the map before any reply can place markers.
     */
    private void initData() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_driver)
                .showImageForEmptyUri(R.drawable.new_driver)
                .showImageOnFail(R.drawable.new_driver)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDialog = new LoadingDataDialog();
        cancelDialog = new BaseDialog(this);
        cancelHintDialog = new BaseDialog(this);
        passAddressList = new ArrayList<>();
        initGetIntent();
        initCurrentMap();
        // Type "6" orders are fetched by line order number, and every other type through
        // queryOrderDetail by orderId.
        if ("6".equals(orderType)) {
            requestCollectionOrderInfo();
        } else {
            requestDetialsInfo();
        }
    }

    /**
     * Extras that are absent come back as null. messageCause null means normal status handling,
     * and collectionPayFlag null never matches PAY_FLAG.
     */
    private void initGetIntent() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderType = intent.getStringExtra("orderType");
        collectionPayFlag = intent.getStringExtra("special_pay_flag");
        messageCause = intent.getStringExtra("message_cause");
    }

    private void initListen() {
        tvRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        tvShowOrderText.setOnClickListener(this);
        tvBottomButton.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        ivCallDriver.setOnClickListener(this);
        tvPayState.setOnClickListener(this);
        tvRightBottomButton.setOnClickListener(this);
        // The dialog's type argument is ignored; confirming either dialog starts the same cancel
        // request.
        cancelDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                requestCancelOrder();
            }
        });
        cancelHintDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                requestCancelOrder();
            }
        });
        // The "got it" button on the share guide overlay shown by setEvaluateView.
        findViewById(R.id.city_order_complete_btn_known).setOnClickListener(this);
    }

    /**
     * Keeps the map and turns off its on-screen zoom buttons; gestures are left at their defaults.
     */
    private void initCurrentMap() {
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * The server gives X as longitude and Y as latitude, so positions are built as LatLng(Y, X).
     * Empty or non-numeric coordinates make parseDouble throw. The camera moves to the sender at
     * zoom 16, tilt 0 and bearing 30.
     */
    private void addMapFlag(CityAndProvinceOrderDetailsBean item) {
        //添加发货地址Marker
        startlatLng = new LatLng(Double.parseDouble(item.getSenderCoordinateY()), Double.parseDouble(item.getSenderCoordinateX()));
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(startlatLng, 16, 0, 30)), null);

        aMap.addMarker(new MarkerOptions().position(startlatLng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        // The driver marker starts at this fixed spot and stays there until a location reply
        // supplies real coordinates.
        drivermMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(39.9087311069, 116.3975323161))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_car)));

    }

    /**
     * 获取订单详情
     */
    private void requestDetialsInfo() {
        // Shows the progress dialog, which both callbacks close. Unlike
        // requestCollectionOrderInfo, this endpoint takes the request entity serialised to a JSON
        // string with Gson, and the orderId is read straight from the intent.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("orderId", getIntent().getStringExtra("orderId"));


        baseEntity.setForm(jsonObject);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);


        Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> call = memberService.queryOrderDetail(jsonString);
        call.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
                // Replaces any earlier orderDetails, so a reload after result 99 refreshes every
                // view from the new reply.
                orderDetails = beans.data;
                if (orderDetails != null) {
                    passAddressList = orderDetails.getMidwayAddress();
                    // Only a non-empty midway list shows the start connector line and fills the
                    // address list; with none, both keep their layout defaults.
                    if (passAddressList.size() > 0) {
                        startLine.setVisibility(View.VISIBLE);
                        initPassAddress(orderDetails.getOrderStatus());
                    }
                    fromOrderStatusSetValue(orderDetails);
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // On failure nothing else changes, so the screen keeps its layout defaults and
                // orderDetails keeps its previous value.
                ToastUtil.show(getThis(), message);
            }
        });
    }


    /**
     * Called after the layout methods, so its title replaces the one setTitleView chose; values
     * other than "201" and "202" leave the title as it was.
     */
    private void setFromMessageTitle() {
        switch (messageCause) {
            case "201":
                tvTitle.setText("待提货");
                break;
            case "202":
                tvTitle.setText("已完成");
                break;
        }
    }

    /**
     * 根据从绑定消息页面传回的状态来设置值
     */
    private void fromOrderStatusSetValue(CityAndProvinceOrderDetailsBean orderDetails) {
        // Fills the title, the fields and the driver card first, then lets a status layout decide
        // visibility. Example: messageCause "201" on a status "2" order sets the title to 待接单,
        // then alreadyOrders shows the map, then setFromMessageTitle sets the title to 待提货.
        setTitleView(orderDetails);
        setViewValue(orderDetails);
        setDriverInfo(orderDetails);
        if (messageCause != null) {
            if (messageCause.equals("201")) {
                alreadyOrders(orderDetails);
                setFromMessageTitle();
            } else if (messageCause.equals("202")) {
                finishOrders(orderDetails);
                setFromMessageTitle();
            } else {
                setViewFromOrderDetails(orderDetails);
            }

        } else {
            setViewFromOrderDetails(orderDetails);
        }

        // Runs last, so when the global query flag is 2 the cancel text and bottom buttons stay
        // hidden whatever the status layout chose.
        if (Constant.QUERY_TYPE_FLAG == 2) {
            tvRight.setVisibility(View.GONE);
            llBottomButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据从详情页面传的订单状态来设置值
     */
    private void setViewFromOrderDetails(CityAndProvinceOrderDetailsBean orderDetails) {
        // Groups server statuses: "1"/"2" waiting, "3"/"4"/"5" accepted, "96"/"98" expired or
        // cancelled, "99" finished. Any other status leaves the layout defaults. Status "4" gets
        // the accepted layout but no title case in setTitleView.
        switch (orderDetails.getOrderStatus()) {
            case "1":
            case "2":
                waitOrders(orderDetails);
                break;
            case "3":
            case "4":
            case "5":
                alreadyOrders(orderDetails);
                break;
            case "96":
            case "98":
                llDriverInfo.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                // Line orders hide the reason banner when cancelled or expired. Other types show
                // the cancel reason that setViewValue put there, replaced by the expiry text when
                // the status is "96".
                if ("6".equals(orderType)) {
                    llCancelReasonLayout.setVisibility(View.GONE);
                } else {
                    llCancelReasonLayout.setVisibility(View.VISIBLE);
                    //已过期
                    if ("96".equals(orderDetails.getOrderStatus())) {
                        tvCancelReason.setText("预约时间内无司机接单，订单已过期");
                    }
                }
                break;
            case "99":
                finishOrders(orderDetails);

                break;
        }
    }


    //已完成
    private void finishOrders(CityAndProvinceOrderDetailsBean orderDetails) {
        // Finished orders show the driver card and hide the cancel action and reason banner, then
        // choose bottom buttons from canEvaluation and canShare. Each of the four "0"/"1" pairs
        // has a branch, and any other value leaves the bottom layout as it was.
        llDriverInfo.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        llCancelReasonLayout.setVisibility(View.GONE);
        setEvaluateView(orderDetails);
        if (!"6".equals(orderDetails.getOrderType())) {
            showLoadingAndUnloadingStatus(orderDetails);
        }
        // Both allowed: the left button becomes 评价 and is flagged GO_EVALUATION, and the right
        // button opens the share reward screen.
        if ("1".equals(orderDetails.getCanEvaluation())&&"1".equals(orderDetails.getCanShare())){
            llBottomButtonLayout.setVisibility(View.VISIBLE);
            tvBottomButton.setVisibility(View.VISIBLE);
            tvRightBottomButton.setVisibility(View.VISIBLE);
            bottomButtonFlag =  GO_EVALUATION;
            tvBottomButton.setText("评价");
            tvRightBottomButton.setText("分享赢奖励");

        }else if("0".equals(orderDetails.getCanEvaluation())&&"1".equals(orderDetails.getCanShare())){
            llBottomButtonLayout.setVisibility(View.VISIBLE);
            tvRightBottomButton.setVisibility(View.VISIBLE);
            tvRightBottomButton.setText("分享赢奖励");
            tvBottomButton.setVisibility(View.GONE);
        }else if("1".equals(orderDetails.getCanEvaluation())&&"0".equals(orderDetails.getCanShare())){
            llBottomButtonLayout.setVisibility(View.VISIBLE);
            tvBottomButton.setVisibility(View.VISIBLE);
            bottomButtonFlag =  GO_EVALUATION;
            tvBottomButton.setText("评价");
            tvRightBottomButton.setVisibility(View.GONE);

        }else if("0".equals(orderDetails.getCanEvaluation())&&"0".equals(orderDetails.getCanShare())){
            llBottomButtonLayout.setVisibility(View.GONE);
        }

    }


    //已接单
    private void alreadyOrders(CityAndProvinceOrderDetailsBean orderDetails) {
        // Cancelling is offered only while the status is "3", before pickup; at "4" and "5" the
        // cancel text is hidden.
        if ("3".equals(orderDetails.getOrderStatus())) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        llDriverInfo.setVisibility(View.VISIBLE);
        llCancelReasonLayout.setVisibility(View.GONE);
        // The loaded/delivered markers under the addresses are shown only for non-"6" orders that
        // are in delivery (status "5").
        if (!"6".equals(orderDetails.getOrderType()) && "5".equals(orderDetails.getOrderStatus())) {
            showLoadingAndUnloadingStatus(orderDetails);
        }
        // Places the markers and starts the first driver-location query, which then keeps polling.
        setMapFlag(orderDetails);
        // The map takes the place of the detail panel; the show_order_text toggle in onClick can
        // expand the detail again.
        mapView.setVisibility(View.VISIBLE);
        llShowOrderLayout.setVisibility(View.VISIBLE);
        noHiddenLayout.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.GONE);
    }

    //待支付
    private void waitOrders(CityAndProvinceOrderDetailsBean orderDetails) {
        // Pay status "0" is unpaid and "1" is paid; other pay statuses change nothing here. In
        // both branches the cancel text is hidden when receiver and sender mobile are equal.
        if ("0".equals(orderDetails.getPayStatus())) {
            llDriverInfo.setVisibility(View.GONE);
            if (orderDetails.getReceiverMobile() != null && orderDetails.getReceiverMobile().equals(orderDetails.getSenderMobile())) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
            llBottomButtonLayout.setVisibility(View.VISIBLE);
            tvBottomButton.setVisibility(View.VISIBLE);
            // Marks the bottom button as the pay action that onClick routes to a payment screen by
            // order type.
            bottomButtonFlag = NOT_PAID;
            if ("6".equals(orderType)) {
                // Only line orders show the countdown banner and its close icon; other types hide
                // the banner, yet the countdown below still runs and writes to it.
                llCancelReasonLayout.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.VISIBLE);
            } else {
                llCancelReasonLayout.setVisibility(View.GONE);
            }
            setCancelReasonData(orderDetails);
        } else if ("1".equals(orderDetails.getPayStatus())) {
            llDriverInfo.setVisibility(View.GONE);
            if (orderDetails.getReceiverMobile() != null && orderDetails.getReceiverMobile().equals(orderDetails.getSenderMobile())) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
            llCancelReasonLayout.setVisibility(View.VISIBLE);
            //判断hasFriendDriver，有的话显示已推送给熟司机
            if(TextUtils.isEmpty(orderDetails.getHasFriendDriver())){
                tvCancelReason.setText("订单发布成功，正在努力寻找合适的司机为您服务");
            }else if ("0".equals(orderDetails.getHasFriendDriver())){
                tvCancelReason.setText("订单发布成功，正在努力寻找合适的司机为您服务");
            }else {
                tvCancelReason.setText("您的订单已成功推送给您的熟司机，请主动与他们联系");
            }
        }
    }

    /**
     * Statuses with no case, such as "4", keep whatever title the layout already had.
     */
    private void setTitleView(CityAndProvinceOrderDetailsBean orderDetails) {
        switch (orderDetails.getOrderStatus()) {
            case "1":   //待支付
                tvTitle.setText("待支付");
                break;
            case "2":
                tvTitle.setText("待接单");
                break;
            case "3":
                tvTitle.setText("待提货");
                break;
            case "5":
                tvTitle.setText("配送中");
                break;
            case "96":
                tvTitle.setText("已过期");
                break;
            case "98":
                tvTitle.setText("已取消");
                break;
            case "99":
                tvTitle.setText("已完成");
                break;
        }
    }

    //返回运输中状态下装卸货的布局显示
    private void showLoadingAndUnloadingStatus(CityAndProvinceOrderDetailsBean orderDetails) {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // minimum size first; without them the icons would not appear.
        Drawable startDraw = ContextCompat.getDrawable(this, R.drawable.green_point_shape);
        startDraw.setBounds(0, 0, startDraw.getMinimumWidth(), startDraw.getMinimumHeight());
        Drawable endDraw = ContextCompat.getDrawable(this, R.drawable.red_point_shape);
        endDraw.setBounds(0, 0, endDraw.getMinimumWidth(), endDraw.getMinimumHeight());
        startAddressState.setText("已装货");
        startAddressState.setCompoundDrawables(startDraw, null, null, null);
        // The end row turns green 已送达 only when the stop address status is "99"; any other value
        // shows red 配送中.
        if ("99".equals(orderDetails.getStopAddressOrderStatus())) {
            endAddressState.setText("已送达");
            endAddressState.setCompoundDrawables(startDraw, null, null, null);
        } else {
            endAddressState.setText("配送中");
            endAddressState.setCompoundDrawables(endDraw, null, null, null);
        }
    }

    /**
     * 取消的倒计时
     */
    private void setCancelReasonData(CityAndProvinceOrderDetailsBean orderDetails) {
        // A missing or non-numeric cancel time throws inside the try and is caught, leaving the
        // banner showing a server-error text and starting no countdown.
        try {
            cancelTime = Double.parseDouble(orderDetails.getSystemCancelTime());
        } catch (Exception e) {
            e.printStackTrace();
            tvCancelReason.setText("服务器错误");
            return;
        }
        // The value counts seconds, since the task takes one away each 1000 ms; zero or less means
        // cancellation is already due.
        if (cancelTime <= 0) {
            tvCancelReason.setText("系统正在取消订单...");
        } else {
            // First tick after 1 s, then every 1 s; the task runs on the Timer's own thread.
            timer.schedule(task, 1000, 1000);
        }
    }


    /**
     * 获取零担订单详细信息
     */
    private void requestCollectionOrderInfo() {
        // Sends lineOrderNo with the entity object itself, not a JSON string. This path does not
        // load midway addresses before passing the reply to fromOrderStatusSetValue.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);

        Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> call = memberService.queryLineOrderInfo(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
                orderDetails = beans.data;
                if (orderDetails != null) {
                    fromOrderStatusSetValue(orderDetails);
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });

    }


    /**
     * 倒计时
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // Trace from 2: the first tick shows 1, the second shows 0. The third reaches
                    // -1, briefly sets a countdown text, then stops the timer and replaces it with
                    // the cancelling text in the same run.
                    cancelTime--;
                    tvCancelReason.setText("系统将在" + TimeUtil.secToTime(cancelTime) + "后自动取消订单");
                    if (cancelTime < 0) {
                        timer.cancel();
                        tvCancelReason.setText("系统正在取消订单...");
                    }
                }
            });
        }
    };


    /**
     * 设置订单中显示的司机信息
     */
    private void setDriverInfo(CityAndProvinceOrderDetailsBean orderDetails) {
        // Fills the driver card even when a layout keeps it hidden, so showing it later needs no
        // second pass.
        imageLoader.displayImage(orderDetails.getCarrierHeadPhoto(), ivDefaultPic, options);
        tvDriverName.setText(orderDetails.getCarrierName());
        tvDriverCarType.setText(orderDetails.getCarrierCarTypeStr());
        tvCarNumber.setText(orderDetails.getCarrierPlateNum());
        tvDriverOrderCount.setText("已接" + orderDetails.getCarrierTotalOrderNum() + "单");
        // Only "0" hides the familiar-driver tag; INVISIBLE keeps its space so the row does not
        // shift. Other values leave the layout default.
        if ("0".equals(orderDetails.getHasFriendDriver())){
            driverPointDriver.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 设置地图上的标志和司机信息
     */
    private void setMapFlag(CityAndProvinceOrderDetailsBean orderDetails) {
        // Adds the sender marker and the driver marker first. The receiver marker is added only
        // while the order is in delivery (status "5").
        addMapFlag(orderDetails);
        if (orderDetails.getOrderStatus().equals("5")) {
            endlatLng = new LatLng(Double.parseDouble(orderDetails.getReceiverCoordinateY()), Double.parseDouble(orderDetails.getReceiverCoordinateX()));
            aMap.addMarker(new MarkerOptions().position(endlatLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
        requestDrvierLocation();//坐标为空时，司机保持在默认位置
    }

    /**
     * 填充数据view
     */
    private void setViewValue(CityAndProvinceOrderDetailsBean orderDetails) {
        // The cancel reason is written first so that waitOrders, setViewFromOrderDetails and the
        // countdown can later overwrite the same banner text.
        tvCancelReason.setText(orderDetails.getCancelReason());
        tvOrderNumber.setText(orderDetails.getOrderId());
        tvStartAddress.setText(orderDetails.getStartAddress());
        tvStartContact.setText(orderDetails.getSenderName());
        tvStartPhone.setText(orderDetails.getSenderMobile());
        tvEndAddress.setText(orderDetails.getStopAddress());
        tvEndContact.setText(orderDetails.getReceiverName());
        tvEndPhone.setText(orderDetails.getReceiverMobile());
        tvTotalMoney.setText("￥" + orderDetails.getTotalAmount());
        if ("6".equals(orderDetails.getOrderType())) {
            // Line orders show their departure time and every other type the booked time.
            tvTime.setText("发车时间:" + orderDetails.getGoTime());
        } else {
            tvTime.setText("预约时间:" + orderDetails.getAgreeTime());

        }
        showPayStatus(orderDetails);
        // Hides rows whose value is empty before the texts are set; the texts are still written
        // into the hidden rows.
        checkUnnecessaryField(orderDetails);
        tvGoodsCount.setText(orderDetails.getGoodsNumber());
        tvGoodsVolume.setText(orderDetails.getVolumeText());
        tvGoodsWeight.setText(orderDetails.getWeightText());
        tvGoodsType.setText(orderDetails.getGoodsType());
        tvCarType.setText(orderDetails.getCarTypeStr());
        tvSpecialServe.setText(orderDetails.getSpecialReq());
        tvDriverMessage.setText(orderDetails.getDriverMessage());
        tvGoodInsurance.setText(orderDetails.getInsuranceTitle());
        tvGoodValue.setText(orderDetails.getFreightCost());
        tvInsurancePrice.setText("￥" + orderDetails.getInsuranceAmount());
        // Shows the carrier as name(mobile). The row is hidden by checkUnnecessaryField when the
        // name is empty.
        tvPointDriver.setText(orderDetails.getCarrierName() + "(" + orderDetails.getCarrierMobile() + ")");
        tvExpressPrice.setText("￥" + orderDetails.getOrderAmount());
        processAddServiceData(orderDetails);
    }

    /**
     * 显示评价的view；
     * 评价level字段有值时显示评价内容；
     */
    private void setEvaluateView(CityAndProvinceOrderDetailsBean orderDetails) {
        //有分享权限但不能评价时使用单按钮引导图
        if (TextUtils.equals(orderDetails.getCanShare(), "1")) {
            if (TextUtils.equals(orderDetails.getCanEvaluation(), "0")) {
                findViewById(R.id.city_order_complete_rl).setBackgroundResource(R.drawable.estimate_guide_one_button);
            }
            //评价活动引导框
            if (!PreferencesUtils.getBoolean(this, "is_first_share", Boolean.TRUE)) {
                findViewById(R.id.city_order_complete_rl).setVisibility(View.GONE);
            } else {
                findViewById(R.id.city_order_complete_rl).setVisibility(View.VISIBLE);
            }
        }
        // The rating block appears only when an evaluation level exists. The level must parse as a
        // float, and the tags and message come from the same reply.
        if ((!TextUtils.isEmpty(orderDetails.getEvaluationLevel()))) {
            findViewById(R.id.ll_estimate).setVisibility(View.VISIBLE);
            //评分星星模块
            RatingBar ratingBar = (RatingBar) findViewById(R.id.item_estimate_list_ratingbar);
            float level = Float.parseFloat(orderDetails.getEvaluationLevel());
            ratingBar.setRating(level);
            ((TextView) findViewById(R.id.item_estimate_list_tv_time)).setText(orderDetails.getEvaluationTime());
            //评价标签模块
            List<CityAndProvinceOrderDetailsBean.EvaluationMarksBean> markNames = orderDetails.getEvaluationMarks();
            final List<String> tagData = new ArrayList<>();
            // A null or empty mark list gives an adapter with no tags, so the flow layout shows
            // nothing.
            if (markNames != null && markNames.size() > 0) {
                for (int i = 0; i < markNames.size(); i++) {
                    tagData.add(markNames.get(i).getMarkName());
                }
            }
            TagAdapter<String> myTagAdapter = new TagAdapter<String>(tagData) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is a TextView inflated from the tag layout without attaching it, so
                    // the flow layout adds it itself.
                    final TextView tv = (TextView) LayoutInflater.from(CityBeforeOrderInfoActivity.this).inflate(R.layout.city_order_complete_info_tag, parent, false);
                    tv.setText(tagData.get(position));
                    return tv;
                }
            };
            mFlowLayout.setAdapter(myTagAdapter);
            //显示评价理由；
            if (!TextUtils.isEmpty(orderDetails.getEvaluationMsg())) {
                findViewById(R.id.item_estimate_list_tv_mark).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.item_estimate_list_tv_mark)).setText(orderDetails.getEvaluationMsg());
            } else {
                findViewById(R.id.item_estimate_list_tv_mark).setVisibility(View.GONE);
            }
        }
    }


    //填充中途地址
    private void initPassAddress(String status) {
        // Load-more is switched off because the whole midway list arrives in one reply. The order
        // status is passed so the adapter can render each stop's state.
        recyclerView.init(this);
        passAddressAdapter = new PassAddressAdapter(this, passAddressList, R.layout.layout_midway_address, status);
        passAddressAdapter.setCanLoadMore(false);
        passAddressAdapter.setPTRecyclerView(recyclerView);
        recyclerView.setRecyclerAdapter(passAddressAdapter);
    }


    /**
     * 定时查询司机定位
     */
    private void requestDrvierLocation() {
        // With no carrier id no request is sent and nothing is rescheduled, so polling stops until
        // another call starts it.
        if (!TextUtils.isEmpty(orderDetails.getCarrierId())) {
            Retrofit retrofit = RetrofitClient.getInstance();
            MemberService memberService = retrofit.create(MemberService.class);
            BaseEntity baseEntity = new BaseEntity<>();
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("memberId", orderDetails.getCarrierId());
            baseEntity.setForm(jsonObject);
            Gson gson = new Gson();
            String jsonString = gson.toJson(baseEntity);
            Call<BaseCallModel<DriverLocationBean>> cityCall = memberService.getDriverLocation(jsonString);
            cityCall.enqueue(new MyCallback<BaseCallModel<DriverLocationBean>>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel<DriverLocationBean>> response) {
                    BaseCallModel<DriverLocationBean> bean = response.body();
                    DriverLocationBean driverLocationBean = bean.getData();
                    //坐标不为空时更新司机位置
                    if (driverLocationBean != null && !TextUtils.isEmpty(driverLocationBean.getyCoordinate()) && !TextUtils.isEmpty(driverLocationBean.getxCoordinate())) {
                        // Only a reply carrying both coordinates moves the marker; otherwise the
                        // marker keeps its last position, as the later comment notes.
                        LatLng driverLng = new LatLng(Double.parseDouble(driverLocationBean.getyCoordinate()), Double.parseDouble(driverLocationBean.getxCoordinate()));
                        drivermMarker.setPosition(driverLng);
                    }
                    // Polling reschedules itself: every reply, success or failure, queues the next
                    // query TIMER_INTERVAL (60,000 ms) later, unless the activity has been destroyed.
                    if (!destroyed) {
                        timerHandler.sendEmptyMessageDelayed(0, TIMER_INTERVAL);
                    }
                }

                @Override
                public void onFail(String message, int failCode) {
                    // A failed query still queues the next one, so polling goes on through network
                    // errors.
                    if (!destroyed) {
                        timerHandler.sendEmptyMessageDelayed(0, TIMER_INTERVAL);
                    }
                }
            });
        }
    }


    //mapView的生命周期方法
    @Override
    protected void onResume() {
        // MapView needs the activity's resume, pause, save and destroy calls forwarded to manage
        // its rendering and state.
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

    /**
     * Close icon on the reason banner; waitOrders shows it only for unpaid line orders, and a tap
     * hides the banner on this screen alone.
     */
    private ImageView ivDel;

    /**
     * 需要添加的备注信息；
     *  门到门送货（司机会将货物，按照您的订单要求送入室内）1是；0否
     *  上楼送货（司机会将货物，按照您的订单要求送入楼上）1是；0否
     * 上门提货（司机会将货物，在指定的地址进行上门提货）1是；0否
     * 上楼提货（司机会将货物，在指定的地方上楼进行提货）1是；0否
     */
    private void processAddServiceData(CityAndProvinceOrderDetailsBean orderDetails) {
        // Uses orderType from the intent, not the bean's type. For line orders each flag shows 是
        // when it is "1" and 否 for anything else, including null. Other types hide all four rows.
        if ("6".equals(orderType)) {
            if ("1".equals(orderDetails.getIsDeliverDoor())) {
                tvDeliverGoodsDoor.setText("是");
            } else {
                tvDeliverGoodsDoor.setText("否");
            }
            if ("1".equals(orderDetails.getIsDeliverStairs())) {
                tvDeliverGoodsFloor.setText("是");
            } else {
                tvDeliverGoodsFloor.setText("否");
            }
            // The two pickup flags fill the door-to-door and up-floor rows, and the two delivery
            // flags fill the deliver-door and deliver-floor rows above.
            if ("1".equals(orderDetails.getIsPickupDoor())) {
                tvDoorToDoorDelivery.setText("是");
            } else {
                tvDoorToDoorDelivery.setText("否");
            }
            if ("1".equals(orderDetails.getIsPickupStairs())) {
                tvUpFloorDelivery.setText("是");
            } else {
                tvUpFloorDelivery.setText("否");
            }
        } else {
            llDoorToDoorDeliveryLayout.setVisibility(View.GONE);
            llUpFloorDeliveryLayout.setVisibility(View.GONE);
            llDeliverGoodsDoorLayout.setVisibility(View.GONE);
            llDeliverGoodsFloorLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 检查不需要展示字段
     */
    private void checkUnnecessaryField(CityAndProvinceOrderDetailsBean orderDetails) {
        if (TextUtils.isEmpty(orderDetails.getCarTypeStr())) {
            llCarTypeLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getSpecialReq())) {
            llSpecialServeLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(orderDetails.getDriverMessage())) {
            llDriverMessageLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getInsuranceTitle())) {
            llGoodsInsuranceLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getFreightCost())) {
            llGoodValueLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(orderDetails.getInsuranceAmount())) {
            llInsruancePriceLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getCarrierName())) {
            llPointDriverLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getGoodsType())) {
            llGoodsType.setVisibility(View.GONE);
        }

        // The express price row also hides when the amount is exactly "0"; for example, "0.00" is
        // not equal to "0" and would leave it visible.
        if (TextUtils.isEmpty(orderDetails.getOrderAmount()) || "0".equals(orderDetails.getOrderAmount())) {
            llExpressPriceLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getGoodsNumber())) {
            llGoodsCountLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(orderDetails.getVolumeText())) {
            llGoodsVolumeLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetails.getWeightText())) {
            llGoodsWeightLayout.setVisibility(View.GONE);
        }
    }

    private void showPayStatus(CityAndProvinceOrderDetailsBean orderDetails) {
        // Each of the four pay statuses shows its label in the same orange colour; any other value
        // leaves the text and colour unchanged.
        switch (orderDetails.getPayStatus()) {
            case "0":
                tvPayState.setText("待支付");
                tvPayState.setTextColor(ContextCompat.getColor(this,R.color.orange_color));
                break;
            case "1":
                tvPayState.setText("已支付");
                tvPayState.setTextColor(ContextCompat.getColor(this,R.color.orange_color));
                break;
            case "2":
                tvPayState.setText("退款中");
                tvPayState.setTextColor(ContextCompat.getColor(this,R.color.orange_color));
                break;
            case "3":
                tvPayState.setText("已退款");
                tvPayState.setTextColor(ContextCompat.getColor(this,R.color.orange_color));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                llCancelReasonLayout.setVisibility(View.GONE);
                break;
            case R.id.show_order_text:
                // Toggles the order detail panel under the map; the label and arrow change with
                // each tap.
                if (orderInfoLayout.getVisibility() == View.GONE) {
                    tvShowOrderText.setText("收起");
                    tvShowOrderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bill_arrow_down, 0);
                    orderInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    tvShowOrderText.setText("查看订单详情");
                    tvShowOrderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                    orderInfoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_bottom_button:
                // NOT_PAID goes to payment, with line orders and city orders using different pay
                // screens, and GO_EVALUATION opens the evaluation screen.
                if (bottomButtonFlag == NOT_PAID) { //去支付
                    if ("6".equals(orderDetails.getOrderType())) {
                        //专线零担
                        if (Constant.PAY_FLAG.equals(collectionPayFlag)) {
                            finish();
                        } else {
                            Intent intentPay = new Intent(this, PaySpecialActivity.class);
                            intentPay.putExtra("payCash", orderDetails.getTotalAmount());
                            intentPay.putExtra("orderId", orderDetails.getOrderId());
                            startActivityForResult(intentPay, REQUEST_CODE);
                        }
                    } else {
                        //城配同城
                        Intent intentPay = new Intent(this, CityLogisticsPayActivity.class);
                        intentPay.putExtra("flag", "66");
                        intentPay.putExtra("orderId", orderDetails.getOrderId());
                        startActivityForResult(intentPay, REQUEST_CODE);
                    }
                } else if (bottomButtonFlag == GO_EVALUATION) {
                    Intent intentEstimate = new Intent(this, EstimateDetailActivity.class);
                    intentEstimate.putExtra("orderId", orderId);
                    intentEstimate.putExtra("orderType", orderDetails.getOrderType());
                    // Request code 0 is not REQUEST_CODE, so result 99 from evaluation only
                    // reloads the detail here and does not close the screen.
                    startActivityForResult(intentEstimate, 0);
                }else {
                    tvBottomButton.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_right_bottom_button:
                Intent intentShare = new Intent(this, EstimateShareRewardActivity.class);
                intentShare.putExtra("shareId",orderDetails.getShareId());
                startActivityForResult(intentShare, 0);
                break;
            case R.id.city_order_complete_btn_known:
                // Hides the guide overlay and stores false, so setEvaluateView keeps it hidden on
                // later visits.
                if (PreferencesUtils.getBoolean(this, "is_first_share", Boolean.TRUE)) {
                    findViewById(R.id.city_order_complete_rl).setVisibility(View.GONE);
                    PreferencesUtils.putBoolean(this, "is_first_share", false);
                }
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                Intent intent = new Intent();
                // Line orders first ask whether a penalty applies and cancel through a dialog.
                // Other types open CancelOrderActivity, with types "1" and "2" sent as "1" and
                // every other type as "3".
                if (orderType.equals("6")) {
                    //进行查询违约金的接口；然后再执行取消订单的任务；
                    requestIsDetuction();
                } else {
                    if (orderType.equals("1") ||
                            orderType.equals("2")) {
                        intent.putExtra("orderType", "1");
                    } else {
                        intent.putExtra("orderType", "3");
                    }
                    intent.putExtra("orderId", orderId);
                    intent.setClass(this, CancelOrderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.tv_pay_state:
                // Opens the cost breakdown with the whole details bean as an extra.
                Intent payStateIntent = new Intent(mAppContext,CostsDetailsActivity.class);
                payStateIntent.putExtra("orderDetails",orderDetails);
                startActivity(payStateIntent);
                break;
            case R.id.call_driver:
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no call permission.
                if (orderDetails != null && !TextUtils.isEmpty(orderDetails.getCarrierMobile())) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + orderDetails.getCarrierMobile()));
                    // 启动
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } else {
                    ToastUtil.show(mAppContext, "无司机电话信息");
                }
                break;
        }
    }

    /**
     * 删除零担订单
     */
    public void deleteOrder(final String orderID) {
        // Asks the server to set the order invisible ("visiable" 0). On success it returns result
        // 99 and closes; on failure it shows the message and stays.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderID);
        jsonObject.addProperty("orderType", orderType);
        jsonObject.addProperty("visiable", "0");
        baseEntity.setForm(jsonObject);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);

        Call<BaseCallModel<Void>> cityCall = memberService.deleteOrderVisiable(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mAppContext) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                setResult(99);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(CityBeforeOrderInfoActivity.this, message);
            }
        });


    }

    /**
     * 是否扣取违约费用
     */
    private void requestIsDetuction() {
        // Only line orders reach this. isDeduction "0" shows a plain confirmation, and any other
        // value shows the server's penalty tip. A reply with no data shows no dialog, so nothing
        // happens.
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<IsDetuctionBean>> cityCall = memberService.isDetuction(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<IsDetuctionBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<IsDetuctionBean>> response) {
                BaseCallModel<IsDetuctionBean> baseCallModel = response.body();
                IsDetuctionBean isDetuctionBean = baseCallModel.getData();
                if (isDetuctionBean != null) {
                    if ("0".equals(isDetuctionBean.getIsDeduction())) {
                        //提示确认取消订单
                        cancelHintDialog.startProgressDialog("", "确定取消此订单？",
                                "取消", "确认");
                    } else {
                        cancelDialog.startProgressDialog("", isDetuctionBean.getTipMessage(),
                                "取消", "确认");
                    }

                }
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(CityBeforeOrderInfoActivity.this, message);
            }
        });
    }

    /**
     * 进行取消订单操作
     */
    private void requestCancelOrder() {
        // Cancels by line order number. On success a screen opened from the payment flow exits the
        // application; otherwise it returns result 99 so the caller can refresh.
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);

        Call<BaseCallModel<Void>> cityCall = memberService.cancelGatherOrder(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                BaseCallModel<Void> model = response.body();
                ToastUtil.show(CityBeforeOrderInfoActivity.this, "取消成功");
                if (Constant.PAY_FLAG.equals(collectionPayFlag)) {
                    ((MyApplication) getApplication()).exit();
                } else {
                    setResult(99);
                    finish();
                }
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(CityBeforeOrderInfoActivity.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pay or cancel screen that returns 99 with REQUEST_CODE closes this screen and passes
        // 99 on.
        if (requestCode == REQUEST_CODE && resultCode == 99) {
            setResult(99);
            finish();
        }
        // Any result 99, including from evaluation or sharing with request code 0, reloads the
        // detail through the same endpoint choice as initData; with REQUEST_CODE this runs as
        // well, alongside the finish.
        if (resultCode == 99) {
            if ("6".equals(orderType)) {
                requestCollectionOrderInfo();
            } else {
                requestDetialsInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Set before the pending messages are removed, so a location reply arriving later sees it
        // and queues no further poll.
        destroyed = true;
        timerHandler.removeMessages(0);
        timer.cancel();
    }
}
