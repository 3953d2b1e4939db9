/*
 * Shows the confirmation screen after an express order is paid. onCreate reads the order number
 * and the payment-way code from the launching intent. It then posts the order id to the
 * order-detail endpoint and fills the page from the returned bean. The loading dialog is shown
 * before the request and closed in both the success and failure callbacks. Both the finish button
 * and the title-bar back icon call the application's exit method rather than finish().
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.ExpressOederDetailBean;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.Currency;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 快递支付成功页面
 *
 */
public class ExpressPaySuccessActivity extends BaseActivity {

    /**
     * Payment-way codes. refreshView compares the "express_pay_way" extra with ALIPAY, and any
     * other value, including null, falls through to the WeChat label.
     */
    private static String WECHAT = "0";
    private static String ALIPAY = "1";

    private MyApplication mApplication;
    private LoadingDataDialog mDialog;
    private String orderId;
    private String payWay;
    /**
     * Order detail returned by the server. It stays null until a successful response carries data,
     * and refreshView is only called once it has been set.
     */
    private ExpressOederDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_pay_success);

        // initView must run first because it creates mDialog and copies orderId out of the intent,
        // and requestOrderDetail sends that orderId.
        initView();

        requestOrderDetail();
    }

    public void initView() {
        mApplication = (MyApplication) getApplication();
        mDialog = new LoadingDataDialog();

        Intent intent = getIntent();
        if (intent != null) {
            // Both fields stay null when the extras are missing. A null orderId is still sent,
            // because Gson's addProperty stores it as a JSON null.
            orderId = intent.getStringExtra("express_pay_order_num");
            payWay = intent.getStringExtra("express_pay_way");
        }

        ((TextView) findViewById(R.id.mtxt_title)).setText(getResources().getString(R.string.express_pay_success_title));
        findViewById(R.id.express_pay_success_btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mApplication.exit();
            }
        });

        findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mApplication.exit();
            }
        });
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        if (mDialog != null) {
            mDialog.startProgressDialog(this);
        }

        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);

        // The request form holds only the orderId property wrapped in BaseEntity, and no member id
        // is set here, unlike the waybill requests.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);

        BaseEntity entity = new BaseEntity<>();
        entity.setForm(jsonObject);

        Call<BaseCallModel<ExpressOederDetailBean>> call = expressService.getOrderDetail(entity);
        call.enqueue(new MyCallback<BaseCallModel<ExpressOederDetailBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ExpressOederDetailBean>> response) {
                // The dialog is stopped only if it is still showing.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                BaseCallModel<ExpressOederDetailBean> baseCallModel = response.body();

                // When the response has no data, refreshView is skipped, so the labels keep their
                // layout text and no message appears.
                bean = baseCallModel.getData();
                if (bean != null ) {
                    refreshView();
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                // On failure the page keeps its layout text, and only the message passed to onFail
                // is shown as a toast.
                ToastUtil.show(getThis(), message);
            }
        });
    }

    public void refreshView(){
        ((TextView)findViewById(R.id.express_pay_success_tv_order_num)).setText(bean.getOrderThirdNo());
        ((TextView)findViewById(R.id.express_pay_success_tv_order_time)).setText(bean.getUpdateTimeStr());
        ((TextView)findViewById(R.id.express_pay_success_tv_pay_money)).setText(Currency.getInstance(Locale.CHINA).getSymbol() + bean.getPayAmount());
        // The label comes first from the server's pay type name, then from the ALIPAY code in the
        // intent, and otherwise is the WeChat string. For example, an empty name with payWay "1"
        // shows the Alipay text, and with payWay null it shows the WeChat text.
        if (!TextUtils.isEmpty(bean.getPayTypeName())) {
            ((TextView) findViewById(R.id.express_pay_success_tv_pay_way)).setText(bean.getPayTypeName());
        } else if (TextUtils.equals(payWay, ALIPAY)) {
            ((TextView) findViewById(R.id.express_pay_success_tv_pay_way)).setText(getResources().getString(R.string.express_pay_success_payway_alipay));
        } else {
            ((TextView) findViewById(R.id.express_pay_success_tv_pay_way)).setText(getResources().getString(R.string.express_pay_success_payway_wechat));
        }
    }
}
