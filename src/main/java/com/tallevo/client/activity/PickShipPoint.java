/*
 * Lets the user pick one shipment endpoint and returns it to the caller as an activity result.
 * onCreate reads which endpoint is wanted (flagPick) and binds the views, then initData sets the
 * title, lists search history from shared preferences and starts a one-shot location fix that
 * pre-fills the address and its coordinates. Tapping the address opens AddressInputActivity, whose
 * reply lands in onActivityResult. On confirm, onClick packs either the selected saved address or
 * the typed contact plus the current address into a Bundle, and returns it with flagPick as the
 * result code.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.AddressCommonAdapte;
import com.tallevo.client.adapter.CommentAddressChooseAdapt;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAdressBeean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.model.AdressModel;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.SharedPrefHelper;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickShipPoint extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button btnConfirm;
	private EditText contactName;
	private EditText contactPhone;
	private TextView address;
	private ListView lvCommon;
	private SharedPrefHelper prefHelper;

	private ImageView titleLeft;
	private TextView titleContent;

	private Context mContext;
	private Activity mActivity;
	private List<CommonAdressBeean> mCommonAdressBeean;
	private CommentAddressChooseAdapt adapter;
	/**
	 * Read from the launching Intent in processBundle. Values 1 and 2 pick the two titles in
	 * initData, and any other value picks the third. It is also the result code passed to
	 * setResult.
	 */
	private int flagPick = 1; // 用来区分是地址1  还是地址2

	private String pickAddress;
	private double pickAddressLatitude;
	private double pickAddressLongitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shippoint);
		mContext = this;
		mActivity = this;
		Bundle bundle = getIntent().getExtras();
		processBundle(bundle);
		prefHelper = SharedPrefHelper.getInstance(this);
		initView();
		setListener();
		initData();
	}

	/**
	 * 处理Intent携带过来的数据
	 */
	private void processBundle(Bundle bundle) {
		if (bundle != null) {
			flagPick = bundle.getInt(StringManager.INSTANCE.FLAG_PICK, 1);
		}
	}

	private void initView() {

		titleLeft = (ImageView) findViewById(R.id.mimg_left);
		titleLeft.setVisibility(View.VISIBLE);
		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);

		address = (TextView) findViewById(R.id.shippoint_tv_address);
		contactName = (EditText) findViewById(R.id.shippoint_tv_contactname);
		contactPhone = (EditText) findViewById(R.id.shippoint_tv_contactphone);
		btnConfirm = (Button) findViewById(R.id.shippoint_btn_confirm);
		lvCommon = (ListView) findViewById(R.id.shippoint_lv_history);
	}

	private void setListener() {
		titleLeft.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AddressInputActivity.class);
				// onActivityResult never checks request code 10; only the result code matters
				// there.
				mActivity.startActivityForResult(intent, 10);
			}
		});
	}

	/**
	 * Row taps do nothing here; getChoose reads selection from the adapter's own selection map.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Sends an empty JSON body to the address-list URL, with the inherited handler as the callback
	 * target. handleCallBack loads a successful AdressModel result into the list.
	 */
	private void initRequest(){
		JsonObject handshakeData = new JsonObject();
		AdressModel taskNumModel = new AdressModel(URLConstant.ADDRESSLIST,
				handshakeData);
		HttpDataRequest.request(taskNumModel, handler);
	}
	
	/**
	 * Returns the index of the first selected row, or -1 when there are no saved addresses or the
	 * map is empty. SparseBooleanArray.get gives false for absent keys. For example, with 5
	 * addresses and a map of {1:false, 3:true}, the loop passes 0 to 2 and returns 3.
	 */
	private int getChoose(){
		int choose = -1;
		if (mCommonAdressBeean!=null&&mCommonAdressBeean.size()>0) {
				SparseBooleanArray map = adapter.getSelectionMap();
				if (map.size()!=0) {
					for (int i = 0; i < mCommonAdressBeean.size(); i++) {
						if (map.get(i)) {
							choose = i;
							break;
						}
					}	
				}
		}
		return choose;
	}
	
	private void initData() {
		mCommonAdressBeean = new ArrayList<CommonAdressBeean>();
		// The field keeps this choose adapter for getChoose and handleCallBack, even after the
		// ListView is given the history adapter below.
		adapter=new CommentAddressChooseAdapt(this, mCommonAdressBeean);
		lvCommon.setAdapter(adapter);
		lvCommon.setOnItemClickListener(this);
		if (flagPick == 1) {
			titleContent.setText(mContext
					.getString(R.string.shippoint_start_title));
		} else if (flagPick == 2){
			titleContent.setText(mContext
					.getString(R.string.shippoint_delivery_title));
		}else {
			titleContent.setText(mContext
					.getString(R.string.shoppoint_canal_text));
		}
		// History is one comma-joined preference string, so "A,B" becomes two rows, A and B.
		// AddressCommonAdapte also receives the address view.
		String[] history_arr = prefHelper
				.getString(StringManager.INSTANCE.ADDRESS_SEARCH_HISTORY).split(
						",");
		List<String> asList = Arrays.asList(history_arr);
		lvCommon.setAdapter(new AddressCommonAdapte(mContext, asList, address));
		
		// A single fix fills the address text and the pick coordinates. Whichever of this and
		// onActivityResult runs last decides the values.
		LocationTask locationTask = LocationTask.getInstance(mAppContext);
		locationTask
				.setOnLocationGetListener(new OnLocationGetListener() {

					@Override
					public void onLocationGet(PositionEntity entity) {
						address.setText(entity.address);
						pickAddress = entity.address;
						pickAddressLatitude = entity.latitue;
						pickAddressLongitude = entity.longitude;
					}
				});
		locationTask.startSingleLocate();
	
	}
	
	@Override
	public void handleCallBack(Message msg) {
		// baseModel stays null when msg.obj is not a BaseModel, and the instanceof check below
		// then skips the list update.
		BaseModel baseModel = null;
		if (null != msg.obj && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0:
			if(baseModel instanceof AdressModel){
				mCommonAdressBeean = (List<CommonAdressBeean>) baseModel
						.getResult();
				adapter.setDataChange(mCommonAdressBeean);
			}
			break;
		case -1:
			ToastUtil.show(this, "数据请求失败...");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 1 carries an address from AddressInputActivity. Missing coordinate extras
		// fall back to 0.
		if (resultCode == 1) {
			pickAddress = intent.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS);
			pickAddressLatitude = intent.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);
			pickAddressLongitude = intent.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);
			address.setText(pickAddress);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.shippoint_btn_confirm:
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			// A selected saved address wins over the typed contact fields and the located address.
			if (getChoose()!=-1) {
				CommonAdressBeean mCommonAdressBeean2=mCommonAdressBeean.get(getChoose());
				bundle.putString(StringManager.INSTANCE.NAME, mCommonAdressBeean2.getContact());
				bundle.putString(StringManager.INSTANCE.PHONE, mCommonAdressBeean2.getContactTel());
				bundle.putString(StringManager.INSTANCE.PICK_ADDRESS, mCommonAdressBeean2.getLocation());
				// xCoordinate is sent as latitude and yCoordinate as longitude, each parsed from a
				// String by StringUtil.stringTodouble.
				bundle.putDouble(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, StringUtil.stringTodouble(mCommonAdressBeean2.getxCoordinate()));
				bundle.putDouble(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, StringUtil.stringTodouble(mCommonAdressBeean2.getyCoordinate()));
				intent.putExtras(bundle);
			}else {
				bundle.putString(StringManager.INSTANCE.NAME, contactName.getText().toString());
				bundle.putString(StringManager.INSTANCE.PHONE, contactPhone.getText().toString());
				bundle.putString(StringManager.INSTANCE.PICK_ADDRESS, pickAddress);
				bundle.putDouble(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, pickAddressLatitude);
				bundle.putDouble(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, pickAddressLongitude);
				intent.putExtras(bundle);
			}
			
			// The check reads the typed phone field even when a saved address was chosen, so a
			// saved pick still needs a numeric entry there. A caller that opened this screen with
			// flag 2 receives result code 2.
			if (StringUtil.isDouble(contactPhone.getText().toString())) {
				setResult(flagPick, intent);
				finish();
			} else {
				ToastUtil.show(this, "请输入正确的手机号码...");
			}
			break;
		default:
			break;
		}
	}

}
