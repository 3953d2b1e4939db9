/*
 * Confirmation screen shown after an express order is placed. It reads the submitted
 * ExpressCreateOrderParam from the "send_express_success" extra and echoes the sender name, phone,
 * address and remark. initData must run before initView, because initView reads param. The buttons
 * close the screen, start HomeLogisticsActivity or SendOrderActivity tagged with EXPRESS_FLAG, or
 * open ExpressListActivity and close this screen.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.activity.HomeLogisticsActivity;
import com.tallevo.client.api.entity.ExpressCreateOrderParam;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.intercity.SendOrderActivity;

/**
 * 下单成功界面
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXPRESS_FLAG = "express";
    /**
     * Sent as the "express_order_success" extra when the order list is opened from the title bar.
     */
    private static String FLAG = "1";
    private ExpressCreateOrderParam param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        initData();
        initView();
    }


    private void initView() {
        ((TextView) findViewById(R.id.mtxt_title)).setText(getResources().getString(R.string.express_order_success_title));
        TextView tvRightTitle = (TextView) findViewById(R.id.mtxt_right);
        tvRightTitle.setText(getResources().getString(R.string.express_order_success_order_record));
        tvRightTitle.setVisibility(View.VISIBLE);
        // When the extra is missing, param is null and the sender rows keep their layout defaults.
        if (param != null) {
            ((TextView) findViewById(R.id.order_success_tv_user)).setText(param.getSendName());
            ((TextView) findViewById(R.id.order_success_tv_phone)).setText(param.getSendMobile());
            ((TextView) findViewById(R.id.order_success_tv_address)).setText(param.getSendAddress());
            // The remark row is hidden only for an exact empty string. A null remark goes to the
            // else branch.
            if ("".equals(param.getOrderRemark())) {
                findViewById(R.id.order_success_ll_message).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.order_success_tv_message)).setText(param.getOrderRemark());
            }
        }

        findViewById(R.id.order_success_iv_find_driver).setOnClickListener(this);
        findViewById(R.id.order_success_iv_send_logistics).setOnClickListener(this);
        tvRightTitle.setOnClickListener(this);
        findViewById(R.id.mimg_left).setOnClickListener(this);
        findViewById(R.id.order_success_btn_next).setOnClickListener(this);
    }

    private void initData() {
        param = (ExpressCreateOrderParam) getIntent().getSerializableExtra("send_express_success");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_success_btn_next:
                finish();
                break;
            case R.id.order_success_iv_find_driver:
                Intent intentDriver = new Intent(this, HomeLogisticsActivity.class);
                intentDriver.putExtra("intentFlag", EXPRESS_FLAG);
                // The shared StringManager field is set before startActivity, so it already holds
                // this value when the started screen runs.
                StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
                startActivity(intentDriver);
                break;
            case R.id.order_success_iv_send_logistics:
                Intent intentLogistic = new Intent(this, SendOrderActivity.class);
                intentLogistic.putExtra("intentFlag", EXPRESS_FLAG);
                startActivity(intentLogistic);
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                Intent intent = new Intent(this, ExpressListActivity.class);
                intent.putExtra("express_order_success", FLAG);
                startActivity(intent);
                // Closing after starting the list means pressing back from the list does not
                // return here.
                finish();
                break;
        }
    }

    /**
     * Starts HomeLogisticsActivity like the find-driver button, but also adds the OLD_DRIVER extra
     * and stores carType in the shared StringManager before starting.
     */
    private void goToLogistics(String carType) {
        Intent intent = new Intent(this, HomeLogisticsActivity.class);
        intent.putExtra(StringManager.INSTANCE.OLD_DRIVER, "oldDriver");
        intent.putExtra("intentFlag", EXPRESS_FLAG);
        StringManager.INSTANCE.CAR_TYPE_FLAG = carType;
        StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
        startActivity(intent);
    }

}
