/*
 * Loads and shows the details of one order. onCreate reads orderId, orderStatus, orderType and
 * realName from the starting intent and builds the views. sendRequest then posts memberType and
 * orderId to ORDERDETAILSINFO. handleCallBack keeps the returned OrderDetailsInfoBean, and setView
 * copies its fields into the text views. The two phone icons open the dialer with the text
 * currently shown in the matching phone view.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.OrderDetailsInfoBean;
import com.tallevo.client.model.OrderDetailsModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

/**
 * 功能：订单管理详情
 */
public class OrderManagerDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleTextView;
	private TextView consignerName;
	private TextView consignerPhone;
	private TextView consignerAddr;
	private ImageView conerTelephoning;
	private TextView consigneeName;
	private TextView consigneePhone;
	private TextView consigneeAddr;
	private ImageView coneeTelephoning;
	private TextView carriageTitle;
	private TextView carriage;
	private TextView weight;
	private TextView weightUnit;
	private TextView volume;
	private TextView volumeUnit;
	private TextView type;
	private TextView value;
	private TextView time;
	private TextView remark;
	private Button confirmBtn;
	private Button serviceBtn;
	private Button deliveryBtn;
	private TextView confirmed;
	private ImageView backImageView;
	/**
	 * Comes from the starting intent. When it is null or empty, no request is made and the views
	 * keep their layout contents.
	 */
	private String orderId; 
	private  String orderStatus;
	private LoadingDataDialog mDialog;
    private Intent intent;
    
    //订单类型 1:确定意向  2:不确定意向
    private static final int  AFFIRMORDERTYPE = 1;
    private static final int  INTENTIONORDERTYPE = 2; 
    
    /**
     * Written by handleCallBack and read by setView, which relies on it being set first.
     */
    private OrderDetailsInfoBean detailsInfoBean;
    
    private String orderType;
    private String memberType;
    private String realName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_detail);
		// All four extras are read as strings, matching the extras put by OrderManagerActivity.
		orderId = getIntent().getStringExtra("orderId");
		Log.i("TAG", "orderId"+orderId);
		orderStatus = getIntent().getStringExtra("orderStatus");
		orderType =getIntent().getStringExtra("orderType");
		realName = getIntent().getStringExtra("realName");
		initView();
		setListener();
		// The request is sent last, after initView, because the reply path writes into the views
		// found there.
		sendRequest();
	}

    
	private void initView() {
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		titleTextView = (TextView) findViewById(R.id.mtxt_title);
		titleTextView.setText("订单详情");
		
		consignerName = (TextView) findViewById(R.id.logisticsdetail_consigner_name);
		consignerPhone = (TextView) findViewById(R.id.logisticsdetail_consigner_phone);
		consignerAddr = (TextView) findViewById(R.id.logisticsdetail_consigner_address);
		conerTelephoning = (ImageView) findViewById(R.id.logisticsdetail_consigner_Telephoning);
		
		consigneeName = (TextView) findViewById(R.id.logisticsdetail_consignee_name);
		consigneePhone = (TextView) findViewById(R.id.logisticsdetail_consignee_phone);
		consigneeAddr =  (TextView) findViewById(R.id.logisticsdetail_consignee_address);
		coneeTelephoning = (ImageView) findViewById(R.id.logisticsdetail_consignee_Telephoning);
		
		carriageTitle = (TextView) findViewById(R.id.logisticsdetail_info_carriageTitle);
		carriage = (TextView) findViewById(R.id.logisticsdetail_info_carriage);
		weight = (TextView) findViewById(R.id.logisticsdetail_info_weight);
		weightUnit = (TextView) findViewById(R.id.logisticsdetail_info_weightUnit);
		volume = (TextView) findViewById(R.id.logisticsdetail_info_volume);
		volumeUnit = (TextView) findViewById(R.id.logisticsdetail_info_volumeUnit);
		type = (TextView) findViewById(R.id.logisticsdetail_info_type);
		value = (TextView) findViewById(R.id.logisticsdetail_info_value);
		
		time = (TextView) findViewById(R.id.logisticsdetail_info_time);
		remark = (TextView) findViewById(R.id.logisticsdetail_info_remark);
		
		serviceBtn = (Button) findViewById(R.id.logisticsdetail_service);
		deliveryBtn = (Button) findViewById(R.id.logisticsdetail_delivery);
		confirmBtn = (Button) findViewById(R.id.logisticsdetail_confirm);
		confirmed = (TextView) findViewById(R.id.logisticsdetail_confirmed);	
	}
	
	/**
	 * Only the back icon, the two phone icons and confirmBtn are registered for clicks.
	 */
	private void setListener() {
		backImageView.setOnClickListener(this);
		conerTelephoning.setOnClickListener(this);
		coneeTelephoning.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
	}
	
	private void sendRequest() {
		// The dialog is created even when no request follows. It is only started when a request is
		// sent, which is why handleCallBack checks isShowing.
		mDialog = new LoadingDataDialog();
		JsonObject jsonObject = new JsonObject();
		if (!TextUtils.isEmpty(orderId)) {		
			// memberType is read from the static UserInfo at the moment of the request.
			jsonObject.addProperty("memberType", UserInfo.memberType);
			jsonObject.addProperty("orderId", orderId);
			
			OrderDetailsModel orderDetailsModel = new OrderDetailsModel(
					URLConstant.ORDERDETAILSINFO, jsonObject);
			HttpDataRequest.request(orderDetailsModel, handler);
			mDialog.startProgressDialog(this);				
			
		}
	}
	
	
	
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;

		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The spinner is stopped before the switch, so it also closes when the request fails.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();

		}
		switch (msg.what) {
		case -1:
			ToastUtil.show(this, "查询数据失败！请检查网络是否正常！");
			break;

		case 0:
				// The instanceof test confines the OrderDetailsInfoBean cast to replies from the
				// details model.
				if (baseModel != null && (baseModel instanceof OrderDetailsModel)) {
					detailsInfoBean = (OrderDetailsInfoBean) baseModel.getResult();
					Log.i("TAG", "=========="+detailsInfoBean.toString());
					setView();
				}
			break;

		default:
			break;
		}
		
		
	}

	private void setView() {
		// Consigner fields come from realName, mobile and startAddress; consignee fields come from
		// receiver, receiverTel and stopAddress.
		consignerName.setText(detailsInfoBean.getRealName());
		consignerPhone.setText(detailsInfoBean.getMobile());
		consignerAddr.setText(detailsInfoBean.getStartAddress());
		consigneeName.setText(detailsInfoBean.getReceiver());
		consigneePhone.setText(detailsInfoBean.getReceiverTel());
		consigneeAddr.setText(detailsInfoBean.getStopAddress());
		// Carriage shows totalAmount, value shows freightCost and time shows updateTime; the unit
		// texts come from the bean instead of the layout.
		carriage.setText(detailsInfoBean.getTotalAmount());
		weight.setText(detailsInfoBean.getWeight());
		weightUnit.setText(detailsInfoBean.getWeightText());
		volume.setText(detailsInfoBean.getVolume());
		volumeUnit.setText(detailsInfoBean.getVolumeText());
		type.setText(detailsInfoBean.getFreightType());
		value.setText(detailsInfoBean.getFreightCost());
		time.setText(detailsInfoBean.getUpdateTime());
		remark.setText(detailsInfoBean.getRemark());
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.mimg_left:
			
			finish();
			break;
		//收货人电话图标
		case R.id.logisticsdetail_consignee_Telephoning:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+consigneePhone.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		//发货人电话图标
		case R.id.logisticsdetail_consigner_Telephoning:
			// Same as the consignee case, but it uses the consigner phone text currently on
			// screen.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+consignerPhone.getText()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
