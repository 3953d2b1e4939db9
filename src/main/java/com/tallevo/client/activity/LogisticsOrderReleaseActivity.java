/*
 * Shows the order release screen by setting its layout when created; no views, listeners or data
 * are set up here.
 */
package com.tallevo.client.activity;

import android.os.Bundle;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

/**
 * Description:物流订单发布界面
 */
public class LogisticsOrderReleaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_release);
    }
}
