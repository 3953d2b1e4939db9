/*
 * Shows the customer why an order was cancelled and which driver had taken it. onCreate builds the
 * screen, then sends the intent's "orderId" to the order-detail service. A successful response
 * fills the driver photo, name, vehicle type, plate number and cancel reason. A loading dialog
 * stays up from the request until either callback closes it. The returned details are kept in
 * orderDetails, which the call-driver button reads later to open the phone dialer. Until that
 * response arrives, or if it has no mobile number, the button does nothing.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 订单取消信息
 */
public class CityGrabOrderCancelInfoActivity extends BaseActivity {

    /**
     * Circular avatar that the image loader fills with the carrier's head photo, using the
     * placeholders built in initOptions.
     */
    private CircleImageView headImageView;
    private View back;
    private TextView title;
    private TextView lookRule;
    private TextView pointDriver;
    private View callDriver;//打电话
    private TextView driverName;
    private TextView carType;
    private TextView carNumber;
    private TextView cancelReason;
    /**
     * Details from the last successful response. This stays null until then, so the call-driver
     * handler checks it before dialing.
     */
    CityAndProvinceOrderDetailsBean orderDetails;
    /**
     * Created only when an order id is present. Both callbacks null-check it before closing it.
     */
    private LoadingDataDialog mDialog;


    /**
     * 初始化imageLoader
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 图片属性
     */
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is set
        // makes the platform throw. It removes the default title bar, since the layout supplies
        // its own.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_grab_order_cancel_info);
        // initView must run before setListener, because the listeners attach to the views it looks
        // up. The image options are built before the request is sent, so they exist when the
        // response shows the photo.
        initView();
        initOptions();
        setListener();
        //请求网络
        requestData();
    }

    /**
     * 设置图片属性
     */
    private void initOptions() {
        // One drawable is used while loading, for an empty URI and on failure, so the avatar is
        // never blank. RGB_565 decodes at two bytes per pixel instead of four, halving the photo's
        // memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_driver) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.new_driver) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.new_driver) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
    }

    private void requestData() {
        // Without an "orderId" extra nothing is requested: no dialog appears and the views keep
        // their layout defaults.
        String orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            mDialog = new LoadingDataDialog();
            mDialog.startProgressDialog(this);
            Retrofit retrofit = RetrofitClient.getInstance();
            MemberService memberService = retrofit.create(MemberService.class);
            // The request body is the order id wrapped in a BaseEntity form and serialized to a
            // JSON string by Gson. For example, the form object becomes {"orderId":"123"} inside
            // the entity's JSON.
            BaseEntity<JsonObject> base = new BaseEntity<>();
            JsonObject object = new JsonObject();
            object.addProperty("orderId", getIntent().getStringExtra("orderId"));
            base.setForm(object);
            Gson gson = new Gson();
            String s = gson.toJson(base);
            Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(s);
            // The callback is bound to the base class's mActivity. onSuc and onFail are its two
            // outcomes, and each closes the dialog first.
            cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
                    // Kept in the field so the call button can use it later. When the response has
                    // no data, the views are left unchanged.
                    orderDetails = beans.data;
                    if (orderDetails != null)
                        setViewValue(orderDetails);
                }

                @Override
                public void onFail(String message, int failCode) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    // The failure message is shown as a toast, and the screen keeps its layout
                    // defaults.
                    ToastUtil.show(getThis(), message);
                }
            });
        }
    }

    private void initView() {
        headImageView = (CircleImageView) findViewById(R.id.head_img);
        pointDriver = (TextView) findViewById(R.id.point_driver);
        back = (ImageView) findViewById(R.id.mimg_left);
        title = (TextView) findViewById(R.id.mtxt_title);
        lookRule = (TextView) findViewById(R.id.look_rule);
        callDriver = findViewById(R.id.call_driver);
        // The title text is fixed, because this shared title bar is set per screen.
        title.setText("订单取消");
        driverName = (TextView) findViewById(R.id.driver_name);
        carType = (TextView) findViewById(R.id.car_type);
        carNumber = (TextView) findViewById(R.id.car_number);
        cancelReason = (TextView) findViewById(R.id.cancel_reason);

    }

    private void setViewValue(CityAndProvinceOrderDetailsBean orderDetails) {
        // Loads the photo asynchronously, caching it in memory and on disk as initOptions
        // specifies.
        imageLoader.displayImage(orderDetails.getCarrierHeadPhoto(), headImageView, options);
        driverName.setText(orderDetails.getCarrierName());
        carType.setText(orderDetails.getCarrierCarTypeStr());
        carNumber.setText(orderDetails.getCarrierPlateNum());
        cancelReason.setText(orderDetails.getCancelReason());
        // The appointed-driver label is hidden only when the flag is "0". INVISIBLE keeps its
        // layout space, and any other value leaves the label as laid out.
        if (orderDetails.getIsAppoint().equals("0")) {
            pointDriver.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Message hook from BaseActivity. This screen handles no messages.
     */
    @Override
    public void handleCallBack(Message msg) {

    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lookRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        callDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when details are loaded and the mobile number is non-empty. For
                // example, "12345" becomes "tel:12345". ACTION_DIAL opens the dialer with the
                // number filled in but does not place the call.
                if (orderDetails != null && !TextUtils.isEmpty(orderDetails.getCarrierMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetails.getCarrierMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }
}
