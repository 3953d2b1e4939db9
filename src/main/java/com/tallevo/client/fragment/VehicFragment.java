/*
 * Books a city logistics vehicle: it lists car types from the server and prices the trip for the
 * chosen type and the addresses taken from the host activity. It lets the user add cargo
 * insurance, a coupon, friend drivers and a driver message, then submits the order and opens the
 * payment screen. initData reads the host's data, splits the addresses, and starts two chains of
 * calls: insurance info followed by the goods-value list, and the car-type list whose reply
 * selects a type and requests a price. Each price, insurance or coupon change updates one of three
 * doubles, and every total shown or submitted is insurance plus order minus coupon, formatted with
 * at most two decimals. The submit button counts as enabled only while this fragment is its click
 * listener; it loses that listener while a car type is being priced, after a failed price and
 * during order submission.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.bean.MyFriendDriverBean;
import com.tallevo.client.bean.OrderSubmitBean;
import com.tallevo.client.bean.QueryInsuranceBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.CustomDashedLineView;
import com.tallevo.client.view.HorizontalScrollViewAdapter;
import com.tallevo.client.view.IsSelectDriverDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MyHorizontalScrollView;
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
 * Must be hosted by CityLogisticsCarryActivity, because initGetIntentData casts getActivity() to
 * it. The fragment is itself the click listener of every clickable view and the change listener of
 * cbIsInsurance, and onClick dispatches on the view id. handleCallBack receives the Messages sent
 * through handler and acts on what 110 and what 101.
 */
@SuppressLint("ValidFragment")
public class VehicFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView mtxt_car1, txtGetPrice;
    private Context mContext;
    private View view;
    private ImageView imgDriver, imgGiveIcon;
    private TextView txtDriverMessage, txtInsuranceMoney, txtCouponPrice, txtTotalAmout;
    private LinearLayout linerDriverMessage, linerInsuranceKnow, linerCouponDiscount, driverLinearLayout, linerInsranceLayout, linerGoodsWorth, linerInsuranceWorth;
    private CheckBox cbIsInsurance;
    private TextView txtVehicSubmit;
    private LoadingDataDialog mDialog;
    private TextView txtInsrancePrice;
    private TextView txtInsuranceName;
    private OptionsPickerView pvOptions;
    /**
     * Display names of mGoodsAmountListBean in the same order, used as the picker's options, so
     * one picker index addresses both lists.
     */
    private ArrayList<String> goodsAmountList;
    /**
     * Goods-value rows from the server, each with a name, an id and an insurance amount; null
     * until the reply in sendGoodsAmount assigns it.
     */
    private List<GoodsAmountBean> mGoodsAmountListBean;
    /**
     * Index of the chosen goods value in mGoodsAmountListBean. It is set by picker message 110,
     * reset to 0 when insurance is turned on, and read by initRequestParam for goodsValueId and
     * freightCost.
     */
    private int position;

    /**
     * The order matters: views are looked up before listeners are attached, and initData runs last
     * because it starts network calls whose replies write to those views. The whole inflated tree
     * is switched to software rendering, and the EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vehic, container, false);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        EventBus.getDefault().register(this);
        initView(view);
        initListen();
        initData();
        return view;

    }

    /**
     * Id of the selected car type. The empty string means none is selected, which blocks opening
     * the driver list and submitting the order.
     */
    private String carTypeId = "";
    /**
     * Chosen friend drivers keyed by member id. Its size decides hasFriendDriver in the price
     * request and the isFriendDriver extra for the coupon screen. It goes to
     * MyFriendDriverListActivity as a Serializable extra, and onActivityResult can replace it with
     * the map that activity returns.
     */
    Map<String, MyFriendDriverBean> driverList = new TreeMap<>();
    private List<CarTypeBean> carTypeBeans;
    /**
     * Shipping time parsed from agreeTime as epoch milliseconds, recomputed on every submit; 0
     * means it could not be parsed, and the expiry check is then skipped.
     */
    private long agreeMillions = 0;
    private String agreeTime;
    /**
     * Via addresses (addressType "2") in the order they appear in addressList, filled once by
     * getEveryAddress.
     */
    List<LocationBean> viaAddressList = new ArrayList<LocationBean>();
    /**
     * mOrderAmount is the order amount text from the last price reply, and driverIds holds the
     * chosen drivers' member ids joined by commas. couponId, isFriendDriver and discountAmount
     * come from the price reply or the coupon screen and are cleared when a price fails. numCheck
     * holds a car type id to preselect.
     */
    private String mOrderAmount, couponId, discountAmount, recordId, mOrderDistance, numCheck, specialReq, driverIds = "", message, isFriendDriver = "", cartypeName, giveType;
    private List<LocationBean> addressList;
    private LocationBean startAddressBean, stopAddressBean;
    private HorizontalScrollViewAdapter mAdapter;
    private List<String> picUrls;
    /**
     * Attributes sent with the analytics event on each insurance checkbox change.
     */
    Map<String, String> insuranceMap = new HashMap<>();
    private MyHorizontalScrollView mHorizontalScrollView;
    private MemberDriverBean driverBean;
    private TextView tvBeyondAmount, tvStartTitle, tvBeyondTitle;
    private String insuranceId, insuranceUrl;
    private LinearLayout llBeyondAmount;
    /**
     * The three parts of every total: doubOrderAmount from the price reply, doubInsuranceAmount
     * from the chosen goods value and doubleCouponIdAmount from the coupon. For example, 50 + 5 -
     * 10 is shown as "45" and 12.5 + 0 - 0 as "12.5". When a source string fails to parse, the
     * previous value stays in place.
     */
    private double doubOrderAmount, doubInsuranceAmount, doubleCouponIdAmount;
    // Numbers the price requests; only the reply to the latest one is shown.
    private int priceRequestSeq;
    private RelativeLayout relaDriver;

    /**
     * For a fragment this context is the host activity; it is used for toasts, intents and
     * preferences, and onEventMainThread finishes it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * initData assigns numCheck from StringManager.INSTANCE.CAR_TYPE_FLAG, so a value set here
     * before the view is created is replaced. A later value only takes effect when initCarTypeData
     * next runs.
     */
    public void setFlag(String flag) {
        numCheck = flag;
    }

    /**
     * The checkbox is unchecked before initListen attaches its listener, so this does not fire
     * onCheckedChanged. The insurance rows, the give icon and the beyond-distance row start
     * hidden; the insurance and price replies show them.
     */
    private void initView(View view) {
        mtxt_car1 = (TextView) view.findViewById(R.id.mtxt_car1);
        driverLinearLayout = (LinearLayout) view.findViewById(R.id.driver_layout);
        linerDriverMessage = (LinearLayout) view.findViewById(R.id.ll_driver_message);
        txtDriverMessage = (TextView) view.findViewById(R.id.tv_driver_message);
        cbIsInsurance = (CheckBox) view.findViewById(R.id.cb_isinsurance);
        cbIsInsurance.setChecked(false);
        linerInsuranceWorth = (LinearLayout) view.findViewById(R.id.ll_insurance_worth);
        linerGoodsWorth = (LinearLayout) view.findViewById(R.id.ll_goods_worth);
        txtInsuranceMoney = (TextView) view.findViewById(R.id.tv_insurance_money);
        linerInsuranceKnow = (LinearLayout) view.findViewById(R.id.ll_insurance_know);
        linerCouponDiscount = (LinearLayout) view.findViewById(R.id.ll_coupon_discount);
        txtVehicSubmit = (TextView) view.findViewById(R.id.tv_vehic_submit);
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
        relaDriver = (RelativeLayout) view.findViewById(R.id.rl_driver);
        linerInsranceLayout = (LinearLayout) view.findViewById(R.id.ll_insrance_layout);
        imgDriver = (ImageView) view.findViewById(R.id.iv_driver);
        linerInsuranceWorth.setVisibility(View.GONE);
        linerInsranceLayout.setVisibility(View.GONE);
        imgGiveIcon.setVisibility(View.GONE);
        initDashedLine(view);
    }

    /**
     * 初始化虚线
     *
     * @param view
     */
    private void initDashedLine(View view) {
        CustomDashedLineView dashedLineOne = (CustomDashedLineView) view.findViewById(R.id.dashed_line_one);
        CustomDashedLineView dashedLineTwo = (CustomDashedLineView) view.findViewById(R.id.dashed_line_two);
        CustomDashedLineView dashedLineThree = (CustomDashedLineView) view.findViewById(R.id.dashed_line_three);
        CustomDashedLineView dashedLineFour = (CustomDashedLineView) view.findViewById(R.id.dashed_line_four);
        // All four dashed lines share this one point list: a horizontal segment from x 0 to x 1000
        // at y 1.
        List<PointF> pointFsOne = new ArrayList<PointF>();
        pointFsOne.add(new PointF(0, 1));
        pointFsOne.add(new PointF(1000, 1));
        dashedLineOne.setPointFs(pointFsOne);
        dashedLineTwo.setPointFs(pointFsOne);
        dashedLineThree.setPointFs(pointFsOne);
        dashedLineFour.setPointFs(pointFsOne);
    }

    /**
     * Attaching txtVehicSubmit here makes the submit button tappable before any price is known.
     * chickEmptyView then rejects the tap while carTypeId or mOrderAmount is empty.
     */
    private void initListen() {
        linerDriverMessage.setOnClickListener(this);
        cbIsInsurance.setOnCheckedChangeListener(this);
        linerGoodsWorth.setOnClickListener(this);
        linerInsuranceKnow.setOnClickListener(this);
        linerCouponDiscount.setOnClickListener(this);
        txtVehicSubmit.setOnClickListener(this);
        imgDriver.setOnClickListener(this);
        relaDriver.setOnClickListener(this);
    }


    /**
     * numCheck is read first so that initCarTypeData can use it. The host data must be read before
     * getEveryAddress splits addressList, and the split must come before sendCarTypeRequest, whose
     * reply sends a price request that reads the start, stop and via addresses. The insurance and
     * car-type requests run independently, and either may finish first.
     */
    private void initData() {
        numCheck = StringManager.INSTANCE.CAR_TYPE_FLAG;
        mDialog = new LoadingDataDialog();
        goodsAmountList = new ArrayList<String>();
        pvOptions = new OptionsPickerView(getActivity());
        initGetIntentData();
        getEveryAddress();
        getQueryInsurance();
        sendCarTypeRequest();
    }

    /**
     * 获取保险信息
     */
    private void getQueryInsurance() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
        // Gson serializes a plain Object as {}, so the insurance query sends an empty form plus
        // the city code.
        Object object = new Object();
        entity.setForm(object);
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<QueryInsuranceBean>> carTypeCall = logisticsService.insuranceQueryInsurance(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<QueryInsuranceBean>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<QueryInsuranceBean>> response) {
                // The goods-value list is requested only after this reply, so giveType is already
                // set when sendGoodsAmount decides whether to turn insurance on. A reply without
                // data leaves the insurance fields unset and requests no goods values.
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
                // Without insurance info the checkbox is disabled and unchecked, so insurance
                // cannot be turned on.
                cbIsInsurance.setEnabled(false);
                cbIsInsurance.setChecked(false);
            }

        });
    }


    /**
     * Loads the goods-value options with the same empty-form envelope as getQueryInsurance; a
     * failure disables the insurance checkbox.
     */
    private void sendGoodsAmount() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
        Object object = new Object();
        entity.setForm(object);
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

                    // The picker is handed handler and the number 110, and case 110 in
                    // handleCallBack reads the chosen index from arg1.
                    PickerViewInit.initAmountPickerView(getActivity(), pvOptions, goodsAmountList, txtInsuranceMoney, 0, handler, 110);

                    // Any non-empty giveType turns insurance on automatically. If the box is still
                    // unchecked, setChecked(true) also runs onCheckedChanged through the listener
                    // that is already attached, and the lines below set the same views again. With
                    // giveType "0" the first goods value and its premium are used; otherwise the
                    // first goods value is shown with a premium of 0.
                    if (!TextUtils.isEmpty(giveType)) {
                        cbIsInsurance.setChecked(true);
                        linerInsuranceWorth.setVisibility(View.VISIBLE);
                        linerInsranceLayout.setVisibility(View.VISIBLE);
                        setInsuranceView();
                        if ("0".equals(giveType)) {
                            processInsuranceData();
                        } else {
                            position = 0;
                            if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                                txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                                txtInsrancePrice.setText("￥0");
                            }
                        }
                        DecimalFormat df = new DecimalFormat("0.##");
                        String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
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
     * All five values come from the host activity. A driver preselected there is shown as a chip
     * and put into driverList, so the first price request reports a friend driver.
     */
    private void initGetIntentData() {
        agreeTime = ((CityLogisticsCarryActivity) getActivity()).getAgreeTime();
        addressList = ((CityLogisticsCarryActivity) getActivity()).getList();
        specialReq = ((CityLogisticsCarryActivity) getActivity()).getSpecialReq();
        picUrls = ((CityLogisticsCarryActivity) getActivity()).getPicUrls();
        driverBean = ((CityLogisticsCarryActivity) getActivity()).getDriverInfo();
        if (driverBean != null) {
            initHorizontalView();
        }

    }

    /**
     * 初始化页面司机头像
     */
    private void initHorizontalView() {
        // The chip is inflated without a parent, so the explicit LayoutParams (180 by 80 pixels,
        // with 5-pixel side margins) decide its size inside driverLinearLayout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.vehicle_driver_item, null);
        TextView tv = (TextView) view.findViewById(R.id.driver_name);
        tv.setText(driverBean.getRealName());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180, 80);
        params.setMargins(5, 0, 5, 0);
        view.setLayoutParams(params);
        driverLinearLayout.addView(view);
        // Example: member id "42" makes driverIds "42," and the trim below turns it into "42".
        String s = driverBean.getMemberId() + ",";
        driverIds += s;
        if (!TextUtils.isEmpty(driverIds) && driverIds.length() > 1) {
            driverIds = driverIds.substring(0, driverIds.length() - 1);
        }
        // The map is cleared first so that the preselected driver is its only entry.
        driverList.clear();
        driverList.put(driverBean.getMemberId(), parseMyFriendDriverBean(driverBean));
    }

    /**
     * 将司机实体转为MyFriendDriverBean
     *
     * @param driverBean
     * @return
     */
    private MyFriendDriverBean parseMyFriendDriverBean(MemberDriverBean driverBean) {
        // Only the member id, the real name and the car type id are copied into the new bean.
        MyFriendDriverBean bean = new MyFriendDriverBean();
        bean.setDriverMemberId(driverBean.getMemberId());
        bean.setRealName(driverBean.getRealName());
        bean.setCarTypeId(driverBean.getCarTypeId());
        return bean;
    }

    /**
     * carTypeBeans is replaced before the call, so the adapter receives only this reply's types.
     * The form's cityCode comes from the "sendCityCode" preference, while the envelope carries
     * UserInfo.mCityCode, and the entity object is passed to the service directly rather than as a
     * Gson string. An empty list or a failure selects no car type and starts no price request.
     */
    private void sendCarTypeRequest() {
        carTypeBeans = new ArrayList<>();
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService carTypeService = retrofit.create(LogisticsService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cityCode", PreferencesUtils.getString(mContext, "sendCityCode", ""));
        BaseEntity entity = new BaseEntity();
        entity.setForm(jsonObject);
        entity.setCityCode(UserInfo.mCityCode);
        Call<BaseCallModel<ArrayList<CarTypeBean>>> carTypeCall = carTypeService.getCarTypeList(entity);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<ArrayList<CarTypeBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<CarTypeBean>>> response) {
                BaseCallModel<ArrayList<CarTypeBean>> baseCallModel = response.body();
                List<CarTypeBean> list = baseCallModel.data;
                if (list != null && list.size() > 0) {
                    carTypeBeans.addAll(list);
                    initCarTypeData(carTypeBeans);
                }

            }

            @Override
            public void onFail(String message, int code) {

            }

        });

    }

    @Override
    public void handleCallBack(Message msg) {
        switch (msg.what) {
            // arg1 is the index chosen in the goods-value picker. With giveType "0" the row's
            // premium is shown and parsed: a premium of "8" on a 40 order with no coupon gives the
            // total "48". Any other giveType shows 0 and zeroes the insurance part. A premium that
            // fails to parse keeps the previous insurance amount.
            case 110:
                int index = msg.arg1;
                position = index;
                if ("0".equals(giveType)) {
                    if (mGoodsAmountListBean.get(position).getInsuranceAmount() != null) {
                        txtInsrancePrice.setText("￥" + mGoodsAmountListBean.get(position).getInsuranceAmount());
                    } else {
                        txtInsrancePrice.setText("￥0");
                    }
                    try {
                        doubInsuranceAmount = Double.parseDouble(mGoodsAmountListBean.get(position).getInsuranceAmount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    txtInsrancePrice.setText("￥0");
                    doubInsuranceAmount = 0;
                }
                DecimalFormat df = new DecimalFormat("0.##");
                String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
                txtTotalAmout.setText("￥" + strTotalAmount);
                break;

            // Opens the friend-driver list the same way the rl_driver click does, then drops the
            // coupon. The discount becomes 0, and the coupon label reads "￥0.0" because a double
            // is concatenated into the text. couponId and isFriendDriver are emptied, so the next
            // rl_driver click opens the list directly. When no car type is selected, the return
            // above skips all of this.
            case 101:
                MobclickAgent.onEvent(getActivity(), EventId.LOGISTICS_DESTINE_DRIVER_BTN_PARTNER_CLICK);
                if (carTypeId.equals("")) {
                    ToastUtil.show(getActivity(), "请选择车型");
                    return;
                }
                Intent intent = new Intent(getActivity(), MyFriendDriverListActivity.class);
                intent.putExtra("frienddriver_cartype", carTypeId);
                Bundle bundle = new Bundle();
                /*装置数据*/
                bundle.putSerializable("friend_driver_set", (Serializable) driverList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 8213);
                discountAmount = "0";
                txtCouponPrice.setText("￥0");
                try {
                    doubleCouponIdAmount = Double.parseDouble(discountAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cap keeps the total from going below the insurance part: a 50 discount on a
                // 30 order counts as 30.
                if (doubleCouponIdAmount > doubOrderAmount) {
                    doubleCouponIdAmount = doubOrderAmount;
                }
                txtCouponPrice.setText("￥" + doubleCouponIdAmount);
                DecimalFormat dft = new DecimalFormat("0.##");
                String strsTotalAmount = dft.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
                txtTotalAmout.setText("￥" + strsTotalAmount);
                couponId = "";
                isFriendDriver = "";
                break;

            default:
                break;
        }
    }

    /**
     * giveType "0" hides the give icon and "1" or "2" shows it; null or any other value leaves its
     * visibility unchanged.
     */
    private void setInsuranceView() {
        if (giveType != null) {
            if ("0".equals(giveType)) {
                imgGiveIcon.setVisibility(View.GONE);
            } else if ("1".equals(giveType)) {
                imgGiveIcon.setVisibility(View.VISIBLE);
            } else if ("2".equals(giveType)) {
                imgGiveIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Up to three sources pick the initial car type, and each pick is followed by a price request
     * with submit disabled. The first is the preselected driver's car type, the second the type
     * whose id equals numCheck, and the third, only when neither matched and the "defaultCarType"
     * preference is non-empty, the first type. The first two can both run and send two price
     * requests; priceRequestSeq makes only the second reply count.
     */
    private void initCarTypeData(final List<CarTypeBean> carTypeBeans) {
        mHorizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);
        mAdapter = new HorizontalScrollViewAdapter(mContext, carTypeBeans);
        mHorizontalScrollView.initDatas(mAdapter);
        boolean singleRun = true;

        /*如果司机不为空获取司机车型*/
        if (driverBean != null) {
            try {
                // The loop does not break, so with duplicate ids the last match wins. When no id
                // matches, index stays -1, the first get(-1) throws, and the catch skips the rest
                // of this block with singleRun still true.
                int index = -1;
                for (int i = 0; i < carTypeBeans.size(); i++) {
                    if (carTypeBeans.get(i).getCarTypeId().equals(driverBean.getCarTypeId())) {
                        index = i;
                    }
                }
                mHorizontalScrollView.setChoose(index);
                mtxt_car1.setText(carTypeBeans.get(index).getExplainDsp());
                carTypeId = carTypeBeans.get(index).getCarTypeId();
                cartypeName = carTypeBeans.get(index).getCarTypeName();
                singleRun = false;
                sendAmountAndDistanceRequest();
                submitNoChecked();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Types with a null id are skipped, and the first match ends the loop.
        for (int i = 0; i < carTypeBeans.size(); i++) {
            if (carTypeBeans.get(i).getCarTypeId() != null && carTypeBeans.get(i).getCarTypeId().equals(numCheck)) {
                mHorizontalScrollView.setChoose(i);
                mtxt_car1.setText(carTypeBeans.get(i).getExplainDsp());
                carTypeId = carTypeBeans.get(i).getCarTypeId();
                cartypeName = carTypeBeans.get(i).getCarTypeName();
                singleRun = false;
                sendAmountAndDistanceRequest();
                submitNoChecked();
                break;
            }
        }

        // Only whether this preference is empty matters; its value is not compared with anything,
        // and the first car type is taken.
        String defaultCarType = PreferencesUtils.getString(getActivity(), "defaultCarType", "");
        if (!TextUtils.isEmpty(defaultCarType) && singleRun) {
            mHorizontalScrollView.setChoose(0);
            mtxt_car1.setText(carTypeBeans.get(0).getExplainDsp());
            carTypeId = carTypeBeans.get(0).getCarTypeId();
            cartypeName = carTypeBeans.get(position).getCarTypeName();
            sendAmountAndDistanceRequest();
            submitNoChecked();
        }

        // A tap clears the chosen drivers (chips, driverIds and driverList) and disables submit
        // until the new price arrives. It also sets StringManager.INSTANCE.ISCANCELVEHICORDER to
        // 1. The callback's position parameter is the tapped index, not the goods-value field of
        // the same name.
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view, final int position) {
                driverLinearLayout.removeAllViews();
                driverIds = "";
                submitNoChecked();
                StringManager.INSTANCE.ISCANCELVEHICORDER = 1;
                mHorizontalScrollView.setChoose(position);
                mtxt_car1.setText(carTypeBeans.get(position).getExplainDsp());
                carTypeId = carTypeBeans.get(position).getCarTypeId();
                cartypeName = carTypeBeans.get(position).getCarTypeName();
                sendAmountAndDistanceRequest();
                driverList.clear();
            }
        });
    }

    /**
     * Making this fragment the click listener again, with the orange background, is what enables
     * submit. submitNoChecked removes the listener, so taps do nothing while the button is gray.
     */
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is disabled before the order is sent, so a second tap cannot send a
            // second order; both replies in sendOrderSubmit enable it again.
            case R.id.tv_vehic_submit:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_VEHICLE_BTN_CONFIRM_CLICK);
                if (chickEmptyView()) {
                    submitNoChecked();
                    sendOrderSubmit();
                }
                break;
            case R.id.ll_coupon_discount:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_PICKER_COUPON_CLICK);
                // The coupon screen needs a price first: mOrderAmount must be non-empty and not
                // "0". The isFriendDriver extra is "1" when any driver is chosen, and the result
                // comes back in onActivityResult with request code 2060 and result code 1.
                if (!TextUtils.isEmpty(mOrderAmount) && !mOrderAmount.equals("0")) {
                    Intent couponIntent = new Intent();
                    couponIntent.setClass(getContext(), VoucherActivity.class);
                    if (driverList.size() > 0) {
                        couponIntent.putExtra("isFriendDriver", "1");
                    } else {
                        couponIntent.putExtra("isFriendDriver", "0");
                    }
                    couponIntent.putExtra("coupon_query_citylogisticstype", "1");
                    couponIntent.putExtra("coupon_query_businessusetype", "1");
                    couponIntent.putExtra("coupon_query_businesstype", "2");
                    couponIntent.putExtra("coupon_query_totalorderamount", mOrderAmount);
                    startActivityForResult(couponIntent, 2060);
                } else {
                    ToastUtil.show(mContext, "运费金额无法匹配优惠券信息，请先选择车型计算运费！");
                }
                break;

            case R.id.ll_goods_worth:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_GOOD_VALUE_BTN_CLICK);
                // The picker opens only after sendGoodsAmount has filled the options; before that
                // a toast is shown.
                if (goodsAmountList.size() > 0) {
                    pvOptions.show();
                } else {
                    ToastUtil.show(mContext, "网络获取货物价值失败，请检查您的网络");
                }
                break;

            case R.id.rl_driver:
                // With isFriendDriver empty, "1" or "2", the list opens directly with the current
                // selection, which comes back through onActivityResult with request code 8213 and
                // result code 8214. Any other value shows IsSelectDriverDialog, which is given
                // handler.
                if (TextUtils.isEmpty(isFriendDriver) || isFriendDriver.equals("1") || isFriendDriver.equals("2")) {
                    MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_BTN_PARTNER_CLICK);
                    if ("".equals(carTypeId)) {
                        ToastUtil.show(mContext, "请选择车型");
                        return;
                    }
                    Intent intent = new Intent(mContext, MyFriendDriverListActivity.class);
                    intent.putExtra("frienddriver_cartype", carTypeId);
                    Bundle bundle = new Bundle();
                    /*装置司机map结合*/
                    bundle.putSerializable("friend_driver_set", (Serializable) driverList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 8213);
                } else {
                    IsSelectDriverDialog isSelectDriverDialog = new IsSelectDriverDialog(mContext);
                    isSelectDriverDialog.startProgressDialog(handler, "");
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
            case R.id.ll_driver_message:
                MobclickAgent.onEvent(mContext, EventId.LOGISTICS_DESTINE_DRIVER_BTN_MESSAGE_CLICK);
                Intent intentDriverMessage = new Intent(mContext, DriverMessageActivity.class);
                intentDriverMessage.putExtra("message", message);
                // This screen also uses request code 8213; onActivityResult tells it apart from
                // the driver list by its result code.
                startActivityForResult(intentDriverMessage, 8213);
                break;
            default:
                break;
        }

    }

    /**
     * The checks run in order and stop at the first failure. A shipping time that has already
     * passed shows a toast, and so does a missing car type. A missing or unparseable order amount
     * returns false without a toast, while an amount of 0 or less shows one. Having no network
     * shows a toast only while the fragment is attached.
     */
    private boolean chickEmptyView() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // An agreeTime that does not match "yyyy-MM-dd HH:mm" is treated as 0, which skips the
            // expiry check below.
            agreeMillions = sdf.parse(agreeTime).getTime();
        } catch (ParseException e) {
            agreeMillions = 0L;
            e.printStackTrace();
        }
        if (agreeMillions > 0L && agreeMillions < System.currentTimeMillis()) {
            ToastUtil.show(mContext, "你的发货时间已过期...");
            return false;
        }

        if (TextUtils.isEmpty(carTypeId)) {
            ToastUtil.show(mContext, "请选择车型...");
            return false;
        }
        if (!TextUtils.isEmpty(mOrderAmount)) {
            try {
                float number = Float.parseFloat(mOrderAmount);
                if (number <= 0) {
                    ToastUtil.show(mContext, "运费不能为0...");
                    return false;
                }
            } catch (Exception e) {
                return false;
            }

        } else {
            return false;
        }

        if (!AppUtil.isNetworkConnected(mContext)) {
            if (isAdded()) {
                ToastUtil.show(mContext, getResources().getString(R.string.nonetwork));
            }
            return false;
        }
        return true;
    }

    /**
     * 物流请求金额和运输距离
     */
    private void sendAmountAndDistanceRequest() {
        Log.i("TAG", "***************");
        JsonObject jsonObject = new JsonObject();
        if (driverList.size() > 0) {
            jsonObject.addProperty("hasFriendDriver", "1");
        } else {
            jsonObject.addProperty("hasFriendDriver", "0"); //0：无选中司机；1：有选中司机
        }
        jsonObject.addProperty("transType", "1");
        jsonObject.addProperty("carType", carTypeId);
        jsonObject.addProperty("goodsVolume", ""); // 货品的体积
        jsonObject.addProperty("goodsWeight", ""); // 货品的重量
        if (startAddressBean != null) {
            jsonObject.addProperty("startLongitude", startAddressBean.getxCoordinate());
            jsonObject.addProperty("startLatitude", startAddressBean.getyCoordinate());
            jsonObject.addProperty("startAddress", startAddressBean.getDistrict() + startAddressBean.getLocation());
            jsonObject.addProperty("startAreaId", startAddressBean.getCityCode());
        }
        if (stopAddressBean != null) {
            jsonObject.addProperty("endLongitude", stopAddressBean.getxCoordinate());
            jsonObject.addProperty("endLatitude", stopAddressBean.getyCoordinate());
            jsonObject.addProperty("endAddress", stopAddressBean.getDistrict() + stopAddressBean.getLocation());
            jsonObject.addProperty("endAreaId", stopAddressBean.getCityCode());
        }

        if (viaAddressList != null && viaAddressList.size() > 0) {
            int size = viaAddressList.size();
            JsonArray jsonArray = new JsonArray();
            for (int i1 = 0; i1 < size; i1++) {

                JsonObject jso = new JsonObject();
                LocationBean bean = viaAddressList.get(i1);
                if (bean != null) {
                    try {
                        // Unlike start and end, which send district plus location, a via stop
                        // sends only its location as the address.
                        jso.addProperty("passAddress", bean.getLocation());
                        jso.addProperty("passLongitude", bean.getxCoordinate());
                        jso.addProperty("passLatitude", bean.getyCoordinate());
                        jso.addProperty("passAreaId", bean.getCityCode());
                        jsonArray.add(jso);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            jsonObject.add("passAddressList", jsonArray);
        }
        requestPriceData(jsonObject);
        tvBeyondAmount.setText("运费计算中...");
        tvBeyondAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_color));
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
     * 物流请求金额和运输距离
     */
    private void requestPriceData(JsonObject jsonObject) {
        // The loading dialog is shown only when it is not already visible, so overlapping requests
        // share one dialog.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.startProgressDialog(mContext);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);

        BaseEntity entity = new BaseEntity();
        entity.setForm(jsonObject);
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        // Each call takes the next number. Example: two car-type taps send requests 1 and 2; if
        // request 1 replies after request 2 was sent, 1 differs from 2, and both its success and
        // failure paths return without touching the dialog or the views.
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
                // Submit is enabled even when the reply carries no data; the labels then keep
                // their "calculating" text.
                BaseCallModel<AmountAndDistanceBean> baseCallModel = response.body();
                AmountAndDistanceBean result = baseCallModel.getData();
                submitChecked();
                if (result != null) {
                    // recordId is sent back with the order. processCouponPrice takes the server's
                    // discount without capping it at the order amount, unlike the coupon screen's
                    // result.
                    recordId = result.getRecordId();
                    mOrderAmount = result.getOrderAmount();
                    processCouponPrice(result);
                    // The start row shows the start amount, or the whole order amount when there
                    // is none: orderAmount "60" with startAmount "40" shows "￥40". The beyond row
                    // appears only when a beyond distance is returned.
                    txtGetPrice.setText("￥" + (result.getStartAmount() == null ? result.getOrderAmount() : result.getStartAmount()));
                    tvStartTitle.setText("运费(" + result.getStartDistance() + ")");
                    try {
                        if (!TextUtils.isEmpty(result.getBeyondDistanct())) {
                            llBeyondAmount.setVisibility(View.VISIBLE);
                            tvBeyondAmount.setText("￥" + result.getBeyondAmount());
                            tvBeyondTitle.setText("运费(" + result.getBeyondDistanct() + ")");
                        } else {
                            llBeyondAmount.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        llBeyondAmount.setVisibility(View.GONE);
                    }
                    if (isAdded()) {
                        tvBeyondAmount.setTextColor(getResources().getColor(R.color.aider_text_color));
                        txtGetPrice.setTextColor(getResources().getColor(R.color.aider_text_color));
                    }
                    mOrderDistance = result.getOrderDistance();
                    try {
                        // If mOrderAmount fails to parse, the total keeps the previous order part.
                        doubOrderAmount = Double.parseDouble(mOrderAmount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DecimalFormat df = new DecimalFormat("0.##");
                    String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
                    txtTotalAmout.setText("￥" + strTotalAmount);

                }
            }

            @Override
            public void onFail(String message, int code) {
                // A failed current request clears the order part and any coupon, so the total
                // falls to the insurance part alone, and submit stays disabled until a later price
                // succeeds.
                if (requestId != priceRequestSeq) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                submitNoChecked();
                ToastUtil.show(mContext, message);
                txtGetPrice.setText("￥0");
                doubOrderAmount = 0;
                couponId = "";
                isFriendDriver = "";
                discountAmount = "0";
                doubleCouponIdAmount = 0;
                txtCouponPrice.setText("￥0");
                DecimalFormat df = new DecimalFormat("0.##");
                String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
                txtTotalAmout.setText("￥" + strTotalAmount);
            }

        });

    }

    /**
     * couponId, isFriendDriver and the discount all come from the price reply. An empty discount
     * sets 0, and one that fails to parse keeps the previous value. The label shows Java's double
     * text, for example "￥5.0".
     */
    private void processCouponPrice(AmountAndDistanceBean result) {
        couponId = result.getCouponUseId();
        isFriendDriver = result.getIsFriendDriver();
        discountAmount = result.getDiscountAmount();
        if (TextUtils.isEmpty(discountAmount)) {
            doubleCouponIdAmount = 0;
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
     * addressType "1" marks the start, "3" the stop and "2" a via stop. When several entries share
     * type "1" or "3", the last one wins; null entries are skipped.
     */
    private void getEveryAddress() {
        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                LocationBean bean = addressList.get(i);
                if (bean != null) {
                    if (addressList.get(i).getAddressType().equals("1")) {
                        startAddressBean = addressList.get(i);
                    }
                    if (addressList.get(i).getAddressType().equals("3")) {
                        stopAddressBean = addressList.get(i);
                    }
                    if (addressList.get(i).getAddressType().equals("2")) {
                        viaAddressList.add(addressList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog, sends the form built by initRequestParam, and on success opens
     * CityLogisticsPayActivity; on failure it shows the server's message. Either reply enables
     * submit again.
     */
    private void sendOrderSubmit() {
        if (mDialog != null) {
            mDialog.startProgressDialog(mContext);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        JsonObject jsonObject = new JsonObject();
        initRequestParam(jsonObject);
        BaseEntity entity = new BaseEntity();
        entity.setForm(jsonObject);
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<OrderSubmitBean>> call = logisticsService.processOrderSubmit(json);
        call.enqueue(new MyCallback<BaseCallModel<OrderSubmitBean>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<OrderSubmitBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<OrderSubmitBean> baseCallModel = response.body();
                OrderSubmitBean bean = baseCallModel.getData();
                // A reply without data still opens the payment screen, with an empty orderId.
                String s = (bean == null ? "" : bean.getOrderId());
                Log.i("TAG", "orderId:" + s);
                submitChecked();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityLogisticsPayActivity.class);
                StringManager.INSTANCE.LOGISTICS_LIST_IMGS.clear();
                // flag is "2" whenever drivers are chosen; otherwise it is "1" with no shipping
                // time and "3" with one. Example: driverIds "7,12" gives "2" whatever agreeTime
                // holds.
                if (TextUtils.isEmpty(driverIds) && TextUtils.isEmpty(agreeTime)) {
                    intent.putExtra("flag", "1");
                }
                if (!TextUtils.isEmpty(driverIds)) {
                    intent.putExtra("flag", "2");
                }
                if (TextUtils.isEmpty(driverIds) && !TextUtils.isEmpty(agreeTime)) {
                    intent.putExtra("flag", "3");
                }
                intent.putExtra("orderId", s);
                intent.putExtra("couponId", couponId);
                DecimalFormat df = new DecimalFormat("0.##");
                //payCash 支付现金(保费+运费-优惠券金额)
                intent.putExtra("payCash", df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount));
                //couponAmount 优惠券金额
                intent.putExtra("couponAmount", doubleCouponIdAmount + "");
                intent.putExtra("agreeTime", agreeTime);
                intent.putExtra("addressList", (Serializable) addressList);
                intent.putExtra("cartypeName", cartypeName);

                startActivity(intent);

            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                submitChecked();
                ToastUtil.show(getActivity(), message);
            }

        });


    }

    /**
     * With de.greenrobot EventBus, a method with this name receives posted EventBusBean objects on
     * the main thread. The "closeltlvehicfragment" id finishes the whole host activity, not only
     * this fragment.
     */
    public void onEventMainThread(EventBusBean event) {
        if ("closeltlvehicfragment".equals(event.getId())) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * Unlike the price form, passAddressList here holds every entry of addressList (start, stop
     * and via), each with its addressType and addressOrder. For the start address an empty contact
     * falls back to the "realName" preference. An exception inside one address leaves that address
     * out. An exception among the order-level fields stops filling at that point, and the partly
     * filled object is still sent.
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

                        if("1".equals(bean.getAddressType())) {
                            jso.addProperty("receiver", TextUtils.isEmpty(bean.getContact()) ? PreferencesUtils.getString(mContext,"realName","") : bean.getContact());

                        }else {
                            jso.addProperty("receiver", bean.getContact());
                        }
                        jso.addProperty("receiverTel", bean.getContactTel());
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
            jsonObject.addProperty("totalKm", mOrderDistance); // 总公里数
            jsonObject.add("picPathList", picJsonArray); // 图片数组
            DecimalFormat df = new DecimalFormat("0.##");
            jsonObject.addProperty("totalAmount", df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount)); // 总费用
            jsonObject.addProperty("carTypeId", carTypeId); // 车型id
            jsonObject.addProperty("orderType", "1"); // 订单类型
            jsonObject.addProperty("agreeTime", agreeTime); // 发货时间
            jsonObject.add("passAddressList", js);
            jsonObject.addProperty("recordId", recordId); // 运费id
            jsonObject.addProperty("driverMessage", txtDriverMessage.getText().toString().trim()); // 司机提示
            if (!TextUtils.isEmpty(specialReq)) {
                jsonObject.addProperty("specialReq", specialReq);
            }
            // orderAmount and couponAmount are sent as double text, for example "40.0", while
            // totalAmount uses the same two-decimal formula as the total label.
            jsonObject.addProperty("orderAmount", doubOrderAmount + "");
            jsonObject.addProperty("userCouponId", couponId);// 用户couponId
            jsonObject.addProperty("couponAmount", doubleCouponIdAmount + "");
            jsonObject.addProperty("friendDriverMemberIds", driverIds);
            // The insurance fields go out only while the box is checked; otherwise only
            // useInsurance "0" is sent. goodsValueId and freightCost come from the row at
            // position.
            if (cbIsInsurance.isChecked()) {
                jsonObject.addProperty("insuranceGiveType", giveType);
                jsonObject.addProperty("insuranceAmount", doubInsuranceAmount + "");
                jsonObject.addProperty("useInsurance", "1");
                jsonObject.addProperty("insuranceId", insuranceId);
                if (mGoodsAmountListBean.size() > 0 && mGoodsAmountListBean.get(position) != null) {
                    jsonObject.addProperty("goodsValueId", mGoodsAmountListBean.get(position).getGoodsAmountId());
                    jsonObject.addProperty("freightCost", mGoodsAmountListBean.get(position).getGoodsAmountName());
                }
            } else {
                jsonObject.addProperty("useInsurance", "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All three results are ignored when data is null. The friend-driver result (8213 with 8214)
     * replaces driverList, redraws the chips and requests a new price so that hasFriendDriver
     * matches. The driver message uses 8213 with DriverMessageActivity.RESULT_DRIVER_MESSAGE, and
     * the coupon uses 2060 with result code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 8213 && resultCode == 8214) {
                // The returned extra replaces the map object itself and is cast to the map type
                // without a check.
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
                discountAmount = data.getExtras().getString("coupon_subprice_key");
                Log.e("TAG", "---" + couponId + "," + discountAmount);
                if (TextUtils.isEmpty(discountAmount)) {
                    txtCouponPrice.setText("￥0");
                } else {
                    try {
                        doubleCouponIdAmount = Double.parseDouble(discountAmount);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The coupon is capped at the order amount before the total is recomputed. A
                // coupon of "10" on a 45 order with a 5 premium gives "40".
                if (doubleCouponIdAmount > doubOrderAmount) {
                    doubleCouponIdAmount = doubOrderAmount;
                }
                txtCouponPrice.setText("￥" + doubleCouponIdAmount);
                DecimalFormat df = new DecimalFormat("0.##");
                String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
                txtTotalAmout.setText("￥" + strTotalAmount);
            }
        }
    }

    /**
     * 添加司机头像到View
     */
    private void addDriverInfo() {
        driverLinearLayout.removeAllViews();
        if (driverList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, MyFriendDriverBean> entry : driverList.entrySet()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.vehicle_driver_item, null);
                TextView tv = (TextView) view.findViewById(R.id.driver_name);
                String s = entry.getValue().getRealName();
                tv.setText(s);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180, 80);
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
     * Checking shows the insurance rows. With giveType "0" and loaded goods values, the first
     * value and its premium are applied; otherwise position goes back to 0 and the premium label
     * shows 0. Unchecking hides the rows and zeroes the insurance part. Either way the total is
     * recomputed and the analytics event is sent with insuranceMap, whose value is "1" in both
     * branches.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            insuranceMap.put("insuranceMap", "1");
            linerInsuranceWorth.setVisibility(View.VISIBLE);
            linerInsranceLayout.setVisibility(View.VISIBLE);
            setInsuranceView();
            if ("0".equals(giveType)) {
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    processInsuranceData();
                }
            } else {
                position = 0;
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                    txtInsrancePrice.setText("￥0");
                }
            }
            DecimalFormat df = new DecimalFormat("0.##");
            String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
            txtTotalAmout.setText("￥" + strTotalAmount);
        } else {
            insuranceMap.put("insuranceMap", "1");
            linerInsranceLayout.setVisibility(View.GONE);
            linerInsuranceWorth.setVisibility(View.GONE);
            imgGiveIcon.setVisibility(View.GONE);
            txtInsrancePrice.setText("￥0");
            doubInsuranceAmount = 0;
            DecimalFormat df = new DecimalFormat("0.##");
            String strTotalAmount = df.format(doubInsuranceAmount + doubOrderAmount - doubleCouponIdAmount);
            txtTotalAmout.setText("￥" + strTotalAmount);
        }
        MobclickAgent.onEvent(mContext, EventId.LOGISTICS_GOOD_INSURANCE_BTN_CLICK, insuranceMap);
    }

    /**
     * Needs a non-empty mGoodsAmountListBean, which both callers check first. It uses the first
     * goods value: an empty name shows a placeholder and leaves position alone, otherwise the name
     * and premium are shown and position becomes 0. The premium is parsed in both cases, and a
     * parse failure keeps the previous insurance part.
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
     * Clearing CAR_TYPE_FLAG means the next initData reads an empty numCheck unless the flag is
     * set again. The unregister pairs with the register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StringManager.INSTANCE.CAR_TYPE_FLAG = "";
        EventBus.getDefault().unregister(this);
    }
}
