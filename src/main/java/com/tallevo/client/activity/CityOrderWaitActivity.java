/*
 * Shows one city order while it waits for pickup or is being delivered: it loads the order details
 * once, fills the screen, places map markers, then polls the driver's position about once a
 * minute. onCreate builds the views and map, shows a loading dialog and calls requestData; a
 * successful response stores item and calls setViewValue, which fills the text, adds markers and
 * midway rows, then starts requestDrvierLocation. Each location response posts a delayed message
 * to timerHandler, whose handler calls requestDrvierLocation again, so the polling chain keeps
 * going until the destroyed flag or onDestroy's removeMessages stops it. The cancel button opens
 * CancelOrderActivity, and a result of 99 from it closes this screen with that same result.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.bean.DriverLocationBean;
import com.tallevo.client.bean.MidwayAddress;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CityOrderWaitActivity extends BaseActivity {

	private LoadingDataDialog mDialog;
	private TextView pointDriver, title;
	private View back;
	private TextView cancelOrder;
	private TextView driverMessage, lookDetails, specialServe,
			orderNumber,goodVolume,goodCount,takeTime,startPerson,startPersonPhone,
     endPerson,endPersonPhone,startAddress,endAddress,payPerson,startAddressState,endAddressState;;
	private View driverMessageLayout, detailsLayout,specialServeLayout,allLayout,goodVolumeLayout,
			payPersonLayuout,insuranceLayout,freightCostLayout;
	private ImageView arrows,callDriver;
	LinearLayout addressLayout;
	private CircleImageView headImageView;
	private TextView driverName, carType, carNumber,driverOrderNum,insurance,freightCost;
	TextView startLine;
	private TextView goodWeight;

	private MapView mapView;
    private AMap aMap;
	/**
	 * Stays empty when the intent has no orderId extra; it is only read by the cancel intent,
	 * because requestData reads the extra from the intent itself.
	 */
	String orderId = "";

 /**
  * Null until the detail response arrives, so click handlers that use it check for null first;
  * requestDrvierLocation reads it without a check and is only reached after setViewValue.
  */
 CityAndProvinceOrderDetailsBean item;
    /**
     * 1000*60 = 60,000 ms; the delay counts from when one location response arrives, not from when
     * the request was sent.
     */
    public  final  long TIMER_INTERVAL = 1000*60;
	LayoutInflater layoutInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	LatLng startlatLng,endlatLng;
	/**
	 * Created by addMapFlag; the location callback only moves it, so addMapFlag must run before
	 * any location response is handled.
	 */
	Marker drivermMarker;
	DisplayImageOptions options ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_order_wait);
		layoutInflater = LayoutInflater.from(this);
		mapView = (MapView) findViewById(R.id.map_view);
		mapView.onCreate(savedInstanceState);
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
		}
		if(getIntent().getStringExtra("getOrder") != null){
			// Runs when the activity is started with a getOrder extra, before any view or map
			// setup.
			mApplication.closedActivity("CityOrderSendCompleteActivity");
		}
		initOptions();
		initView();
		setListener();
		// aMap is set here and used later by addMapFlag and setViewValue, so the map must be ready
		// before requestData can return.
		initCurrentMap();
		mDialog = new LoadingDataDialog();
		// The dialog stays up until the detail request finishes; both the success and the failure
		// callback dismiss it.
		mDialog.startProgressDialog(this);
		requestData();
	}

	private void initOptions(){
		// The same driver drawable appears while loading, for an empty URI and on failure; RGB_565
		// stores 2 bytes per pixel instead of ARGB_8888's 4, so it halves memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new_driver) // resource or drawable
				.showImageForEmptyUri(R.drawable.new_driver) // resource
				.showImageOnFail(R.drawable.new_driver) // resource or
				// drawable
				.cacheInMemory(true) // default is false
				.cacheOnDisc(true) // default is false
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565) // default is
				// ARGB_8888
				.build();
	}

	private void addMapFlag(CityAndProvinceOrderDetailsBean item){
			// LatLng takes latitude first, so the Y coordinate is used as latitude and X as
			// longitude; parseDouble throws if either string is empty or not a number.
			startlatLng = new LatLng(Double.parseDouble(item.getSenderCoordinateY()),Double.parseDouble(item.getSenderCoordinateX()));
    		// CameraPosition arguments are target, zoom 16, tilt 0 and bearing 30.
    		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(startlatLng, 16, 0, 30)), null);
    		aMap.addMarker(new MarkerOptions().position(startlatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
    		// The car marker starts at this fixed coordinate and stays there until a location
    		// response with both coordinates moves it.
    		drivermMarker=aMap.addMarker(new MarkerOptions().position(new LatLng(39.9087311069,116.3975323161))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_car)));
	}

	private void initMiddleWayAddress(CityAndProvinceOrderDetailsBean item){
		// A null or empty list adds no rows and leaves startLine at its layout visibility.
		if(item.getMidwayAddress() != null && item.getMidwayAddress().size() > 0){
			ArrayList<MidwayAddress> lists = item.getMidwayAddress();
			startLine.setVisibility(View.VISIBLE);
			for (int i = 0; i < lists.size(); i++) {
				// Inflated without a parent; each row is attached in order by addView at the end
				// of the loop.
				View view = layoutInflater.inflate(R.layout.layout_midway_address,
						null);
				MidwayAddress midwayAddress = lists.get(i);
				TextView address = (TextView) view.findViewById(R.id.address);
				address.setText(midwayAddress.getAddress());
				TextView person = (TextView) view.findViewById(R.id.person);
				person.setText(midwayAddress.getContactName());
				TextView phone = (TextView) view.findViewById(R.id.phone);
				phone.setText(midwayAddress.getContactMobile());
				// Status labels are filled only for order status "99" or "5"; for other statuses
				// the row keeps whatever state text the row layout defines.
				if(item.getOrderStatus().equals("99")||item.getOrderStatus().equals("5")){
					TextView orderState = (TextView) view.findViewById(R.id.order_state);
					if(midwayAddress.getMidwayOrderStatus().equals("99")) {
						orderState.setText("已送达");
						Drawable drawable = ContextCompat.getDrawable(this, R.drawable.green_point_shape);
						// setBounds is required because setCompoundDrawables, unlike the
						// WithIntrinsicBounds variant, draws nothing for a drawable that has no
						// bounds.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						orderState.setCompoundDrawables(drawable, null, null, null);
					}else{
						orderState.setText("配送中");
						Drawable drawable = ContextCompat.getDrawable(this, R.drawable.red_point_shape);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						orderState.setCompoundDrawables(drawable, null, null, null);
					}
				}
				addressLayout.addView(view);
			}
		}
	}


	private  void initCurrentMap(){
			aMap = mapView.getMap();
		    aMap.getUiSettings().setZoomControlsEnabled(false);
	}

	private  void  requestDrvierLocation(){

		// With an empty carrier id no request is sent and no delayed message is posted, so polling
		// never starts, or stops if it was running.
		if(!TextUtils.isEmpty(item.getCarrierId())){
			Retrofit retrofit = RetrofitClient.getInstance();
			MemberService memberService = retrofit.create(MemberService.class);

			// The request body is a BaseEntity whose form holds {"memberId": carrierId}, sent as a
			// Gson-serialized JSON string.
			BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
			JsonObject jsonObject = new JsonObject();

			jsonObject.addProperty("memberId", item.getCarrierId());
			baseEntity.setForm(jsonObject);
			Gson gson = new Gson();
			String jsonString = gson.toJson(baseEntity);
			Call<BaseCallModel<DriverLocationBean>> cityCall = memberService.getDriverLocation(jsonString);
			cityCall.enqueue(new MyCallback<BaseCallModel<DriverLocationBean>>(mActivity) {
				@Override
				public void onSuc(Response<BaseCallModel<DriverLocationBean>> response) {
					BaseCallModel<DriverLocationBean> bean = response.body();
					DriverLocationBean driverLocationBean =  bean.getData();
					// If either coordinate is missing, the marker keeps its last position, but the
					// next poll is still scheduled below.
					if(driverLocationBean != null && !TextUtils.isEmpty(driverLocationBean.getyCoordinate()) && !TextUtils.isEmpty(driverLocationBean.getxCoordinate())){

						LatLng driverLng = new LatLng( Double.parseDouble(driverLocationBean.getyCoordinate()),Double.parseDouble(driverLocationBean.getxCoordinate()));
						drivermMarker.setPosition(driverLng);

					}

					// A response that arrives after onDestroy must not post again, because
					// removeMessages has already run and a new message would restart the loop.
					if (!destroyed) {
						timerHandler.sendEmptyMessageDelayed(0, TIMER_INTERVAL);
					}

				}

				@Override
				public void onFail(String message, int failCode) {
					// A failed request still schedules the next poll, so a temporary error does
					// not end location tracking.
					if (!destroyed) {
						timerHandler.sendEmptyMessageDelayed(0, TIMER_INTERVAL);
					}
				}
			} );
		}

	}
	private boolean destroyed;
	/**
	 * Any message runs one location request; only what = 0 is ever posted, and that is also the
	 * value onDestroy removes.
	 */
	Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDrvierLocation();
		}
	};

	private void initView() {
		back = findViewById(R.id.mimg_left);
		pointDriver = (TextView) findViewById(R.id.point_driver);
		cancelOrder = (TextView) findViewById(R.id.mtxt_right);
		// Shown by default; setViewValue hides it for certain statuses or when the current user is
		// the receiver.
		cancelOrder.setVisibility(View.VISIBLE);
		cancelOrder.setText("取消订单");
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("等待提货");

		driverMessageLayout = findViewById(R.id.driver_message_layout);
		driverMessage = (TextView) findViewById(R.id.driver_message);
		lookDetails = (TextView) findViewById(R.id.look_details);
		detailsLayout = findViewById(R.id.details_layout);
		orderNumber = (TextView) findViewById(R.id.order_number);

		arrows = (ImageView) findViewById(R.id.arrows);
		// 头像
		headImageView = (CircleImageView) findViewById(R.id.head_img);

		driverName = (TextView) findViewById(R.id.driver_name);
		carType = (TextView) findViewById(R.id.car_type);
		carNumber = (TextView) findViewById(R.id.car_number);
		callDriver = (ImageView) findViewById(R.id.call_driver);
        driverOrderNum = (TextView)findViewById(R.id.driver_order_count);
		startAddress= (TextView)findViewById(R.id.start_address);
		//发货人姓名
		startPerson =(TextView)findViewById(R.id.start_person);
		//发货人电话
		startPersonPhone =(TextView)findViewById(R.id.start_person_phone);
        endAddress = (TextView)findViewById(R.id.end_address);
		endPerson = (TextView)findViewById(R.id.end_person);
		endPersonPhone=(TextView)findViewById(R.id.end_person_phone);
		takeTime = (TextView)findViewById(R.id.take_time);
		goodWeight = (TextView)findViewById(R.id.good_weight);
		goodVolume = (TextView)findViewById(R.id.good_volume);
		goodCount = (TextView)findViewById(R.id.good_count);
		specialServe = (TextView) findViewById(R.id.special_serve);
		//特殊需求
		specialServeLayout = findViewById(R.id.special_serve_layout);
		//运费付款人
		payPersonLayuout=findViewById(R.id.pay_person_layuout);
		payPerson = (TextView)findViewById(R.id.pay_person);
		//保险费
		insurance = (TextView)findViewById(R.id.insurance);
		insuranceLayout = findViewById(R.id.insurance_layout);
		//运费详情
		freightCost = (TextView)findViewById(R.id.freight_cost);
		freightCostLayout = findViewById(R.id.freight_cost_layout);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		startLine = (TextView)findViewById(R.id.start_line);
		allLayout = findViewById(R.id.all_layout);
        //起点地址是否已经发货
		startAddressState = (TextView)findViewById(R.id.start_address_state);
		//终点地址是否已经送达
		endAddressState=(TextView)findViewById(R.id.end_address_state);
	}

	private void setViewValue(CityAndProvinceOrderDetailsBean item) {
		// Uses the options from initOptions, so a missing or broken photo URL shows the default
		// driver drawable.
		imageLoader.displayImage(item.getCarrierHeadPhoto(), headImageView, options);
		orderNumber.setText("订单编号:" + item.getOrderId());
		payPersonLayuout.setVisibility(View.GONE);
		driverName.setText(item.getCarrierName());
		carType.setText(item.getCarrierCarTypeStr());
		carNumber.setText(item.getCarrierPlateNum());
		// For example, a total of 12 becomes "已接12单".
		driverOrderNum.setText("已接" + item.getCarrierTotalOrderNum() +"单");
		startAddress.setText(item.getStartAddress());
		startPerson.setText(item.getSenderName());
		startPersonPhone.setText(item.getSenderMobile());
        endAddress.setText(item.getStopAddress());
		endPerson.setText(item.getReceiverName());
		endPersonPhone.setText(item.getReceiverMobile());
		takeTime.setText(item.getAgreeTime());
		goodWeight.setText(item.getWeightText());
		goodVolume.setText(item.getVolumeText());
		goodCount.setText(item.getGoodsNumber()+"件");

		// An empty special request hides the whole row rather than showing an empty label.
		if (TextUtils.isEmpty(item.getSpecialReq())) {
			specialServeLayout.setVisibility(View.GONE);
		} else {
			specialServe.setText(item.getSpecialReq());
		}
		// The driver message row is made visible only when there is text; otherwise it keeps its
		// layout visibility.
		if (!TextUtils.isEmpty(item.getDriverMessage())) {
			driverMessageLayout.setVisibility(View.VISIBLE);
			driverMessage.setText(item.getDriverMessage());
		}
		payPerson.setText(item.getPayPerson());
		// Cancelling is hidden for status "5" or "98", or when the receiver's mobile equals the
		// logged-in UserInfo.phone; only status "5" also changes the title and address state
		// labels.
		if(item.getOrderStatus().equals("5") || item.getOrderStatus().equals("98") || item.getReceiverMobile().equals(UserInfo.phone)){
			cancelOrder.setVisibility(View.GONE);
			if(item.getOrderStatus().equals("5") ){
				title.setText("配送中");
				// Both dots are built once; the green one may be set on both the start and the end
				// labels.
				Drawable greenDrawable = ContextCompat.getDrawable(this, R.drawable.green_point_shape);
				greenDrawable.setBounds(0, 0, greenDrawable.getMinimumWidth(), greenDrawable.getMinimumHeight());
				Drawable redDrawable = ContextCompat.getDrawable(this, R.drawable.red_point_shape);
				redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
				startAddressState.setText("已装货");
				startAddressState.setCompoundDrawables(greenDrawable,null,null,null);
				// The end label is green only when the stop address status is "99"; any other
				// value shows the red delivering state.
				if(item.getStopAddressOrderStatus().equals("99")){
					endAddressState.setText("已送达");
                    endAddressState.setCompoundDrawables(greenDrawable,null,null,null);
				}else{
					endAddressState.setText("配送中");
					endAddressState.setCompoundDrawables(redDrawable,null,null,null);
				}
			}
		}
		// An isAppoint of "0" makes pointDriver INVISIBLE, so it keeps its space in the layout,
		// unlike GONE.
		if(item.getIsAppoint().equals("0")){
			pointDriver.setVisibility(View.INVISIBLE);
		}
		if(item.getOrderType().equals("1")){
			allLayout.setVisibility(View.GONE);
		}
		// A useInsurance of "0" hides both the insurance row and the freight cost row; any other
		// value fills both.
		if(item.getUseInsurance().equals("0")){
			insuranceLayout.setVisibility(View.GONE);
			freightCostLayout.setVisibility(View.GONE);
		}else{
			insurance.setText(item.getInsuranceTitle());
			freightCost.setText(item.getFreightCost());
		}
	   // Markers are added before requestDrvierLocation at the end, so drivermMarker exists when
	   // the first location response arrives.
	   addMapFlag(item);
       initMiddleWayAddress(item);
       if(item.getOrderStatus().equals("5")){
		   // The receiver marker is added only for status "5", using the same Y-as-latitude,
		   // X-as-longitude order as the start point.
		   endlatLng = new LatLng(Double.parseDouble(item.getReceiverCoordinateY()),Double.parseDouble(item.getReceiverCoordinateX()));
		   aMap.addMarker(new MarkerOptions().position(endlatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
	   }
       // Starts the polling chain; each later request is triggered by timerHandler.
       requestDrvierLocation();
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lookDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeDetalisState();
			}
		});
		arrows.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeDetalisState();
			}
		});
		callDriver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_DIAL only opens the dialer with the number filled in, and nothing happens
				// while item or the mobile number is missing.
				if (item != null && !TextUtils.isEmpty(item.getCarrierMobile())) {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + item.getCarrierMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			}
		});
		cancelOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(item != null){
					Intent  intent = new Intent();
					intent.setClass(getThis(), CancelOrderActivity.class);
					intent.putExtra("orderType", "1");
					intent.putExtra("orderId",orderId);
					// Request code 0 is not checked in onActivityResult; only the result code
					// decides what happens.
					startActivityForResult(intent,0);
				}

			}
		});
	}

	private void requestData() {
		// Without an orderId extra no request is sent, so the loading dialog from onCreate stays
		// shown.
		if (getIntent().getStringExtra("orderId") != null) {
			Retrofit retrofit = RetrofitClient.getInstance();
			MemberService memberService = retrofit.create(MemberService.class);

			BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
			JsonObject jsonObject = new JsonObject();

			jsonObject.addProperty("orderId",getIntent().getStringExtra("orderId"));
			baseEntity.setForm(jsonObject);
			Gson gson = new Gson();
			String jsonString = gson.toJson(baseEntity);
			Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(jsonString);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
				@Override
				public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.stopProgressDialog();
					}
					BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
					// item is replaced even when the data is null; in that case nothing is
					// displayed and no location polling starts.
					item = beans.getData();
					if(item != null){
						setViewValue(item);
					}

				}

				@Override
				public void onFail(String message, int failCode) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.stopProgressDialog();
					}
					// On failure the message is shown as a toast, item stays null and no polling
					// starts.
					ToastUtil.show(CityOrderWaitActivity.this, message);

				}
			} );
		}
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	private void changeDetalisState() {
		// Both lookDetails and arrows call this, so one toggle keeps the panel, the arrow icon and
		// the link text in step.
		if (detailsLayout.getVisibility() == View.GONE) {
			detailsLayout.setVisibility(View.VISIBLE);
			arrows.setBackgroundResource(R.drawable.down_arrows);
			lookDetails.setText("收起");
		} else {
			detailsLayout.setVisibility(View.GONE);
			arrows.setBackgroundResource(R.drawable.right_arrows);
			lookDetails.setText("查看订单详情");
		}
	}

    @Override
    protected  void onResume(){
		super.onResume();
		// The map view needs each lifecycle call of its host forwarded to it, here and in onPause,
		// onSaveInstanceState and onDestroy.
		mapView.onResume();
	}

	@Override
	protected  void  onPause(){
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected  void  onDestroy(){
		super.onDestroy();
		mapView.onDestroy();
		// The flag stops in-flight callbacks from posting again, and removeMessages drops the poll
		// already queued; both are needed to end the loop.
		destroyed = true;
		timerHandler.removeMessages(0);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    		super.onActivityResult(requestCode,resultCode,data);
			// A result of 99 from the cancel screen is passed on to this activity's caller before
			// it closes; other result codes leave this screen open.
			if(resultCode == 99){
				setResult(99);
				finish();
			}
	}
}
