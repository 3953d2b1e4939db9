/*
 * Shows the screen that waits while a driver is sought for a city order. onCreate reads the order
 * id, car type name and address list from the launching intent, then sorts the addresses by their
 * order field. setViewValue then fills the views, inflates one row per address and starts a
 * 90-second countdown. When the countdown ends, the screen closes, and if there is an order id it
 * first opens SystemDistributeOrderActivity. Cancelling opens CancelOrderActivity for a result,
 * and a result of 99 is passed back before closing. initView must run before setListen and
 * setViewValue, because both use the views it looks up.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public class CityOrderSendCompleteActivity extends BaseActivity{
	public static final String CLASSNAME = "CityOrderSendCompleteActivity";
	private View back;
	private TextView title;
	private TextView cancelOrder; //取消订单
	private TextView timerValue; //计时器
	private TextView outTime; //用车时间
	private TextView carType;//车型
	/**
	 * Total countdown of 90 seconds, handed to CustomTimer in initTimer.
	 */
	private final long MAX_MILLIS = 90 * 1000;
	/**
	 * Ticks every 10 ms so the hundredths field of the display keeps moving.
	 */
	private final long INTERVAL_MILLIS = 10;
	private CustomTimer customTimer;
	SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SS");
	LayoutInflater layoutInflater;
	LinearLayout addressLayout; //地址列表
	List<LocationBean> addressList = new ArrayList<LocationBean>(); //地址列表信息
	String orderID = ""; //订单id
	String carTypeStr="";//车辆类型
	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(this,
				EventId.LOGISTICS_DESTINE_DRIVER_PLACE_ORDER_MATCH_PAGE_UV);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_order_send_complete);
		layoutInflater = LayoutInflater.from(this);
		// The countdown value is formatted as a time after the epoch, so UTC keeps the fields
		// equal to the remaining duration. For example, 90000 ms prints as 01:30:00 in any device
		// zone.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		initView();
		setListen();
		if(getIntent().getStringExtra("orderId")!=null){
			orderID = getIntent().getStringExtra("orderId");
		}
		if(getIntent().getStringExtra("cartypeName")!=null){
			carTypeStr = getIntent().getStringExtra("cartypeName");
		}
		if(getIntent().getSerializableExtra("addressList")!=null){
			addressList=(ArrayList<LocationBean>)getIntent().getSerializableExtra("addressList");
			if(addressList!=null){
				// Sorting happens before setViewValue, so initAddress adds the rows in route
				// order.
				sortAddress(addressList); //对地址列表重新排序
			}
		}
		setViewValue();
	}
	/**
	 * 对地址列表重新排序
	 * @param lists
	 */
	private void sortAddress(List<LocationBean> lists){
		Collections.sort(lists, new Comparator<LocationBean>() {
			@Override
			public int compare(LocationBean lhs, LocationBean rhs) {
				int num1 = StringUtil.stringToint(lhs.getAddressOrder());
				int num2 = StringUtil.stringToint(rhs.getAddressOrder());
				// Orders ascending by addressOrder, so values "3", "1", "2" sort to 1, 2, 3.
				return num1 - num2;
			}
		});
	}
	/**
	 * 初始化地址栏
	 */
	private void initAddress(){
		for(int i=0;i<addressList.size();i++){
			View view=layoutInflater.inflate(R.layout.layout_midway_address,null);
			LocationBean item=addressList.get(i);
			ImageView imageView=(ImageView) view.findViewById(R.id.address_imgview);
			TextView line=(TextView) view.findViewById(R.id.line);
			// Type "1" gets the start icon, "2" the midway icon and "3" the end icon. With only
			// two addresses, the start row's connecting line is hidden.
			if(item.getAddressType().equals("1")){
				imageView.setBackgroundResource(R.drawable.starting_point);
				if(addressList.size()==2){
					line.setVisibility(View.INVISIBLE);
				}
			}else if(item.getAddressType().equals("2")) {
				imageView.setBackgroundResource(R.drawable.pass_address);
			}else if(item.getAddressType().equals("3")){
				imageView.setBackgroundResource(R.drawable.end_point);
				// The end row is the last one, so it has no line below it.
				line.setVisibility(View.INVISIBLE);
				// If the end contact's phone matches the logged-in user, the cancel button is
				// hidden. This runs after setViewValue made it visible, so the hide wins.
				if(item.getContactTel().equals(UserInfo.phone)){
					cancelOrder.setVisibility(View.GONE);
				}
			}
			TextView address=(TextView) view.findViewById(R.id.address);
			address.setText(item.getLocation());
			TextView person=(TextView) view.findViewById(R.id.person);
			person.setVisibility(View.GONE);
			TextView phone=(TextView) view.findViewById(R.id.phone);
			phone.setVisibility(View.GONE);
			// Inserting at index i keeps the sorted order in the layout.
			addressLayout.addView(view, i);
		}
	}
	public void initView(){
		back=findViewById(R.id.mimg_left);
		title=(TextView) findViewById(R.id.mtxt_title);
		cancelOrder=(TextView) findViewById(R.id.mtxt_right);
		timerValue=(TextView) findViewById(R.id.timer_value);
		outTime=(TextView) findViewById(R.id.out_time);
		carType=(TextView) findViewById(R.id.car_type);
		addressLayout=(LinearLayout) findViewById(R.id.address_layout);
	}
	public void setListen(){
		cancelOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.putExtra("orderId", orderID);
				intent.putExtra("orderType", "1");
				intent.setClass(CityOrderSendCompleteActivity.this, CancelOrderActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	/**
	 * 设置界面
	 */
	public void setViewValue(){
		// Visibility is set here, before initAddress, so initAddress can still hide the button.
		cancelOrder.setVisibility(View.VISIBLE);
		cancelOrder.setText("取消订单");
		title.setText("呼叫司机中");
		outTime.setText("现在");
		carType.setText(carTypeStr);
		initAddress();
		initTimer();
	}
	public void initTimer(){
		customTimer = new CustomTimer(MAX_MILLIS, INTERVAL_MILLIS);
		// The timer keeps running until it finishes or onDestroy cancels it.
		customTimer.start();
	}
	
	/**
	 * 自定义时间控件
	 */
	class CustomTimer extends CountDownTimer{

		public CustomTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// With no order id there is nothing to hand on, so the screen just closes.
			if(TextUtils.isEmpty(orderID)){
				finish();
			}else{
				// The order moves on to system distribution with the same id and order type "1"
				// used by the cancel flow.
				Intent intent = new Intent(CityOrderSendCompleteActivity.this, SystemDistributeOrderActivity.class);
				intent.putExtra("orderId", orderID);	
				intent.putExtra("orderType", "1");
				startActivity(intent);
				finish();
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the remaining time, counting down from about 01:30.
			timerValue.setText(formatter.format(millisUntilFinished));
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from opening another screen after this one is gone.
		customTimer.cancel();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 99 from the cancel flow is passed on to this screen's caller, and this screen
		// closes.
		if(resultCode==99){
			setResult(99);
			finish();
		}
	}
}
