/*
 * Collects the fields of a new special line, one child screen per field, and submits them to the
 * server. Tapping a row starts a one-field child screen with startActivityForResult. The child
 * sends back its value in an intent extra and uses its own fixed number as the result code, and
 * onActivityResult switches on that code to fill the matching TextView. The save button calls
 * sendRequest, which reads those TextViews into a JSON body, posts it with HttpDataRequest and
 * opens a loading dialog. handleCallBack closes the dialog, reports success or failure, and leaves
 * the screen on success.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.model.SpecialLineAddModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

public class SpecialLineAddActivity extends BaseActivity implements OnClickListener{

	/**
	 * Tappable rows. setListener registers each row bound in initView, and onClick opens that
	 * row's child input screen.
	 */
	private RelativeLayout rlyStartCity, rlyDestCity, rlyLineName,
		rlyHeavyPrice, rlyLightPrice, 
		rlyMinPrice, rlyDays, rlyContactTel;
	
	/**
	 * Show the values returned by the child screens, and sendRequest reads the form data back from
	 * them. Each unit label is made visible once its price has come back.
	 */
	private TextView tvStartCity, tvDestCity, tvLineName, tvHeavyPriceUnit,tvLightPriceUnit,tvMinPriceUnit,
	tvHeavyPrice, tvLightPrice, 
	tvMinPrice, tvDays, tvAddedService,
	tvContactTel;
	
	private Button btnConfirm;
	
	//Top
	private ImageView mimg_left;
	private TextView mtxt_title;
	
	/**
	 * Code passed to startActivityForResult, set in onClick just before each launch.
	 * onActivityResult matches on the child's result code, not on this value.
	 */
	private int requestCode = 0;
	/**
	 * Loading dialog created by sendRequest and stopped in handleCallBack; it stays null until the
	 * first submit.
	 */
	private LoadingDataDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消默认标题栏
		// setContentView must follow requestWindowFeature, which Android rejects once content is
		// set. initView then needs the inflated layout before setListener uses its fields.
		setContentView(R.layout.activity_specialline_add);
		
		initView();
		setListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A hardware back press in a child sets no result, so Android delivers RESULT_CANCELED (0)
		// with null data. The data null check is what keeps that from being applied as the
		// line-name result, which also uses 0.
		super.onActivityResult(requestCode, resultCode, data);
		
		//如果不是返回键来的
		if(data != null){
			// A child puts only its own key, so the other extras come back null and only the one
			// read by the matching case is used.
			String startCity 	= data.getStringExtra("startCity");
			String destCity 	= data.getStringExtra("destCity");
			String lineName 	= data.getStringExtra("lineName");
			String heavyPrice 	= data.getStringExtra("heavyPrice");
			String lightPrice 	= data.getStringExtra("lightPrice");
			String minPrice 	= data.getStringExtra("minPrice");
			String days 		= data.getStringExtra("days");
			String addedService = data.getStringExtra("addedService");
			String contactTel 	= data.getStringExtra("contactTel");																				
			//设置数据
			switch (resultCode) {
			// Switches on resultCode because each child reports its fixed number there. For
			// example, the heavy price screen calls setResult(5, ...), so case 5 shows heavyPrice
			// and reveals its unit label.
			case 0:
				tvLineName.setText(lineName);
				break;
			case 1:
				tvStartCity.setText(startCity);
				break;
			case 2:
				tvDestCity.setText(destCity);
				break;
			case 5:
				tvHeavyPrice.setText(heavyPrice);
				tvHeavyPriceUnit.setVisibility(View.VISIBLE);
				break;
			case 6:
				tvLightPrice.setText(lightPrice);
				tvLightPriceUnit.setVisibility(View.VISIBLE);
				break;
			case 7:
				tvMinPrice.setText(minPrice);
				tvMinPriceUnit.setVisibility(View.VISIBLE);
				break;
			case 8:
				tvDays.setText(days);
				break;
			case 9:
				tvAddedService.setText(addedService);
				break;
			case 10:
				tvContactTel.setText(contactTel);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Binds views from activity_specialline_add. It must run before setListener, which
	 * dereferences these fields.
	 */
	private void initView(){
		//标题栏
		mimg_left 	= (ImageView) findViewById(R.id.mimg_left);
		mtxt_title 	= (TextView) findViewById(R.id.mtxt_title);
		
		//控件
		rlyStartCity  = (RelativeLayout) findViewById(R.id.speciallineadd_rly_1th);
		tvStartCity   = (TextView) 		 findViewById(R.id.speciallineadd_second_start);
		rlyDestCity   = (RelativeLayout) findViewById(R.id.speciallineadd_rly_2th);
		tvDestCity    = (TextView) 	 	 findViewById(R.id.speciallineadd_second_end);
		rlyLineName    = (RelativeLayout) findViewById(R.id.speciallineadd_rly_31th);
		tvLineName    = (TextView) 		 findViewById(R.id.speciallineadd_second_specialline_name);
		rlyHeavyPrice  = (RelativeLayout) findViewById(R.id.speciallineadd_rly_5th);
		tvHeavyPrice   = (TextView) 	 	 findViewById(R.id.speciallineadd_third_price);
		tvHeavyPriceUnit = (TextView) 	findViewById(R.id.speciallineadd_third_priceHeavy_unit);
		rlyLightPrice  = (RelativeLayout) findViewById(R.id.speciallineadd_rly_6th);
		tvLightPrice   = (TextView) 	 	 findViewById(R.id.speciallineadd_third_pricelight);
		tvLightPriceUnit= (TextView) 	 	findViewById(R.id.speciallineadd_third_pricelight_unit);
		rlyMinPrice    = (RelativeLayout) findViewById(R.id.speciallineadd_rly_7th);
		tvMinPrice     = (TextView) 	 	 findViewById(R.id.speciallineadd_third_minimum);
		tvMinPriceUnit = (TextView) findViewById(R.id.speciallineadd_third_minimumt_unit);
		rlyContactTel  = (RelativeLayout) findViewById(R.id.speciallineadd_rly_10th);
		tvContactTel   = (TextView) 	 	 findViewById(R.id.speciallineadd_third_tele);
		btnConfirm     = (Button) 	 	 findViewById(R.id.speciallineadd_save);
		
		//标题栏设置
		mtxt_title.setText("添加");//设置标题
	}
	
	/**
	 * Routes the back arrow, the seven bound rows and the save button to onClick.
	 */
	private void setListener(){
		mimg_left.setOnClickListener(this);
		//添加监听
		rlyStartCity   .setOnClickListener(this);
		rlyDestCity    .setOnClickListener(this);
		rlyLineName    .setOnClickListener(this);
		rlyHeavyPrice  .setOnClickListener(this);
		rlyLightPrice  .setOnClickListener(this);
		rlyMinPrice    .setOnClickListener(this);
		rlyContactTel  .setOnClickListener(this);
		btnConfirm     .setOnClickListener(this);
	}
	
	/**
	 * 发送请求
	 */
	private void sendRequest(){
		// A new dialog is made on each submit, so mDialog always holds the latest one, which is
		// the one handleCallBack stops.
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		
		// getText() + "" turns each CharSequence into a String, so whatever text a view currently
		// holds is sent.
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("memberId", 
				UserInfo.memberId);
		// addedService, czoneId, days and price are sent as fixed literals rather than taken from
		// the form.
		handshakeData.addProperty("addedService", "7");
		handshakeData.addProperty("contactTel", tvContactTel.getText() + "");
		handshakeData.addProperty("czoneId", "lctest");
		handshakeData.addProperty("days", "1");
		handshakeData.addProperty("destCity", tvDestCity.getText() + "");
		handshakeData.addProperty("heavyPrice", tvHeavyPrice.getText() + "");
		handshakeData.addProperty("lightPrice", tvLightPrice.getText() + "");
		handshakeData.addProperty("lineName", tvLineName.getText() + "");
		handshakeData.addProperty("minPrice", tvMinPrice.getText() + "");
		handshakeData.addProperty("price", "0");
		handshakeData.addProperty("startCity", tvStartCity.getText() + "");
		// The contact number goes out twice, under both contactTel and tel.
		handshakeData.addProperty("tel", tvContactTel.getText() + "");
		
		
		SpecialLineAddModel specialLineAddModel = new SpecialLineAddModel(URLConstant.LINE_ADD, handshakeData);
		HttpDataRequest.request(specialLineAddModel, handler);
		
	}
	
	@Override
	public void handleCallBack(Message msg) {
		// msg.obj is used only if it is a BaseModel. Otherwise baseModel stays null, and case 0
		// shows nothing.
		BaseModel baseModel = null;

		// 请求返回的数据
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}

		// The dialog is closed before the switch, so it disappears whatever msg.what is.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}

		switch (msg.what) {
		// A what of -1 is reported as a failed submission.
		case -1:
			ToastUtil.show(this, "专线提交失败！");
			break;
		case 0:
			if (baseModel instanceof SpecialLineAddModel) {
				SpecialLineAddModel model = (SpecialLineAddModel) baseModel;
				// A result of 99 means the line was saved: a toast is shown and onBackPressed
				// leaves the form. Any other code only shows the failure toast and keeps the
				// entered values.
				int code = (Integer) model.getResult();
				if (99 == code) {
					ToastUtil.show(this, "专线提交成功！");
					onBackPressed();
				} else {
					ToastUtil.show(this, "专线提交失败！");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Shared intent for the cases that only set a class. The start city and line name cases
		// build their own instead.
		Intent intent = new Intent();
		switch (v.getId()) {
		//顶部
		case R.id.speciallineadd_save:
			// Submits whatever the rows show at that moment. Each tap opens another dialog and
			// sends another request.
			sendRequest();
			break;
		case R.id.mimg_left:
			// Leaves without submitting and without setting a result.
			finish();
			break;
		case R.id.speciallineadd_rly_1th:
			requestCode = 1;
			
			intent = new Intent(this, SpecialLineAddItemStartCityActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.speciallineadd_rly_2th:
			requestCode = 2;
			intent.setClass(this, SpecialLineAddItemDestCityActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.speciallineadd_rly_31th:
			// onActivityResult applies the line name on result code 0.
			requestCode = 0;
			Intent intent1 = new Intent(this, SpecialLineAddItemLineNameActivity.class);
			startActivityForResult(intent1, requestCode);
			break;
		case R.id.speciallineadd_rly_5th:
			requestCode = 5;
			// The shown child screens do not read this extra; they return their own fixed code.
			intent.putExtra("requestCode", requestCode);
			intent.setClass(this, SpecialLineAddItemHeavyPriceActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.speciallineadd_rly_6th:
			requestCode = 6;
			intent.putExtra("requestCode", requestCode);
			intent.setClass(this, SpecialLineAddItemLightPriceActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.speciallineadd_rly_7th:
			requestCode = 7;
			intent.putExtra("requestCode", requestCode);
			intent.setClass(this, SpecialLineAddItemMinPriceActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.speciallineadd_rly_10th:
			requestCode = 10;
			intent.putExtra("requestCode", requestCode);
			intent.setClass(this, SpecialLineAddItemContactTelActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		default:
			break;
		}
	}
}
