/*
 * Shows an intercity order confirmation screen with the carrier, the begin and end addresses,
 * optional insurance, home pickup, the freight payer and a running total, and then submits the
 * order. On creation it reads the launching intent's extras and starts independent requests:
 * insurance, then goods values; line coupon; pickup info. Their callbacks fill the fields that
 * getTotalPrice reads, and setTotalPrice is rerun after each change to pickup, insurance or count.
 * Submitting goes through doSubmitCheck, which may ask for confirmation, then submitOrder, which
 * posts the form and opens the payment screen or the order detail screen depending on whether the
 * total is above zero.
 */
package com.tallevo.client.intercity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.EventBusIntercity;
import com.tallevo.client.bean.GoodsAmountBean;
import com.tallevo.client.bean.IntercityAddress;
import com.tallevo.client.bean.IntercityOrderItemBean;
import com.tallevo.client.bean.LineCouponBean;
import com.tallevo.client.bean.LogisticsSite;
import com.tallevo.client.bean.PickupInfo;
import com.tallevo.client.bean.QueryInsuranceBean;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.DragSeekBar;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.OrderCostDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 订单确认页面
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Shared image loader used only for the carrier photo in initData.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * A missing or failing carrier photo URL falls back to the default_company drawable, and
     * loaded images are cached both in memory and on disk.
     */
    private DisplayImageOptions dio = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_company)
            .showImageOnFail(R.drawable.default_company).cacheInMemory(true).cacheOnDisk(true).build();
    private LayoutInflater mInflater;
    private ImageView ivLogisticsPhoto;
    private TextView tvLogisticsName;
    private ViewGroup llPointInfo;
    private RadioGroup rgPayType;
    private EditText etOrderMessage;
    private TextView tvExpandInfo;
    private CheckBox cbInsurance;
    private CheckBox cbNeedReceipt;
    private TextView tvInsuranceName;
    private TextView tvInsrancePrice;
    private TextView tvDiscountInfoWx;
    private TextView tvDiscountInfoAlipay;
    private TextView tvBeforeDiscount;
    /**
     * Freight payer code ("2", "3" or "4"), written only by setFreightPayType; doSubmitCheck and
     * submitOrder refuse to continue while it is empty.
     */
    private String mPayPerson;
    private CheckBox cbHomePick;
    /**
     * Delivery code taken from the pickup info response; it stays null until that request
     * succeeds, so getTotalPrice and submitOrder treat it as anything other than "5" until then.
     */
    private String pickupType;
    private TextView tvPickupMsg;
    private TextView tvTotalPrice;
    private TextView tvSubmitOrder;
    private TextView tvGoTo;
    private TextView tvPickupHint;
    /**
     * Pickup window bounds from the pickup info response; checkPickupTime strips their colons and
     * compares them as HHmm integers.
     */
    private String pickUpTimeStart;
    private String pickUpTimeEnd;
    private TextView tvPickupNoService;
    /**
     * Insurance amount actually charged: the selected goods value's premium when giveType is "0",
     * otherwise 0, as set by setShowInsurancePrice.
     */
    private double insurancePrice;
    private String insuranceId;
    private String insuranceUrl;
    private String couponDesc;
    private TextView tvTitle;
    /**
     * Coupon id and discount from queryLineCoupon; both are only forwarded to the payment screen
     * after a successful submit and stay null if the coupon query returns nothing.
     */
    private String lineCouponId;
    /**
     * Only the value "0" makes the premium chargeable; any other value, null included, shows the
     * premium struck through and charges 0.
     */
    private String giveType;
    private DragSeekBar mSeekBar;
    private ViewGroup llPayWx;
    private ViewGroup llPayAlipay;
    private LinearLayout llPayCash;
    private LoadingDataDialog mDialog;
    private ViewGroup llPickupCount;
    private TextView tvPickupUnit;
    private TextView tvPickupUnitOld;
    /**
     * Pickup fee parsed from the response's actuallyPaid for delivery codes "4" and "5"; for code
     * "5" it is a per-item price multiplied by pickupCount, and for other codes it stays 0.
     */
    private double pickupPrice;
    private ImageView ivCountMinus;
    private ImageView ivCountPlus;
    private EditText etPickupCount;
    private ViewGroup llCountInput;
    /**
     * Bounds for the pickup count; the plus and minus buttons never move the count outside 0..99
     * and are disabled at each end.
     */
    private static final int PICKUP_COUNT_MIN = 0;
    private static final int PICKUP_COUNT_MAX = 99;
    private static final int PICKUP_COUNT_DEF = 0;
    private int pickupCount = PICKUP_COUNT_DEF;
    private String couponDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so onEventMainThread can close this
        // screen. initView has to run before initEvent and initData because both dereference the
        // views it looks up.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Counted on every start, so returning to this screen from another activity records
        // another visit.
        MobclickAgent.onEvent(this, EventId.INTERCITY_LOGISTICS_CONFIRM_PAGE_UV);
    }

    /*
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.activity_order_confirm);
        tvTitle = (TextView) findViewById(R.id.mtxt_title);
        llPointInfo = (ViewGroup) findViewById(R.id.ll_point_info);
        tvExpandInfo = (TextView) findViewById(R.id.tv_expand_info);
        cbInsurance = (CheckBox) findViewById(R.id.cb_insurance);
        rgPayType = (RadioGroup) findViewById(R.id.rg_pay_type);
        tvBeforeDiscount = (TextView) findViewById(R.id.tv_before_discount);
        // Strikes through the insurance price before discount, which is shown only when the
        // premium is given for free.
        tvBeforeDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvBeforeDiscount.getPaint().setAntiAlias(true);
        mSeekBar = (DragSeekBar) findViewById(R.id.dsb_value);
        // Posted so it runs after the seek bar has been laid out; it selects index 0 and then
        // reveals the goods value row.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setInitValue(0);
                findViewById(R.id.ll_goods_value).setVisibility(View.VISIBLE);
            }
        });

        tvInsuranceName = (TextView) findViewById(R.id.tv_insurance_name);
        ivLogisticsPhoto = (ImageView) findViewById(R.id.iv_logistics_photo);
        tvLogisticsName = (TextView) findViewById(R.id.tv_logistics_name);
        tvInsrancePrice = (TextView) findViewById(R.id.tv_insrance_price);
        etOrderMessage = (EditText) findViewById(R.id.et_order_message);
        cbHomePick = (CheckBox) findViewById(R.id.cb_home_pick);
        tvDiscountInfoWx = (TextView) findViewById(R.id.tv_discount_info_wx);
        tvDiscountInfoAlipay = (TextView) findViewById(R.id.tv_discount_info_alipay);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvSubmitOrder = (TextView) findViewById(R.id.tv_submit_order);
        tvPickupMsg = (TextView) findViewById(R.id.tv_pickup_msg);
        tvPickupHint = (TextView) findViewById(R.id.tv_pickup_hint);
        tvGoTo = (TextView) findViewById(R.id.tv_go_to);
        tvPickupNoService = (TextView) findViewById(R.id.tv_pickup_no_service);
        cbNeedReceipt = (CheckBox) findViewById(R.id.cb_need_receipt);
        llPayWx = (ViewGroup) findViewById(R.id.ll_pay_wx);
        llPayAlipay = (ViewGroup) findViewById(R.id.ll_pay_alipay);
        llPayCash = (LinearLayout) findViewById(R.id.ll_pay_cash);
        tvPickupUnit = (TextView) findViewById(R.id.tv_pickup_unit);
        tvPickupUnitOld = (TextView) findViewById(R.id.tv_pickup_unit_old);
        // Strikes through the original pickup fee text shown next to the per-item price for
        // delivery code "5".
        tvPickupUnitOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPickupUnitOld.getPaint().setAntiAlias(true);

        llPickupCount = (ViewGroup) findViewById(R.id.ll_pickup_count);
        ivCountMinus = (ImageView) findViewById(R.id.iv_count_minus);
        ivCountPlus = (ImageView) findViewById(R.id.iv_count_plus);
        etPickupCount = (EditText) findViewById(R.id.et_pickup_count);
        llCountInput = (ViewGroup) findViewById(R.id.ll_count_input);

    }


    private void initEvent() {
        findViewById(R.id.mimg_left).setOnClickListener(this);
        tvExpandInfo.setOnClickListener(this);
        cbInsurance.setOnCheckedChangeListener(this);
        cbHomePick.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_pay_price).setOnClickListener(this);
        findViewById(R.id.ll_submit_order).setOnClickListener(this);
        mSeekBar.setOnProgressChangeListener(new DragSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                // getSelectT is null until queryGoodsAmount has filled the seek bar, so dragging
                // before then changes nothing.
                GoodsAmountBean goodsAmountBean = (GoodsAmountBean) mSeekBar.getSelectT();
                if (goodsAmountBean != null) {
                    setShowInsurancePrice(goodsAmountBean.getInsuranceAmount());
                }
            }
        });
        findViewById(R.id.ll_insurance_info).setOnClickListener(this);
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setFreightPayType(checkedId);
            }
        });
        // Checked after the listener is attached so setFreightPayType runs at once and mPayPerson
        // starts as "2" instead of null.
        rgPayType.check(R.id.rb_receiver_pay);
        ivCountPlus.setOnClickListener(this);
        ivCountMinus.setOnClickListener(this);
        etPickupCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A parse failure, such as a cleared field, resets the text to "0"; that setText
                // re-enters this watcher synchronously, where the parse succeeds and pickupCount
                // becomes 0 before this call continues.
                try {
                    pickupCount = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    etPickupCount.setText(String.valueOf(PICKUP_COUNT_DEF));
                }
                // Drops leading zeros: typing "07" parses to 7 and the text is rewritten as "7"
                // with the cursor at the end, which again re-enters the watcher.
                if (s.length() > 1 && s.toString().startsWith("0")) {
                    etPickupCount.setText(String.valueOf(pickupCount));
                    etPickupCount.setSelection(etPickupCount.getText().length());
                }
                // Enables the buttons from the parsed count: at 0 only plus works, at 99 or more
                // only minus works, and anything between enables both.
                if (pickupCount <= PICKUP_COUNT_MIN) {
                    ivCountMinus.setEnabled(false);
                    ivCountPlus.setEnabled(true);
                } else if (pickupCount >= PICKUP_COUNT_MAX) {
                    ivCountMinus.setEnabled(true);
                    ivCountPlus.setEnabled(false);
                } else {
                    ivCountMinus.setEnabled(true);
                    ivCountPlus.setEnabled(true);
                }
                // Every count change recomputes the total, which matters only for delivery code
                // "5" where the fee is multiplied by the count.
                setTotalPrice();
            }
        });
        // Set after the watcher is registered so the initial button states and total are computed
        // through the same path as user edits.
        etPickupCount.setText(String.valueOf(PICKUP_COUNT_DEF));
        llCountInput.setOnClickListener(this);
    }


    /**
     * Writes the formatted total and switches the button text: above zero it reads as a payment,
     * at zero as a plain submission. doSubmitCheck and submitOrder's success callback use the same
     * zero threshold.
     */
    private void setTotalPrice() {
        double totalPrice = getTotalPrice();
        tvTotalPrice.setText(getPricePrefix() + getShowPrice(totalPrice));
        if (totalPrice > 0) {
            tvSubmitOrder.setText(R.string.to_pay);
        } else {
            tvSubmitOrder.setText(R.string.submit_order);
        }
    }

    /**
     * Sums the pickup fee, if home pickup is checked, and the insurance, if insurance is checked.
     * For example, with delivery code "5", pickupPrice 8.5, count 3 and insurance 2.0 checked, the
     * total is 8.5 × 3 + 2.0 = 27.5; with any other code the fee is added once.
     */
    private double getTotalPrice() {
        double totalPrice = 0d;
        if (cbHomePick.isChecked()) {
            if (TextUtils.equals(pickupType, "5")) {
                totalPrice += pickupPrice * pickupCount;
            } else {
                totalPrice += pickupPrice;
            }
        }
        if (cbInsurance.isChecked()) {
            totalPrice += insurancePrice;
        }
        return totalPrice;
    }

    /**
     * Fills the carrier header from the extras "carrierPhoto" and "carrierName", then starts the
     * queries, whose callbacks can arrive in any order, and builds the address rows synchronously.
     */
    private void initData() {
        mInflater = LayoutInflater.from(this);
        tvTitle.setText(R.string.order_confirm);
        Bundle bundle = getIntent().getExtras();
        imageLoader.displayImage(bundle.getString("carrierPhoto"), ivLogisticsPhoto, dio);
        tvLogisticsName.setText(bundle.getString("carrierName"));
        getQueryInsurance();
        queryLineCoupon();
        queryPickupInfo();
        setShowSiteView();
    }

    /**
     * Inflates one row each for the "beginAddr" and "endAddr" extras, in that order, into
     * llPointInfo, and collapses the panel afterwards until tv_expand_info is tapped.
     */
    private void setShowSiteView() {
        List<IntercityAddress> list = new ArrayList<IntercityAddress>();
        Bundle bundle = getIntent().getExtras();
        list.add((IntercityAddress) bundle.getSerializable("beginAddr"));
        list.add((IntercityAddress) bundle.getSerializable("endAddr"));
        for (int i = 0; i < list.size(); i++) {
            final IntercityAddress intercityAddress = list.get(i);
            final View view = mInflater.inflate(R.layout.intercity_addr_item, llPointInfo, false);
            llPointInfo.addView(view);
            View topLine = view.findViewById(R.id.v_top_line);
            // The connector line is hidden above the first row and below the last, so it only
            // joins the two rows.
            topLine.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            View bottomLine = view.findViewById(R.id.v_bottom_line);
            bottomLine.setVisibility(i == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            ImageView ivStartEnd = (ImageView) view.findViewById(R.id.iv_start_end);
            if (i == 0) {
                ivStartEnd.setImageResource(R.drawable.ico_intercity_start_1);
                // Address type "1" marks the begin row and "3" the end row; the same codes are
                // sent to the map screen and in getPassAddressList.
                intercityAddress.setAddressType("1");
            } else {
                ivStartEnd.setImageResource(R.drawable.ico_intercity_end_1);
                intercityAddress.setAddressType("3");
            }
            TextView tvSite = (TextView) view.findViewById(R.id.tv_site);
            TextView tvUserInfo = (TextView) view.findViewById(R.id.tv_user_info);
            TextView tvPointInfo = (TextView) view.findViewById(R.id.tv_point_info);
            TextView tvPointAddr = (TextView) view.findViewById(R.id.tv_point_addr);

            // Concatenates province, city, area and POI title without separators, skipping empty
            // parts, and stores the result on the address object with setAddress.
            StringBuffer showText = new StringBuffer(); // 地址显示名称
            if (!TextUtils.isEmpty(intercityAddress.getProvince())) {
                showText.append(intercityAddress.getProvince());
            }
            if (!TextUtils.isEmpty(intercityAddress.getCity())) {
                showText.append(intercityAddress.getCity());
            }
            if (!TextUtils.isEmpty(intercityAddress.getArea())) {
                showText.append(intercityAddress.getArea());
            }
            if (!TextUtils.isEmpty(intercityAddress.getPoiTitle())) {
                showText.append(intercityAddress.getPoiTitle());
            }
            intercityAddress.setAddress(showText.toString());
            tvSite.setText(showText);

            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(intercityAddress.getLinkMan())) {
                stringBuffer.append(intercityAddress.getLinkMan()).append(" ");
            }
            if (!TextUtils.isEmpty(intercityAddress.getTel())) {
                stringBuffer.append(intercityAddress.getTel());
            }
            tvUserInfo.setText(stringBuffer);

            // The site block, its map link and its dial link appear only when the address carries
            // a site with a non-empty name.
            final LogisticsSite siteInfo = intercityAddress.getSiteInfo();
            if (siteInfo != null && !TextUtils.isEmpty(siteInfo.getSiteName())) {
                view.findViewById(R.id.rl_site_info).setVisibility(View.VISIBLE);
                view.findViewById(R.id.v_site_line).setVisibility(View.VISIBLE);
                tvPointInfo.setText(siteInfo.getSiteName() + " 电话："
                        + siteInfo.getTel());
                tvPointAddr.setText(siteInfo.getDetailAddress());
                final TextView tvMap = (TextView) view.findViewById(R.id.tv_map);
                tvMap.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, LogisticsMapActivity.class);
                        intent.putExtra("siteInfo", siteInfo);
                        // The carrier photo URL doubles as the marker icon on the map screen, with
                        // the address coordinates and type passed alongside.
                        intent.putExtra("icon", getIntent().getStringExtra("carrierPhoto"));
                        intent.putExtra("latitude", intercityAddress.getyCoordinate());
                        intent.putExtra("longitude", intercityAddress.getxCoordinate());
                        intent.putExtra("type", intercityAddress.getAddressType());
                        startActivity(intent);
                    }
                });
                // tvGoTo is bound only to the begin row, where it forwards to that row's map link.
                if (i == 0) {
                    tvGoTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvMap.performClick();
                        }
                    });
                }

                view.findViewById(R.id.tv_contact_tel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + siteInfo.getTel()));
                        // Opens the dialer with the site's number prefilled; ACTION_DIAL needs no
                        // call permission because the user places the call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            } else {
                view.findViewById(R.id.rl_site_info).setVisibility(View.GONE);
                view.findViewById(R.id.v_site_line).setVisibility(View.GONE);
                if (i == 0) {
                    // Without a named begin site there is nothing for tvGoTo to open, so it is
                    // hidden.
                    tvGoTo.setVisibility(View.GONE);
                }
            }
        }
        llPointInfo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expand_info: // 展示网点信息
                // Toggles the address panel and swaps the label and arrow to match its new state.
                if (llPointInfo.getVisibility() == View.VISIBLE) {
                    llPointInfo.setVisibility(View.GONE);
                    tvExpandInfo.setText(R.string.expand);
                    tvExpandInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_arrow_down_grey, 0);
                } else {
                    llPointInfo.setVisibility(View.VISIBLE);
                    tvExpandInfo.setText(R.string.packup);
                    tvExpandInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_arrow_up_grey, 0);
                }
                break;
            case R.id.iv_count_minus:
                // Decrements only above the minimum; the setText below triggers the count watcher,
                // which updates the button states and the total.
                if (pickupCount > PICKUP_COUNT_MIN) {
                    pickupCount--;
                    etPickupCount.setText(String.valueOf(pickupCount));
                    etPickupCount.setSelection(etPickupCount.getText().length());
                }
                break;
            case R.id.ll_count_input:
                // Tapping anywhere on the count row focuses the field, puts the cursor at the end
                // and asks for the soft keyboard.
                etPickupCount.requestFocus();
                etPickupCount.setSelection(etPickupCount.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPickupCount, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.iv_count_plus:
                // Increments only below the maximum; the total is updated through the count
                // watcher as for minus.
                if (pickupCount < PICKUP_COUNT_MAX) {
                    pickupCount++;
                    etPickupCount.setText(String.valueOf(pickupCount));
                    etPickupCount.setSelection(etPickupCount.getText().length());
                }
                break;
            case R.id.ll_insurance_info: // 保险须知
                Intent urlIntent = new Intent();
                urlIntent.setClass(this, WebViewActivity.class);
                urlIntent.putExtra("title", "保险须知");
                // insuranceUrl stays null until getQueryInsurance succeeds.
                urlIntent.putExtra("url", insuranceUrl);
                startActivity(urlIntent);
                break;
            case R.id.mimg_left: // 返回
                finish();
                break;
            case R.id.ll_pay_price:
                // Shows the cost breakdown. Each part is 0 when its box is unchecked; for delivery
                // code "5" the pickup part is multiplied by the count, for example 8.5 × 3 = 25.5,
                // and the count is passed too, otherwise the count passed is 0.
                OrderCostDialog orderCostDialog = new OrderCostDialog(this);
                orderCostDialog.show();
                double insPrice;
                if (cbInsurance.isChecked()) {
                    insPrice = insurancePrice;
                } else {
                    insPrice = 0d;
                }
                double homePrice;
                if (cbHomePick.isChecked()) {
                    homePrice = pickupPrice;
                } else {
                    homePrice = 0d;
                }
                int countPrice;
                if (TextUtils.equals(pickupType, "5")) {
                    homePrice *= pickupCount;
                    countPrice = pickupCount;
                } else {
                    countPrice = 0;
                }
                orderCostDialog.setShowPrice(insPrice, homePrice, getTotalPrice(), countPrice);
                break;
            case R.id.ll_submit_order:
                doSubmitCheck();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_insurance:
                if (isChecked) {
                    findViewById(R.id.v_goods_value).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_goods_value).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_insurance_info).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.v_goods_value).setVisibility(View.GONE);
                    findViewById(R.id.ll_goods_value).setVisibility(View.GONE);
                    findViewById(R.id.ll_insurance_info).setVisibility(View.GONE);
                }
                setTotalPrice();
                break;
            case R.id.cb_home_pick:
                setTotalPrice();
                break;
        }
    }

    /**
     * 保险信息查询
     */
    private void getQueryInsurance() {
        // Shows the loading dialog while the insurance config is fetched; it is dismissed on
        // success and on failure.
        showLoadingDialog();
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<QueryInsuranceBean>> call = logisticsService.insuranceQueryInsurance(json);
        call.enqueue(new MyCallback<BaseCallModel<QueryInsuranceBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<QueryInsuranceBean>> response) {
                QueryInsuranceBean bean = null;
                BaseCallModel<QueryInsuranceBean> baseCallModel = response.body();
                if (baseCallModel != null) {
                    bean = baseCallModel.getData();
                }
                if (bean != null) {
                    // These fields are set before queryGoodsAmount is chained, so giveType is
                    // already known when the first premium is shown.
                    insuranceId = bean.getInsuranceId();
                    insuranceUrl = bean.getInsuranceUrl();
                    giveType = bean.getGiveType();
                    if (!TextUtils.isEmpty(bean.getInsuranceTitle())) {
                        tvInsuranceName.setText(bean.getInsuranceTitle());
                        tvInsuranceName.setVisibility(View.VISIBLE);
                    }
                    // The goods value query runs only after insurance data arrives, so without an
                    // insurance response the seek bar stays empty and submitting is blocked.
                    queryGoodsAmount();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 货物价值查询
     */
    private void queryGoodsAmount() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<Object> entity = new BaseEntity<>();
        entity.setForm(new Object());
        entity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        Call<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> call = logisticsService.GetInsuranceCalculatedPremium(json);
        call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<GoodsAmountBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<GoodsAmountBean>>> response) {
                BaseBeanRows<GoodsAmountBean> rows = null;
                BaseCallModel<BaseBeanRows<GoodsAmountBean>> baseCallModel = response.body();
                if (baseCallModel != null) {
                    rows = baseCallModel.getData();
                }
                List<GoodsAmountBean> decList = null;
                if (rows != null) {
                    decList = rows.getRows();
                }
                if (decList != null && decList.size() > 0) {
                    // Maps seek bar index i to row i: with 4 rows the max is 3, and index 0
                    // matches the initial value set in initView.
                    mSeekBar.setMax(decList.size() - 1);
                    mSeekBar.setShowTextList(decList);
                    // Shows the premium of the first row, matching the seek bar's initial
                    // position.
                    setShowInsurancePrice(decList.get(0).getInsuranceAmount());
                }
            }

            @Override
            public void onFail(String message, int code) {
            }
        });
    }

    /**
     * Parses the premium, using 0 when it is null or not numeric, and decides what is charged. For
     * "3.50" with giveType "0", insurancePrice is 3.5 and the price reads with the currency symbol
     * and 3.50; with any other giveType it is 0.00 and the struck-through 3.50 is shown.
     */
    private void setShowInsurancePrice(String price) {
        double beforeDiscountValue = 0;
        try {
            beforeDiscountValue = Double.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.equals(giveType, "0")) {
            tvBeforeDiscount.setVisibility(View.GONE);
            insurancePrice = beforeDiscountValue;
        } else {
            tvBeforeDiscount.setVisibility(View.VISIBLE);
            insurancePrice = 0;
        }
        tvInsrancePrice.setText(getPricePrefix() + getShowPrice(insurancePrice));
        tvBeforeDiscount.setText(getPricePrefix() + getShowPrice(beforeDiscountValue));
        setTotalPrice();
    }

    /**
     * 查询线路优惠
     */
    private void queryLineCoupon() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<JsonObject> entity = new BaseEntity<JsonObject>();
        JsonObject jsonObject = new JsonObject();
        // Uses the "lineId" extra, the same line id later sent as "lineId" when submitting.
        jsonObject.addProperty("logisticsLineId", getIntent().getStringExtra("lineId"));
        entity.setForm(jsonObject);
        Call<BaseCallModel<LineCouponBean>> call = logisticsService.queryLineCoupon(entity);
        call.enqueue(new MyCallback<BaseCallModel<LineCouponBean>>(this) {
            @Override
            public void onSuc(Response<BaseCallModel<LineCouponBean>> response) {
                LineCouponBean lineCouponBean = response.body().data;
                // 设置优惠提示
                if (lineCouponBean != null) {
                    // The same coupon description is shown under both online payment options.
                    couponDesc = lineCouponBean.getCouponDesc();
                    tvDiscountInfoWx.setText(couponDesc);
                    tvDiscountInfoAlipay.setText(couponDesc);
                    tvDiscountInfoWx.setVisibility(View.VISIBLE);
                    tvDiscountInfoAlipay.setVisibility(View.VISIBLE);
                    lineCouponId = lineCouponBean.getLineCouponId();
                    couponDiscount = lineCouponBean.getDiscount();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
            }
        });
    }


    /**
     * Fetches pickup rules for the line and configures the pickup widgets by delivery code: "1"
     * shows the no-service notice, "2" and "3" show the checkbox with different message placement,
     * "4" adds a flat fee, and any other code enables a counted per-item fee.
     */
    public void queryPickupInfo() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("logisticsLineId", getIntent().getStringExtra("lineId"));
        entity.setForm(jsonObject);
        Call<BaseCallModel<PickupInfo>> call = logisticsService.queryPickUpInfo(entity);
        call.enqueue(new MyCallback<BaseCallModel<PickupInfo>>(this) {
            @Override
            public void onSuc(Response<BaseCallModel<PickupInfo>> response) {
                PickupInfo pickupInfo = response.body().data;
                if (pickupInfo != null) {
                    pickupType = pickupInfo.getDelivery();
                    pickUpTimeStart = pickupInfo.getPickUpTimeStart();
                    pickUpTimeEnd = pickupInfo.getPickUpTimeEnd();
                    if (!TextUtils.isEmpty(pickupInfo.getAppInfo())) {
                        tvPickupHint.setText(pickupInfo.getAppInfo());
                        tvPickupHint.setVisibility(View.VISIBLE);
                    }
                    tvPickupMsg.setText(pickupInfo.getPickupMsg());
                    // 不支持上门接，需要展示对应提示语
                    if (TextUtils.equals(pickupType, "1")) {
                        tvPickupNoService.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(pickupType, "2")) {
                        tvPickupMsg.setVisibility(View.VISIBLE);
                        cbHomePick.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(pickupType, "3")) {
                        tvPickupHint.setText(pickupInfo.getPickupMsg());
                        tvPickupHint.setVisibility(View.VISIBLE);
                        cbHomePick.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(pickupType, "4")) {
                        cbHomePick.setVisibility(View.VISIBLE);
                        tvPickupMsg.setVisibility(View.VISIBLE);
                        try {
                            // A non-numeric fee falls back to 0, so checking home pickup then adds
                            // nothing to the total.
                            pickupPrice = Double.parseDouble(pickupInfo.getActuallyPaid());
                        } catch (Exception e) {
                            e.printStackTrace();
                            pickupPrice = 0d;
                        }
                    } else {
                        // Checking the box here fires onCheckedChanged, and the box stays checked
                        // so getTotalPrice includes the per-item fee; the count, not the box,
                        // decides needPickUp on submit.
                        cbHomePick.setChecked(true);
                        llPickupCount.setVisibility(View.VISIBLE);
                        try {
                            pickupPrice = Double.parseDouble(pickupInfo.getActuallyPaid());
                        } catch (Exception e) {
                            e.printStackTrace();
                            pickupPrice = 0d;
                        }
                        // A positive unit price replaces the plain pickup message with the unit
                        // text; a zero price keeps the plain message.
                        if (pickupPrice > 0) {
                            tvPickupMsg.setVisibility(View.GONE);
                            tvPickupUnit.setText(pickupInfo.getPickupMsg());
                            tvPickupUnit.setVisibility(View.VISIBLE);
                        } else {
                            tvPickupMsg.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(pickupInfo.getFeesMsg())) {
                            tvPickupUnitOld.setText(pickupInfo.getFeesMsg());
                            tvPickupUnitOld.setVisibility(View.VISIBLE);
                        }
                    }
                    // Recomputes the total because pickupType and pickupPrice may have changed.
                    setTotalPrice();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
            }
        });
    }


    /**
     * 设置运费支付方式
     */
    @Deprecated
    public void setFreightPayType(@StringRes int res, String type) {
        // Applies the same code-to-visibility mapping as the radio overload below, keyed by the
        // type code instead of a radio id.
        mPayPerson = type;
        if (TextUtils.equals(type, "4")) {
            llPayWx.setVisibility(View.VISIBLE);
            llPayAlipay.setVisibility(View.VISIBLE);
            llPayCash.setVisibility(View.INVISIBLE);
            llPayCash.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (TextUtils.equals(type, "3")) {
            llPayWx.setVisibility(View.GONE);
            llPayAlipay.setVisibility(View.GONE);
            llPayCash.setVisibility(View.VISIBLE);
            llPayCash.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (TextUtils.equals(type, "2")) {
            llPayWx.setVisibility(View.VISIBLE);
            llPayAlipay.setVisibility(View.VISIBLE);
            llPayCash.setVisibility(View.VISIBLE);
            llPayCash.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Maps each radio to a payer code: online "4" shows both online options and hides cash,
     * offline "3" shows only cash aligned left, receiver "2" shows all three with cash aligned
     * right.
     */
    private void setFreightPayType(int id) {
        if (id == R.id.rb_pay_online) {
            mPayPerson = "4";
            llPayWx.setVisibility(View.VISIBLE);
            llPayAlipay.setVisibility(View.VISIBLE);
            llPayCash.setVisibility(View.INVISIBLE);
            llPayCash.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (id == R.id.rb_pay_offline) {
            mPayPerson = "3";
            llPayWx.setVisibility(View.GONE);
            llPayAlipay.setVisibility(View.GONE);
            llPayCash.setVisibility(View.VISIBLE);
            llPayCash.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (id == R.id.rb_receiver_pay) {
            mPayPerson = "2";
            llPayWx.setVisibility(View.VISIBLE);
            llPayAlipay.setVisibility(View.VISIBLE);
            llPayCash.setVisibility(View.VISIBLE);
            llPayCash.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }


    /**
     * 提交之前判断
     */
    public void doSubmitCheck() {
        // Checks that a goods value is selected and a payer chosen, logs a pay or submit click by
        // total, and may ask for confirmation before submitOrder runs.
        GoodsAmountBean goodsAmountBean = (GoodsAmountBean) mSeekBar.getSelectT();
        if (goodsAmountBean == null) {
            ToastUtil.show(this, "请选择货物价值");
            return;
        }
        if (TextUtils.isEmpty(mPayPerson)) {
            ToastUtil.show(this, "请选择" + getString(R.string.freight_pay_type));
            return;
        }
        double totalPrice = getTotalPrice();
        if (totalPrice > 0) {
            MobclickAgent.onEvent(this, EventId.LOGISTICS_SUBMIT_ORDER_PAY_CLICK);
        } else {
            MobclickAgent.onEvent(this, EventId.LOGISTICS_SUBMIT_ORDER_SUBMIT_CLICK);
        }
        // The pickup time hint applies only to delivery code "5" with at least one item. A
        // non-numeric time bound throws in checkPickupTime and leaves isShowHint true, so the
        // dialog is still shown.
        boolean isShowHint = TextUtils.equals(pickupType, "5");
        if (isShowHint && pickupCount > 0) {
            try {
                boolean inPickupTime = checkPickupTime(pickUpTimeStart, pickUpTimeEnd);
                isShowHint = !inPickupTime;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            isShowHint = false;
        }
        if (isShowHint) { // 提示不在接货时间内
            BaseDialog baseDialog = new BaseDialog(this);
            // The dialog text is the pickup_dialog_info format filled with the window as
            // start-end; submitOrder runs only from the right button.
            baseDialog.startProgressDialog(null, String.format(getString(R.string.pickup_dialog_info), pickUpTimeStart + "-" + pickUpTimeEnd), "取消", "确定");
            baseDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
                @Override
                public void userClick(int buttonType) {
                    submitOrder();
                }
            });
        } else {
            // A positive total submits at once; a zero total asks the user to confirm before the
            // order is pushed to the carrier.
            if (totalPrice > 0) {
                submitOrder();
            } else {
                BaseDialog baseDialog = new BaseDialog(this);
                baseDialog.startProgressDialog(null, "卓集送将订单推送给" + tvLogisticsName.getText(), "暂不", "确定");
                baseDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
                    @Override
                    public void userClick(int buttonType) {
                        submitOrder();
                    }
                });
            }
        }
    }

    /**
     * Repeats the checks of doSubmitCheck because it also runs from dialog callbacks, then posts
     * the order form and routes by the result.
     */
    private void submitOrder() {
        Bundle bundle = getIntent().getExtras();
        GoodsAmountBean goodsAmountBean = (GoodsAmountBean) mSeekBar.getSelectT();
        if (goodsAmountBean == null) {
            ToastUtil.show(this, "请选择货物价值");
            return;
        }
        if (TextUtils.isEmpty(mPayPerson)) {
            ToastUtil.show(this, "请选择" + getString(R.string.freight_pay_type));
            return;
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message", etOrderMessage.getText().toString().trim());
        jsonObject.addProperty("goodsValueId", goodsAmountBean.getGoodsAmountId());
        jsonObject.addProperty("freightCost", goodsAmountBean.getGoodsAmountName());
        jsonObject.addProperty("lineId", bundle.getString("lineId"));
        jsonObject.addProperty("carrierId", bundle.getString("carrierId"));
        jsonObject.addProperty("useInsurance", cbInsurance.isChecked() ? "1" : "0");
        jsonObject.addProperty("insuranceId", insuranceId);
        jsonObject.addProperty("orderType", "3");
        String price;
        // Sends the selected premium only when giveType is "0"; a given-away premium is sent as
        // "0" together with the give type.
        if (TextUtils.equals(giveType, "0")) { // 非赠送
            price = goodsAmountBean.getInsuranceAmount();
        } else {
            price = String.valueOf(0);
        }
        jsonObject.addProperty("insuranceAmount", price);
        jsonObject.addProperty("insuranceGiveType", giveType);
        jsonObject.addProperty("payPerson", mPayPerson);
        jsonObject.addProperty("needReceipt", cbNeedReceipt.isChecked() ? "1" : "0");
        jsonObject.add("passAddressList", getPassAddressList());
        // For delivery code "5" pickup is implied by a count above zero, and goodsNumber carries
        // the count; for other codes the checkbox decides.
        if (TextUtils.equals(pickupType, "5")) {
            if (pickupCount == 0) {
                jsonObject.addProperty("needPickUp", "0");
            } else {
                jsonObject.addProperty("needPickUp", "1");
            }
            jsonObject.addProperty("goodsNumber", pickupCount);
        } else {
            jsonObject.addProperty("needPickUp", cbHomePick.isChecked() ? "1" : "0");
        }

        baseEntity.setForm(jsonObject);
        // The loading dialog is dismissed in both callbacks; failures also show the server
        // message.
        showLoadingDialog();
        Call<BaseCallModel<IntercityOrderItemBean>> call = logisticsService.submitIntercityOrder(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<IntercityOrderItemBean>>(this) {
            @Override
            public void onSuc(Response<BaseCallModel<IntercityOrderItemBean>> response) {
                MobclickAgent.onEvent(mActivity, EventId.INTERCITY_LOGISTICS_SUBMITORDERS_CLICK);
                dismissLoadingDialog();
                IntercityOrderItemBean intercityOrderItemBean = response.body().data;
                Intent intent;
                if (intercityOrderItemBean != null) {
                    // The total is recomputed at response time. Above zero it opens the payment
                    // screen with the order id, coupon data and the total as a string, for example
                    // 27.5 becomes "27.5", without finishing this screen; otherwise it opens the
                    // order details and finishes.
                    double totalPrice = getTotalPrice();
                    if (totalPrice > 0) {
                        intent = new Intent(mActivity, CityLogisticsPayActivity.class);
                        intent.putExtra("flag", "5");
                        intent.putExtra("orderId", intercityOrderItemBean.getOrderId());
                        intent.putExtra("LINE_COUPON_ID", lineCouponId);
                        intent.putExtra("LINE_COUPON_AMOUNT", couponDiscount);
                        intent.putExtra("payCash", String.valueOf(totalPrice));
                        intent.putExtra("1", "1");
                        startActivity(intent);
                    } else {
                        intent = new Intent(mActivity, LogisticsOrderDetailsActivity.class);
                        intent.putExtra("orderId", intercityOrderItemBean.getOrderId());
                        startActivity(intent);
                        finish();
                    }
                    // Runs only when the response carries order data, after the next screen has
                    // been started.
                    saveBeginEndData();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                dismissLoadingDialog();
                ToastUtil.show(getThis(), message);
            }
        });
    }

    /**
     * Stores both address extras as JSON under fixed preference keys and posts an
     * EventBusIntercity to any subscribers.
     */
    private void saveBeginEndData() {
        Bundle bundle = getIntent().getExtras();
        IntercityAddress beginAdd = (IntercityAddress) bundle.getSerializable("beginAddr");
        IntercityAddress endAdd = (IntercityAddress) bundle.getSerializable("endAddr");
        Gson gson = new Gson();
        String from = gson.toJson(beginAdd);
        PreferencesUtils.putString(this, "intercity_from_address_info", from);
        String to = gson.toJson(endAdd);
        PreferencesUtils.putString(this, "intercity_to_address_info", to);
        EventBus.getDefault().post(new EventBusIntercity());
    }

    /**
     * Builds the route array with the begin entry (type "1") first and the end entry (type "3")
     * second; it returns null when either extra is missing, and Gson stores that null as a JSON
     * null under "passAddressList".
     */
    private JsonArray getPassAddressList() {
        Bundle bundle = getIntent().getExtras();
        IntercityAddress beginAdd = (IntercityAddress) bundle.getSerializable("beginAddr");
        IntercityAddress endAdd = (IntercityAddress) bundle.getSerializable("endAddr");
        JsonArray ja = null;
        if (beginAdd != null && endAdd != null) {
            ja = new JsonArray();
            JsonObject jo = new JsonObject();
            jo.addProperty("addressType", "1");
            jo.addProperty("receiver", beginAdd.getLinkMan());
            jo.addProperty("receiverTel", beginAdd.getTel());
            jo.addProperty("address", beginAdd.getAddress());
            jo.addProperty("xCoordinate", beginAdd.getxCoordinate());
            jo.addProperty("yCoordinate", beginAdd.getyCoordinate());
            jo.addProperty("province", beginAdd.getProvince());
            jo.addProperty("city", beginAdd.getCity());
            jo.addProperty("district", beginAdd.getArea());
            ja.add(jo);

            JsonObject jo1 = new JsonObject();
            jo1.addProperty("addressType", "3");
            jo1.addProperty("receiver", endAdd.getLinkMan());
            jo1.addProperty("receiverTel", endAdd.getTel());
            jo1.addProperty("address", endAdd.getAddress());
            jo1.addProperty("xCoordinate", endAdd.getxCoordinate());
            jo1.addProperty("yCoordinate", endAdd.getyCoordinate());
            jo1.addProperty("province", endAdd.getProvince());
            jo1.addProperty("city", endAdd.getCity());
            jo1.addProperty("district", endAdd.getArea());
            ja.add(jo1);
        }
        return ja;
    }

    /**
     * Creates the dialog once and reuses it for every request.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDataDialog();
        }
        mDialog.startProgressDialog(this);
    }

    /**
     * Stops the dialog only while it is showing, so repeated or early calls do nothing.
     */
    private void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
    }

    /**
     * Currency symbol for the China locale, as prefixed to every price on this screen.
     */
    public static String getPricePrefix() {
        return Currency.getInstance(Locale.CHINA).getSymbol();
    }

    /**
     * Two decimals in the device locale: 27.5 gives "27.50", or "27,50" in locales that use a
     * decimal comma.
     */
    public static String getShowPrice(double price) {
        return String.format(Locale.getDefault(), "%.2f", price);
    }

    /**
     * Returns true when a bound is empty or both bounds are equal, so no hint is needed. Otherwise
     * "08:00" and "18:30" become 800 and 1830, and at 09:45 the current "0945" parses to 945,
     * which lies inside the range, so the result is true.
     */
    private static boolean checkPickupTime(String timeStart, String timeEnd) throws NumberFormatException {
        if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd) || TextUtils.equals(timeStart, timeEnd)) {
            return true;
        }
        int startInt = Integer.parseInt(timeStart.replace(":", ""));
        int endInt = Integer.parseInt(timeEnd.replace(":", ""));
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.getDefault());
        String currentTime = sdf.format(Calendar.getInstance().getTime());
        int currentInt = Integer.parseInt(currentTime);
        return currentInt >= startInt && currentInt <= endInt;
    }

    /**
     * greenrobot EventBus calls this on the main thread for any posted EventBusBean while the
     * activity is registered, closing the screen.
     */
    public void onEventMainThread(EventBusBean event) {
        finish();
    }
}
