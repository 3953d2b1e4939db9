/*
 * Shows the details of a same-city order that is waiting to be accepted, and lets the user cancel
 * it. onCreate sets up the views and click handlers, reads the orderType, orderId and type extras,
 * shows a loading dialog and calls requestData. requestData sends the orderId to queryOrderDetail.
 * On success it passes the returned details and type to the details fragment, which onResume looks
 * up by tag. Cancel opens CancelOrderActivity for a result, and a result code of 99 is passed back
 * to this screen's caller.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.bean.CityAndProvinceOrderDetailsBean;
import com.tallevo.client.fragment.CityOrderDetailsFragment;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取同城订单详情.
 *
 */
public class CityOrderWaitGrabActivity extends BaseFragmentActivity {
	/** 详情. */
	CityOrderDetailsFragment cityOrderDetailsFragment;
	/** 返回按钮. */
	private ImageView back;
	/** title. */
	private TextView title, cancelOrder;
	/** 大布局. */
	private View submit;
	/** 类型. */
	private int type = 4;
	/**
	 * Default order type, sent unchanged to the cancel screen when the intent has no orderType
	 * extra.
	 */
	private String orderType = "1";
	private String orderId = "";
	private LoadingDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_order_cancel_info);
		initView();
		setListener();
		// orderType and orderId are each copied only when their own extra exists. Otherwise the
		// cancel screen receives the default "1" or "".
		if (getIntent().getStringExtra("orderType") != null) {
			orderType = getIntent().getStringExtra("orderType");
		}
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
		}
		mDialog = new LoadingDataDialog();
		// The dialog opens before the request is sent, and both onSuc and onFail close it.
		mDialog.startProgressDialog(CityOrderWaitGrabActivity.this);
		// Display type for the details fragment, 4 when the extra is absent.
		type = getIntent().getIntExtra("type", 4);
		requestData();
	}
	/** 请求数据. */
	private void requestData() {
		if (getIntent().getStringExtra("orderId") != null) {
			final Retrofit retrofit = RetrofitClient.getInstance();
			final MemberService memberService = retrofit
					.create(MemberService.class);
			// The request body is a BaseEntity whose form is {"orderId": ...}, which Gson turns
			// into one JSON string before it is passed to queryOrderDetail.
			final BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", getIntent()
					.getStringExtra("orderId"));
			baseEntity.setForm(jsonObject);
			final Gson gson = new Gson();
			final String jsonString = gson.toJson(baseEntity);
			final Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService
					.queryOrderDetail(jsonString);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
				@Override
				public void onSuc(
						final Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
					if (CityOrderWaitGrabActivity.this.mDialog != null && CityOrderWaitGrabActivity.this.mDialog.isShowing()) {
						CityOrderWaitGrabActivity.this.mDialog.stopProgressDialog();
					}
					final BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response
							.body();
					final CityAndProvinceOrderDetailsBean item = beans.getData();
					if (item != null) {
						// cityOrderDetailsFragment is the reference that onResume obtained with
						// findFragmentByTag.
						cityOrderDetailsFragment.setViewValue(item, type);
						// When the order's receiver mobile equals the logged-in user's phone, the
						// cancel action is hidden, so that user only sees the details.
						if(item.getReceiverMobile().equals(UserInfo.phone)) {
							cancelOrder.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onFail(final String message, final int failCode) {
					if (CityOrderWaitGrabActivity.this.mDialog != null && CityOrderWaitGrabActivity.this.mDialog.isShowing()) {
						CityOrderWaitGrabActivity.this.mDialog.stopProgressDialog();
					}
					ToastUtil.show(CityOrderWaitGrabActivity.this, message);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lookup by the "city_order_details" tag happens only while the field is still null,
		// so later resumes reuse the first reference found.
		if (cityOrderDetailsFragment == null) {
			cityOrderDetailsFragment = (CityOrderDetailsFragment) getSupportFragmentManager()
					.findFragmentByTag("city_order_details");
		}
	}

	/**
	 * 初始化View.
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("等待接单");
		cancelOrder = (TextView) findViewById(R.id.mtxt_right);
		cancelOrder.setVisibility(View.VISIBLE);
		cancelOrder.setText("取消订单");
		submit = findViewById(R.id.submit);
	}

	/**
	 * 设置View监听.
	 */
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CityOrderWaitGrabActivity.this, CancelOrderActivity.class);
				intent.putExtra("orderType", orderType);
				intent.putExtra("orderId", orderId);
				// Request code 0 is not checked in onActivityResult, which acts on the result code
				// alone.
				startActivityForResult(intent, 0);
			}
		});
	}

	/** handle callback handle */
	@Override
	public void handleCallBack(Message msg) {
  	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 99 from the cancel screen is forwarded with setResult(99) and this screen closes.
		// Any other result keeps it open.
		if(resultCode == 99) {
			setResult(99);
			finish();
		}
	}
}
