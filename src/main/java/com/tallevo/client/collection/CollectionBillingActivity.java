/*
 * Drives the order-entry screen for a scattered-freight line: it loads line defaults, goods types,
 * insurance terms and insured-value tiers from the server, then keeps a running total as the user
 * edits goods, insurance, add-on services and addresses. The first three requests run from
 * initData, and the insurance query chains into the insured-value request. Every price input
 * (transportPrice, insurancePrice, addServiceAccount) feeds computedTotalPrice, which formats the
 * sum and rebuilds the fee-details dialog. Freight is quoted by the server only when weight or
 * volume loses focus. Submitting validates the form, shows a cancellation-fee confirmation, saves
 * both addresses to a per-line history in preferences, posts the order, and hands the order id and
 * total to the payment screen.
 */
package com.tallevo.client.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.KeyboardUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.AmapActivity;
import com.tallevo.client.activity.ChooseImgActivity;
import com.tallevo.client.activity.SelectorImgActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.adapter.SpecialServiceAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.GatherLineOrderBean;
import com.tallevo.client.bean.GoodTypeBean;
import com.tallevo.client.bean.GoodsAmountBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.QueryInsuranceBean;
import com.tallevo.client.bean.SubmitBean;
import com.tallevo.client.bean.UpLoadBitMap;
import com.tallevo.client.centralize.activity.PaySpecialActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.util.CollectionInputFilter;
import com.tallevo.client.util.JSONUtils;
import com.tallevo.client.util.OnePointInpterFiter;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.ViewUtil;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.BasePopWindow;
import com.tallevo.client.view.CollectionMoneyDetailsDialog;
import com.tallevo.client.view.DragSeekBar;
import com.tallevo.client.view.EmptyDialog;
import com.tallevo.client.view.LoadingDataDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Function: 零散班线下单页面
 */
public class CollectionBillingActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener{

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private ScrollView scrollView;
    //发货地布局
    private LinearLayout llSendLayout;
    /**
     * Shows the sender address; checkEmptyView reads this text, so an empty value blocks
     * submission.
     */
    private TextView tvSendAddress;
    private TextView tvSendContact;
    private TextView tvSendPhone;
    //收货地布局
    private LinearLayout llWhitherLayout;
    /**
     * Container for receiver contact and phone; it is made visible only after an address comes
     * back from the map screen with request code 2.
     */
    private LinearLayout llWhitherInfo;
    private TextView tvWhitherAddress;
    private TextView tvWhitherContact;
    /**
     * Filled only from onActivityResult, so the receiver-phone check in checkEmptyView passes only
     * after the user has picked a receive address at least once.
     */
    private TextView tvWhitherPhone;
    //货物描述相关布局
    private EditText editGoodsVolume;
    private EditText editGoodsWeight;
    private EditText editGoodsNumber;
    private TextView tvGoodsType;
    private LinearLayout llGoodsType;
    private ListView lvSpecial;
    /**
     * Displayed insurance charge; insurancePrice is always parsed back from this text, so the
     * shown amount and the one added to the total stay the same.
     */
    private TextView tvInsurancePrice;
    /**
     * Shows the tier's insurance amount as the waived value when insurance is given free (giveType
     * other than "0").
     */
    private TextView tvInsuranceFavourable;
    /**
     * Toggles insurance; when unchecked, insurancePrice is forced to 0 and the submit form sends
     * useInsurance "0".
     */
    private CheckBox cbxIschecked;
    private TextView tvInsuranceFree;
    private TextView tvInsuranceTitle;
    private TextView tvRenminbiIcon;
    private LinearLayout llInsuranceLayout;
    private RelativeLayout llKonwThat;
    /**
     * Slider over the insured-value tiers; its max is set to tier count minus one, so each
     * position indexes one GoodsAmountBean.
     */
    private DragSeekBar mSeekBar;
    //三个按钮
    private ImageView ivLookDetails;
    private ImageView ivChoisePhoto;
    private Button btnSubmit;
    private TextView tvPhoneSheets;
    /**
     * Shows strTotalPrice; initSubmitParams sends this text as totalAmount.
     */
    private TextView tvShowMoney;
    private LinearLayout llPayLayout;
    private BasePopWindow basePopWindow;
    private BasePopWindow payPopWindow;
    private RelativeLayout  guideRoot;
    private List<GoodTypeBean> goodsTypeList; //货物类型
    /**
     * Add-on services for the line, replaced by the server list in
     * requestPreCreateGatherLineOrder; positions here match the integer keys of addServiceMap.
     */
    private List<GatherLineOrderBean.AddService> addServiceList;
    private List<GoodsAmountBean> mGoodsAmountListBean;
    private GatherLineOrderBean mGatherLineOrderBean;
    /**
     * Tier names collected from the insured-value response; each successful response appends to
     * this list.
     */
    private List<String> goodsAmountList;
    private List<String> webUrls;   //webUrl
    /**
     * Set true when a freight quote parses and false when quoting fails; the shown code only
     * writes it.
     */
    private boolean isPriceNormal = false;
    private String lineId;  //线路id
    private String frequencyNo;//班次
    private LocationBean startBean;
    private LocationBean endBean;

    private String goodsTypeId;
    /**
     * Holds the id of the insured-value tier last picked on the slider.
     */
    private String freightCost;  //运费成本
    /**
     * Checked state per add-on service position, supplied by the adapter callback; it stays null
     * until the user toggles a service, and while null no addedServiceList is sent.
     */
    private Map<Integer,Boolean> addServiceMap;
    /**
     * Last formatted total, e.g. "133.83"; passed to the payment screen as payCash.
     */
    private String strTotalPrice;
    /**
     * Freight quote from the server; 0 means no valid quote yet, and checkEmptyView refuses to
     * submit while it is 0.
     */
    private double transportPrice; //运费
    private double insurancePrice; //保险费
    /**
     * Sum of default prices of the checked add-on services, rebuilt from scratch on each adapter
     * callback.
     */
    private double addServiceAccount; //增值服务费用
    private LoadingDataDialog mDialog;
    private BaseDialog baseDialog; //对话框
    /**
     * Points at the shared picked-image list after onResume; only its size is used here, for the
     * badge and the details dialog.
     */
    private List<UpLoadBitMap> bmpLists=new LinkedList<>();
    private EmptyDialog emptyDialog;
    /**
     * Request code for the image selector screen.
     */
    private int IMG_CHOISE_RESULT=24;
    private String insuranceUrl;//保险协议服务url
    private String insuranceId;//保险协议id
    /**
     * Insurance give type from the server: "0" means charged, and "1" or "2" mean the insurance is
     * free.
     */
    private String giveType;//送服类型
    /**
     * Address history keyed by lineId, loaded from the "historySearch" preference by json2Map and
     * written back by json2map.
     */
    Map<String, List<LocationBean>> locationMap = new HashMap<>();
    private CollectionMoneyDetailsDialog detailsDialog;
    private SpecialServiceAdapter speAdapter;
    /**
     * Checked add-on services, rebuilt alongside addServiceAccount, and shown in the fee-details
     * dialog.
     */
    private List<GatherLineOrderBean.AddService> checkedAddServiceList = new ArrayList<>();
    /**
     * Tells the details dialog whether to show the insurance row; it follows the insurance
     * checkbox.
     */
    private boolean isShowInsuranceLayout = true;
    /**
     * Step of the first-run guide overlay, 1 to 4; each tap on the mask text advances it.
     */
    private int maskCount=1;
    private ImageView ivMasking;
    private TextView tvMaskClick;
    private Object viewHeight;
    /**
     * Measured heights used to offset the guide images so they point at the address and goods
     * sections.
     */
    private int addressHeight;
    private int goodsDescribeHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListen must run after initData, because it attaches listeners to basePopWindow,
        // speAdapter and emptyDialog, which initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_bill);
        initView();
        initData();
        initListen();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reports an analytics event each time the screen becomes visible.
        MobclickAgent.onEvent(this, EventId.SET_ORDERPAGE_TOTAL_COST_UV);
    }

    private void initView() {
        ivLeft = (ImageView) findViewById(R.id.mimg_left);
        tvTitle = (TextView) findViewById(R.id.mtxt_title);
        tvRight = (TextView) findViewById(R.id.mtxt_right);
        scrollView= (ScrollView) findViewById(R.id.scroll_view);


        llSendLayout = (LinearLayout) findViewById(R.id.collect_ll_send_layout);
        tvSendAddress = (TextView) findViewById(R.id.collect_tv_send_address);
        tvSendContact = (TextView) findViewById(R.id.collect_tv_send_contact);
        tvSendPhone= (TextView) findViewById(R.id.collect_tv_send_phone);

        llWhitherLayout = (LinearLayout) findViewById(R.id.collect_ll_whither_layout);
        llWhitherInfo= (LinearLayout) findViewById(R.id.collect_ll_whither_info);
        tvWhitherAddress= (TextView) findViewById(R.id.collect_tv_whither_address);
        tvWhitherContact = (TextView) findViewById(R.id.collect_tv_whither_contact);
        tvWhitherPhone= (TextView) findViewById(R.id.collect_tv_whither_phone);

        editGoodsVolume = (EditText) findViewById(R.id.collect_edit_goods_volume);
        editGoodsWeight=(EditText) findViewById(R.id.collect_edit_goods_weight);
        editGoodsNumber = (EditText) findViewById(R.id.collect_edit_goods_number);
        tvGoodsType= (TextView) findViewById(R.id.collect_tv_goods_type);
        llGoodsType = (LinearLayout) findViewById(R.id.collect_ll_goods_type);




        lvSpecial = (ListView) findViewById(R.id.lv_special_service);
        tvInsurancePrice=(TextView) findViewById(R.id.insurance_tv_price);
        tvInsuranceFavourable=(TextView) findViewById(R.id.insurance_tv_favourable);
        cbxIschecked=(CheckBox) findViewById(R.id.insurance_cbx_ischecked);
        tvInsuranceFree=(TextView) findViewById(R.id.insurance_tv_free);
        tvInsuranceTitle=(TextView) findViewById(R.id.insurance_tv_title);
        tvRenminbiIcon=(TextView) findViewById(R.id.tv_renminbi_icon);
        llInsuranceLayout=(LinearLayout) findViewById(R.id.insurance_ll_layout);
        llKonwThat=(RelativeLayout) findViewById(R.id.insurance_rl_know_that);
        mSeekBar= (DragSeekBar)findViewById(R.id.seekbar_goods_value);

        ivLookDetails=(ImageView) findViewById(R.id.pay_iv_look_details);
        ivChoisePhoto=(ImageView) findViewById(R.id.pay_iv_choise_photo);
        btnSubmit=(Button) findViewById(R.id.pay_btn_submit);
        tvPhoneSheets=(TextView) findViewById(R.id.pay_tv_phone_sheets);
        tvShowMoney=(TextView) findViewById(R.id.pay_tv_show_money);
        llPayLayout=(LinearLayout) findViewById(R.id.pay_ll_layout);

        tvMaskClick= (TextView) findViewById(R.id.tv_mask_click);
        ivMasking= (ImageView) findViewById(R.id.iv_masking);

        guideRoot= (RelativeLayout) findViewById(R.id.guide_root);

        // The guide overlay is shown until step 4 of the guide stores 99 under "isGuidFlag".
        if (99 != PreferencesUtils.getInt(this, "isGuidFlag")) {
            guideRoot.setVisibility(View.VISIBLE);
        } else {
            guideRoot.setVisibility(View.GONE);
        }

        tvRight.setVisibility(View.VISIBLE);
        // Checked here, before initListen registers the listener, so this initial state does not
        // run onCheckedChanged or compute a total.
        cbxIschecked.setChecked(true);
        // Posted so the slider's initial value is set after the view has been attached and laid
        // out.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setInitValue(0);
            }
        });
        // initListen later sets decimal number input types on both fields, which replace these
        // input types.
        editGoodsWeight.setInputType(InputType.TYPE_CLASS_NUMBER);
        editGoodsVolume.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the photo count reflects images chosen in the picker screens.
        initLogisticsImg();
    }

    private void initListen() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        llGoodsType.setOnClickListener(this);
        cbxIschecked.setOnCheckedChangeListener(this);
        llKonwThat.setOnClickListener(this);
        lvSpecial.setOnItemClickListener(this);
        ivLookDetails.setOnClickListener(this);
        ivChoisePhoto.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // These watchers only log; freight is quoted from the focus listeners below instead.
        editGoodsVolume.addTextChangedListener(new MyTextWatcher());
        editGoodsWeight.addTextChangedListener(new MyTextWatcher());
        //发货地编辑
        llSendLayout.setOnClickListener(this);
        tvSendAddress.setOnClickListener(this);
        //收货地编辑
        llWhitherLayout.setOnClickListener(this);
        tvWhitherAddress.setOnClickListener(this);
        //引导图层
        tvMaskClick.setOnClickListener(this);

        editGoodsVolume.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Volume input passes CollectionInputFilter and is limited to 4 characters.
        InputFilter[] filters = {new CollectionInputFilter(4), new InputFilter.LengthFilter(4)};
        editGoodsVolume.setFilters(filters);
        editGoodsWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Weight input passes OnePointInpterFiter and is limited to 5 characters.
        InputFilter[] filters_weight = {new OnePointInpterFiter(5), new InputFilter.LengthFilter(5)};
        editGoodsWeight.setFilters(filters_weight);
        mSeekBar.setOnProgressChangeListener(new DragSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                // The selected tier drives both displays: charged insurance (giveType "0") shows
                // the tier amount as the price, while free insurance shows price "0" and the tier
                // amount as the waived value. Example: with tier amount "5" and giveType "1", the
                // price reads "0", insurancePrice becomes 0 and the total is unchanged by
                // insurance.
                GoodsAmountBean goodsAmountBean= (GoodsAmountBean) mSeekBar.getSelectT();
                if (goodsAmountBean != null) {
                    if ("0".equals(giveType)) {      //"0"收费，其他为赠送
                        tvInsurancePrice.setText(goodsAmountBean.getInsuranceAmount());
                        tvInsuranceFavourable.setText(goodsAmountBean.getInsuranceAmount());
                    } else {
                        tvInsurancePrice.setText("0");
                        tvInsuranceFavourable.setText(goodsAmountBean.getInsuranceAmount());
                    }
                    freightCost=goodsAmountBean.getGoodsAmountId();
                    try{
                        // If parsing fails, insurancePrice keeps its previous value rather than
                        // dropping to zero.
                        insurancePrice = Double.parseDouble(tvInsurancePrice.getText().toString().trim());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    computedTotalPrice();   //计算最终总额
                }
            }
        });

        // Picking a goods type stores its id for the submit form; checkEmptyView tests the shown
        // name.
        basePopWindow.setOnSelectedListener(new BasePopWindow.OnSelectedListener() {
            @Override
            public void onselected(String value, String id) {
                tvGoodsType.setText(value);
                goodsTypeId=id;

            }
        });
        speAdapter.SetOnsetCheckedCount(new SpecialServiceAdapter.OnsetCheckedCount() {
            @Override
            public void setCheckedCount(Map<Integer, Boolean> map) {
                // Rebuilds the add-on total from the full map each time, reading every key from 0
                // to size minus 1 as a position in addServiceList. Example: map {0:true, 1:false,
                // 2:true} with default prices "10" and "5.5" at positions 0 and 2 gives
                // addServiceAccount 15.5. A price that does not parse is skipped, and that service
                // is also left out of checkedAddServiceList.
                addServiceMap=map;
                addServiceAccount=0;
                checkedAddServiceList.clear();
                for (int i=0;i<map.size();i++){
                    Log.i("TAG", "增值服务状态：" + String.valueOf(map.get(i)));
                    if(map.get(i)){
                        try{
                            addServiceAccount=addServiceAccount+Double.parseDouble(addServiceList.get(i).getDefaultPrice());  //累加增值服务费用
                            checkedAddServiceList.add(addServiceList.get(i));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                computedTotalPrice();  //计算最终总额
            }
        });


        // Retry re-sends the three startup requests; the insurance query again chains into the
        // insured-value request.
        emptyDialog.setReLoadListener(new EmptyDialog.ReLoadListener() {
            @Override
            public void reLoad() {
                requestGoodsTypeList();
                getQueryInsurance();
                requestPreCreateGatherLineOrder();
            }
        });


        editGoodsVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is the trigger for a freight quote; submit moves focus onto the
                // button so a field still being edited also triggers it.
                if(!hasFocus){
                    Log.i("TAG", "editGoodsVolume.setOnFocusChangeListener");
                    editTextIsHasValue();
                }
            }
        });


        editGoodsWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    Log.i("TAG", "editGoodsWeight.setOnFocusChangeListener");
                    editTextIsHasValue();
                }
            }
        });

    }

    /**
     * Function: 获取保额列表
     */
    private void sendGoodsAmount() {
        // Form is an empty object plus the user's city code, serialized to a JSON string with Gson
        // before it is passed to the service.
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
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
                // An empty or missing tier list leaves the slider and insurance display unchanged.
                if (mGoodsAmountListBean != null && mGoodsAmountListBean.size() > 0) {
                    mSeekBar.setMax(mGoodsAmountListBean.size() - 1);
                    mSeekBar.setShowTextList(mGoodsAmountListBean);
                    tvInsurancePrice.setText(mGoodsAmountListBean.get(0).getInsuranceAmount());
                    for (int i=0;i<mGoodsAmountListBean.size();i++){
                        goodsAmountList.add(mGoodsAmountListBean.get(i).getGoodsAmountName());
                    }
                    // Runs after the slider is filled, so the first tier is the default shown.
                    processGoodsAmountData();
                }
            }
            @Override
            public void onFail(String message, int code) {
                if (!emptyDialog.isShowing()) {
                    emptyDialog.show();
                }
            }
        });
    }

    private void processGoodsAmountData() {
        // Needs giveType, which is always set before this runs because this request is started
        // only from processInsuranceData.
        if (!TextUtils.isEmpty(giveType)) {
            // Already checked at startup, so this call changes nothing unless the user unchecked
            // insurance before the tiers arrived.
            cbxIschecked.setChecked(true);
            llInsuranceLayout.setVisibility(View.VISIBLE);
            if ("0".equals(giveType)) {//"0"收费，其他为赠送
                tvInsuranceFavourable.setVisibility(View.GONE);
                tvRenminbiIcon.setVisibility(View.GONE);
                tvInsurancePrice.setText(mGoodsAmountListBean.get(0).getInsuranceAmount());
            } else {
                tvInsuranceFavourable.setVisibility(View.VISIBLE);
                tvRenminbiIcon.setVisibility(View.VISIBLE);
                tvInsuranceFavourable.setText(mGoodsAmountListBean.get(0).getInsuranceAmount());
                tvInsurancePrice.setText("0");
            }
            try{
                // Keeps insurancePrice equal to the displayed price, e.g. 0 when insurance is
                // free.
                insurancePrice = Double.parseDouble(tvInsurancePrice.getText().toString().trim());
            }catch(Exception e){
                e.printStackTrace();
            }
            computedTotalPrice();   //计算最终总额
        }
    }

    private void getQueryInsurance() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity entity = new BaseEntity();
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
                // Without insurance data, the insured-value request is never made and the slider
                // stays empty.
                if (insuranceBean != null) {
                        processInsuranceData(insuranceBean);
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (CollectionBillingActivity.this != null) {
                    if (!emptyDialog.isShowing()) {
                        emptyDialog.show();
                    }
                }
            }
        });
    }

    private void processInsuranceData(QueryInsuranceBean insuranceBean) {
        String unsuranceTitle = insuranceBean.getInsuranceTitle();
        insuranceUrl = insuranceBean.getInsuranceUrl();
        insuranceId=insuranceBean.getInsuranceId();
        giveType=insuranceBean.getGiveType();
        // Any other non-null value leaves the free label's visibility untouched.
        if (giveType != null) {
            if ("0".equals(giveType)) {//"0"收费，"1"、"2"为赠送
                tvInsuranceFree.setVisibility(View.GONE);
            } else if ("1".equals(giveType)) {
                tvInsuranceFree.setVisibility(View.VISIBLE);
            } else if ("2".equals(giveType)) {
                tvInsuranceFree.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(unsuranceTitle)) {
            tvInsuranceTitle.setVisibility(View.GONE);
        } else {
            tvInsuranceTitle.setText(unsuranceTitle);
        }

        // Chained here so giveType is known before the tiers are processed.
        sendGoodsAmount();  //保额信息获取
    }

    /**
     * Function: 计算最终金额
     */
    private void computedTotalPrice() {
        // Example: freight 120.5, insurance 3.333 and add-ons 10 sum to 133.833, which the "0.##"
        // pattern formats as "133.83"; 100 with nothing else formats as "100".
        double totalPrice=addServiceAccount+transportPrice+insurancePrice;
        DecimalFormat df  = new DecimalFormat("0.##");
        strTotalPrice=df.format(totalPrice);
        tvShowMoney.setText(strTotalPrice);
        // Called on every total change, so the details dialog always carries current figures.
        initSetPayPopupWindowParam();
    }



    /**
     * Function: 支付窗口参数设置
     */
    private void initSetPayPopupWindowParam() {
        // A new dialog object replaces the previous one on each call; the details toggle in
        // onClick uses whichever instance is current.
        detailsDialog = new CollectionMoneyDetailsDialog(this);
        detailsDialog.setCustomClickListener(this);
        // Freight and insurance go in as raw doubles with a currency sign, e.g. "￥150.0", while
        // the total uses the formatted string.
        detailsDialog.setValue("￥" + transportPrice, "￥" + insurancePrice, strTotalPrice);
        detailsDialog.setServiceList(checkedAddServiceList);
        detailsDialog.setPhotoCount(bmpLists.size());
        detailsDialog.setIsShowInsuranceLayout(isShowInsuranceLayout);
    }

    private void initData() {
        // Measures before any layout pass has happened, which is why getViewHeight measures with
        // an unspecified spec instead of reading laid-out heights.
        getViewHeight();
        tvTitle.setText("下单");
        tvRight.setText("计费标准");
        tvSendContact.setText(UserInfo.realName);
        tvSendPhone.setText(UserInfo.phone);

        basePopWindow=new BasePopWindow();
        addServiceList=new ArrayList<>();
        payPopWindow=new BasePopWindow();
        goodsAmountList=new ArrayList<>();
        webUrls=new ArrayList<>();
        startBean = new LocationBean();
        endBean = new LocationBean();
        mDialog=new LoadingDataDialog();
        baseDialog=new BaseDialog(this);
        emptyDialog=new EmptyDialog(this);
        emptyDialog.setTitleClickListener(this);
        emptyDialog.setTitle("下单");
        // Loads the address history before any order can be confirmed, so saveHistoryAddress
        // merges into stored entries rather than overwriting them.
        json2Map();
        // Type "3" marks the receive address, matching the addressType sent for the end point at
        // submit.
        endBean.setAddressType("3");
        // lineId must be read before the pre-create request, which posts it.
        initGetIntent();
        requestGoodsTypeList();
        getQueryInsurance();
        requestPreCreateGatherLineOrder();
        // Starts with an empty list; processAddServiceData later swaps in the server's services.
        speAdapter=new SpecialServiceAdapter(this,addServiceList);
        lvSpecial.setAdapter(speAdapter);
        ViewUtil.setListViewHeightBasedOnChildren(lvSpecial,speAdapter);
    }
    private void initGetIntent() {
        Intent intent=getIntent();
        lineId = intent.getStringExtra("lineId");
        frequencyNo=intent.getStringExtra("frequencyNo");
    }

    /**
     * Copies the line's default sender and receiver addresses into the two beans that are edited
     * on the map screen and sent at submit. The city falls back to the province when the line has
     * no city. Sender contact comes from the logged-in user, while receiver contact and phone are
     * left unset here.
     */
    private void initLocation(GatherLineOrderBean mGatherLineOrderBean) {
        tvSendAddress.setText(mGatherLineOrderBean.getSendAddress());
        startBean.setLocation(mGatherLineOrderBean.getSendAddress());
        startBean.setProvince(mGatherLineOrderBean.getSendProvince());
        startBean.setCity(mGatherLineOrderBean.getSendCity()==null?mGatherLineOrderBean.getSendProvince():mGatherLineOrderBean.getSendCity());
        startBean.setDistrict(mGatherLineOrderBean.getSendDistricte());
        startBean.setxCoordinate(mGatherLineOrderBean.getSendLongitude());
        startBean.setyCoordinate(mGatherLineOrderBean.getSendLatitude());
        startBean.setContact(UserInfo.realName);
        startBean.setContactTel(UserInfo.phone);
        startBean.setCityCode(mGatherLineOrderBean.getStartCityCode());
        startBean.setAddressType("1");
        startBean.setPoiTitle(mGatherLineOrderBean.getSendAddress());
        startBean.setDistrictAndStreet("");

        tvWhitherAddress.setText(mGatherLineOrderBean.getReceiveAddress());
        endBean.setLocation(mGatherLineOrderBean.getReceiveAddress());
        endBean.setProvince(mGatherLineOrderBean.getReceiverProvince());
        endBean.setCity(mGatherLineOrderBean.getReceiverCity()==null?mGatherLineOrderBean.getReceiverProvince():mGatherLineOrderBean.getReceiverCity());
        endBean.setDistrict(mGatherLineOrderBean.getReceiverDistrict());
        endBean.setxCoordinate(mGatherLineOrderBean.getReceiveLongitude());
        endBean.setyCoordinate(mGatherLineOrderBean.getReceiveLatitude());
        endBean.setCityCode(mGatherLineOrderBean.getStopCityCode());
        endBean.setAddressType("3");
        endBean.setPoiTitle(mGatherLineOrderBean.getReceiveAddress());
        endBean.setDistrictAndStreet("");
    }

    /**
     * Function: 获取零担下单默认地址信息
     */
    private void requestPreCreateGatherLineOrder() {
        // The progress dialog is stopped in both callbacks below.
        mDialog.startProgressDialog(mActivity);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService mMemberService = retrofit.create(MemberService.class);
        BaseEntity entity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineId", lineId);
        entity.setForm(jsonObject);
        Call<BaseCallModel<GatherLineOrderBean>> call = mMemberService.queryPreCreateGatherLineOrder(entity);
        call.enqueue(new MyCallback<BaseCallModel<GatherLineOrderBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<GatherLineOrderBean>> response) {
                BaseCallModel<GatherLineOrderBean> baseCallModel = response.body();
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                mGatherLineOrderBean=baseCallModel.getData();
                // Null data leaves the addresses blank, and the billing-standard link then shows a
                // network error toast.
                if(mGatherLineOrderBean!=null) {
                    initLocation(mGatherLineOrderBean);
                    addServiceList = mGatherLineOrderBean.getAddedServiceList();
                    if (addServiceList != null && addServiceList.size() > 0) {
                        processAddServiceData(addServiceList);

                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                if(!emptyDialog.isShowing()){
                    emptyDialog.show();
                }
            }
        });
    }

    private void processAddServiceData(List<GatherLineOrderBean.AddService> mData) {
        // The list is resized to fit all rows, so it shows inside the scroll view without
        // scrolling on its own.
        speAdapter.setChageData(mData);
        ViewUtil.setListViewHeightBasedOnChildren(lvSpecial,speAdapter);
    }

    /**
     * Function: 获取货物类型
     */
    private void requestGoodsTypeList() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService mMemberService = retrofit.create(MemberService.class);
        BaseEntity entity = new BaseEntity();
        entity.setForm(new Object());
        Call<BaseCallModel<List<GoodTypeBean>>> call = mMemberService.queryGoodsTypeList(entity);
        call.enqueue(new MyCallback<BaseCallModel<List<GoodTypeBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<List<GoodTypeBean>>> response) {
                BaseCallModel<List<GoodTypeBean>> baseCallModel = response.body();
                // Used by the goods-type picker, which refuses to open while this is null or
                // empty.
                goodsTypeList = baseCallModel.getData();
            }
            @Override
            public void onFail(String message, int code) {
                if(!emptyDialog.isShowing()){
                    emptyDialog.show();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        RelativeLayout.LayoutParams layoutParams;
        switch (v.getId()){
            case R.id.tv_mask_click:
                // Each tap moves to the next guide image, placed below the address section plus
                // part or all of the goods section, so the arrows line up with those areas.
                // Example: at step 2 the top margin is 60dp plus addressHeight plus half of
                // goodsDescribeHeight.
                if(maskCount==1){
                    ivMasking.setImageResource(R.drawable.mask_xiadan2);
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, AppUtil.dp2px(this,60) + addressHeight + goodsDescribeHeight/2, 0, 0);
                    ivMasking.setLayoutParams(layoutParams);
                    maskCount=2;
                }else if(maskCount==2){
                    ivMasking.setImageResource(R.drawable.mask_xiadan3);
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, AppUtil.dp2px(this,70) + addressHeight + goodsDescribeHeight, 0, 0);
                    ivMasking.setLayoutParams(layoutParams);
                    maskCount=3;
                }else if(maskCount==3){
                    ivMasking.setImageResource(R.drawable.mask_xiadan4);
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The last image sits at the bottom, and the tap target is moved to its top
                    // edge.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ivMasking.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_masking);
                    tvMaskClick.setLayoutParams(lp);
                    maskCount=4;
                }else if(maskCount==4){
                    guideRoot.setVisibility(View.GONE);
                    // Storing 99 is what stops initView from showing the guide on later visits.
                    PreferencesUtils.putInt(this, "isGuidFlag", 99);
                }
                break;
            case R.id.mimg_left:
                // The empty-state dialog is dismissed before finishing, so it is not left attached
                // to a finished activity.
                if(emptyDialog!=null){
                    emptyDialog.dismiss();
                }
                finish();
                break;
            case R.id.mtxt_right:
                // The billing-standard page needs the line's start city code, so it opens only
                // after the pre-create data has loaded.
                if (mGatherLineOrderBean == null) {
                    ToastUtil.show(this,"数据获取失败，请检查网络");
                    break;
                }
                Intent intent=new Intent();
                intent.putExtra("title", "计费标准");
                intent.putExtra("url", "http://www.freight-app.example/h5/goodsPrice/price.html?cityCode=" + mGatherLineOrderBean.getStartCityCode()+
                        "&gatherLineId="+lineId);
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                break;
                //发货地
            case R.id.collect_ll_send_layout:
            case R.id.collect_tv_send_address:
                // Request code 1 and address type "1" identify the sender; onActivityResult reads
                // the chosen bean back under the same key.
                intent = new Intent();
                intent.setClass(this,AmapActivity.class);
                intent.putExtra("line_info", mGatherLineOrderBean);
                intent.putExtra("address_type", "1");
                intent.putExtra("address_bean", startBean);
                intent.putExtra("lineId",lineId);
                startActivityForResult(intent, 1);
                break;
                //收货地
            case R.id.collect_ll_whither_layout:
            case R.id.collect_tv_whither_address:
                // Request code 2 and address type "3" identify the receiver.
                intent = new Intent();
                intent.setClass(this, AmapActivity.class);
                intent.putExtra("line_info", mGatherLineOrderBean);
                intent.putExtra("address_type", "3");
                intent.putExtra("address_bean", endBean);
                intent.putExtra("lineId",lineId);
                startActivityForResult(intent, 2);
                break;
            case R.id.insurance_rl_know_that:
                intent=new Intent();
                intent.setClass(this,WebViewActivity.class);
                intent.putExtra("title", "保险须知");
                intent.putExtra("url", insuranceUrl);
                startActivity(intent);
                break;
                //货物类型
            case R.id.collect_ll_goods_type:
                KeyboardUtil.closeKeybord(this);
                // Goods types come from requestGoodsTypeList; a failed or empty load shows a toast
                // instead of the picker.
                if(goodsTypeList!=null&&goodsTypeList.size()>0) {
                    basePopWindow.setPopupWindowParam(goodsTypeList,this);
                    basePopWindow.showAtLocation((View) findViewById(R.id.collect_bill_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    ToastUtil.show(this,"数据获取失败，请检查网络");
                }
                break;
            case R.id.pay_iv_look_details:
                // The arrow icon tracks whether the details dialog is open.
                if(detailsDialog!=null&&detailsDialog.isShowing()){
                    detailsDialog.dismiss();
                    ivLookDetails.setImageResource(R.drawable.form_btn_arrow_up);
                }else {
                    if (detailsDialog != null) {
                        detailsDialog.show();
                        ivLookDetails.setImageResource(R.drawable.form_btn_arrow_down);
                    }
                }
                break;
            case R.id.pay_iv_choise_photo:
                intent=new Intent();
                // Tags the shared image store for logistics photos before any picker screen opens.
                StringManager.INSTANCE.LOGISTICS_PHOTO="LogisticsPhoto";
                // With no images yet, the chooser opens; otherwise the selector opens so existing
                // images can be edited.
                if(bmpLists==null||bmpLists.size()==0) {
                    intent.setClass(this, ChooseImgActivity.class);
                    startActivity(intent);
                }else{
                    jumpSelectorImg(intent);
                }
                break;
            case R.id.pay_btn_submit:
                // Taking focus from the edit fields fires their focus listeners first, so a weight
                // or volume still being typed gets a freight quote before validation.
                btnSubmit.setFocusable(true);
                btnSubmit.setFocusableInTouchMode(true);
                btnSubmit.requestFocus();
                btnSubmit.requestFocusFromTouch();
                KeyboardUtil.closeKeybord(CollectionBillingActivity.this);
                if(checkEmptyView()) {
                    DecimalFormat df = new DecimalFormat("0.##");
                    try {
                        // The cancellation fee is percentage × 0.01 × freight. Example: percentage
                        // "20" and freight 150 give "30". If the percentage does not parse, the
                        // catch shows the message without an amount.
                        baseDialog.startProgressDialog("", "成功支付后，超过" + mGatherLineOrderBean.getHourLong() + "分钟取消订单会扣除运费" + df.format(Double.parseDouble(mGatherLineOrderBean.getPercentage()) * 0.01 * transportPrice) + "元"
                                , "取消", "确认");
                    }catch(Exception e){
                        baseDialog.startProgressDialog("", "成功支付后，超过" + mGatherLineOrderBean.getHourLong() + "分钟取消订单会扣除运费"
                                , "取消", "确认");
                    }
                    // Order submission happens only from this dialog's confirm button.
                    initDialogListen(baseDialog);
                }
                break;
        }
    }

    private void jumpSelectorImg(Intent intent) {
        intent.setClass(this, SelectorImgActivity.class);
        // Resets every shared image's attribute to 0 before the selector opens.
        for (UpLoadBitMap map : StringManager.INSTANCE.LOGISTICS_LIST_IMGS) {
            map.setImgAttribute(0);
        }
        intent.putExtra("selectType", "ShopsLease");
        startActivityForResult(intent, IMG_CHOISE_RESULT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()){
            case R.id.insurance_cbx_ischecked:
                if (isChecked){
                    // Posted so the scroll runs after the newly shown insurance layout has been
                    // measured, reaching the real bottom.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    isShowInsuranceLayout=true;
                    llInsuranceLayout.setVisibility(View.VISIBLE);
                    try{
                        // Restores the displayed tier price when insurance is turned back on.
                        insurancePrice = Double.parseDouble(tvInsurancePrice.getText().toString().trim());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    isShowInsuranceLayout=false;
                    llInsuranceLayout.setVisibility(View.GONE);
                    insurancePrice=0;
                }
                computedTotalPrice();
                break;
        }
    }

    /**
     * 初始化选择的图片
     */
    private void initLogisticsImg(){
        // Shares the list object held by the singleton rather than copying it. A non-empty list
        // rebuilds webUrls from scratch, so its order matches the images.
        bmpLists=StringManager.INSTANCE.LOGISTICS_LIST_IMGS;
        if(bmpLists!=null&&bmpLists.size()>0){
            tvPhoneSheets.setVisibility(View.VISIBLE);
            tvPhoneSheets.setText(""+bmpLists.size());
            webUrls.clear();
            for (int i=0;i<bmpLists.size();i++){
                webUrls.add(bmpLists.get(i).getWebUrl());
            }
        }else{
            tvPhoneSheets.setText("0");
            tvPhoneSheets.setVisibility(View.GONE);
        }
      // Refreshes the details dialog so its photo count matches the badge.
      initSetPayPopupWindowParam();
    }

    /**
     * Logs each text-change callback and does nothing else.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("TAG", "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("TAG", "onTextChanged");

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("TAG", "afterTextChanged");
        }
    }

    /**
     * Loads the history map; loading is json2Map (capital M) and saving is json2map (lowercase).
     */
    public void json2Map() {
        String strHistoryAddress = PreferencesUtils.getString(this, "historySearch");
        if (!TextUtils.isEmpty(strHistoryAddress)) {
            // An empty preference leaves the initial empty map in place.
            locationMap = JSONUtils.fromJson(strHistoryAddress, new TypeToken<HashMap<String, List<LocationBean>>>() {});
        }
    }

    /**
     * 把历史地址转化为String并保存
     */
    public void json2map() {
        // Serializes the whole history map and overwrites the stored preference.
        String strMap = JSONUtils.toJson(locationMap);
        PreferencesUtils.putString(this, "historySearch", strMap);
    }

    private void initDialogListen(BaseDialog baseDialog) {
        baseDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int isTrue) {
                // History is saved before the request is sent, so confirmed addresses are kept
                // even if submission then fails. The argument passed to userClick is not read.
                saveHistoryAddress();
                requestSubmitOrder();
            }
        });
    }

    /**
     * 保存地址
     */
    private void saveHistoryAddress() {
        // Appends the sender and receiver beans to this line's history unless an entry with the
        // same POI title and district/street already exists. Both checks run against the list as
        // it was before either append, so a start and end with the same title and street are both
        // added. A line with no history gets a new two-entry list.
        if (locationMap.containsKey(lineId)) {
            List<LocationBean> list = locationMap.get(lineId);
            String poiTitle = startBean.getPoiTitle();
            String street = startBean.getDistrictAndStreet();
            boolean startIsAdd = true, endIsAdd = true;
            for (int i = 0; i < list.size(); i++) {
                LocationBean bean = list.get(i);
                if (poiTitle.equals(bean.getPoiTitle()) &&
                        StringUtil.replaceNull(street).equals(bean.getDistrictAndStreet())) {
                    startIsAdd = false;
                    break;
                }
            }
            String endPoiTitle = endBean.getPoiTitle();
            String endStreet = endBean.getDistrictAndStreet();
            for (int j = 0; j < list.size(); j++) {
                LocationBean endbean = list.get(j);
                if (endPoiTitle.equals(endbean.getPoiTitle()) &&
                        StringUtil.replaceNull(endStreet).equals(endbean.getDistrictAndStreet())) {
                    endIsAdd = false;
                    break;
                }
            }
            if (startIsAdd) {
                locationMap.get(lineId).add(startBean);
            }
            if (endIsAdd) {
                locationMap.get(lineId).add(endBean);
            }
        } else {
            List<LocationBean> list = new ArrayList<>();
            list.add(startBean);
            list.add(endBean);
            locationMap.put(lineId, list);
        }
        json2map();
    }

    private void requestSubmitOrder() {
        // Progress is stopped in both callbacks; on success the screen finishes after opening
        // payment.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService mMemberService = retrofit.create(MemberService.class);
        BaseEntity entity = new BaseEntity();
        JsonObject jsonObject=new JsonObject();
        initSubmitParams(jsonObject);
        entity.setForm(jsonObject);
        Call<BaseCallModel<SubmitBean>> call = mMemberService.gatherLineOrderSubmit(entity);
        call.enqueue(new MyCallback<BaseCallModel<SubmitBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<SubmitBean>> response) {
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<SubmitBean> callModel=response.body();
                SubmitBean bean=callModel.getData();
                Intent intent=new Intent();
                // Payment receives the server order id and the locally formatted total.
                intent.putExtra("orderId",bean.getOrderId());
                intent.putExtra("payCash",strTotalPrice);
                intent.setClass(CollectionBillingActivity.this, PaySpecialActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onFail(String message, int code) {
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(CollectionBillingActivity.this, message);
            }
        });
    }
    private void initSubmitParams(JsonObject jsonObject) {
        // Builds the order form from the current screen state. Insurance fields are added only
        // while the checkbox is checked, add-on services only once the adapter has reported a map,
        // and photo URLs from webUrls. Freight is sent as Double's text, e.g. 150.0 becomes
        // "150.0". An exception stops filling the object, and the catch only logs it.
        GoodsAmountBean goodsAmountBean= (GoodsAmountBean) mSeekBar.getSelectT();

        try{
            jsonObject.addProperty("lineId",lineId);
            jsonObject.addProperty("cityCode",startBean.getCityCode());
            jsonObject.addProperty("frequencyNo",frequencyNo);
            jsonObject.addProperty("totalAmount",tvShowMoney.getText().toString().trim());
            jsonObject.addProperty("orderAmount",""+transportPrice);
            jsonObject.addProperty("goodsTypeId",goodsTypeId);
            jsonObject.addProperty("volume",editGoodsVolume.getText().toString().trim());
            jsonObject.addProperty("weight",editGoodsWeight.getText().toString().trim());
            jsonObject.addProperty("goodsNumber",editGoodsNumber.getText().toString().trim());
            if (cbxIschecked.isChecked()) {
                jsonObject.addProperty("useInsurance","1");
                jsonObject.addProperty("insuranceGiveType",giveType);
                // The displayed price is sent, i.e. "0" when insurance is free.
                jsonObject.addProperty("insuranceAmount", tvInsurancePrice.getText().toString().trim());
                jsonObject.addProperty("insuranceId", insuranceId);
                if (goodsAmountBean != null) {
                    jsonObject.addProperty("freightCost",goodsAmountBean.getGoodsAmountId());
                }
            }else{
                jsonObject.addProperty("useInsurance","0");
            }
            JsonArray jsonArray=new JsonArray();
            if(addServiceMap!=null) {
                for (int i = 0; i < addServiceMap.size(); i++) {
                    // Same positional match as the adapter callback: key i refers to
                    // addServiceList entry i.
                    if (addServiceMap.get(i)) {
                        JsonObject js = new JsonObject();
                        js.addProperty("addedServiceType",addServiceList.get(i).getAddedServiceType());
                        js.addProperty("price",addServiceList.get(i).getDefaultPrice());
                        jsonArray.add(js);
                    }
                }
                jsonObject.add("addedServiceList",jsonArray);
            }

            JsonArray addressjs=new JsonArray();
            JsonObject startjso=new JsonObject();
            // The address string joins the POI title with the district/street part, so an address
            // edited on the map screen is sent in full.
            startjso.addProperty("address",startBean.getPoiTitle()+StringUtil.replaceNull(startBean.getDistrictAndStreet()));
            startjso.addProperty("province", startBean.getProvince());
            startjso.addProperty("city",startBean.getCity());
            startjso.addProperty("district", startBean.getDistrict());
            startjso.addProperty("xCoordinate",startBean.getxCoordinate());
            startjso.addProperty("yCoordinate", startBean.getyCoordinate());
            startjso.addProperty("receiver", startBean.getContact());
            startjso.addProperty("receiverTel", startBean.getContactTel());
            // Type codes "1" for sender and "3" for receiver match those set on startBean and
            // endBean.
            startjso.addProperty("addressType", "1");
            addressjs.add(startjso);
            JsonObject endjso=new JsonObject();
            endjso.addProperty("address", endBean.getPoiTitle()  +StringUtil.replaceNull(endBean.getDistrictAndStreet()));
            endjso.addProperty("province", endBean.getProvince());
            endjso.addProperty("city", endBean.getCity());
            endjso.addProperty("district", endBean.getDistrict());
            endjso.addProperty("xCoordinate", endBean.getxCoordinate());
            endjso.addProperty("yCoordinate", endBean.getyCoordinate());
            endjso.addProperty("receiver", endBean.getContact());
            endjso.addProperty("receiverTel", endBean.getContactTel());
            endjso.addProperty("addressType","3");
            addressjs.add(endjso);
            JsonArray picJsonArray = new JsonArray();
            if(webUrls!=null){
                for (String path:
                        webUrls) {
                    JsonObject jsonPicPath = new JsonObject();
                    jsonPicPath.addProperty("picUrl", path);
                    picJsonArray.add(jsonPicPath);
                }
            }

            jsonObject.add("picPathList",picJsonArray);
            jsonObject.add("passAddressList", addressjs);
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Function: 获取运费
     */
    private void requestGetPrice() {
        // Quotes freight from the line id and the raw weight and volume text; the result replaces
        // transportPrice and updates the total.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService mMemberService = retrofit.create(MemberService.class);
        BaseEntity entity = new BaseEntity();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("gatherLineId",lineId);
        jsonObject.addProperty("weight",editGoodsWeight.getText().toString().trim());
        jsonObject.addProperty("volume",editGoodsVolume.getText().toString().trim());
        entity.setForm(jsonObject);
        Call<BaseCallModel<SubmitBean>> call = mMemberService.caculateGatherPrice(entity);
        call.enqueue(new MyCallback<BaseCallModel<SubmitBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<SubmitBean>> response) {
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<SubmitBean> baseCallModel = response.body();
                SubmitBean priceBean=baseCallModel.getData();
                try{
                    // An empty price leaves transportPrice unchanged, and a non-numeric one sets
                    // isPriceNormal false without resetting transportPrice.
                    if(!TextUtils.isEmpty(priceBean.getGatherPrice())){
                        transportPrice=Double.parseDouble(priceBean.getGatherPrice());
                        isPriceNormal = true;
                    }
                }catch(Exception e){
                    isPriceNormal = false;
                    e.printStackTrace();
                }
                computedTotalPrice();
            }
            @Override
            public void onFail(String message, int code) {
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                // On failure freight becomes 0 and both inputs are cleared, so checkEmptyView
                // blocks submission until valid values are entered and quoted.
                transportPrice=0;
                isPriceNormal=false;
                ToastUtil.show(CollectionBillingActivity.this, message);
                computedTotalPrice();
                editGoodsWeight.setText("");
                editGoodsVolume.setText("");
            }
        });
    }

    /**
     * Function: 测量地址与货物描述布局高度
     */
    public void getViewHeight() {
        // An UNSPECIFIED spec with size 0 lets each layout report its natural height even though
        // nothing has been laid out yet.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        findViewById(R.id.collection_address_layout).measure(w, h);
        findViewById(R.id.collection_goods_describe_layout).measure(w, h);
        addressHeight = findViewById(R.id.collection_address_layout).getMeasuredHeight();
        goodsDescribeHeight = findViewById(R.id.collection_goods_describe_layout).getMeasuredHeight();
        Log.i("TAG", ""+addressHeight + goodsDescribeHeight);
    }

    /**
     * Function: 确认运费
     */
    private void editTextIsHasValue() {
        // Requests a quote only when both fields hold numbers above 0; every other case resets
        // freight to 0 and refreshes the total. Example: volume "0.5" and weight "" give freight 0
        // with no request. A parse failure shows a toast and leaves the values at 0, which also
        // resets freight.
        boolean isHaveWeight=false;
        boolean isHaveVolume=false;
        if(editGoodsWeight.getText().toString().trim().length()>0){
            isHaveWeight=true;
        }
        if(editGoodsVolume.getText().toString().trim().length()>0){
            isHaveVolume=true;
        }
        if(isHaveVolume&&isHaveWeight){
            double volume=0;
            double weight=0;
            try{
                volume=Double.parseDouble(editGoodsVolume.getText().toString().trim());
                weight=Double.parseDouble(editGoodsWeight.getText().toString().trim());
            }catch(Exception e){
                e.printStackTrace();
                ToastUtil.show(this,"请输入正确格式的数字");
            }
            // Zero or negative entries never reach the server.
            if(volume>0&&weight>0){
                requestGetPrice();
            }else{
                transportPrice=0;
                computedTotalPrice();
            }
        }else{
            transportPrice=0;
            computedTotalPrice();
        }
    }

    private boolean checkEmptyView() {
        // Checks run in screen order and stop at the first failure with its own toast: sender
        // address and phone, receiver address and phone, then volume, weight and piece count (each
        // present, numeric and above 0), goods type, and finally a non-zero freight quote.
        if(TextUtils.isEmpty(tvSendAddress.getText().toString().trim())){
            ToastUtil.show(this,"发货地不能为空");
            return false;
        }else if(TextUtils.isEmpty(tvSendPhone.getText().toString().trim())){
            ToastUtil.show(this,"发货电话不能为空");
            return false;
        }else if(TextUtils.isEmpty(tvWhitherAddress.getText().toString().trim())){
            ToastUtil.show(this,"收货地址不能为空");
            return false;
        }else if(TextUtils.isEmpty(tvWhitherPhone.getText().toString().trim())){
            ToastUtil.show(this,"收货电话不能为空");
            return false;
        }else if(TextUtils.isEmpty(editGoodsVolume.getText().toString().trim())){
            ToastUtil.show(this,"货物体积不能为空");
            return false;
        }else {
            try{
                if(Double.parseDouble(editGoodsVolume.getText().toString().trim())<=0){
                    ToastUtil.show(this,"体积必填且必须大于0");
                    return false;
                }
            }catch(Exception e){
                ToastUtil.show(this,"请填写数字");
                return false;
            }
            if(TextUtils.isEmpty(editGoodsWeight.getText().toString().trim())){
                ToastUtil.show(this,"货物重量不能为空");
                return false;
            }else{
                try{
                    if(Double.parseDouble(editGoodsWeight.getText().toString().trim())<=0){
                        ToastUtil.show(this,"重量必填且必须大于0");
                        return false;
                    }
                }catch(Exception e){
                    ToastUtil.show(this,"请填写数字");
                    return false;
                }
                if(TextUtils.isEmpty(editGoodsNumber.getText().toString().trim())){
                    ToastUtil.show(this,"货物件数不能为空");
                    return false;
                }else{
                    try{
                        if(Double.parseDouble(editGoodsNumber.getText().toString().trim())<=0){
                            ToastUtil.show(this,"货物件数必填且必须大于0");
                            return false;
                        }
                    }catch(Exception e){
                        ToastUtil.show(this,"请填写数字");
                        return false;
                    }
                    if(TextUtils.isEmpty(tvGoodsType.getText().toString().trim())){
                        ToastUtil.show(this,"货物种类必选");
                        return false;
                    }else{
                        // Freight is 0 until a successful quote, so a valid form still waits on
                        // requestGetPrice.
                        if(transportPrice==0){
                            ToastUtil.show(this,"运费不能为零");
                            return false;
                        }else{
                            return true;
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen returns no data, and the current addresses stay as they were.
        if (data != null) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // The bean returned by the map screen replaces startBean, so submit and history
                // use the edited address.
                startBean = (LocationBean) data.getSerializableExtra("address_bean");
                tvSendAddress.setText(startBean.getPoiTitle() +StringUtil.replaceNull(startBean.getDistrictAndStreet()));
                tvSendContact.setText(startBean.getContact());
                tvSendPhone.setText(startBean.getContactTel());
            }
            if (requestCode == 2 && resultCode == RESULT_OK) {
                endBean = (LocationBean) data.getSerializableExtra("address_bean");
                llWhitherInfo.setVisibility(View.VISIBLE);
                tvWhitherAddress.setText(endBean.getPoiTitle()+StringUtil.replaceNull(endBean.getDistrictAndStreet()));
                tvWhitherContact.setText(endBean.getContact());
                tvWhitherPhone.setText(endBean.getContactTel());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared picked-image list so the next order screen starts with no photos.
        StringManager.INSTANCE.LOGISTICS_LIST_IMGS.clear();
    }

}
