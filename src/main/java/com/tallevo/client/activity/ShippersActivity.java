/*
 * Builds the order form for shipping through a logistics carrier and submits it. initData reads
 * the previous screen's extras and starts five independent requests: volume, weight, goods value
 * with premium, insurance setup, and pickup setup. Each reply fills a picker or a label. Picker
 * choices come back to handleCallBack as messages 110, 500 and 600, which update the selected ids,
 * the premium and the total. The two checkboxes show or hide form sections and keep
 * totalSpecialReq and doubInsuranceAmount current. Submit runs chickEmptyView, builds the JSON
 * body in initRequestParam, posts it, then opens the completion screen. Replies can arrive in any
 * order, so giveType, insuranceUrl and the pickers may still be null when the user first acts.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.GoodsAmountBean;
import com.tallevo.client.bean.GoodsVolumeBean;
import com.tallevo.client.bean.GoodsWeightBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.OrderSubmitBean;
import com.tallevo.client.bean.QueryInsuranceBean;
import com.tallevo.client.bean.QueryPickUpBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.view.CustomDashedLineView;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickerViewInit;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *  物流公司承运页面
 */
public class ShippersActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtTitle;
    private ImageView imgLeft;
    private LinearLayout linerLogisticsCompany;//选择承运公司
    private LinearLayout linerGoodsVolume;//货物体积
    private LinearLayout linerGoodsWeight;//货物重量
    private TextView txtMinus;
    private TextView txtPlus;
    private EditText etGoodsCount;//货物件数
    private CheckBox cbIsDoorDelivery;//是否上门提货
    private LinearLayout linerServiceMoney;//服务费
    private LinearLayout linerDoorUp;//上门提货
    private CheckBox cbIsInsurance;//是否上保险
    private LinearLayout linerInsuranceWorth;//保险相关
    private LinearLayout linerInsrance;//保险
    private LinearLayout linerGoodsWorth;//货物价值
    private TextView txtInsuranceMoney;
    private LinearLayout linerInsuranceKnow;//保险须知
    private TextView txtPayFahuo;//发货人支付
    private TextView txtPayShouHuo;//收货人支付
    private TextView txtVehicSubmit;//提交
    private String insuranceId;//保险id
    private String insuranceUrl;//保险须知
    private String companyName;
    private String logisticsComyId;
    private TextView txtLogisticsCompany;
    private List<LocationBean> addressList;
    private TextView txtInsuranceName;//保险名称
    private ImageView imgGiveIcon;//保险赠送
    private List<GoodsAmountBean> mGoodsAmountListBean;
    /**
     * Filled by the insurance query. "0" charges the premium of the selected goods-value row; "1"
     * or "2" shows the gift icon and the premium stays ￥0. It is null until that reply arrives,
     * and null follows the zero-premium path.
     */
    private String giveType;
    /**
     * Scratch value for the minus and plus buttons; it is re-read from etGoodsCount on every tap,
     * so the EditText is the real source.
     */
    private int goodsCount;
    private TextView txtInsrancePrice;//保险金额
    private TextView txtTotalAmout;//总计
    /**
     * Sent unchanged in the request and parsed as "yyyy-MM-dd HH:mm" only by chickEmptyView for
     * the expiry check.
     */
    private String agreeTime;
    private List<String> picUrls;//现场照片
    /**
     * Epoch milliseconds of agreeTime, or 0 when it did not parse; 0 turns the expiry check off.
     */
    private long agreeMillions;
    private TextView txtDoorUpPrice;
    private ImageView imgDoorUpIcon;//是否显示上门提货图标
    /**
     * Special requirements passed in by the previous screen; it may be null.
     */
    private String specialReq;
    /**
     * The value actually sent as specialReq: specialReq with the door-pickup text put in front
     * while that box is checked.
     */
    private String totalSpecialReq;
    private String lineId;
    private OptionsPickerView pvOptions;// 货物价值选择
    /**
     * Index into mGoodsAmountListBean of the chosen goods value; it is 0 until the picker posts
     * message 110, and it also picks the goodsValueId sent.
     */
    private int position;

    private String payPersonId = "2";//1 发货人支付 2 收货人支付

    /**
     * Parameter maps for analytics events; each is reused, so every event overwrites the same
     * single key.
     */
    Map<String,String> insuranceMap = new HashMap<String,String>();
    Map<String,String> deliveryMap = new HashMap<String,String>();
    Map<String,String> payerMap = new HashMap<String,String>();
    /**
     * Names shown by pvOptions, in the same order as mGoodsAmountListBean, so a picker index is
     * also a row index.
     */
    private ArrayList<String> goodsAmountList;

    /**
     * Replaced with the rows of each reply and indexed by handleCallBack; mGoodsVolumeBeans holds
     * the same rows but is created before the request, so it is never null.
     */
    private List<GoodsVolumeBean> goodsVolumeBeanList;
    private List<GoodsVolumeBean> mGoodsVolumeBeans;
    private List<GoodsWeightBean> goodsWeightBeanList;
    private List<GoodsWeightBean> mGoodsWeightBeans;
    private ArrayList<String> goodsVolumeList;
    private ArrayList<String> goodsWeightList;
    /**
     * Ids sent as volume and weight; they start as the first row and change when a picker posts
     * message 600 or 500.
     */
    private String goodsVolumeId;
    private String goodsWeightId;

    /**
     * Null until a reply with at least one row arrives.
     */
    private OptionsPickerView pvOptionsVolume;
    private OptionsPickerView pvOptionsWeight;
    /**
     * Premium shown in the total and sent as insuranceAmount; it is reset to 0 whenever the
     * premium does not apply.
     */
    private double doubInsuranceAmount;
    /**
     * Started before submit; stopped when the submit call returns and whenever handleCallBack
     * runs.
     */
    private LoadingDataDialog mDialog;

    /**
     * Records a page-view analytics event each time the screen becomes visible again, not only
     * when it is created.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //UV
        MobclickAgent.onEvent(this, EventId.LOGISTICS_SUPPLIER_FORM_PAGE_UV);
    }

    /**
     * The order matters: views must be found before listeners attach to them, and initData writes
     * into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shippers);
        initView();
        initListen();
        initData();
    }

    /**
     * Looks up every view and sets the starting state: both boxes unchecked, and the service-fee,
     * insurance and gift sections hidden.
     */
    private void initView() {
        txtTitle = (TextView) findViewById(R.id.mtxt_title);
        txtTitle.setText("物流公司承运");
        imgLeft = (ImageView) findViewById(R.id.iv_left);
        linerLogisticsCompany = (LinearLayout) findViewById(R.id.ll_logistics_company);
        txtLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        linerGoodsVolume = (LinearLayout) findViewById(R.id.ll_goods_volume);
        txtGoodsVolume = (TextView) findViewById(R.id.tv_goods_volume);
        linerGoodsWeight = (LinearLayout) findViewById(R.id.ll_goods_weight);
        txtGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        txtMinus = (TextView) findViewById(R.id.tv_goods_count_minus);
        txtPlus = (TextView) findViewById(R.id.tv_goods_count_plus);
        etGoodsCount = (EditText) findViewById(R.id.et_goods_count);
        cbIsDoorDelivery = (CheckBox) findViewById(R.id.cb_is_door_delivery);
        linerServiceMoney = (LinearLayout) findViewById(R.id.ll_service_money);
        cbIsInsurance = (CheckBox) findViewById(R.id.cb_isinsurance);
        linerInsuranceWorth = (LinearLayout) findViewById(R.id.ll_insurance_worth);
        linerGoodsWorth = (LinearLayout) findViewById(R.id.ll_goods_worth);
        txtInsuranceMoney = (TextView) findViewById(R.id.tv_insurance_money);
        linerInsuranceKnow = (LinearLayout) findViewById(R.id.ll_insurance_know);
        txtPayFahuo = (TextView) findViewById(R.id.tv_pay_fahuo);
        txtPayShouHuo = (TextView) findViewById(R.id.tv_pay_shouhuo);
        txtVehicSubmit = (TextView) findViewById(R.id.tv_vehic_submit);
        txtInsuranceName = (TextView) findViewById(R.id.tv_insurance_name);
        imgGiveIcon = (ImageView) findViewById(R.id.iv_give_icon);
        txtInsrancePrice = (TextView) findViewById(R.id.tv_insrance_price);
        txtTotalAmout = (TextView) findViewById(R.id.tv_total_amount);
        txtDoorUpPrice = (TextView) findViewById(R.id.tv_door_up_price);
        imgDoorUpIcon = findViewById(R.id.iv_door_up_icon);
        linerDoorUp = findViewById(R.id.ll_door_up);
        linerInsrance = findViewById(R.id.ll_insrance);

        // These run before initListen attaches the checkbox listeners, so they fire no listener
        // and no analytics event.
        cbIsDoorDelivery.setChecked(false);
        cbIsInsurance.setChecked(false);
        linerInsuranceWorth.setVisibility(View.GONE);
        linerInsrance.setVisibility(View.GONE);
        linerServiceMoney.setVisibility(View.GONE);
        imgGiveIcon.setVisibility(View.GONE);
        initDashedLine();


    }

    /**
     * Routes every tappable row and button to onClick; the two checkboxes get their own listeners
     * instead.
     */
    private void initListen() {
        imgLeft.setOnClickListener(this);
        linerLogisticsCompany.setOnClickListener(this);
        linerGoodsVolume.setOnClickListener(this);
        linerGoodsWeight.setOnClickListener(this);
        setOnCheckedChangeListen();
        linerGoodsWorth.setOnClickListener(this);
        linerInsuranceKnow.setOnClickListener(this);
        txtPayFahuo.setOnClickListener(this);
        txtPayShouHuo.setOnClickListener(this);
        txtMinus.setOnClickListener(this);
        txtPlus.setOnClickListener(this);
        txtVehicSubmit.setOnClickListener(this);
    }

    /**
     * Attaches the checkbox listeners. linerServiceMoney is shared by both options, so unchecking
     * one hides it only when the other box is also unchecked.
     */
    private void setOnCheckedChangeListen() {
        //是否上门提货
        cbIsDoorDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deliveryMap.put("delivery","1");
                    linerServiceMoney.setVisibility(View.VISIBLE);
                    linerDoorUp.setVisibility(View.VISIBLE);
                    // For example, specialReq "fragile" gives "上门提货,fragile"; a null or empty
                    // specialReq gives "上门提货" alone.
                    if (TextUtils.isEmpty(specialReq)) {
                        totalSpecialReq = "上门提货";
                    } else {
                        totalSpecialReq = "上门提货," + specialReq;
                    }

                } else {
                    deliveryMap.put("delivery","0");
                    if (cbIsInsurance.isChecked()) {
                        linerServiceMoney.setVisibility(View.VISIBLE);
                    } else {
                        linerServiceMoney.setVisibility(View.GONE);
                    }
                    // Unchecking restores the plain specialReq, which removes the door-pickup text
                    // again.
                    totalSpecialReq = specialReq;
                    linerDoorUp.setVisibility(View.GONE);
                }
                // The event is logged with key "delivery" set to "1" or "0".
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_DOOR_DELIVERY_CLICK, deliveryMap);
            }
        });
        //是否上保险
        cbIsInsurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the insurance rows and recomputes the premium from giveType; the
                // total then shows the premium alone.
                if (isChecked) {
                    insuranceMap.put("insuranceMap","1");
                    linerServiceMoney.setVisibility(View.VISIBLE);
                    linerInsuranceWorth.setVisibility(View.VISIBLE);
                    linerInsrance.setVisibility(View.VISIBLE);
                    // Sets the gift icon from giveType; if the insurance reply has not arrived
                    // yet, the icon is left unchanged.
                    setInsuranceView();
                    // With giveType "0", the first goods-value row is shown with its premium. Any
                    // other giveType, including null, shows row 0 with a premium of ￥0.
                    if ("0".equals(giveType)) {
                        if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                            if(TextUtils.isEmpty(mGoodsAmountListBean.get(0).getGoodsAmountName())){
                                txtInsuranceMoney.setText("请选择");
                                txtInsrancePrice.setText("￥0");
                            }else{
                                txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                                txtInsrancePrice.setText("￥"+mGoodsAmountListBean.get(0).getInsuranceAmount());
                                position = 0;
                            }

                            // doubInsuranceAmount is parsed from row 0 in both sub-branches above;
                            // if parsing throws, the previous amount stays.
                            try {
                                doubInsuranceAmount = Double.parseDouble(mGoodsAmountListBean.get(0).getInsuranceAmount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {

                        if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                            position = 0;
                            txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                            doubInsuranceAmount = 0;
                            txtInsrancePrice.setText("￥0");
                        }
                    }
                    // String concatenation of a double: 0 prints as "￥0.0" and 12.5 as "￥12.5".
                    txtTotalAmout.setText("￥" + doubInsuranceAmount);
                } else {
                    // The analytics key is the literal "insuranceMap", with value "0" here and "1"
                    // when checked.
                    insuranceMap.put("insuranceMap","0");
                    imgGiveIcon.setVisibility(View.GONE);
                    if (cbIsDoorDelivery.isChecked()) {
                        linerServiceMoney.setVisibility(View.VISIBLE);
                    } else {
                        linerServiceMoney.setVisibility(View.GONE);
                    }
                    linerInsuranceWorth.setVisibility(View.GONE);
                    linerInsrance.setVisibility(View.GONE);
                    txtInsrancePrice.setText("￥0");
                    // Resetting the amount here matters because initRequestParam reads it only
                    // when the box is checked, but the total is shown at once.
                    doubInsuranceAmount = 0;
                    txtTotalAmout.setText("￥" + doubInsuranceAmount);
                }

                // 是否购买保险按钮点击
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_GOOD_INSURANCE_BTN_CLICK, insuranceMap);
            }
        });
    }


    /**
     * Starts every request and reads the intent. It resets totalSpecialReq to match the unchecked
     * door-pickup box.
     */
    private void initData() {
        // These two requests are sent before goodsVolumeList and goodsWeightList are created.
        // Their callbacks add to those lists, so the lists must exist by the time a reply is
        // handled.
        sendGoodsVolumeRequest();
        sendGoodsWeightRequest();
        mDialog = new LoadingDataDialog();
        goodsAmountList = new ArrayList<>();
        goodsWeightList = new ArrayList<>();
        goodsVolumeList = new ArrayList<>();
        // 获取传值
        initgetIntent();
        pvOptions = new OptionsPickerView<>(this);
        txtLogisticsCompany.setText(companyName);
        // Sent after pvOptions exists, because its reply sets up that picker.
        sendGoodsAmount();
        getQueryInsurance();
        orderQueryPickup();
        // Sets the pickup price from a stored preference at once; the orderQueryPickup reply
        // overwrites it if it succeeds.
        setDoorUpData();
        // 初始未勾选上门提货
        if (TextUtils.isEmpty(specialReq)) {
            totalSpecialReq = "";
        } else {
            totalSpecialReq = specialReq;
        }

    }


    /**
     * 上门提货配置单查询
     */
    private void orderQueryPickup() {
        // The body is a BaseEntity with an empty form and the current city code, serialized to
        // JSON with Gson. The other lookups here use the same shape.
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<QueryPickUpBean>> call = logisticsService.queryPickUpConfig(json);
        call.enqueue(new MyCallback<BaseCallModel<QueryPickUpBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<QueryPickUpBean>> response) {
                BaseCallModel<QueryPickUpBean> baseCallModel = response.body();
                QueryPickUpBean pickUpBean = baseCallModel == null ? null : baseCallModel.getData();
                if (pickUpBean != null) {
                    // A pickup amount of exactly "0" shows the icon and ￥0; any other value,
                    // including null, hides the icon and shows the offline-handling text.
                    if ("0".equals(pickUpBean.getPickUpAmount())) {
                        imgDoorUpIcon.setVisibility(View.VISIBLE);
                        txtDoorUpPrice.setText("￥0");
                    } else {
                        imgDoorUpIcon.setVisibility(View.GONE);
                        txtDoorUpPrice.setText("已转为线下处理");
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    /**
     * 设置上门提货金额
     */
    private void setDoorUpData() {
        // A stored "payMoney" of "1" shows ￥0; a missing or different value shows the
        // offline-handling text.
        if ("1".equals(PreferencesUtils.getString(this, "payMoney", ""))) {
            txtDoorUpPrice.setText("￥0");
        } else {
            txtDoorUpPrice.setText("已转为线下处理");
        }
    }

    /**
     * 货物价值
     */
    private void sendGoodsAmount() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        // Fetches the goods-value rows; each row carries a display name, an id and the premium
        // that goes with it.
        Call<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> carTypeCall = logisticsService.GetInsuranceCalculatedPremium(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<GoodsAmountBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> response) {
                BaseCallModel<BaseBeanRows<GoodsAmountBean>> baseCallModel = response.body();
                BaseBeanRows<GoodsAmountBean> rows = baseCallModel == null ? null : baseCallModel.getData();
                mGoodsAmountListBean = rows == null ? null : rows.getRows();
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    // The names are copied in row order, so the index the picker posts with
                    // message 110 matches the row in mGoodsAmountListBean.
                    for (int i = 0; i < mGoodsAmountListBean.size(); i++) {
                        goodsAmountList.add(mGoodsAmountListBean.get(i).getGoodsAmountName());
                    }

                    // 初始化货物价值选择
                    PickerViewInit.initAmountPickerView(ShippersActivity.this, pvOptions, goodsAmountList, txtInsuranceMoney, 0, handler, 110);
                    // Row 0 becomes the shown default, matching position's initial 0.
                    // doubInsuranceAmount is filled even while insurance is unchecked, but it is
                    // sent only when the box is checked.
                    txtInsuranceMoney.setText(mGoodsAmountListBean.get(0).getGoodsAmountName());
                    try {
                        doubInsuranceAmount = Double.parseDouble(mGoodsAmountListBean.get(0).getInsuranceAmount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    /**
     * 千里保险查询
     */
    private void getQueryInsurance() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        // Stores the insurance id, the notice URL and giveType; all three stay null until this
        // succeeds, and onFail leaves them null.
        Call<BaseCallModel<QueryInsuranceBean>> call = logisticsService.insuranceQueryInsurance(json);
        call.enqueue(new MyCallback<BaseCallModel<QueryInsuranceBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<QueryInsuranceBean>> response) {
                BaseCallModel<QueryInsuranceBean> baseCallModel = response.body();
                QueryInsuranceBean bean = baseCallModel == null ? null : baseCallModel.getData();
                if (bean != null) {
                    insuranceId = bean.getInsuranceId();
                    insuranceUrl = bean.getInsuranceUrl();
                    giveType = bean.getGiveType();
                    txtInsuranceName.setText(bean.getInsuranceTitle());
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    /**
     * Handles picker selections by message code: 110 for goods value, 500 for weight and 600 for
     * volume. The loading dialog is dismissed for any message.
     */
    @Override
    public void handleCallBack(Message msg) {
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            BaseModel obj = (BaseModel) msg.obj;
        }
        if (msg.obj != null && msg.obj instanceof BaseUploadModel) {
            BaseUploadModel obj = (BaseUploadModel) msg.obj;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        switch (msg.what) {
            case 110:// 选择价值

                // arg1 is the chosen picker index, which is also the row index in
                // mGoodsAmountListBean.
                position = msg.arg1;

                // Same rule as the checkbox: for example, a row premium of "8" with giveType "0"
                // gives ￥8 and a total of "￥8.0"; any other giveType gives ￥0 and "￥0.0".
                if ("0".equals(giveType)) {
                    txtInsrancePrice.setText("￥" + mGoodsAmountListBean.get(position).getInsuranceAmount());
                    try {
                        doubInsuranceAmount = Double.parseDouble(mGoodsAmountListBean.get(position).getInsuranceAmount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    txtInsrancePrice.setText("￥0");
                    doubInsuranceAmount = 0;
                }
                txtTotalAmout.setText("￥" + doubInsuranceAmount);
                break;
            case 500:
                // Only the id changes here; the matching text view was handed to PickerViewInit
                // along with this code.
                if (goodsWeightBeanList != null && goodsWeightBeanList.size() > 0) {
                    int postion = msg.arg1;
                    goodsWeightId = goodsWeightBeanList.get(postion).getGoodsWeightId();
                }
                break;
            case 600:
                if (goodsVolumeBeanList != null && goodsVolumeBeanList.size() > 0) {
                    int postion = msg.arg1;
                    goodsVolumeId = goodsVolumeBeanList.get(postion).getGoodsVolumeId();
                }
                break;
        }
    }

    /**
     * Selects the first volume row as the default. With no rows, it writes the placeholder that
     * chickEmptyView treats as "not chosen".
     */
    private void setVolumeView(List<GoodsVolumeBean> mData) {
        if (mData != null && mData.size() > 0) {
            txtGoodsVolume.setText(mData.get(0).getGoodsVolumeName());
            goodsVolumeId = mData.get(0).getGoodsVolumeId();
        } else {
            txtGoodsVolume.setText("请选择");
        }
    }

    /**
     * Same default rule as setVolumeView, for weight.
     */
    private void setWeightView(List<GoodsWeightBean> mData) {
        if (mData != null && mData.size() > 0) {
            txtGoodsWeight.setText(mData.get(0).getGoodsWeightName());
            goodsWeightId = mData.get(0).getGoodsWeightId();
        } else {
            txtGoodsWeight.setText("请选择");
        }
    }

    /**
     * giveType "1" or "2" shows the gift icon and "0" hides it; null or any other value leaves the
     * icon as it was.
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

    //获取传值
    @SuppressWarnings("unchecked")
    private void initgetIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            companyName = intent.getStringExtra("companyName");
            logisticsComyId = intent.getStringExtra("logisticsComyId");
            lineId = intent.getStringExtra("lineId");
            // Unchecked cast of the serialized list; it is sent back out when choosing a company
            // and turned into passAddressList on submit.
            addressList = (List<LocationBean>) intent.getSerializableExtra("addressList");
            agreeTime = intent.getStringExtra("agreeTime");
            specialReq = intent.getStringExtra("specialReq");
            picUrls = intent.getStringArrayListExtra("picUrls");
        }
    }

    /**
     * 初始化线条
     */
    private void initDashedLine() {
        // All three lines share one two-point list, a horizontal segment at y=1 from x=0 to
        // x=1000.
        CustomDashedLineView dashed_line_one = (CustomDashedLineView) findViewById(R.id.dashed_line_one);
        CustomDashedLineView dashed_line_two = (CustomDashedLineView) findViewById(R.id.dashed_line_two);
        CustomDashedLineView dashed_line_three = (CustomDashedLineView) findViewById(R.id.dashed_line_three);
        List<PointF> pointFS = new ArrayList<>();
        PointF p1 = new PointF(0, 1);
        PointF p2 = new PointF(1000, 1);
        pointFS.add(p1);
        pointFS.add(p2);
        dashed_line_one.setPointFs(pointFS);
        dashed_line_two.setPointFs(pointFS);
        dashed_line_three.setPointFs(pointFS);
    }

    @Override
    public void onClick(View v) {
        // Only the company case uses this Intent; the notice case builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_logistics_company://选择物流公司
                intent.setClass(this, LogisticsCompanyActivity.class);
                intent.putExtra("isThisJump", Constant.REQUSET_LOGISTICS_COMPANY_CODE);
                intent.putExtra("addressList", (Serializable) addressList);
                // The chosen company comes back through onActivityResult under the same request
                // code.
                startActivityForResult(intent, Constant.REQUSET_LOGISTICS_COMPANY_CODE);
                break;
            case R.id.tv_pay_fahuo://发货人付款
                changeTextColor(3);
                payPersonId = "1";
                break;
            case R.id.tv_pay_shouhuo://收货人付款
                changeTextColor(4);
                payPersonId = "2";
                break;
            case R.id.tv_vehic_submit://提交
                // Submits only when every check in chickEmptyView passes.
                if (chickEmptyView()) {
                    sendOrderSubmit();
                }
                break;
            case R.id.ll_goods_volume://货物体积
                // The picker exists only after a non-empty reply, and then the list is non-empty
                // too, so this check also keeps a null picker from being shown.
                if (goodsVolumeList.size() > 0) {
                    pvOptionsVolume.show();
                } else {
                    ToastUtil.show(this, "网络获取货物体积失败，请检查您的网络");
                }
                break;
            case R.id.ll_goods_weight:
                if (goodsWeightList.size() > 0) {
                    pvOptionsWeight.show();
                } else {
                    ToastUtil.show(this, "网络获取货物重量失败，请检查您的网络");
                }
                break;
            case R.id.tv_goods_count_minus://减

                // 零担带货件数数量-点击次数
                MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_SCATTER_COUNT_SUBTRACT_CLICK);

                try {
                    // Keeps the count at 1 or more: "1" returns here and "5" becomes "4". Text
                    // that is not a number fails both parses and is left as it is.
                    if (Integer.parseInt(etGoodsCount.getText().toString().trim()) < 2) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    goodsCount = Integer.parseInt(etGoodsCount.getText().toString().trim());
                    goodsCount--;
                    etGoodsCount.setText(goodsCount + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_goods_count_plus:// 加

                // 零担带货件数数量+点击次数
                MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_SCATTER_COUNT_ADD_CLICK);

                try {
                    // Keeps the count at 999 or less: "998" becomes "999", and "999" returns here.
                    // Non-numeric text is left unchanged, as with minus.
                    if (Integer.parseInt(etGoodsCount.getText().toString().trim()) > 998) {
                        return;
                    }
                } catch (Exception e) {
                }

                try {
                    goodsCount = Integer.parseInt(etGoodsCount.getText().toString().trim());
                    goodsCount++;
                    etGoodsCount.setText(goodsCount + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_goods_worth:
                // 货物价值按钮点击
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_GOOD_VALUE_BTN_CLICK);
                // goodsAmountList fills only from a non-empty goods-value reply, so an empty list
                // means no picker choices.
                if (goodsAmountList.size() > 0) {
                    pvOptions.show();
                } else {
                    ToastUtil.show(this, "网络获取货物价值失败，请检查您的网络");
                }
                break;
            case R.id.ll_insurance_know:// 千里保险说明
                //千里保险须知按钮点击
                MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_DRIVER_BTN_NOTICE_CLICK);
                Intent intentUrl = new Intent();
                intentUrl.setClass(this, WebViewActivity.class);
                // The URL is null if the insurance query has not succeeded.
                intentUrl.putExtra("url", insuranceUrl);
                startActivity(intentUrl);
                break;
        }
    }


    /**
     * Returns true only when every check passes; the first failure shows its own toast and returns
     * false. Checks run in order: volume, weight, count, expiry, company, network.
     */
    private boolean chickEmptyView() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // For example, an agreeTime one hour earlier than now parses to a positive time below
            // the current time and fails the expiry check below.
            agreeMillions = sdf.parse(agreeTime).getTime();
        } catch (ParseException e) {
            agreeMillions = 0;
            e.printStackTrace();
        }
        if ("请选择".equals(txtGoodsVolume.getText().toString().trim())) {
            ToastUtil.show(this, "请选择货物体积...");
        } else if ("请选择".equals(txtGoodsWeight.getText().toString().trim())) {
            ToastUtil.show(this, "请选择货物重量...");
        } else if ("0".equals(etGoodsCount.getText().toString().trim())) {
            ToastUtil.show(this, "货物件数不能为零...");
        } else if (agreeMillions > 0 && agreeMillions < System.currentTimeMillis()) {
            ToastUtil.show(this, "你的发货时间已过期...");
        } else if (TextUtils.isEmpty(txtLogisticsCompany.getText().toString().trim())) {
            ToastUtil.show(this, "请选择物流公司..");
        } else if (!AppUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.nonetwork));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 订单提交
     */
    private void sendOrderSubmit() {
        if (mDialog != null) {
            mDialog.startProgressDialog(this);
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
        Call<BaseCallModel<OrderSubmitBean>> carTypeCall = logisticsService.processOrderSubmit(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<OrderSubmitBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<OrderSubmitBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<OrderSubmitBean> baseCallModel = response.body();
                OrderSubmitBean bean = baseCallModel.getData();
                String orderId = bean == null ? "" : bean.getOrderId();
                // orderId falls back to "" when the reply has no data.
                Log.i("TAG", "orderId:" + orderId);
                Intent intent = new Intent();
                intent.setClass(ShippersActivity.this, ProvinceOrderCompleteInfoActivity.class);
                // 清空已选图片
                StringManager.INSTANCE.LOGISTICS_LIST_IMGS.clear();
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderType", "3");
                intent.putExtra("insuranceId", insuranceId);
                startActivity(intent);
                // Finishing removes the form, so going back from the completion screen does not
                // return to a submitted order.
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }


    //请求参数
    private void initRequestParam(JsonObject jsonObject) {
        // 经过地址
        JsonArray js = new JsonArray();
        if (addressList != null && addressList.size() > 0) {
            int size = addressList.size();
            for (int i = 0; i < size; i++) {
                JsonObject jso = new JsonObject();
                LocationBean bean = addressList.get(i);
                // A failure on one address skips only that address; null entries are skipped
                // silently.
                try {
                    if (bean != null) {
                        jso.addProperty("address", bean.getLocation());
                        jso.addProperty("province", bean.getProvince());
                        jso.addProperty("city", bean.getCity());
                        jso.addProperty("district", bean.getDistrict());
                        jso.addProperty("xCoordinate", bean.getxCoordinate());
                        jso.addProperty("yCoordinate", bean.getyCoordinate());
                        // For addressType "1", an empty contact falls back to the stored
                        // "realName" preference.
                        if ("1".equals(bean.getAddressType())) {
                            jso.addProperty("receiver", TextUtils.isEmpty(bean.getContact()) ? PreferencesUtils.getString(getThis(), "realName", "") : bean.getContact());
                        } else {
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
        // 图片
        JsonArray picJsonArray = new JsonArray();
        // picUrls may be null when the extra was absent; then an empty picPathList is still sent.
        if (picUrls != null) {
            for (String path : picUrls) {
                JsonObject jsonPicPath = new JsonObject();
                jsonPicPath.addProperty("picUrl", path);
                picJsonArray.add(jsonPicPath);
            }
        }
        // If anything below throws, the properties added so far are kept and the rest are missing,
        // yet the request is still sent.
        try {
            jsonObject.add("picPathList", picJsonArray);
            if (cbIsDoorDelivery.isChecked()) {//是否上门提货：1：是 0：否
                jsonObject.addProperty("hasDoorDelivery", "1");
            } else {
                jsonObject.addProperty("hasDoorDelivery", "0");
            }
            jsonObject.addProperty("lineId", lineId);
            jsonObject.addProperty("carrierId", logisticsComyId);
            jsonObject.addProperty("orderType", "3");//订单类型
            jsonObject.addProperty("goodsNumber", etGoodsCount.getText().toString().trim());//货物件数
            jsonObject.addProperty("payPerson", payPersonId);//1 发货人支付 2 收货人支付
            // Omitted entirely when empty, rather than sent as "".
            if (!TextUtils.isEmpty(totalSpecialReq)) {
                jsonObject.addProperty("specialReq", totalSpecialReq);
            }
            jsonObject.addProperty("agreeTime", agreeTime);
            jsonObject.add("passAddressList", js);
            if (cbIsInsurance.isChecked()) {
                // The premium is sent as a string, for example "12.5", using the same double that
                // the total shows.
                jsonObject.addProperty("insuranceGiveType", giveType);
                jsonObject.addProperty("insuranceAmount", doubInsuranceAmount + "");
                jsonObject.addProperty("useInsurance", "1");
                jsonObject.addProperty("insuranceId", insuranceId);
                // 货物价值id&&货物的具体价值
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    // position selects both the id and the name sent; it defaults to row 0.
                    jsonObject.addProperty("goodsValueId", mGoodsAmountListBean.get(position).getGoodsAmountId());
                    jsonObject.addProperty("FreightCost", mGoodsAmountListBean.get(position).getGoodsAmountName());
                }
            } else {
                jsonObject.addProperty("useInsurance", "0");
            }

            //货物体积
            if (mGoodsVolumeBeans.size() > 0) {
                jsonObject.addProperty("volume", goodsVolumeId);
                jsonObject.addProperty("volumeText", txtGoodsVolume.getText().toString().trim());
            }
            //货物重量
            if (mGoodsWeightBeans.size() > 0) {
                jsonObject.addProperty("weight", goodsWeightId);
                jsonObject.addProperty("weightText", txtGoodsWeight.getText().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Declared here but looked up in initView like the other views.
     */
    private TextView txtGoodsVolume;
    private TextView txtGoodsWeight;

    /**
     * 获取货物重量
     */
    private void sendGoodsWeightRequest() {
        // This list is created before the request is sent, so the size check in initRequestParam
        // sees an empty list rather than null when the reply never comes or has no rows.
        mGoodsWeightBeans = new ArrayList<>();
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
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
                goodsWeightBeanList = rows == null ? new ArrayList<GoodsWeightBean>() : rows.getRows();
                // The picker is built only when at least one row arrives. Otherwise
                // pvOptionsWeight stays null and goodsWeightList stays empty, and the size check
                // in onClick is what keeps the null picker from being shown.
                if (goodsWeightBeanList != null && goodsWeightBeanList.size() > 0) {
                    mGoodsWeightBeans.addAll(goodsWeightBeanList);
                    for (int i = 0; i < mGoodsWeightBeans.size(); i++) {
                        goodsWeightList.add(mGoodsWeightBeans.get(i).getGoodsWeightName());
                    }
                    pvOptionsWeight = new OptionsPickerView<>(ShippersActivity.this);
                    PickerViewInit.initAmountPickerView(ShippersActivity.this, pvOptionsWeight, goodsWeightList, txtGoodsWeight, 0, handler, 500);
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
        // This list is created before the request is sent, so the size check in initRequestParam
        // sees an empty list rather than null when the reply never comes or has no rows.
        mGoodsVolumeBeans = new ArrayList<>();
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>> carTypeCall = logisticsService.getGoodsVolume(json);
        carTypeCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<GoodsVolumeBean>>> response) {
                BaseCallModel<BaseBeanRows<GoodsVolumeBean>> baseCallModel = response.body();
                BaseBeanRows<GoodsVolumeBean> rows = baseCallModel == null ? null : baseCallModel.getData();
                goodsVolumeBeanList = rows == null ? new ArrayList<GoodsVolumeBean>() : rows.getRows();
                // The same rule as for weight applies here. With no rows,
                // pvOptionsVolume stays null, goodsVolumeList stays empty, and tapping the row
                // shows a toast instead.
                if (goodsVolumeBeanList != null && goodsVolumeBeanList.size() > 0) {
                    mGoodsVolumeBeans.addAll(goodsVolumeBeanList);
                    for (int i = 0; i < mGoodsVolumeBeans.size(); i++) {
                        goodsVolumeList.add(mGoodsVolumeBeans.get(i).getGoodsVolumeName());
                    }
                    pvOptionsVolume = new OptionsPickerView<>(ShippersActivity.this);
                    PickerViewInit.initAmountPickerView(ShippersActivity.this, pvOptionsVolume, goodsVolumeList, txtGoodsVolume, 0, handler, 600);
                    setVolumeView(goodsVolumeBeanList);

                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    /**
     * Applies the company picked in LogisticsCompanyActivity. resultCode is not checked, so any
     * return that carries data overwrites the company, line id and name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUSET_LOGISTICS_COMPANY_CODE && data != null) {
            logisticsComyId = data.getStringExtra("logisticsComyId");
            lineId = data.getStringExtra("lineId");
            companyName = data.getStringExtra("companyName");
            txtLogisticsCompany.setText(companyName);
        }
    }

    /**
     * 改变颜色方法
     *
     * @param index
     */
    private void changeTextColor(int index) {
        if (index == 3) {// 发货人支付
            payerMap.put("payer","1");
            txtPayFahuo.setBackgroundResource(R.drawable.orange_circle_bg);
            txtPayShouHuo.setBackgroundResource(R.drawable.bg_choose_codition_nomal);
            txtPayFahuo.setTextColor(getResources().getColor(R.color.white));
            txtPayShouHuo.setTextColor(getResources().getColor(R.color.hint_text_gray));
        } else if (index == 4) {// 收货人支付
            payerMap.put("payer","2");
            txtPayFahuo.setBackgroundResource(R.drawable.bg_choose_codition_nomal);
            txtPayShouHuo.setBackgroundResource(R.drawable.orange_circle_bg);
            txtPayFahuo.setTextColor(getResources().getColor(R.color.hint_text_gray));
            txtPayShouHuo.setTextColor(getResources().getColor(R.color.white));
        }

        MobclickAgent.onEvent(this, EventId.LOGISTICS_PAYER_CLICK, payerMap);
    }

}
