/*
 * Shows a just-published order and waits for it to be taken. Order fields come from String extras
 * via getValue. fitChartGo starts the chart and a worker thread that posts elapsed seconds to
 * dig_handler for the timer label. A message with what 333 on the inherited handler, which the
 * chart was also given, stops the wait and asks the server for the order status. handleCallBack
 * then closes the screen or opens OrderAnewActivity. State is shared with other screens through
 * static flags in Constant, which stop() resets.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.cricledialog.FitChart;
import com.tallevo.client.cricledialog.FitChartValue;
import com.tallevo.client.model.IsGetOrderMode;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;

public class PublishingSuccessActivity extends BaseActivity implements
		View.OnClickListener, Runnable {
	private TextView mtxt_right;
	private TextView mtxt_left, mtxt_digtime, mtxt_zl;
	private TextView mtxt_fb_qd, mtxt_fb_zd, mtxt_fb_time, mtxt_fb_lx,
			mtxt_fb_money,mtxt_fb_zl;
	private RelativeLayout mrelazl;
	private Handler dig_handler;
	private FitChart fitChart;
	private String orderId;
	private int time = 0;
	private LoadingDataDialog mDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publishsuccess_activity);
		initView();
		initData();
	}

	
	public void initView() {
		mApplication.addActivity(PublishingSuccessActivity.this);
		mtxt_right = (TextView) findViewById(R.id.mtxt_right);
		mtxt_right.setText("取消订单");
		mtxt_left = (TextView) findViewById(R.id.mtxt_left);
		mtxt_fb_qd = (TextView) findViewById(R.id.mtxt_fb_qd);
		mtxt_fb_zd = (TextView) findViewById(R.id.mtxt_fb_zd);
		mtxt_fb_time = (TextView) findViewById(R.id.mtxt_fb_time);
		mtxt_fb_lx = (TextView) findViewById(R.id.mtxt_fb_lx);
		mtxt_zl = (TextView) findViewById(R.id.mtxt_zl);
		mtxt_fb_zl = (TextView) findViewById(R.id.mtxt_fb_zl);
		mrelazl=(RelativeLayout) findViewById(R.id.mrelazl);
		mtxt_fb_money = (TextView) findViewById(R.id.mtxt_fb_money);
		mtxt_left.setOnClickListener(this);
		// Created on the main thread, so run() updates the timer label only through this handler.
		dig_handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				mtxt_digtime.setText(msg.arg1 + "秒");
			}

		};
		
		
		
		// Bound before fitChartGo starts the thread whose messages set this label.
		mtxt_digtime = (TextView) findViewById(R.id.mtxt_digtime);
		fitChart = (FitChart) findViewById(R.id.fitChart);
		fitChartGo();

	}

	private void fitChartGo() {
		// run() loops while this is true. Clearing it in stop() ends the thread after at most one
		// more sleep.
		Constant.isruning = true;
		fitChart.setMinValue(0F);
		fitChart.setMaxValue(360F);
		fitChart.setHandler(handler);
		FitChart.ANIMATION_DURATION = 90000;
		Resources resources = getResources();
		Collection<FitChartValue> values = new ArrayList<FitChartValue>();
		values.add(new FitChartValue(360, resources.getColor(R.color.zall_orange)));
		fitChart.setValues(values);
		new Thread(this).start();
	}

	private void initOrderInfo() {
		mtxt_fb_qd.setText(getValue("startad"));
		mtxt_fb_zd.setText(getValue("endadd"));
		mtxt_fb_time.setText(getValue("time"));
		// An empty chexing means there is no vehicle type. In that case the weight row is shown,
		// zl goes into the type field, and tj goes into the weight field under the weight label.
		if(getValue("chexing").length()==0){
			mrelazl.setVisibility(View.VISIBLE);
			mtxt_fb_lx.setText(getValue("zl"));
			mtxt_zl.setText(getResources().getString(R.string.logisticsdetail_info_weight));
			mtxt_fb_zl.setText(getValue("tj"));
		}else{
			mtxt_fb_lx.setText(getValue("chexing"));
		}
		
		mtxt_fb_money.setText("￥"+getValue("money"));
		orderId=getValue("orderId");
		LogUtil.e("pjb", "orderId====pub==="+orderId);
	}

	/**
	 * Returns "" when the extra is absent, so callers can use length() and concatenation directly.
	 */
	private String getValue(String type) {
		Intent intent = getIntent();
		if (intent.hasExtra(type)) {
			String time = intent.getStringExtra(type);
			return time;
		}
		return "";
	}

	public void initData() {
		initOrderInfo();
		setListen();
	
	}

	protected void onResume() {
		super.onResume();
		if (Constant.isJiajiaing) {
			mtxt_left.setVisibility(View.VISIBLE);
			// Adds the static surcharge to the published amount; a money extra of 50 with addprice
			// 10 shows 60.
			int money = StringUtil.stringToint(getValue("money"));
			money = money + Constant.addprice;
			mtxt_fb_money.setText(money + "");
			// Restarts only when the chart is not running, so a second counting thread is not
			// started.
			if(Constant.isJiajiaingFB&&!Constant.isruning){
				fitChartGo();	
			}
		} else {
			mtxt_left.setVisibility(View.GONE);
		}

	}

	private void setListen() {
		mtxt_right.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtxt_right:
			mtxt_right.setFocusable(false);
			mApplication.addActivity(PublishingSuccessActivity.this);
			Intent intent = new Intent();
			intent.putExtra("orderId", orderId);
			intent.setClass(PublishingSuccessActivity.this,
					Cancel_order_activity.class);
			startActivity(intent);
			break;

		case R.id.mtxt_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stop();

	}

	/**
	 * Cancels the chart and resets the static flags shared with other screens, so the next wait
	 * starts with no surcharge and no running timer. It runs on destroy and before each status
	 * request.
	 */
	public void stop() {
		fitChart.setCancle();
		Constant.addprice = 0;
		Constant.isruning = false;
		Constant.isJiajiaing = false;
	}

	private void initRequest() {
		JsonObject js = new JsonObject();
		js.addProperty("orderId", orderId);
		mDialog = new LoadingDataDialog();
		// Sends orderId to the order-status URL. The loading dialog stays up until handleCallBack
		// receives what 0 or -1.
		IsGetOrderMode taskNumModel = new IsGetOrderMode(URLConstant.ISGETORDER, js);
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (null != msg.obj && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0:
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			}
			if(baseModel instanceof IsGetOrderMode){
				stop();
				// Status "3" closes this screen. Any other value, including an empty or null one,
				// opens OrderAnewActivity with the same orderId while this screen stays open.
				String orderStatus = (String) baseModel.getResult();
				if (null!=orderStatus&&orderStatus.length()>0) {
					if (orderStatus.equals("3")) {
						finish();
					}else{
						Intent intent = new Intent();
						intent.setClass(PublishingSuccessActivity.this,
								OrderAnewActivity.class);
						intent.putExtra("orderId", orderId);
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent();
					intent.setClass(PublishingSuccessActivity.this,
							OrderAnewActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				}
			}
			break;
		case 333:
			stop();
			initRequest();
			break;
		// On failure the order goes to OrderAnewActivity and this screen closes.
		case -1:
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			}
			Intent intent = new Intent();
			intent.setClass(PublishingSuccessActivity.this,
					OrderAnewActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void run() {

		try {
			// Reset on every start, so a restarted chart counts again from 0 seconds.
			time = 0;
			while (Constant.isruning) {
				Message msg = new Message();
				msg.arg1 = time;
				dig_handler.sendMessage(msg);
				time++;
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
