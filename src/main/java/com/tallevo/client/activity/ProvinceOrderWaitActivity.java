/*
 * Shows a waiting order's details and its carrier, and lets the user call the carrier or start
 * cancelling the order. onCreate reads orderType and orderId from the launching intent, builds the
 * image options and view references, wires the click listeners, then requests the order detail
 * from MemberService. A successful reply fills the views through setViewValue, which starts a
 * second request for the insurance time text when the order is insured. The loaded bean is kept in
 * orderDetailsBean so the call button can read the carrier's phone later. Result code 99 coming
 * back from the cancel screen is passed on to this screen's caller before it finishes.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.bean.InsuranceTimeBean;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProvinceOrderWaitActivity extends BaseActivity{
    public static final String CLASSNAME = "ProvinceOrderWaitActivity";
    /**
     * Defaults to "1" and keeps that value unless the intent carries an orderType extra; it is
     * passed on unchanged to the cancel screen.
     */
    private String orderType = "1";
    /**
     * Stays empty unless onCreate copies it from the intent. requestData reads the extra itself,
     * so the detail can load even when this field stays empty.
     */
    private String orderId = "";

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, including returns from the dialer or
        // the cancel screen, so each of those counts as another page view.
        MobclickAgent.onEvent(this, EventId.LOGISTICS_SUPPLIER_AFFIRM_TO_PAY_PAGE_UV);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_province_order_wait);
        // orderId is copied only inside this check, so both extras are taken from the intent only
        // when orderType is present.
        if(getIntent().getStringExtra("orderType")!=null){
            orderType = getIntent().getStringExtra("orderType");
            orderId = getIntent().getStringExtra("orderId");
        }
        // The order matters: the options and view fields must exist before requestData, because
        // its reply writes into them through setViewValue.
        initOptions();
        initView();
        setListener();
        requestData();
    }

    /**
     * Posts a JSON form holding only the orderId. With no orderId extra nothing is requested, no
     * dialog appears and the views keep their layout defaults.
     */
    private void requestData() {
        String tempOrderId = getIntent().getStringExtra("orderId");
        if(!TextUtils.isEmpty(tempOrderId)){
            // A new dialog is made for each request and closed in both callbacks, but only if it
            // is still showing.
            mDialog = new LoadingDataDialog();
            mDialog.startProgressDialog(this);
            Retrofit retrofit = RetrofitClient.getInstance();
            MemberService memberService = retrofit.create(MemberService.class);
            BaseEntity baseEntity = new BaseEntity<CityAndProvinceOrderDetailsBean>();
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("orderId",getIntent().getStringExtra("orderId"));
            baseEntity.setForm(jsonObject);
            Gson gson = new Gson();
            // The whole BaseEntity, with the form nested inside it, is serialized to one JSON
            // string, and queryOrderDetail takes that string as its argument.
            String jsonString = gson.toJson(baseEntity);

            Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(jsonString);
            cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.stopProgressDialog();
                        }
                    }
                    BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
                    // Stored in the field rather than a local so the call button can read the
                    // carrier's mobile later. If the data is null, the field is null too and the
                    // views stay unfilled.
                    orderDetailsBean = beans.getData();
                    if(orderDetailsBean!=null){
                        setViewValue(orderDetailsBean);
                    }

                }

                @Override
                public void onFail(String message, int errorCode) {
                    if (mDialog != null) {
                        if (mDialog.isShowing()) {
                            mDialog.stopProgressDialog();
                        }
                    }
                    // A failure only closes the dialog and shows the server's message; nothing is
                    // retried.
                    ToastUtil.show(ProvinceOrderWaitActivity.this, message);
                }
            });
        }

    }

    // Loads the insurance time description shown under the insurance amount
    private void requestQueryInsuranceTime() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        // Takes no arguments. The reply text goes into insuranceTip, which setViewValue has
        // already made visible.
        Call<BaseCallModel<InsuranceTimeBean>> cityCall = memberService.queryInsuranceTime();
        cityCall.enqueue(new MyCallback<BaseCallModel<InsuranceTimeBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<InsuranceTimeBean>> response) {
                BaseCallModel<InsuranceTimeBean> bean = response.body();
                InsuranceTimeBean beanData = bean.getData();
                if(beanData!=null){
                    insuranceTip.setText(beanData.getInsuranceTimeDsp());
                }
            }
            @Override
            public void onFail(String message, int errorCode) {
            }
        });
    }


    private void initOptions() {
        // Every displayImage call here uses these options. One placeholder covers loading, an
        // empty URL and failure. Images are cached in memory and on disk and scaled exactly to the
        // view. RGB_565 uses two bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_driver)
                .showImageForEmptyUri(R.drawable.new_driver)
                .showImageOnFail(R.drawable.new_driver).cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Universal Image Loader's shared singleton; the loader must be initialised before
     * displayImage is called.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Null until the detail request succeeds with data; the call button checks for that.
     */
    CityAndProvinceOrderDetailsBean orderDetailsBean;

    private LoadingDataDialog mDialog;

    private CircleImageView headImageView;
    private View back;
    private TextView title;
    private TextView companyName;
    private TextView orderCount;
    private ImageView callCompany;
    private TextView orderNumber;
    private TextView startAddress;
    private TextView startPerson;
    private TextView startPersonPhone;
    private TextView endAddress;
    private TextView endPerson;
    private TextView endPersonPhone;
    private TextView takeTime;
    private TextView goodWeight;
    private TextView goodVolume;
    private TextView goodCount;
    private TextView specialServe;
    private TextView cancelOrder;
    private TextView payPerson;
    private TextView insurance;
    private TextView freightCost;
    private TextView insuranceMoney;
    private TextView insuranceTip;
    private View specialServeLayout;
    private View insuranceLayout;
    private View insuranceMoneyLayout;
    private View freightCostLayout;


    private void initView() {
        headImageView = (CircleImageView) findViewById(R.id.head_img);
        back = findViewById(R.id.mimg_left);
        title = (TextView) findViewById(R.id.mtxt_title);
        title.setText("\u7b49\u5f85\u63a5\u5355");
        companyName = (TextView) findViewById(R.id.company_name);
        orderCount = (TextView) findViewById(R.id.order_count);
        callCompany = (ImageView) findViewById(R.id.call_company);
        // The title bar's right-hand text view is reused as the cancel button and made visible
        // here; setViewValue may hide it again.
        cancelOrder = (TextView) findViewById(R.id.mtxt_right);
        cancelOrder.setVisibility(View.VISIBLE);
        cancelOrder.setText("\u53d6\u6d88\u8ba2\u5355");

        orderNumber = (TextView) findViewById(R.id.order_number);
        startAddress = (TextView) findViewById(R.id.start_address);
        startPerson = (TextView) findViewById(R.id.start_person);
        startPersonPhone = (TextView) findViewById(R.id.start_person_phone);
        endAddress = (TextView) findViewById(R.id.end_address);
        endPerson = (TextView) findViewById(R.id.end_person);
        endPersonPhone = (TextView) findViewById(R.id.end_person_phone);
        takeTime = (TextView) findViewById(R.id.take_time);
        goodWeight = (TextView) findViewById(R.id.good_weight);
        goodVolume = (TextView) findViewById(R.id.good_volume);
        goodCount = (TextView) findViewById(R.id.good_count);
        specialServe = (TextView) findViewById(R.id.special_serve);
        specialServeLayout = findViewById(R.id.special_serve_layout);
        payPerson = (TextView) findViewById(R.id.pay_person);
        insurance = (TextView) findViewById(R.id.insurance);
        insuranceLayout = findViewById(R.id.insurance_layout);
        freightCost = (TextView) findViewById(R.id.freight_cost);
        freightCostLayout = findViewById(R.id.freight_cost_layout);
        insuranceMoney= (TextView) findViewById(R.id.insurance_money1);
        insuranceMoneyLayout= findViewById(R.id.insurance_money_layout1);
        insuranceTip = (TextView) findViewById(R.id.insurance_tip1);

    }

    private void setViewValue(CityAndProvinceOrderDetailsBean item) {
        // A null or empty photo URL falls back to the placeholder set in initOptions.
        imageLoader.displayImage(item.getCarrierHeadPhoto(),headImageView,
                options);
        companyName.setText(item.getCarrierName());
        // A null total gives the fixed text containing 0. Otherwise the count is placed between
        // the same prefix and suffix, so a count of 12 gives prefix + "12" + suffix.
        orderCount.setText(item.getCarrierTotalOrderNum()==null?"\u5df2\u63a50\u5355":"\u5df2\u63a5"+item.getCarrierTotalOrderNum()+"\u5355");
        orderNumber.setText("\u8ba2\u5355\u7f16\u53f7:"+item.getOrderId());
        startAddress.setText(item.getStartAddress());
        startPerson.setText(item.getSenderName());
        startPersonPhone.setText(item.getSenderMobile());
        endAddress.setText(item.getStopAddress());
        endPerson.setText(item.getReceiverName());
        endPersonPhone.setText(item.getReceiverMobile());
        takeTime.setText(item.getAgreeTime());
        goodWeight.setText(item.getWeightText());
        goodVolume.setText(item.getVolumeText());
        goodCount.setText(item.getGoodsNumber()+"\u4ef6");
        // An empty special requirement hides the whole row. Otherwise only the text is set, and
        // the row's visibility stays as the layout defines it.
        if(TextUtils.isEmpty(item.getSpecialReq())){
            specialServeLayout.setVisibility(View.GONE);
        }else{
            specialServe.setText(item.getSpecialReq());
        }
        payPerson.setText(item.getPayPersonStr());
        // "0" means the order has no insurance
        if(item.getUseInsurance().equals("0")){
            insuranceLayout.setVisibility(View.GONE);
            freightCostLayout.setVisibility(View.GONE);
            insuranceMoneyLayout.setVisibility(View.GONE);
            insuranceTip.setVisibility(View.GONE);
        }else{
            // Only the insurance money row and the tip are made visible here; the insurance and
            // freight rows keep their layout visibility.
            insurance.setText(item.getInsuranceTitle());
            freightCost.setText(item.getFreightCost());
            insuranceMoneyLayout.setVisibility(View.VISIBLE);
            insuranceTip.setVisibility(View.VISIBLE);
            insuranceMoney.setText("\uffe5"+item.getInsuranceAmount());
            // The insurance time request starts only for insured orders, after the tip has been
            // made visible to receive the text.
            requestQueryInsuranceTime();
        }
        // The cancel button is hidden when the receiver's mobile matches UserInfo.phone, so that
        // user cannot start a cancellation from this screen.
        if(item.getReceiverMobile().equals(UserInfo.phone)){
            cancelOrder.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is logged with the back-click event before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MobclickAgent.onEvent(this, EventId.LOGISTICS_SUPPLIER_AFFIRM_TO_PAY_BTN_BACK_CLICK);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logs the same back-click event as the hardware Back key, then closes without
                // setting a result.
                MobclickAgent.onEvent(ProvinceOrderWaitActivity.this, EventId.LOGISTICS_SUPPLIER_AFFIRM_TO_PAY_BTN_BACK_CLICK);
                finish();
            }
        });
        callCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dialing needs both a loaded bean and a non-empty carrier mobile. A tap before
                // the detail arrives only shows the toast.
                if(orderDetailsBean!=null&&!TextUtils.isEmpty(orderDetailsBean.getCarrierMobile())){
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailsBean.getCarrierMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    ToastUtil.show(ProvinceOrderWaitActivity.this, "\u7528\u6237\u624b\u673a\u53f7\u83b7\u53d6\u5931\u8d25\uff01");
                }

            }
        });
        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(ProvinceOrderWaitActivity.this,CancelOrderActivity.class);
                intent.putExtra("orderType",orderType);
                intent.putExtra("orderId",orderId);
                // onActivityResult never checks request code 0; only the result code decides what
                // happens.
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Required by BaseActivity; this screen ignores every message it receives.
     */
    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 from the cancel screen is set as this screen's own result before it
        // finishes, so the caller sees the same code. Any other result keeps this screen open.
        if (99 == resultCode) {
            setResult(99);
            finish();
        }
    }
}
