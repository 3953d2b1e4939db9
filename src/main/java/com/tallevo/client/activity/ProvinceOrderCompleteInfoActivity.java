/*
 * Shows one order's details, fetched by the "orderId" intent extra. onCreate binds the views,
 * wires the click handlers, builds the image options, shows a loading dialog and calls
 * requestData. requestData sends a JSON form holding the id through Retrofit. On success the
 * response data is stored in cityAndProvinceOrderDetails and setViewValue copies it into the
 * views. The call button reads the same field, so it does nothing until a request has succeeded.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProvinceOrderCompleteInfoActivity extends BaseActivity
{
	private CityOrderSendCompleteActivity.CustomTimer customTimer;
	private final long MAX_MILLIS = 3000;
	private final long INTERVAL_MILLIS = 1000;
	
	/**
	 * Records the page-view event each time the screen becomes visible, not only when it is first
	 * created.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		MobclickAgent.onEvent(this, EventId.LOGISTICS_SUPPLIER_WAIT_TAKE_PAGE_UV);
	}
	
	private View back;
	private TextView title;
	private CircleImageView headImageView;
	private TextView companyName;
	private TextView orderCount;
	private ImageView callCompany;
	private TextView startAddress;
	private TextView startPerson;
	private TextView startPersonPhone;
	private TextView endAddress;
	private TextView endPerson;
	private TextView endPersonPhone;
	private TextView takeTime;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LoadingDataDialog mDialog;
	/**
	 * Null until a successful response supplies data; setViewValue and the call button both read
	 * it.
	 */
	CityAndProvinceOrderDetailsBean cityAndProvinceOrderDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_province_order_complete_info);
		initView();
		setListener();
		initOptions();
		mDialog = new LoadingDataDialog();
		// The dialog is shown only when an id exists, the same check requestData uses; without an
		// id no request is sent, so nothing would ever dismiss the dialog.
		if (getIntent().getStringExtra("orderId") != null) mDialog.startProgressDialog(this);
		requestData();
	}
	
	private void initView()
	{
		back = findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("订单推送成功");
		headImageView = (CircleImageView) findViewById(R.id.head_img);
		companyName = (TextView) findViewById(R.id.company_name);
		orderCount = (TextView) findViewById(R.id.order_count);
		callCompany = (ImageView) findViewById(R.id.call_company);
		startAddress = (TextView) findViewById(R.id.start_address);
		startPerson = (TextView) findViewById(R.id.start_person);
		startPersonPhone = (TextView) findViewById(R.id.start_person_phone);
		endAddress = (TextView) findViewById(R.id.end_address);
		endPerson = (TextView) findViewById(R.id.end_person);
		endPersonPhone = (TextView) findViewById(R.id.end_person_phone);
		takeTime = (TextView) findViewById(R.id.time);
	}
	
	/**
	 * Built once in initOptions and passed to the image loader by setViewValue.
	 */
	DisplayImageOptions options;
	
	private void initOptions()
	{
		
		// One placeholder drawable covers loading, empty URI and failure, so the head image is
		// never blank; RGB_565 drops alpha to use less memory per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.new_driver) //设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.new_driver)//设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.new_driver)  //设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
	}
	
	/**
	 * The back-click event is recorded only for the Back key, and default key
	 * handling still runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) MobclickAgent.onEvent(this, EventId.LOGISTICS_SUPPLIER_WAIT_TAKE_BTN_BACK_CLICK);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void handleCallBack(Message msg)
	{
		
	}
	
	private void setListener()
	{
		// Records the back event, calls mApplication.exit(), then posts a "home_page" EventBus
		// event for any subscriber to handle.
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				MobclickAgent.onEvent(ProvinceOrderCompleteInfoActivity.this, EventId.LOGISTICS_SUPPLIER_WAIT_TAKE_BTN_BACK_CLICK);
				mApplication.exit();
				EventBus.getDefault().post(new EventBusBean("home_page"));
			}
		});
		callCompany.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				MobclickAgent.onEvent(ProvinceOrderCompleteInfoActivity.this, EventId.LOGISTICS_SUPPLIER_WAIT_TAKE_CALL);
				// Returns without dialing if no details have loaded yet or the carrier mobile is
				// null or empty.
				if (cityAndProvinceOrderDetails == null || cityAndProvinceOrderDetails == null || TextUtils.isEmpty(cityAndProvinceOrderDetails.getCarrierMobile())) return;
				// ACTION_DIAL opens the dialer with the number filled in, rather than placing the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cityAndProvinceOrderDetails.getCarrierMobile()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Requires cityAndProvinceOrderDetails to be non-null; onSuc checks this before calling.
	 */
	private void setViewValue()
	{
		imageLoader.displayImage(cityAndProvinceOrderDetails.getCarrierHeadPhoto(),headImageView, options);
		companyName.setText(cityAndProvinceOrderDetails.getCarrierName());
		// A count of 12 is shown as "已接12单"; a null count falls back to the zero form instead of
		// printing "null".
		orderCount.setText(cityAndProvinceOrderDetails.getCarrierTotalOrderNum() == null ? "已接0单" : "已接" + cityAndProvinceOrderDetails.getCarrierTotalOrderNum() + "单");
		startAddress.setText(cityAndProvinceOrderDetails.getStartAddress());
		startPerson.setText(cityAndProvinceOrderDetails.getSenderName());
		startPersonPhone.setText(cityAndProvinceOrderDetails.getSenderMobile());
		endAddress.setText(cityAndProvinceOrderDetails.getStopAddress());
		endPerson.setText(cityAndProvinceOrderDetails.getReceiverName());
		endPersonPhone.setText(cityAndProvinceOrderDetails.getReceiverMobile());
		takeTime.setText(cityAndProvinceOrderDetails.getAgreeTime());
	}
	
	private void requestData()
	{
		if (getIntent().getStringExtra("orderId") != null)
		{
			Retrofit retrofit = RetrofitClient.getInstance();
			MemberService memberService = retrofit.create(MemberService.class);
			// The request body is a BaseEntity whose form is {"orderId": id}, turned into a JSON
			// string by Gson; an id of "A1" gives the form {"orderId":"A1"}.
			BaseEntity baseEntity = new BaseEntity();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", getIntent().getStringExtra("orderId"));
			baseEntity.setForm(jsonObject);
			Gson gson = new Gson();
			String jsonString = gson.toJson(baseEntity);
			Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(jsonString);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity)
			{
				@Override
				public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response)
				{
					// Both callbacks dismiss the dialog, so it closes whether the request succeeds
					// or fails.
					if (mDialog != null && mDialog.isShowing())
					{
						mDialog.stopProgressDialog();
					}
					BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
					cityAndProvinceOrderDetails = beans.getData();
					// If the response carries no data, the views keep their layout defaults.
					if (cityAndProvinceOrderDetails != null)
					{
						setViewValue();
					}
				}
				
				@Override
				public void onFail(String message, int failCode)
				{
					if (mDialog != null && mDialog.isShowing())
					{
						mDialog.stopProgressDialog();
					}
					
					// On failure the views stay unfilled and the details stay null, so the call
					// button still does nothing.
					ToastUtil.show(ProvinceOrderCompleteInfoActivity.this, message);
				}
			});
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
