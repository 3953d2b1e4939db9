/*
 * Shows the details of one entry picked in WebsiteActivity. onCreate reads the dotId extra, binds
 * the views and sends a detail request. handleCallBack stores the returned WebsiteDetailsBean, and
 * setView copies its fields into the text views. The edit label is hidden, and only the back arrow
 * responds to clicks.
 */
package com.tallevo.client.activity;

import android.content.Intent;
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
import com.tallevo.client.bean.WebsiteDetailsBean;
import com.tallevo.client.model.WebsiteDetailModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

public class WebsiteDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImageView;

	private TextView titleTextView;
	private TextView editTextView;// 编辑

	private LoadingDataDialog mDialog;

	private TextView wholesale;
	private TextView websiteName;
	private TextView websiteAppr;
	private TextView websiteAddr;
	private TextView websitePhone;

	private String dotId;

	private WebsiteDetailsBean mWebsiteDetail; // 网点详细信息的javabean

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_website_detail);
		Intent intent = getIntent();
		// This extra is set by WebsiteActivity.onItemClick; if it is missing, dotId is null and is
		// sent as such.
		dotId = intent.getStringExtra("dotId");
		initView();
		setListener();
		sendRequest();
	}

	private void initView() {
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		titleTextView = (TextView) findViewById(R.id.mtxt_title);
		editTextView = (TextView) findViewById(R.id.mtxt_right_edit); // 编辑的添加

		wholesale = (TextView) findViewById(R.id.website_detail_second_wholesale); // 批发市场
		websiteName = (TextView) findViewById(R.id.website_detail_second_branch); // 网点名称
		websiteAddr = (TextView) findViewById(R.id.website_detail_second_place); // 网点地址
		websiteAppr = (TextView) findViewById(R.id.website_detail_third_appr); // 网点保价类型
		websitePhone = (TextView) findViewById(R.id.website_detail_fourth_phone); // 网点电话
		// INVISIBLE hides the edit label but keeps its space in the layout; it still gets a click
		// listener, but onClick has no case for its id.
		editTextView.setVisibility(View.INVISIBLE);
	}

	private void setListener() {
		titleTextView.setText("网点详情");
		backImageView.setOnClickListener(this);
		editTextView.setOnClickListener(this); // 编辑的填加
	}

	private void sendRequest() {
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("dotId", dotId);
		WebsiteDetailModel websiteDetailModel = new WebsiteDetailModel(
				URLConstant.WENSITE_DETAIL, jsonObject);
		HttpDataRequest.request(websiteDetailModel, handler);
	}

	@Override public void handleCallBack(Message msg)
	{
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel)
		{
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is stopped only when the response carries a WebsiteDetailModel.
		if (baseModel instanceof WebsiteDetailModel)
		{
			if(mDialog != null && mDialog.isShowing())
			{
			     mDialog.stopProgressDialog();
			}
		}
		// Only what == 0 is handled; any other code falls to default, so no failure message is
		// shown.
		switch (msg.what)
		{
		case 0:
			if(baseModel != null && baseModel instanceof WebsiteDetailModel)
			{
                mWebsiteDetail = (WebsiteDetailsBean) baseModel.getResult();
                
                Log.i("TAG", mWebsiteDetail.toString());
                setView();
			}
			break;
		default:
			break;
		}
	}

	private void setView() {
		// The wholesale field shows dotAddress, while websiteAddr below gets the composed
		// province, city and district.
		wholesale.setText(mWebsiteDetail.getDotAddress());
		websiteName.setText(mWebsiteDetail.getDotName());
		websitePhone.setText(mWebsiteDetail.getDotTel());

		// Province, city and district are joined with "省" and "市", e.g. "A", "B", "C" give
		// "A省B市C"; a null field appears as the text "null".
		String location = mWebsiteDetail.getProvince() + "省"
				+ mWebsiteDetail.getCity() + "市"
				+ mWebsiteDetail.getDistrict();

		websiteAddr.setText(location);

		// Fixed text, not taken from the server response.
		websiteAppr.setText("保价运输、安全运输");
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;

		default:
			break;
		}
	}

}
