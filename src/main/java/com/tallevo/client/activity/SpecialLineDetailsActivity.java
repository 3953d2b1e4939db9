/*
 * Shows one special line's details fetched from the server by id. onCreate reads lineId from the
 * launching intent and binds the labels, then sendRequest opens a loading dialog and posts
 * {"lineId": id} to the detail URL through HttpDataRequest. The reply comes back through
 * handleCallBack, which closes the dialog, keeps the parsed bean and calls setView to fill the
 * labels with units appended. The bean is set only from a reply, so setView runs only after one
 * arrives.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.SpecialLineDetailsBean;
import com.tallevo.client.model.SpecialLineDetailModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

public class SpecialLineDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mimg_left;
	private TextView mtxt_title;
	// 起始地
	private TextView startCity;
	// 目的地
	private TextView destCity;
	// 专线名称
	private TextView lineName;
	// 重货价格
	private TextView heavyPrice;
	// 轻货价格
	private TextView lightPrice;
	// 最低一票
	private TextView minPrice;
	// 时效
	private TextView days;
	// 联系电话
	private TextView contactTel;

	/**
	 * Holds the parsed reply and stays null until a what-0 response with a detail model arrives.
	 */
	private SpecialLineDetailsBean specialLineDetailsBean;

	private LoadingDataDialog mDialog;
	private String lineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specialline_details);

		// Read before sendRequest, which sends it as the request body, and a missing extra leaves
		// it null.
		lineId = getIntent().getStringExtra("lineId");
		Log.i("TAG", "lineId===" + lineId);
		initView();
		setListener();
		// Runs last so that every label exists before a reply can reach setView.
		sendRequest();
	}

	private void initView() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);

		startCity = (TextView) findViewById(R.id.specialline_detail_second_start);
		destCity = (TextView) findViewById(R.id.specialline_detail_second_end);
		lineName = (TextView) findViewById(R.id.specialline_detial_second_branch);

		heavyPrice = (TextView) findViewById(R.id.specialline_detail_third_price);
		lightPrice = (TextView) findViewById(R.id.specialline_detail_third_pricelight);
		minPrice = (TextView) findViewById(R.id.specialline_detail_third_minimum);

		days = (TextView) findViewById(R.id.specialline_detail_third_aging);
		contactTel = (TextView) findViewById(R.id.specialline_detail_third_tele);
		mtxt_title.setText("专线详情");

	}

	private void setListener() {
		mimg_left.setOnClickListener(this);

	}

	private void sendRequest() {
		// Each call makes a new dialog and keeps it in the field so handleCallBack can stop it.
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("lineId", lineId);
		SpecialLineDetailModel websiteDetailModel = new SpecialLineDetailModel(URLConstant.SPECIALLINE_DETAIL,
				jsonObject);
		HttpDataRequest.request(websiteDetailModel, handler);
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}

		// The dialog closes for any reply carrying a detail model, whatever msg.what is, but a
		// reply with another model type leaves it open.
		if (baseModel instanceof SpecialLineDetailModel && mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}

		switch (msg.what) {
		// Only what 0 fills the screen, and other codes leave the labels as the layout set them.
		case 0:
			if (baseModel != null && baseModel instanceof SpecialLineDetailModel) {
				specialLineDetailsBean = (SpecialLineDetailsBean) baseModel.getResult();
				Log.i("TAG", specialLineDetailsBean.toString());
				setView();
			}
			break;
		}

	}

	private void setView() {
		startCity.setText(specialLineDetailsBean.getStartCity());
		destCity.setText(specialLineDetailsBean.getDestCity());
		lineName.setText(specialLineDetailsBean.getLineName());

		// Units are added here. For example, a heavy price of 2.5 shows as "2.5元/公斤" (yuan per
		// kilogram), a light price as yuan per cubic metre, and the minimum charge as plain yuan.
		heavyPrice.setText(specialLineDetailsBean.getHeavyPrice() + "元/公斤");
		lightPrice.setText(specialLineDetailsBean.getLightPrice() + "元/立方米");
		minPrice.setText(specialLineDetailsBean.getMinPrice() + "元");

		// The value is labelled in hours ("小时") even though the field is named days.
		days.setText(specialLineDetailsBean.getDays() + "小时");
		contactTel.setText(specialLineDetailsBean.getTel());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:// 返回
			finish();
			break;

		default:
			break;
		}
	}
}
