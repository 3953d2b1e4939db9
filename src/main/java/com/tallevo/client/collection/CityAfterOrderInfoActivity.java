/*
 * Shows the driver and cancellation details of a cancelled order. onCreate binds the views, and
 * then initData reads orderId and orderType from the launching Intent. With a loading dialog
 * showing, it asks the server for the order through one of two MemberService calls, chosen by
 * orderType. Both callbacks close the dialog, keep the returned bean in orderDetails and pass it
 * to setViewValue, which fills the driver header, vehicle fields, order count and cancel reason.
 * On failure a toast shows the server message. The dial button reads orderDetails, so it does
 * nothing until a request has succeeded.
 */
package com.tallevo.client.collection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CityAfterOrderInfoActivity extends BaseActivity{
	private ImageView ivLeft;
	private TextView tvTitle;
	private String orderId;
	private String orderType;
	private CircleImageView headImageView;
	private TextView driverName;
	private TextView carType;
	private TextView carNumber;
	private TextView pointDriver;
	private TextView tvDriverOrderCount;
	/**
	 * Last bean returned by either request. It stays null until a response with data arrives,
	 * which keeps the dial button inactive.
	 */
	private CityAndProvinceOrderDetailsBean orderDetails;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once in initData, before any request starts, so it exists by the time setViewValue
	 * passes it to displayImage.
	 */
	DisplayImageOptions options;
	/**
	 * Created in initData before either request method runs, because both call startProgressDialog
	 * on it straight away.
	 */
	private LoadingDataDialog mDialog;
	private View callDriver;
	private TextView cancelReason;
	private TextView lookRule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_after_order_info);
		// initView must run first, because initData writes the title view and initListen attaches
		// handlers to views that initView looks up.
		initView();
		initData();
		initListen();
	}
	
	private void initView() {
		headImageView = (CircleImageView) findViewById(R.id.head_img);
		driverName = (TextView) findViewById(R.id.driver_name);
		pointDriver = (TextView) findViewById(R.id.point_driver);
		carType = (TextView) findViewById(R.id.car_type);
		carNumber = (TextView) findViewById(R.id.car_number);
		ivLeft = (ImageView) findViewById(R.id.mimg_left);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		callDriver = findViewById(R.id.call_driver);
		tvDriverOrderCount = (TextView) findViewById(R.id.driver_order_count);
		cancelReason = (TextView) findViewById(R.id.cancel_reason);
		lookRule = (TextView) findViewById(R.id.look_rule);
	}

	private void initListen() {
		callDriver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skips clicks that arrive before any response and skips an empty number, so no
				// dial intent is built with a bare "tel:" URI.
				if(orderDetails != null && !TextUtils.isEmpty(orderDetails.getCarrierMobile())){
					// The DIAL action only opens the dialer with the number filled in; the user
					// still places the call.
					Intent phoneIntent = new Intent("android.intent.action.DIAL",  
					           Uri.parse("tel:" + orderDetails.getCarrierMobile()));  
					   //启动  
					   phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					   startActivity(phoneIntent);  
				}
				
			}
		});
		ivLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
	}

	private void initData() {
		tvTitle.setText("已取消");
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_driver) //      设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.new_driver)   //    设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.new_driver)       //     设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)                       //设置图片下载后是否缓存到内存中
		.cacheOnDisc(true)                        //图片下载后是否缓存到文件中
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)   //设置图片的解码类型
		.build();
		mDialog = new LoadingDataDialog();
		// The extras are read before branching, because orderType picks the endpoint and orderId
		// is the key that is sent.
		initGetIntent();
		// Putting the literal first means a missing extra cannot throw. A null or any other
		// orderType falls through to the general detail request.
		if("6".equals(orderType)){
			requestCollectionOrderInfo();
		}else{
			requestDetialsInfo();
		}
		
	}
	
	private void initGetIntent() {
		Intent intent = getIntent();
		orderId =  intent.getStringExtra("orderId");
		orderType = intent.getStringExtra("orderType");
	}
	private void requestDetialsInfo() {
		mDialog.startProgressDialog(this);

		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		BaseEntity<BaseCallModel> baseEntity = new BaseEntity<BaseCallModel>();
		JsonObject jsonObject = new JsonObject();
		// Reads orderId straight from the Intent rather than from the field. Both hold the same
		// extra that initGetIntent read.
		jsonObject.addProperty("orderId", getIntent().getStringExtra("orderId"));
		baseEntity.setForm(jsonObject);
		
		Gson gson = new Gson();
		// This endpoint receives the wrapper serialized to a JSON string, while queryLineOrderInfo
		// below takes the BaseEntity object itself.
		String jsonString = gson.toJson(baseEntity);
		
		Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> call = memberService
				.queryOrderDetail(jsonString);
		call.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(
				mActivity) {
			public void onSuc(
					Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
				
				// The null and isShowing checks make dismissing harmless if the dialog is already
				// gone.
				if (mDialog != null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}

				BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
				// Kept in the field so the dial button can read the carrier mobile later.
				orderDetails = beans.data;
				// A response without data leaves every view at its layout default.
				if(orderDetails != null){
					setViewValue(orderDetails);
				}
			}

			public void onFail(String message, int failCode) {
				if (mDialog != null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}

				// Failure only shows a toast; orderDetails keeps its earlier value, which is null
				// on first load.
				ToastUtil.show(getThis(), message);
			}
		});
	}
	
	private void requestCollectionOrderInfo() {
		mDialog.startProgressDialog(this);
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		
		BaseEntity<BaseCallModel> baseEntity = new BaseEntity<BaseCallModel>();
		JsonObject jsonObject = new JsonObject();
		// This lookup is keyed by lineOrderNo, filled from the same orderId extra.
		jsonObject.addProperty("lineOrderNo", orderId);
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<CityAndProvinceOrderDetailsBean>>  call = memberService
				.queryLineOrderInfo(baseEntity);
		call.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(
				mActivity) {
			public void onSuc(
					Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
				
				if (mDialog != null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}

				BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
				orderDetails = beans.data;
				// Same handling as the general request, so both paths end in setViewValue with the
				// same bean type.
				if(orderDetails != null){
					setViewValue(orderDetails);
				}
				
			}

			public void onFail(String message, int failCode) {
				if (mDialog != null&&mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}

				ToastUtil.show(getThis(), message);
			}
		});
	}
	
	private void setViewValue(CityAndProvinceOrderDetailsBean orderDetails2) {
		// Loads the carrier photo into the round header through the shared options, so the
		// new_driver drawable covers loading, an empty URI and errors.
		imageLoader.displayImage(orderDetails2.getCarrierHeadPhoto(), headImageView, options);
		driverName.setText(orderDetails2.getCarrierName());
		carType.setText(orderDetails2.getCarrierCarTypeStr());
		carNumber.setText(orderDetails2.getCarrierPlateNum());
		// Wraps the count in the order-count label; for example, a count of 12 shows 已接12单.
		tvDriverOrderCount.setText("已接"+orderDetails2.getCarrierTotalOrderNum()+"单");
		
		// A null or empty reason hides the row with GONE, so it takes no layout space.
		if(TextUtils.isEmpty(orderDetails2.getCancelReason())){
			cancelReason.setVisibility(View.GONE);
		}else{
			cancelReason.setText(orderDetails2.getCancelReason());
		}
		
		// Only the exact string "0" hides the marker, and it uses INVISIBLE so the space is kept.
		// Any other value, or null, leaves the view as laid out.
		if("0".equals(orderDetails2.getHasFriendDriver())){
			pointDriver.setVisibility(View.INVISIBLE);
		}
	}

}
