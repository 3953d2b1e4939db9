/*
 * Shows two order lists that the user switches between with a two-button radio group. Checking the
 * first button sets ORDER_TYPE to 100 and requests page 1 of 10 rows from ORDERLIST_UNION,
 * filtered by orderType 3 and orderStatus 0. Checking the second button sets ORDER_TYPE to 101 and
 * requests page 1 from ORDER_INTENTION. handleCallBack stores the returned list in
 * mOrderCorrInfoBeans and picks the adapter by ORDER_TYPE. onItemClick then reads the same list
 * and ORDER_TYPE to open one of two detail screens, passing the order's fields as extras.
 * ORDER_TYPE is static, so every instance of this screen shares its value.
 */
package com.tallevo.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.OrderIntentionAdapter;
import com.tallevo.client.adapter.OrderListAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.OrderCorrInfoBean;
import com.tallevo.client.model.OrderListModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.List;

/**
 * 功能：订单管理activity
 */
public class OrderManagerActivity extends BaseActivity implements android.view.View.OnClickListener,AdapterView.OnItemClickListener
{

	private RadioGroup mRadioGroup;
	private RadioButton affirmBtn;
	private RadioButton intentionBtn;
	private LoadingDataDialog mDialog;
	
	private OrderListAdapter mOrderListAdapter;
	private OrderIntentionAdapter mOrderIntentionAdapter;
	
	/**
	 * Holds the list from the latest successful reply. Item clicks index straight into it, so its
	 * positions must match the adapter built from it.
	 */
	private List<OrderCorrInfoBean> mOrderCorrInfoBeans;
	private ListView mListView;
	
	// 100：确认订单，101：意向订单
	private static int ORDER_TYPE = 100;
	
	/**
	 * Reused for each navigation: the top-right links and the item clicks.
	 */
	private Intent intent;
	
	private ImageView backImageView;
	private TextView titleTextView;
	private TextView addrTextView;
	private TextView netTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ordermanager);
		initView();
		// The listener must be attached before the first radio child is checked just below. That
		// check fires onCheckedChanged, which sends the initial confirmed-order request.
		setListener();
		((RadioButton)mRadioGroup.getChildAt(0)).setChecked(true);
	}

	
	
	private void initView() {
		mListView = (ListView) findViewById(R.id.ordermanager_listView);
		mRadioGroup = (RadioGroup) findViewById(R.id.ordermanager_radiogroup);
		affirmBtn = (RadioButton) findViewById(R.id.ordermanager_affirm_btn);
		intentionBtn = (RadioButton) findViewById(R.id.ordermanager_intention_btn);
		
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		titleTextView = (TextView) findViewById(R.id.mtxt_title);
		addrTextView = (TextView) findViewById(R.id.mtxt_right_website);
		netTextView = (TextView) findViewById(R.id.mtxt_right_specialline);
		
	}
	
	
	private void setListener() {
		// The title text is set here instead of in initView.
		titleTextView.setText("订单管理");
		backImageView.setOnClickListener(this);
		addrTextView.setOnClickListener(this);
		netTextView.setOnClickListener(this);
		
		mListView.setOnItemClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(new MyRadidoGroupListener());
		
	}


	//确认订单请求
	private void sendAffrimRequest() {
		///Loading与进度框的初始化创建
        Log.i("TAG", "确认请求参数");
		// Each request makes a new dialog, so mDialog always refers to the latest one, which is
		// the one handleCallBack stops.
		mDialog=new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		JsonObject handshakeData = new JsonObject();
		// All filter values are sent as strings. This list asks for orderType 3 with orderStatus
		// 0.
		handshakeData.addProperty("orderType", "3");
		handshakeData.addProperty("orderStatus", "0");
		handshakeData.addProperty("page", "1");
		// Only the first page of ten rows is requested; this screen has no further paging.
		handshakeData.addProperty("rows", "10");
		
		OrderListModel orderListModel = new OrderListModel(URLConstant.ORDERLIST_UNION, handshakeData);
		HttpDataRequest.request(orderListModel, handler);
		
	}
	
	//意图请求
	private void sendIntentionRequest() {
		///Loading与进度框的初始化创建
        Log.i("TAG", "意图请求参数");
		mDialog=new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		JsonObject handshakeData = new JsonObject();
		// Unlike the confirmed request, this one sends only paging and no type or status filter.
		handshakeData.addProperty("page", "1");
		handshakeData.addProperty("rows", "10");
		
		OrderListModel orderListModel = new OrderListModel(URLConstant.ORDER_INTENTION, handshakeData);
		HttpDataRequest.request(orderListModel, handler);
		
	}
	
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		
		// The spinner is stopped before the switch, so it closes on both failure and success.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		
		switch (msg.what) {
		case -1:
			ToastUtil.show(this, "数据请求失败...");
			break;

		case 0:
			if (msg.obj != null && msg.obj instanceof BaseModel) {
					// The reply object is the OrderListModel built in whichever send method ran,
					// and its result is the bean list.
					OrderListModel model = (OrderListModel) msg.obj;
					Log.i("TAG", "model == model:" + model.toString());
					Log.i("TAG", "model == NULL:" + (model == null));
					mOrderCorrInfoBeans = model.getResult();
					Log.i("TAG", "mOrderCorrInfoBeans:" + mOrderCorrInfoBeans.toString());
					
					// The adapter is chosen by the ORDER_TYPE from the last checked button.
					// Confirmed orders also get mBtnClickListener for the button on each row.
					if (ORDER_TYPE == 100) {
						mOrderListAdapter = new OrderListAdapter(this,mOrderCorrInfoBeans,mBtnClickListener);
						mListView.setAdapter(mOrderListAdapter);
					}else {
						// The intention adapter receives its data through setDataChange instead of
						// through its constructor.
						mOrderIntentionAdapter=new OrderIntentionAdapter(this);
						mOrderIntentionAdapter.setDataChange(mOrderCorrInfoBeans);
						mListView.setAdapter(mOrderIntentionAdapter);

					}
				
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.mtxt_right_website:
			// The top-right texts open WebsiteActivity and SpecialLineActivity without passing any
			// extras.
			intent = new Intent(this, WebsiteActivity.class);
			startActivity(intent);
			break;
		case R.id.mtxt_right_specialline:
			intent = new Intent(this, SpecialLineActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}



	/**
	 * RadioGoup内部类
	 */
	private class MyRadidoGroupListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// There are two independent checks; since a checked id matches at most one button, at
			// most one request is sent per change.
			if (checkedId == affirmBtn.getId()) {
				ORDER_TYPE = 100;
				sendAffrimRequest();
			}
			
			
			if (checkedId == intentionBtn.getId()) {
				ORDER_TYPE =  101;
				sendIntentionRequest();
			}
			
			
		}

	}


	/**
	 * Handles the row button in the confirmed list. It asks for confirmation in a dialog the back
	 * key cannot dismiss, and both buttons only close it.
	 */
	private OrderListAdapter.ItemBtnClickListener mBtnClickListener = new OrderListAdapter.ItemBtnClickListener() {
		@Override
		public void myOnClick(int position, View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(OrderManagerActivity.this);
			builder.setTitle("系统提示").setMessage("确认提交订单？").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
				AlertDialog alert = builder.create();
				alert.show();
		}
	};
	
	/**
	 * item的点击监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position maps directly into the stored list.
		OrderCorrInfoBean bean = mOrderCorrInfoBeans.get(position);
		
		// Code 100 opens OrderManagerDetailActivity and code 101 opens
		// LogisticsOrderDetailActivity.
		if (100 == ORDER_TYPE) {
			intent = new Intent(this,OrderManagerDetailActivity.class);
		}else if (101 == ORDER_TYPE) {
			intent = new Intent(this,LogisticsOrderDetailActivity.class);
		}
		// OrderManagerDetailActivity reads these same four keys back with getStringExtra.
		intent.putExtra("orderId", bean.getOrderId());
		intent.putExtra("orderStatus", bean.getOrderStatus());
		intent.putExtra("orderType", bean.getOrderType());
		intent.putExtra("realName", bean.getRealName());
		
		
		startActivity(intent);
	}
	

}
