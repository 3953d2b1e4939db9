/*
 * Collects the goods, insurance, driver and coupon choices for a less-than-truckload city order,
 * shows the freight and the total, and submits the order. At creation it reads the time,
 * addresses, pictures and any preset driver from the host CityLogisticsCarryActivity. It also
 * starts requests for weight options, volume options and insurance, and the insurance reply chains
 * into the goods-value list. Once both a weight and a volume are set, a price request runs, and
 * its reply fills the freight, coupon, distance and record id. Picker choices come back through
 * handleCallBack, other screens report through onActivityResult, and every displayed total is
 * insurance plus freight minus coupon. Submit validates the form, posts the order and then opens
 * the payment screen.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.CityLogisticsCarryActivity;
import com.tallevo.client.activity.DriverMessageActivity;
import com.tallevo.client.activity.MyFriendDriverListActivity;
import com.tallevo.client.activity.VoucherActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.AmountAndDistanceBean;
import com.tallevo.client.bean.CarTypeBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.GoodsAmountBean;
import com.tallevo.client.bean.GoodsVolumeBean;
import com.tallevo.client.bean.GoodsWeightBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.bean.MyFriendDriverBean;
import com.tallevo.client.bean.OrderSubmitBean;
import com.tallevo.client.bean.QueryInsuranceBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.util.Log;
import com.tallevo.client.view.CustomDashedLineView;
import com.tallevo.client.view.IsSelectDriverDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickerViewInit;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment for the scattered-goods order form. It relies on the host activity for its input data,
 * on the base class for mActivity and handler, and on EventBus for the close signal.
 */
@SuppressLint("ValidFragment")
public class LTLFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout linerGoodsVolume, linerGoodsWeight, linerDriverMessage;
    private LinearLayout linerCouponDiscount;
    private LinearLayout linerGoodsWorth, linerInsuranceKnow;
    private LinearLayout driverLinearLayout;
    private LinearLayout linerInsranceLayout, linerInsuranceWorth;
    private LinearLayout llBeyondAmount;
    private TextView tvStartTitle, tvBeyondTitle;
    private EditText etGoodsCount;
    private TextView txtMinus, txtPlus;
    private TextView txtDriverMessage;
    private ImageView imgDriver;
    private RelativeLayout relaDriver;
    private TextView txtGoodsWeight;
    private CheckBox cbIsInsurance;
    private TextView txtGetPrice;
    private TextView txtInsrancePrice;
    private TextView txtGoodsVolume;
    private TextView txtInsuranceMoney;
    private TextView txtInsuranceName;
    private TextView txtCouponPrice;
    private TextView txtTotalAmout;
    private TextView txtVehicSubmit;
    private TextView tvBeyondAmount;
    private ImageView imgGiveIcon;

    /**
     * Root view inflated in onCreateView; initView looks up every widget below from it.
     */
    private View view;
    /**
     * Set in onAttach, before onCreateView runs. initGetIntentData casts it to
     * CityLogisticsCarryActivity, so any other host throws ClassCastException at creation.
     */
    private Context mContext;
    /**
     * Each picker is created only after its option list has loaded and stays null until then.
     * onClick therefore checks the matching name list size before calling show().
     */
    private OptionsPickerView pvOptionsView, pvOptionsWeight, pvOptionsVolume;

    /**
     * agreeTime comes from the host activity. chickEmptyView parses it as yyyy-MM-dd HH:mm for the
     * expiry check, and sendOrderSubmit uses whether it is empty to choose the payment flag.
     */
    private String agreeTime, orderType;
    /**
     * discountAmount is the coupon discount as text, taken from the price reply or the voucher
     * screen. It is parsed into doubleCouponIdAmount before any total uses it.
     */
    private String discountAmount, choiseVolume;

    /**
     * couponId is sent as userCouponId and passed to the payment screen. It is cleared to "" when
     * a price request fails and when message 101 arrives.
     */
    private String couponId, choiseVolumeId;
    /**
     * Comma-separated member ids of the chosen drivers, with no trailing comma. A non-empty value
     * makes the payment flag "2", and the value is sent as friendDriverMemberIds.
     */
    String driverIds = "";
    /**
     * Friend-driver marker from the price reply or the voucher screen. Any non-empty value other
     * than "1" or "2" makes the driver row open IsSelectDriverDialog instead of the friend list.
     */
    private String isFriendDriver = "";
    /**
     * All order addresses from the host activity. getEveryAddress splits them by type, and
     * initRequestParam sends every one of them in its original order.
     */
    private List<LocationBean> addressList;
    /**
     * mOrderAmount is the freight as text from the price reply, set to "0" when the reply has
     * none. The coupon click refuses an empty or "0" value, and chickEmptyView requires it to
     * parse above zero.
     */
    private String mOrderAmount, mOrderDistance;
    private int intOrderAmount;
    /**
     * The total everywhere is doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount,
     * formatted with "0.##". For example, 5 + 30 - 8 shows "27", while 5 + 30.5 - 8 shows "27.5",
     * because trailing zeros are dropped.
     */
    private double doubOrderAmount, doubleCouponIdAmount, doubInsuranceAmount;
    // Numbers the price requests; only the reply to the latest one is shown.
    private int priceRequestSeq;
    private int intcouponIdAmount, intInsuranceAmount;
    /**
     * Agreed time in epoch milliseconds. It is 0 when agreeTime does not parse, and 0 disables the
     * expiry check.
     */
    private long agreeMillions;
    /**
     * Index of the chosen goods-value row in mGoodsAmountListBean. initRequestParam reads this row
     * for goodsValueId and freightCost, so the index must stay within that list.
     */
    private int position;
    /**
     * Start and destination addresses, chosen by type "1" and "3". If several addresses share a
     * type, the last one in addressList wins.
     */
    private LocationBean startAddressBean, stopAddressBean;
    /**
     * Ids sent as goodsVolume and goodsWeight in the price request. Each starts at the first row
     * loaded and is replaced when the picker index comes back through handleCallBack.
     */
    private String goodsVolumeId, goodsWeightId;
    private int goodsCount;
    /**
     * Free-text message for the driver, returned by DriverMessageActivity. It is handed back to
     * that screen when the screen is opened again.
     */
    private String message;
    private List<String> picUrls;
    private String specialReq;
    /**
     * Addresses of type "2", in list order. Only the price request sends this list, as
     * passAddressList.
     */
    List<LocationBean> viaAddressList = new ArrayList<LocationBean>();
    /**
     * Rows are accumulated here after a successful load. initRequestParam sends volume and weight
     * only when these lists are non-empty.
     */
    private List<GoodsVolumeBean> mGoodsVolumeBeans;
    private List<GoodsWeightBean> mGoodsWeightBeans;
    private List<CarTypeBean> carTypeBeans;
    private MemberDriverBean driverBean;
    /**
     * Display names kept in the same order as their bean lists. A picker index therefore selects
     * the same row in both the name list and the bean list.
     */
    private ArrayList<String> goodsAmountList, goodsWeightList, goodsVolumeList;
    private LoadingDataDialog mDialog;
    private String insuranceId, insuranceUrl;
    /**
     * Goods-value rows, each carrying a name, an id and an insurance premium. The list stays null
     * until sendGoodsAmount succeeds.
     */
    private List<GoodsAmountBean> mGoodsAmountListBean;
    /**
     * Raw reply rows used by handleCallBack cases 500 and 600 to turn a picker index into an id.
     */
    private List<GoodsWeightBean> goodsWeightBeanList;
    private List<GoodsVolumeBean> goodsVolumeBeanList;
    /**
     * Chosen drivers keyed by member id. Because it is a TreeMap, addDriverInfo lists names and
     * ids in key order. An activity result replaces the whole map, and a non-empty map sends
     * hasFriendDriver "1".
     */
    Map<String, MyFriendDriverBean> driverList = new TreeMap<String, MyFriendDriverBean>();
    /**
     * Record id from the latest successful price reply, sent back with the order submit.
     */
    private String recordId;
    /**
     * Analytics attribute map; onCheckedChanged stores the same "1" value whether the box is
     * checked or not.
     */
    Map<String, String> insuranceMap = new HashMap<String, String>();
    /**
     * Stays null until getQueryInsurance succeeds. sendGoodsAmount shows the insurance rows only
     * when it is non-empty.
     */
    private String giveType;//0:不赠送保险、1:赠送批次个数 2:赠送保险费
    private String insuranceTitle;

    /**
     * Registers with EventBus first, so the close event can reach the fragment. Views are bound
     * before listeners, and initData runs last because its callbacks write into those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ltl_, container, false);
        EventBus.getDefault().register(this);
        initView(view);
        initListen();
        initData();
        return view;
    }

    /**
     * Stores the context early so that initGetIntentData, which runs from onCreateView, can read
     * the host activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Binds every widget and hides the beyond-distance row, the insurance rows and the gift icon
     * until server data arrives.
     */
    private void initView(View view) {
        linerGoodsVolume = (LinearLayout) view.findViewById(R.id.ll_goods_volume);
        txtGoodsVolume = (TextView) view.findViewById(R.id.tv_goods_volume);
        linerGoodsWeight = (LinearLayout) view.findViewById(R.id.ll_goods_weight);
        txtGoodsWeight = (TextView) view.findViewById(R.id.tv_goods_weight);
        txtMinus = (TextView) view.findViewById(R.id.tv_goods_count_minus);
        txtPlus = (TextView) view.findViewById(R.id.tv_goods_count_plus);
        etGoodsCount = (EditText) view.findViewById(R.id.et_goods_count);
        driverLinearLayout = (LinearLayout) view.findViewById(R.id.driver_layout);
        linerDriverMessage = (LinearLayout) view.findViewById(R.id.ll_driver_message);
        txtDriverMessage = (TextView) view.findViewById(R.id.tv_driver_message);
        cbIsInsurance = (CheckBox) view.findViewById(R.id.cb_isinsurance);
        linerInsuranceWorth = (LinearLayout) view.findViewById(R.id.ll_insurance_worth);
        linerGoodsWorth = (LinearLayout) view.findViewById(R.id.ll_goods_worth);
        txtInsuranceMoney = (TextView) view.findViewById(R.id.tv_insurance_money);
        linerInsuranceKnow = (LinearLayout) view.findViewById(R.id.ll_insurance_know);
        linerCouponDiscount = (LinearLayout) view.findViewById(R.id.ll_coupon_discount);
        txtVehicSubmit = (TextView) view.findViewById(R.id.tv_ltl_submit);
        txtInsuranceName = (TextView) view.findViewById(R.id.tv_insurance_name);
        txtGetPrice = (TextView) view.findViewById(R.id.tv_get_price);
        imgGiveIcon = (ImageView) view.findViewById(R.id.iv_give_icon);
        txtInsrancePrice = (TextView) view.findViewById(R.id.tv_insrance_price);
        txtCouponPrice = (TextView) view.findViewById(R.id.tv_coupon_price);
        txtTotalAmout = (TextView) view.findViewById(R.id.tv_total_amount);
        llBeyondAmount = (LinearLayout) view.findViewById(R.id.ll_beyondAmount_layout);
        tvBeyondAmount = (TextView) view.findViewById(R.id.tv_beyond_amount);
        tvStartTitle = (TextView) view.findViewById(R.id.tv_start_title);
        tvBeyondTitle = (TextView) view.findViewById(R.id.tv_beyond_title);
        llBeyondAmount.setVisibility(View.GONE);
        linerInsranceLayout = (LinearLayout) view.findViewById(R.id.ll_insrance_layout);
        imgDriver = (ImageView) view.findViewById(R.id.iv_driver);
        relaDriver = (RelativeLayout) view.findViewById(R.id.rl_driver);
        // The checkbox listener is attached only later, in initListen, so unchecking here does not
        // run onCheckedChanged.
        cbIsInsurance.setChecked(false);
        linerInsuranceWorth.setVisibility(View.GONE);
        linerInsranceLayout.setVisibility(View.GONE);
        imgGiveIcon.setVisibility(View.GONE);
        // 绘制虚线
        initDashedLine(view);
    }

    /**
     * 绘制虚线
     */
    private void initDashedLine(View view) {
        CustomDashedLineView dashed_line_one = (CustomDashedLineView) view.findViewById(R.id.dashed_line_one);
        CustomDashedLineView dashed_line_two = (CustomDashedLineView) view.findViewById(R.id.dashed_line_two);
        CustomDashedLineView dashed_line_three = (CustomDashedLineView) view.findViewById(R.id.dashed_line_three);
        CustomDashedLineView dashed_line_four = (CustomDashedLineView) view.findViewById(R.id.dashed_line_four);
        // All four dashed lines share one point list: a horizontal segment from x 0 to x 1000 at y
        // 1.
        List<PointF> pointFsOne = new ArrayList<>();
        pointFsOne.add(new PointF(0, 1));
        pointFsOne.add(new PointF(1000, 1));
        dashed_line_one.setPointFs(pointFsOne);
        dashed_line_two.setPointFs(pointFsOne);
        dashed_line_three.setPointFs(pointFsOne);
        dashed_line_four.setPointFs(pointFsOne);
    }

    /**
     * Every tappable row and button goes to onClick, and the insurance checkbox goes to
     * onCheckedChanged. submitChecked and submitNoChecked later attach and detach the submit
     * listener again.
     */
    private void initListen() {
        linerGoodsVolume.setOnClickListener(this);
        linerGoodsWeight.setOnClickListener(this);
        txtMinus.setOnClickListener(this);
        txtPlus.setOnClickListener(this);
        linerDriverMessage.setOnClickListener(this);
        linerGoodsWorth.setOnClickListener(this);
        cbIsInsurance.setOnCheckedChangeListener(this);
        linerInsuranceKnow.setOnClickListener(this);
        linerCouponDiscount.setOnClickListener(this);
        txtVehicSubmit.setOnClickListener(this);
        imgDriver.setOnClickListener(this);
        relaDriver.setOnClickListener(this);
    }

    /**
     * The name lists are created before the requests, because their success callbacks append to
     * them. The host data and addresses are read synchronously after the requests are queued, so
     * the start and stop addresses are normally set before the first price request is built from a
     * reply.
     */
    private void initData() {
        mDialog = new LoadingDataDialog();
        goodsAmountList = new ArrayList<>();
        goodsWeightList = new ArrayList<>();
        goodsVolumeList = new ArrayList<>();
        sendGoodsWeightRequest();
        sendGoodsVolumeRequest();
        initGetIntentData();
        getEveryAddress();
        getQueryInsurance();
    }

    /**
     * Fetches insurance settings with an empty form and the city code. A reply with data stores
     * the id, url and gift type, shows the title, and only then loads the goods values. A reply
     * with null data does nothing, and a failure disables the checkbox.
     */
    private void getQueryInsurance() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<QueryInsuranceBean>> carTypeCall = logisticsService.insuranceQueryInsurance(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<QueryInsuranceBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<QueryInsuranceBean>> response) {
                BaseCallModel<QueryInsuranceBean> baseCallModel = response.body();

                QueryInsuranceBean insuranceBean = baseCallModel.getData();
                if (insuranceBean != null) {
                    insuranceId = insuranceBean.getInsuranceId();
                    insuranceUrl = insuranceBean.getInsuranceUrl();
                    giveType = insuranceBean.getGiveType();
                    txtInsuranceName.setText(insuranceBean.getInsuranceTitle());
                    sendGoodsAmount();
                }

            }

            @Override
            public void onFail(String message, int code) {

                cbIsInsurance.setEnabled(false);
                cbIsInsurance.setChecked(false);
            }
        });
    }

    /**
     * Loads goods-value rows and their premiums and builds the value picker, which posts message
     * 110. When a gift type is known, it checks the insurance box. setChecked(true) runs
     * onCheckedChanged synchronously, and the lines below then set the same rows and total again.
     */
    private void sendGoodsAmount() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> carTypeCall = logisticsService.GetInsuranceCalculatedPremium(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<GoodsAmountBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> response) {
                BaseCallModel<BaseBeanRows<GoodsAmountBean>> baseCallModel = response.body();
                BaseBeanRows<GoodsAmountBean> rows = baseCallModel.getData();
                mGoodsAmountListBean = rows.getRows();
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    for (int i = 0; i < mGoodsAmountListBean.size(); i++) {
                        goodsAmountList.add(mGoodsAmountListBean.get(i).getGoodsAmountName());
                    }
                    // 根据从接口获取到的数据，生成页面中要展示的对象
                    pvOptionsView = new OptionsPickerView(mContext);
                    // The picker writes the chosen name into txtInsuranceMoney and reports the
                    // index to handleCallBack as message 110.
                    PickerViewInit.initAmountPickerView(mContext, pvOptionsView, goodsAmountList, txtInsuranceMoney, 0, handler, 110);
                    if (!TextUtils.isEmpty(giveType)) {
                        linerInsuranceWorth.setVisibility(View.VISIBLE);
                        linerInsranceLayout.setVisibility(View.VISIBLE);

                        cbIsInsurance.setChecked(true);
                        setInsuranceView();
                        if ("0".equals(giveType)) {
                            processInsuranceData();
                        } else {
                            // For gift types "1" and "2", the first row is shown at price ￥0, and
                            // doubInsuranceAmount is not changed here.
                            position = 0;
                            if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                                txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                                txtInsrancePrice.setText("￥0");
                            }
                        }
                        // 金额计算
                        DecimalFormat df = new DecimalFormat("0.##");
                        String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
                        txtTotalAmout.setText("￥" + strTotalAmount);
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                cbIsInsurance.setEnabled(false);
                cbIsInsurance.setChecked(false);
            }
        });

    }

    /**
     * 获取待报价物品吨位
     */
    private void sendGoodsWeightRequest() {
        // Reset at the start of each load, so that initRequestParam sends weight fields only when
        // rows actually arrived.
        mGoodsWeightBeans = new ArrayList<GoodsWeightBean>();

        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);

        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<BaseBeanRows<GoodsWeightBean>>> carTypeCall = logisticsService.getGoodsWeight(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<GoodsWeightBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<GoodsWeightBean>>> response) {
                BaseCallModel<BaseBeanRows<GoodsWeightBean>> baseCallModel = response.body();
                BaseBeanRows<GoodsWeightBean> rows = baseCallModel.getData();
                // A null data block is treated as an empty list. With no rows nothing
                // is filled in: pvOptionsWeight stays null, goodsWeightList stays empty, and the
                // weight click only shows the load-failure toast.
                goodsWeightBeanList = rows == null ? new ArrayList<GoodsWeightBean>() : rows.getRows();
                if (goodsWeightBeanList != null && goodsWeightBeanList.size() > 0) {
                    mGoodsWeightBeans.addAll(goodsWeightBeanList);
                    // 根据从接口获取到的数据，生成页面中要展示的对象
                    for (int i = 0; i < mGoodsWeightBeans.size(); i++) {
                        goodsWeightList.add(mGoodsWeightBeans.get(i).getGoodsWeightName());
                    }
                    // setWeightView preselects the first row. It also sends the first price
                    // request if the volume label already shows a choice.
                    pvOptionsWeight = new OptionsPickerView(mContext);
                    PickerViewInit.initAmountPickerView(mContext, pvOptionsWeight, goodsWeightList, txtGoodsWeight, 0, handler, 500);
                    setWeightView(goodsWeightBeanList);
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });


    }

    /**
     * 获取货物体积
     */
    private void sendGoodsVolumeRequest() {
        // Reset at the start of each load, so that initRequestParam sends volume fields only when
        // rows actually arrived.
        mGoodsVolumeBeans = new ArrayList<GoodsVolumeBean>();

        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);

        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>> carTypeCall = logisticsService.getGoodsVolume(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>> response) {
                BaseCallModel<BaseBeanRows<GoodsVolumeBean>> baseCallModel = response.body();
                BaseBeanRows<GoodsVolumeBean> rows = baseCallModel.getData();
                goodsVolumeBeanList = rows == null ? new ArrayList<GoodsVolumeBean>() : rows.getRows();
                // Same rule as for weight. An empty list leaves pvOptionsVolume null and
                // goodsVolumeList empty, so the volume picker never opens.
                if (goodsVolumeBeanList != null && goodsVolumeBeanList.size() > 0) {
                    mGoodsVolumeBeans.addAll(goodsVolumeBeanList);
                    // 根据从接口获取到的数据，生成页面中要展示的对象
                    for (int i = 0; i < mGoodsVolumeBeans.size(); i++) {
                        goodsVolumeList.add(mGoodsVolumeBeans.get(i).getGoodsVolumeName());
                    }
                    // Whichever of the weight and volume replies arrives second finds the other
                    // label already filled in, and so sends the first price request.
                    pvOptionsVolume = new OptionsPickerView(mContext);
                    PickerViewInit.initAmountPickerView(mContext, pvOptionsVolume, goodsVolumeList, txtGoodsVolume, 0, handler, 600);
                    setVolumeView(goodsVolumeBeanList);
                }
            }

            @Override
            public void onFail(String message, int code) {
            }
        });

    }

    /**
     * Reads the time, addresses, order type, special request, pictures and preset driver from the
     * host activity. It must run before getEveryAddress, which reads addressList.
     */
    private void initGetIntentData() {
        agreeTime = ((CityLogisticsCarryActivity) mContext).getAgreeTime();
        addressList = ((CityLogisticsCarryActivity) mContext).getList();
        orderType = ((CityLogisticsCarryActivity) mContext).getOrderType();
        specialReq = ((CityLogisticsCarryActivity) mContext).getSpecialReq();
        picUrls = ((CityLogisticsCarryActivity) mContext).getPicUrls();
        //获取预约司机信息
        driverBean = ((CityLogisticsCarryActivity) mContext).getDriverInfo();
        if (driverBean != null) {
            initHorizontalView();
        }
    }

    /**
     * Adds one 180 by 80 pixel chip with 5 pixel side margins. It sets driverIds from the single
     * member id: "123," is trimmed to "123". It then resets driverList to that one converted
     * driver.
     */
    private void initHorizontalView() {
        //  动态添加横向线性布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.vehicle_driver_item, null);

        TextView name = (TextView) view.findViewById(R.id.driver_name);
        name.setText(driverBean.getRealName());
        // 设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180,
                80);
        params.setMargins(5, 0, 5, 0);
        view.setLayoutParams(params);
        driverLinearLayout.addView(view);
        String s = driverBean.getMemberId() + ",";
        driverIds = "";
        driverIds += s;
        if (!TextUtils.isEmpty(driverIds) && driverIds.length() > 1) {
            driverIds = driverIds.substring(0, driverIds.length() - 1);
            Log.i("TAG", "==============" + driverBean.getCarTypeId());
        }
        driverList.clear();
        driverList.put(driverBean.getMemberId(), parseMyFriendDriverBean(driverBean));
    }

    /**
     * Copies only the member id, name and car type id into the friend-driver bean stored in
     * driverList.
     */
    private MyFriendDriverBean parseMyFriendDriverBean(MemberDriverBean driverBean) {
        MyFriendDriverBean bean = new MyFriendDriverBean();
        bean.setDriverMemberId(driverBean.getMemberId());
        bean.setRealName(driverBean.getRealName());
        bean.setCarTypeId(driverBean.getCarTypeId());
        return bean;
    }

    /**
     * Handler messages from the pickers and dialogs arrive here. Every message first re-enables
     * submit and closes any loading dialog. The switch then acts on the code: 101 for the driver
     * list, 110 for goods value, 500 for weight and 600 for volume.
     */
    @Override
    public void handleCallBack(Message msg) {
        submitChecked();
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            BaseModel baseModel = (BaseModel) msg.obj;
        }
        if (msg.obj != null && msg.obj instanceof BaseUploadModel) {
            BaseUploadModel baseModel = (BaseUploadModel) msg.obj;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        switch (msg.what) {
            // Opens the friend-driver list under request code 8213 and resets the coupon to zero.
            // The coupon is capped at the freight, for example 40 against 30 becomes 30, so the
            // total never drops below the insurance amount.
            case 101:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_BTN_PARTNER_CLICK);
                Intent intent = new Intent(mContext, MyFriendDriverListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("friend_driver_set", (Serializable) driverList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 8213);
                // 优惠券
                discountAmount = "0";
                txtCouponPrice.setText("￥0");
                try {
                    doubleCouponIdAmount = Double.parseDouble(discountAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (doubleCouponIdAmount > doubOrderAmount) {
                    doubleCouponIdAmount = doubOrderAmount;
                }
                txtCouponPrice.setText("￥" + doubleCouponIdAmount);
                // 金额计算
                DecimalFormat dft = new DecimalFormat("0.##");
                String strsTotalAmount = dft.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
                txtTotalAmout.setText("￥" + strsTotalAmount);
                // Clearing these makes the next price reply, or the voucher screen, supply the
                // coupon and friend marker again.
                couponId = "";
                isFriendDriver = "";
                break;

            case 110:
                // msg.arg1 is the picker index into mGoodsAmountListBean, kept so that submit
                // sends the same row.
                position = msg.arg1;
                // Only giveType "0" charges a premium. For example, a row premium of "12" shows
                // ￥12, and with freight 30 and coupon 5 the total becomes 37. Gift types set the
                // insurance to 0 instead.
                if ("0".equals(giveType)) {
                    txtInsrancePrice.setText("￥" + mGoodsAmountListBean.get(position).getInsuranceAmount());
                    try {
                        doubInsuranceAmount = Double.parseDouble(mGoodsAmountListBean.get(position).getInsuranceAmount());
                        intInsuranceAmount = Integer.parseInt(mGoodsAmountListBean.get(position).getInsuranceAmount());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DecimalFormat df = new DecimalFormat("0.##");
                    String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
                    txtTotalAmout.setText("￥" + strTotalAmount);
                } else {
                    txtInsrancePrice.setText("0");
                    doubInsuranceAmount = 0.00;
                }

                break;

            case 500:
                // Converts the weight picker index into an id. The price is requested only when
                // the volume label no longer reads the 请选择 placeholder.
                if (goodsWeightBeanList != null && goodsWeightBeanList.size() > 0) {
                    int postion = msg.arg1;
                    goodsWeightId = goodsWeightBeanList.get(postion).getGoodsWeightId();
                    if (!"请选择".equals(txtGoodsVolume.getText().toString().trim())) {
                        sendAmountAndDistanceRequest();
                    }

                }
                break;
            case 600:
                // Converts the volume picker index into an id. The price is requested only when
                // the weight label no longer reads 请选择.
                if (goodsVolumeBeanList != null && goodsVolumeBeanList.size() > 0) {
                    int postion = msg.arg1;
                    goodsVolumeId = goodsVolumeBeanList.get(postion).getGoodsVolumeId();
                    if (!"请选择".equals(txtGoodsWeight.getText().toString().trim())) {
                        sendAmountAndDistanceRequest();
                    }
                }
                break;
        }
    }

    /**
     * Preselects the first volume row and its id. If a weight is already shown, it requests the
     * price for the new pair.
     */
    private void setVolumeView(List<GoodsVolumeBean> mData) {
        if (mData != null && mData.size() > 0) {
            txtGoodsVolume.setText(mData.get(0).getGoodsVolumeName());
            goodsVolumeId = mData.get(0).getGoodsVolumeId();
            //如果输入重量，重新算运费
            if (!"请选择".equals(txtGoodsWeight.getText().toString().trim())) {
                sendAmountAndDistanceRequest();
            }
        } else {
            txtGoodsVolume.setText("请选择");
        }
    }

    /**
     * Preselects the first weight row and its id. If a volume is already shown, it requests the
     * price for the new pair.
     */
    private void setWeightView(List<GoodsWeightBean> mData) {
        if (mData != null && mData.size() > 0) {
            txtGoodsWeight.setText(mData.get(0).getGoodsWeightName());
            goodsWeightId = mData.get(0).getGoodsWeightId();
            //如果输入体积，重新算运费
            if (!"请选择".equals(txtGoodsVolume.getText().toString().trim())) {
                sendAmountAndDistanceRequest();
            }
        } else {
            txtGoodsWeight.setText("请选择");
        }
    }

    @SuppressLint("NewApi")
    private void submitChecked() {
        txtVehicSubmit.setOnClickListener(this);
        txtVehicSubmit.setBackgroundResource(R.drawable.orange_circle_bg);
    }

    @SuppressLint("NewApi")
    private void submitNoChecked() {
        txtVehicSubmit.setOnClickListener(null);
        txtVehicSubmit.setBackgroundResource(R.drawable.gray_circle_2dp_bg);
    }

    /**
     * Builds the price form and sends it: the friend-driver flag, transType "2", the volume and
     * weight ids, the start and destination with coordinates and area codes, and any via points.
     * It then marks the freight and total labels as pending.
     */
    private void sendAmountAndDistanceRequest() {
        Log.i("TAG", "***************");
        JsonObject jsonObject = new JsonObject();

        if (driverList.size() > 0) {
            jsonObject.addProperty("hasFriendDriver", "1");
        } else {
            jsonObject.addProperty("hasFriendDriver", "0");
        }

        jsonObject.addProperty("transType", "2");
        jsonObject.addProperty("goodsVolume", goodsVolumeId);
        jsonObject.addProperty("goodsWeight", goodsWeightId);

        if (startAddressBean != null) {
            jsonObject.addProperty("startLongitude", startAddressBean.getxCoordinate());//起始地经度
            jsonObject.addProperty("startLatitude", startAddressBean.getyCoordinate());//起始地纬度
            // The address text is the district followed directly by the location, with no
            // separator.
            String address = startAddressBean.getDistrict() + startAddressBean.getLocation();
            jsonObject.addProperty("startAddress", address);//起始地
            jsonObject.addProperty("startAreaId", startAddressBean.getCityCode());  //起始地区域编码
        }

        if (stopAddressBean != null) {
            jsonObject.addProperty("endLongitude", stopAddressBean.getxCoordinate());//目的地经度
            jsonObject.addProperty("endLatitude", stopAddressBean.getyCoordinate());//目的地纬度
            String address = stopAddressBean.getDistrict() + stopAddressBean.getLocation();
            jsonObject.addProperty("endAddress", address);//目的地
            jsonObject.addProperty("endAreaId", stopAddressBean.getCityCode());  //目的地区域编码
        }
        // Via points are added only when some exist. A null entry is skipped, and a failure
        // building one entry drops only that entry.
        if (viaAddressList != null && viaAddressList.size() > 0) {
            int size = viaAddressList.size();
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < size; i++) {
                JsonObject jso = new JsonObject();
                LocationBean bean = viaAddressList.get(i);
                if (bean != null) {
                    try {
                        String address = bean.getDistrict() + bean.getLocation();
                        jso.addProperty("passAddress", address);//途径地址
                        jso.addProperty("passLongitude", bean.getxCoordinate());//途径地经度
                        jso.addProperty("passLatitude", bean.getyCoordinate());//途径地纬度
                        jso.addProperty("passAreaId", bean.getCityCode());//途经地区域编码
                        jsonArray.add(jso);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonObject.add("passAddressList", jsonArray);
        }

        requestPriceData(jsonObject);
        // These pending labels are set after the call is queued, and the reply callback replaces
        // them later. chickEmptyView refuses submit while txtGetPrice still contains 运费计算中.
        tvBeyondAmount.setText("运费计算中...");
        if (isAdded()) {
            tvBeyondAmount.setTextColor(getResources().getColor(R.color.orange_color));
        }
        txtGetPrice.setText("运费计算中...");
        if (isAdded()) {
            txtGetPrice.setTextColor(getResources().getColor(R.color.orange_color));
        }
        txtTotalAmout.setText("费用计算中...");
        if (isAdded()) {
            txtTotalAmout.setTextColor(getResources().getColor(R.color.orange_color));
        }
    }

    /**
     * Shows the loading dialog and posts the form with the city code. Each call takes a new
     * sequence number, so a reply to an older request is dropped before it can close the dialog or
     * touch the labels.
     */
    private void requestPriceData(JsonObject jsonObject) {
        if (mDialog != null) {
            mDialog.startProgressDialog(mContext);
        }
        carTypeBeans = new ArrayList<>();
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        entity.setForm(jsonObject);
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        final int requestId = ++priceRequestSeq;
        Call<BaseCallModel<AmountAndDistanceBean>> call = logisticsService.getPriceInfo(json);
        call.enqueue(new MyCallback<BaseCallModel<AmountAndDistanceBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<AmountAndDistanceBean>> response) {
                if (requestId != priceRequestSeq) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<AmountAndDistanceBean> baseCallModel = response.body();
                AmountAndDistanceBean result = baseCallModel.getData();
                // Submit is re-enabled even when the reply carries no data. In that case the
                // freight labels keep their pending text, so chickEmptyView still blocks the
                // order.
                submitChecked();
                if (result != null) {

                    recordId = result.getRecordId();
                    // A missing freight amount becomes "0", which later makes chickEmptyView
                    // reject the order with the zero-freight toast.
                    if (result.getOrderAmount() != null) {
                        mOrderAmount = result.getOrderAmount();
                    } else {
                        mOrderAmount = "0";
                    }

                    // 请求优惠卷相关信息
                    processCouponPrice(result);
                    //起步金额展示
                    txtGetPrice.setText("￥" + (result.getStartAmount() == null ? result.getOrderAmount() : result.getStartAmount()));
                    //分别计算费用
                    tvStartTitle.setText("运费" + "(" + result.getStartDistance() + ")");
                    try {
                        // The beyond-distance row appears only when the reply names a beyond
                        // distance, and any exception while filling it hides the row again.
                        if (!TextUtils.isEmpty(result.getBeyondDistanct())) {
                            llBeyondAmount.setVisibility(View.VISIBLE);
                            tvBeyondAmount.setText("￥" + result.getBeyondAmount());
                            tvBeyondTitle.setText("运费" + "(" + result.getBeyondDistanct() + ")");
                        } else {
                            llBeyondAmount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        llBeyondAmount.setVisibility(View.GONE);
                    }

                    if (isAdded()) {
                        tvBeyondAmount.setTextColor(getResources().getColor(R.color.orange_color));
                        txtGetPrice.setTextColor(getResources().getColor(R.color.orange_color));
                    }
                    mOrderDistance = result.getOrderDistance();
                    // If the freight text fails to parse, doubOrderAmount keeps its previous
                    // value.
                    try {
                        doubOrderAmount = Double.parseDouble(mOrderAmount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 金额计算
                    DecimalFormat df = new DecimalFormat("0.##");
                    String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));

                    txtTotalAmout.setText("￥" + strTotalAmount);
                }
            }

            @Override
            public void onFail(String message, int code) {
                // A failed request clears the coupon and shows freight ￥0. The total is recomputed
                // from the freight kept from the last successful reply, with the coupon removed.
                if (requestId != priceRequestSeq) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                submitNoChecked();
                ToastUtil.show(mContext, message);
                txtGetPrice.setText("￥0");
                couponId = "";
                isFriendDriver = "";
                discountAmount = "0";
                doubleCouponIdAmount = 0.00;
                txtCouponPrice.setText("￥0");
                // 金额计算
                DecimalFormat df = new DecimalFormat("0.##");
                String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
                txtTotalAmout.setText("￥" + strTotalAmount);
            }
        });
    }

    /**
     * Takes the coupon id, friend-driver marker and discount from a price reply. An empty discount
     * becomes 0. The label shows the double's text, so a discount "5" appears as ￥5.0, and a
     * discount that fails to parse keeps its previous value.
     */
    private void processCouponPrice(AmountAndDistanceBean result) {

        couponId = result.getCouponUseId();
        isFriendDriver = result.getIsFriendDriver();
        discountAmount = result.getDiscountAmount();
        if (TextUtils.isEmpty(discountAmount)) {
            doubleCouponIdAmount = 0.00;
            txtCouponPrice.setText("￥0");
        } else {
            try {
                doubleCouponIdAmount = Double.parseDouble(discountAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txtCouponPrice.setText("￥" + doubleCouponIdAmount);
    }

    /**
     * Sorts addresses by type: "1" is the start, "3" is the destination and "2" is a via point. It
     * is called once from initData, and viaAddressList is never cleared, so a second call would
     * duplicate the via points.
     */
    private void getEveryAddress() {
        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                if ("1".equals(addressList.get(i).getAddressType())) {
                    startAddressBean = addressList.get(i);//起始地
                }
                if ("3".equals(addressList.get(i).getAddressType())) {
                    stopAddressBean = addressList.get(i);//目的地
                }
                if ("2".equals(addressList.get(i).getAddressType())) {
                    viaAddressList.add(addressList.get(i));//途径地
                }
            }
        }
    }

    /**
     * Shows the gift icon for gift types "1" and "2" and hides it for "0". Any other value, or
     * null, leaves the icon as it is.
     */
    private void setInsuranceView() {
        if (giveType != null) {
            if ("0".equals(giveType)) {
                imgGiveIcon.setVisibility(View.GONE);
            } else if("1".equals(giveType)){
                imgGiveIcon.setVisibility(View.VISIBLE);
            }else if("2".equals(giveType)){
                imgGiveIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is disabled before sending so that repeated taps cannot submit twice.
            // onFail re-enables it, and after success it stays disabled.
            case R.id.tv_ltl_submit:
                if (chickEmptyView()) {
                    submitNoChecked();
                    sendOrderSubmit();
                }
                break;
            case R.id.ll_coupon_discount:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_PICKER_COUPON_CLICK);
                // Coupons are matched against the freight, so this click does nothing useful until
                // a price reply has set a non-zero amount.
                if (TextUtils.isEmpty(mOrderAmount) || mOrderAmount.equals("0")) {
                    ToastUtil.show(mContext, "运费金额无法匹配优惠券信息，请先选择车型计算运费！");
                    return;
                }
                // Opens the voucher screen with fixed filter extras, the friend-driver flag and
                // the freight total. The result comes back under request code 2060.
                Intent couponIntent = new Intent();
                couponIntent.setClass(mContext, VoucherActivity.class);
                couponIntent.putExtra("coupon_query_citylogisticstype", "2");
                couponIntent.putExtra("coupon_query_businessusetype", "1");
                if (driverList.size() > 0) {
                    couponIntent.putExtra("isFriendDriver", "1");
                } else {
                    couponIntent.putExtra("isFriendDriver", "0");
                }
                couponIntent.putExtra("coupon_query_businesstype", "2");
                couponIntent.putExtra("coupon_query_totalorderamount", mOrderAmount);
                startActivityForResult(couponIntent, 2060);
                break;
            case R.id.rl_driver:
                // An empty marker, "1" or "2" goes straight to the friend-driver list under code
                // 8213. Any other marker first shows IsSelectDriverDialog, which receives the
                // fragment's handler and an empty time.
                if (!TextUtils.isEmpty(isFriendDriver) && !isFriendDriver.equals("1") && !isFriendDriver.equals("2")) {
                    String agreeTime = "";
                    IsSelectDriverDialog dialog = new IsSelectDriverDialog(mContext);
                    dialog.startProgressDialog(handler, agreeTime);
                } else {
                    MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_BTN_PARTNER_CLICK);
                    Intent frienddriverIntent = new Intent(mContext, MyFriendDriverListActivity.class);
                    Bundle bundlefDriver = new Bundle();
                    bundlefDriver.putSerializable("friend_driver_set", (Serializable) driverList);
                    frienddriverIntent.putExtras(bundlefDriver);
                    startActivityForResult(frienddriverIntent, 8213);
                }

                break;
            case R.id.ll_driver_message:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_BTN_MESSAGE_CLICK);
                Intent intentDriverMessage = new Intent(mContext, DriverMessageActivity.class);
                intentDriverMessage.putExtra("message", message);
                // Shares request code 8213 with the driver list; onActivityResult tells them apart
                // by result code.
                startActivityForResult(intentDriverMessage, 8213);
                break;
            case R.id.ll_goods_volume:  //货物体积
                // The name list is non-empty only after the volume picker was built, so show() is
                // never called on a null picker.
                if (goodsVolumeList.size() > 0) {
                    pvOptionsVolume.show();
                } else {
                    ToastUtil.show(mContext, "网络获取货物体积失败，请检查您的网络");
                }
                break;
            case R.id.ll_goods_weight:  //货物重量
                if (goodsWeightList.size() > 0) {
                    pvOptionsWeight.show();
                } else {
                    ToastUtil.show(mContext, "网络获取货物重量失败，请检查您的网络");
                }
                break;
            case R.id.tv_goods_count_minus:

                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_SCATTER_COUNT_SUBTRACT_CLICK);
                try {
                    // The count never goes below 1: a value of 1 returns early, and 2 becomes 1.
                    // Text that fails to parse makes both try blocks fail, so the field is left
                    // unchanged.
                    if (Integer.parseInt(etGoodsCount.getText().toString().trim()) < 2) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    goodsCount = Integer.parseInt(etGoodsCount.getText().toString().trim());
                    goodsCount = goodsCount - 1;
                    etGoodsCount.setText("" + goodsCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_goods_count_plus:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_SCATTER_COUNT_ADD_CLICK);
                try {
                    // The count never goes above 999: a value of 999 returns early, and 998
                    // becomes 999.
                    if (Integer.parseInt(etGoodsCount.getText().toString().trim()) > 998) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    goodsCount = Integer.parseInt(etGoodsCount.getText().toString().trim());
                    goodsCount = goodsCount + 1;
                    etGoodsCount.setText("" + goodsCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_goods_worth:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_GOOD_VALUE_BTN_CLICK);
                // The goods-value picker exists only once the insurance and goods-value requests
                // have both succeeded.
                if (goodsAmountList.size() > 0) {
                    pvOptionsView.show();
                } else {
                    ToastUtil.show(mContext, "网络获取货物价值失败，请检查您的网络");
                }
                break;
            case R.id.ll_insurance_know:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_BTN_NOTICE_CLICK);
                Intent urlIntent = new Intent();
                urlIntent.setClass(mContext, WebViewActivity.class);
                // insuranceUrl stays null until getQueryInsurance succeeds.
                urlIntent.putExtra("url", insuranceUrl);
                startActivity(urlIntent);
                break;
        }
    }

    /**
     * Validates in order: volume, weight, a non-zero count, an unexpired time, a finished price,
     * freight above zero, then the network. Only when every check passes does it return true. An
     * empty mOrderAmount returns false without a toast.
     */
    private boolean chickEmptyView() {
        //验证时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // An unparsable time sets agreeMillions to 0, and 0 skips the expiry check below.
            agreeMillions = sdf.parse(agreeTime).getTime();
        } catch (ParseException e) {
            agreeMillions = 0;
            e.printStackTrace();
        }
        if ("请选择".equals(txtGoodsVolume.getText().toString().trim())) {
            ToastUtil.show(mContext, "请选择货物体积...");
        } else if ("请选择".equals(txtGoodsWeight.getText().toString().trim())) {
            ToastUtil.show(mContext, "请选择货物重量...");
        } else if ("0".equals(etGoodsCount.getText().toString().trim())) {
            ToastUtil.show(mContext, "货物件数不能为零...");
        } else if (agreeMillions > 0 && agreeMillions < System.currentTimeMillis()) {
            ToastUtil.show(mContext, "你的发货时间已过期...");
        } else if (txtGetPrice.getText().toString().trim().contains("运费计算中")) {
            ToastUtil.show(mContext, "运费正在获取中，请稍等...");
        } else if (!TextUtils.isEmpty(mOrderAmount) && !TextUtils.isEmpty(mOrderAmount)) {
            try {
                // Freight that does not parse, or is zero or below, stops the submit; the zero
                // case also shows a toast.
                if (Float.parseFloat(mOrderAmount) <= 0) {
                    ToastUtil.show(mContext, "运费不能为0...");
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            if (!AppUtil.isNetworkConnected(mContext)) {
                ToastUtil.show(mContext, getResources().getString(R.string.nonetwork));
            } else {
                return true;
            }
        }
        return false;

    }

    /**
     * Posts the order built by initRequestParam. On success it clears the shared upload-image list
     * and opens the payment screen with the order id, coupon, amounts, time and addresses. On
     * failure it re-enables submit and shows the server message.
     */
    private void sendOrderSubmit() {
        if (mDialog != null) {
            mDialog.startProgressDialog(mContext);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        JsonObject jsonObject = new JsonObject();
        initRequestParam(jsonObject);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        entity.setForm(jsonObject);
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<OrderSubmitBean>> carTypeCall = logisticsService.processOrderSubmit(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<OrderSubmitBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<OrderSubmitBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<OrderSubmitBean> baseCallModel = response.body();
                OrderSubmitBean bean = baseCallModel.getData();
                // A reply without data still opens the payment screen, with an empty order id.
                String orderId = bean == null ? "" : bean.getOrderId();
                android.util.Log.i("TAG", "orderId:"+orderId);
                Intent intent = new Intent();
                intent.setClass(mContext, CityLogisticsPayActivity.class);
                //支付完直接发货   状态传1
                StringManager.INSTANCE.LOGISTICS_LIST_IMGS.clear();
                // The three checks never overlap. With drivers, the flag is "2". With no drivers
                // and no time, it is "1". With no drivers but a time, it is "3".
                if (TextUtils.isEmpty(driverIds) && TextUtils.isEmpty(agreeTime)) {
                    intent.putExtra("flag", "1");
                }
                //支付完发送派单信息   状态传2
                if (!TextUtils.isEmpty(driverIds)) {
                    intent.putExtra("flag", "2");
                }
                //支付完后直接发货 不给好友司机 传3
                if (TextUtils.isEmpty(driverIds) && !TextUtils.isEmpty(agreeTime)) {
                    intent.putExtra("flag", "3");
                }

                intent.putExtra("orderId", orderId);
                intent.putExtra("couponId", couponId);
                DecimalFormat df = new DecimalFormat("0.##");
                // payCash is computed with the same formula as the total shown on screen, so both
                // agree.
                intent.putExtra("payCash", df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount)));
                intent.putExtra("couponAmount", "" + doubleCouponIdAmount); //优惠券金额
                intent.putExtra("agreeTime", agreeTime);
                intent.putExtra("addressList", (Serializable) addressList);
                startActivity(intent);
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                submitChecked();
                ToastUtil.show(mContext, message);
            }
        });
    }

    /**
     * Fills the submit form in place. Every address is sent with its type and order, together with
     * the pictures, message, count, time, record id, drivers, coupon and amounts. Insurance fields
     * are sent only when the box is checked, and volume and weight only when their rows loaded. An
     * exception stops filling at that point.
     */
    private void initRequestParam(JsonObject jsonObject) {
        JsonArray js = new JsonArray();

        if (addressList != null && addressList.size() > 0) {
            int size = addressList.size();
            for (int i = 0; i < size; i++) {
                JsonObject jso = new JsonObject();
                LocationBean bean = addressList.get(i);
                try {
                    if (bean != null) {
                        jso.addProperty("address", bean.getLocation());
                        jso.addProperty("province", bean.getProvince());
                        jso.addProperty("city", bean.getCity());
                        jso.addProperty("district", bean.getDistrict());
                        jso.addProperty("xCoordinate", bean.getxCoordinate());
                        jso.addProperty("yCoordinate", bean.getyCoordinate());
                        jso.addProperty("receiverTel", bean.getContactTel());
                        if ("1".equals(bean.getAddressType())) {
                            // For the start address, an empty contact falls back to the realName
                            // stored in preferences, or "" if none is stored.
                            jso.addProperty("receiver", TextUtils.isEmpty(bean.getContact()) ? PreferencesUtils.getString(mContext, "realName", "") : bean.getContact());
                        } else {
                            jso.addProperty("receiver", bean.getContact());
                        }
                        jso.addProperty("addressType", bean.getAddressType());
                        jso.addProperty("addressOrder", bean.getAddressOrder());
                        js.add(jso);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JsonArray picJsonArray = new JsonArray();
        if (picUrls != null) {
            for (String path : picUrls) {
                JsonObject jsonPicPath = new JsonObject();
                jsonPicPath.addProperty("picUrl", path);
                picJsonArray.add(jsonPicPath);
            }
        }
        try {
            jsonObject.addProperty("totalKm", mOrderDistance);
            jsonObject.add("picPathList", picJsonArray);
            jsonObject.addProperty("driverMessage", txtDriverMessage.getText().toString().trim());
            jsonObject.addProperty("orderType", "2");
            jsonObject.addProperty("goodsNumber", etGoodsCount.getText().toString().trim());
            //特殊要求
            if (!TextUtils.isEmpty(specialReq)) {
                jsonObject.addProperty("specialReq", specialReq);
            }
            jsonObject.addProperty("agreeTime", agreeTime);
            jsonObject.add("passAddressList", js);
            jsonObject.addProperty("recordId", recordId);  //运费算来的云记录编号
            jsonObject.addProperty("friendDriverMemberIds", driverIds);//司机会员编号，逗号隔开
            jsonObject.addProperty("userCouponId", couponId);//优惠券编号
            DecimalFormat df = new DecimalFormat("0.##");
            // totalAmount uses "0.##", while orderAmount and couponAmount use the double's own
            // text. For example, freight 30 with coupon 3 sends "27", "30.0" and "3.0".
            jsonObject.addProperty("totalAmount", df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount)));//运费总额
            jsonObject.addProperty("orderAmount", "" + doubOrderAmount);  //运费金额
            jsonObject.addProperty("couponAmount", "" + doubleCouponIdAmount); //优惠券金额
            if (cbIsInsurance.isChecked()) {
                jsonObject.addProperty("insuranceGiveType", giveType); //赠送类型
                jsonObject.addProperty("insuranceAmount", "" + doubInsuranceAmount); //保险费
                jsonObject.addProperty("useInsurance", "1");//是否使用保险 0 否 1 是
                jsonObject.addProperty("insuranceId", insuranceId);//保险编号
                // Uses the goods-value row chosen through message 110, or row 0 if none was
                // chosen.
                if (mGoodsAmountListBean.size() > 0 && 	mGoodsAmountListBean.get(position) != null) {
                    jsonObject.addProperty("goodsValueId", mGoodsAmountListBean.get(position).getGoodsAmountId());
                    jsonObject.addProperty("freightCost", mGoodsAmountListBean.get(position).getGoodsAmountName());
                }

            } else {
                jsonObject.addProperty("useInsurance", "0");
            }

            if (mGoodsVolumeBeans.size() > 0) {
                jsonObject.addProperty("volume", goodsVolumeId);//货物体积ID
                jsonObject.addProperty("volumeText", txtGoodsVolume.getText().toString().trim());  //货物体积文本描述
            }
            if (mGoodsWeightBeans.size() > 0) {
                jsonObject.addProperty("weight", goodsWeightId);//货物重量ID
                jsonObject.addProperty("weightText", txtGoodsWeight.getText().toString().trim()); //货物重量文本描述
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results with no data Intent are ignored. A new driver set rebuilds the chips and requests
     * the price again, because hasFriendDriver may change. A message result updates the message
     * text, and a coupon result updates the coupon amount and the total.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 8213 && resultCode == 8214) {
                // The returned map replaces driverList entirely; an earlier preset driver stays
                // only if the list screen returned it.
                driverList = (Map<String, MyFriendDriverBean>) data.getSerializableExtra("friend_driver_set");
                addDriverInfo();
                sendAmountAndDistanceRequest();
            }
            if (requestCode == 8213 && resultCode == DriverMessageActivity.RESULT_DRIVER_MESSAGE) {
                message = data.getStringExtra("message");
                txtDriverMessage.setText(message);
            }
            if (requestCode == 2060 && resultCode == 1) {
                couponId = data.getExtras().getString("couponId");
                isFriendDriver = data.getExtras().getString("isFriendDriver");
                // The voucher screen's discount is shown exactly as returned. If it fails to
                // parse, the previous coupon amount stays in the total.
                discountAmount = data.getExtras().getString("coupon_subprice_key");
                Log.e("TAG", "---" + couponId + "," + discountAmount);
                txtCouponPrice.setText("￥" + discountAmount);
                try {
                    doubleCouponIdAmount = Double.parseDouble(discountAmount);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                DecimalFormat df = new DecimalFormat("0.##");
                String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
                txtTotalAmout.setText("￥" + strTotalAmount);
            }
        }

    }

    /**
     * Called by greenrobot EventBus on the main thread. The close event finishes the whole host
     * activity, not just this fragment.
     */
    public void onEventMainThread(EventBusBean event) {
        if ("closeltlvehicfragment".equals(event.getId())) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * Rebuilds one chip per selected driver, in key order, and joins their member ids. For
     * example, "a" and "b" give "a,b," trimmed to "a,b". An empty map leaves driverIds as "", and
     * a null map clears the chips but keeps the old ids.
     */
    private void addDriverInfo() {
        driverLinearLayout.removeAllViews();
        if (driverList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, MyFriendDriverBean> entry : driverList.entrySet()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.vehicle_driver_item, null);

                TextView name = (TextView) view.findViewById(R.id.driver_name);
                name.setText(entry.getValue().getRealName());
                // 设置布局参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180,
                        80);
                params.setMargins(5, 0, 5, 0);
                view.setLayoutParams(params);
                driverLinearLayout.addView(view);
                stringBuilder.append(entry.getValue().getMemberId() + ",");
            }
            driverIds = stringBuilder.toString();
            if (!TextUtils.isEmpty(driverIds) && driverIds.length() > 1) {
                driverIds = driverIds.substring(0, driverIds.length() - 1);
            }
        }
    }


    /**
     * Shows the first goods-value row and its premium and parses that premium into
     * doubInsuranceAmount. A premium that fails to parse keeps the previous amount. Callers must
     * ensure the list is non-empty, because index 0 is read directly.
     */
    private void processInsuranceData() {
        if (TextUtils.isEmpty(mGoodsAmountListBean.get(0).getGoodsAmountName())) {
            txtInsuranceMoney.setText("请选择");
            txtInsrancePrice.setText("￥0");
        } else {
            txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
            txtInsrancePrice.setText("￥" + mGoodsAmountListBean.get(0).getInsuranceAmount());
            position = 0;
        }

        try {
            doubInsuranceAmount = Double.parseDouble(mGoodsAmountListBean.get(0).getInsuranceAmount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking the box shows the insurance rows and fills them by gift type. Unchecking hides them
     * and sets the insurance to 0. Both paths recompute the total, then log the analytics event.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            insuranceMap.put("insuranceMap", "1");
            linerInsuranceWorth.setVisibility(View.VISIBLE);
            linerInsranceLayout.setVisibility(View.VISIBLE);
            setInsuranceView();
            // A premium is charged only for gift type "0". Other types show the first row at ￥0
            // and leave doubInsuranceAmount as it was.
            if ("0".equals(giveType)) {
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    processInsuranceData();
                }
            } else {
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    position = 0;
                    txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                    txtInsrancePrice.setText("￥0");
                }
            }
            // 金额计算
            DecimalFormat df = new DecimalFormat("0.##");
            String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
            txtTotalAmout.setText("￥" + strTotalAmount);
        } else {
            insuranceMap.put("insuranceMap", "1");
            linerInsranceLayout.setVisibility(View.GONE);
            linerInsuranceWorth.setVisibility(View.GONE);
            txtInsrancePrice.setText("￥0");
            doubInsuranceAmount = 0.00;

            // 金额计算
            DecimalFormat df = new DecimalFormat("0.##");
            String strTotalAmount = df.format((doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
            txtTotalAmout.setText("￥" + strTotalAmount);
        }
        MobclickAgent.onEvent(mContext, EventId.LOGISTICS_GOOD_INSURANCE_BTN_CLICK, insuranceMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
