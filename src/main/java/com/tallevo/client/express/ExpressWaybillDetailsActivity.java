/*
 * Loads and displays one express waybill. The waybill number and order id come from the launching
 * intent and are sent with the current member id to the waybill-details endpoint. The returned
 * WaybillBean fills in the company logo, name and slogan, the order and waybill numbers, the
 * sender and the creation time. A progress dialog covers the request and is closed in either
 * callback. The trace button is wired only after a bean arrives, and it opens
 * ExpressWaybillInfoActivity using the same extra keys this screen reads.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.GetWaybillParam;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.WaybillBean;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressWaybillDetailsActivity extends BaseActivity {

    /**
     * Waybill number read from the "waybill_number" extra and sent as the param's mail number.
     */
    private String mainNo;
    /**
     * Created with the activity and never reassigned, so the null checks around it always pass.
     */
    private LoadingDataDialog mDialog = new LoadingDataDialog();
    private DisplayImageOptions options;
    /**
     * Set from each successful response. traceOrder reads it, and the trace listener is only
     * installed in refreshView after this holds a non-null bean.
     */
    private WaybillBean waybillBean;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_waybill_details);

        // initView must come first because it copies the two intent extras that the request sends.
        initView();
        getWaybillDetails();
    }

    /**
     * 获取运单详情
     */
    private void getWaybillDetails() {
        if (mDialog != null) {
            mDialog.startProgressDialog(this);
        }

        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);

        GetWaybillParam param = new GetWaybillParam();
        param.setMailNo(mainNo);
        param.setOrderId(orderId);

        BaseEntity<GetWaybillParam> baseEntity = new BaseEntity<>();
        baseEntity.setForm(param);
        // UserInfo.memberId is read when the request is built, so the call carries whatever member
        // id is current at that moment.
        baseEntity.setMemberId(UserInfo.memberId);

        Call<BaseCallModel<WaybillBean>> cityCall = expressService.getWaybillDetails(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<WaybillBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<WaybillBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                BaseCallModel<WaybillBean> baseCallModel = response.body();
                        // A response without data skips refreshView, which leaves the layout
                        // placeholders in place and the trace button without a listener.
                        waybillBean = baseCallModel.data;

                if (waybillBean != null) {
                    refreshView(waybillBean);
                }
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


    private void initView() {
        ((TextView) findViewById(R.id.mtxt_title)).setText(getResources().getString(R.string.express_waybill_details_title));
        findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent is read without a null check. Missing extras leave both fields null, and they
        // are still placed into the request param.
        Intent intent = getIntent();
        mainNo = intent.getStringExtra("waybill_number");
        orderId = intent.getStringExtra("orderId");
    }

    /**
     * Called only with a non-null bean. Besides filling every field, it installs the trace button
     * handler, so that button does nothing before the first successful load.
     */
    public void refreshView(WaybillBean waybillBean) {
        findViewById(R.id.express_waybill_details_btn_trace_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                traceOrder();
            }
        });
        ImageView ivLogo = (ImageView) findViewById(R.id.express_waybill_details_iv_logo);
        // The options are rebuilt on each refresh. The default picture covers both loading and
        // failure, and images are cached in memory, scaled exactly and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_pic)
                .showImageOnFail(R.drawable.icon_default_pic)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        String url = waybillBean.getLogoPath();
        // A null or empty logo path leaves the image view unchanged.
        if (url != null && url.length() > 0) {
            // A path with no dot is loaded unchanged. Any path containing a dot, such as
            // "logo.png", is first passed to ImageURL.convertUrl with the dp2px results for 45.0F
            // as its two size arguments.
            if (url.lastIndexOf(".") == -1) {
                ImageLoader.getInstance().displayImage(url,
                        ivLogo, options);
            } else {
                url = ImageURL.convertUrl(url,
                        AppUtil.dp2px(getThis(), 45.0F), AppUtil.dp2px(getThis(), 45.0F));
                ImageLoader.getInstance().displayImage(url,
                        ivLogo, options);
            }
        }
        ((TextView) findViewById(R.id.express_waybill_details_tv_company_name)).setText(waybillBean.getShortName());
        ((TextView) findViewById(R.id.express_waybill_details_tv_company_describe)).setText(waybillBean.getSlogan());
        ((TextView) findViewById(R.id.express_waybill_details_tv_order_number)).setText(waybillBean.getOrderThirdNo());
        ((TextView) findViewById(R.id.express_waybill_details_tv_waybill_number)).setText(waybillBean.getMailNo());
        ((TextView) findViewById(R.id.express_waybill_details_tv_user_info)).setText(waybillBean.getSendName() + "  " + waybillBean.getSendMobile());
        ((TextView) findViewById(R.id.express_waybill_details_tv_address)).setText(waybillBean.getSendAddress());
        ((TextView) findViewById(R.id.express_waybill_details_tv_order_time)).setText(waybillBean.getCreateTimeStr());
    }

    /*
    * 跳转到运单信息界面
    * */
    public void traceOrder() {
        // Passes the order id and mail number from the loaded bean rather than from this screen's
        // intent, under the keys ExpressWaybillInfoActivity reads.
        Intent intent = new Intent(this, ExpressWaybillInfoActivity.class);
        intent.putExtra("orderId", waybillBean.getOrderId());
        intent.putExtra("waybill_number", waybillBean.getMailNo());
        startActivity(intent);
    }

}
