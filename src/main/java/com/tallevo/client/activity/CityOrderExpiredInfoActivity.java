/*
 * Shows an expired order. onCreate sets the title and back arrow, shows a loading dialog and posts
 * the intent's orderId to the same order-detail endpoint. A non-null reply is handed to the
 * fragment tagged "city_order_details" with mode 2. That fragment is looked up and cached in
 * onResume. A result of 99 from any screen started here makes this activity return 99 and close as
 * well.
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
 * 订单过期
 */
public class CityOrderExpiredInfoActivity extends BaseFragmentActivity {

	private View back;
	private TextView title;
	
	private LoadingDataDialog mDialog;
	
	CityOrderDetailsFragment cityOrderDetailsFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_order_expired_info);
		initView();
		setListener();
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		requestData();
	}
	
	private void initView() {
		// The toolbar arrow is cast to ImageView here, but it is stored as a plain View.
		back = (ImageView) findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("订单过期");
	}
	private void setListener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unlike the completed-order screen, the arrow closes without setting a result
				// code.
				finish();
			}
		});
	}
	
	private void requestData() {
		// Without an "orderId" extra no request is sent. Otherwise the body is a BaseEntity whose
		// form is {"orderId": ...}, serialized by Gson.
		if (getIntent().getStringExtra("orderId") != null) {
			Retrofit retrofit = RetrofitClient.getInstance();
			MemberService memberService = retrofit
					.create(MemberService.class);
			BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", getIntent().getStringExtra("orderId"));
			baseEntity.setForm(jsonObject);
			Gson gson = new Gson();
			String jsonString = gson.toJson(baseEntity);
			Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(jsonString);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
				@Override
				public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
					// The dialog is stopped on both paths before the reply is examined.
					if (mDialog != null && mDialog.isShowing())
						mDialog.stopProgressDialog();

					BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
					CityAndProvinceOrderDetailsBean item = beans.getData();
					// Null data leaves the fragment as inflated. Mode 2 selects the expired-order
					// display, where the completed screen uses 3.
					if (item != null) {
						cityOrderDetailsFragment.setViewValue(item, 2);
					}
				}

				@Override
				public void onFail(String message, int failCode) {
					if (mDialog != null && mDialog.isShowing())
						mDialog.stopProgressDialog();
					ToastUtil.show(CityOrderExpiredInfoActivity.this, message);
				}
			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cityOrderDetailsFragment == null) {
			cityOrderDetailsFragment = (CityOrderDetailsFragment) getSupportFragmentManager()
					.findFragmentByTag("city_order_details");
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing 99 on closes this screen too, so a chain of screens that all treat 99 this way
		// unwinds back to the caller in one step.
		if (resultCode == 99) {
			setResult(99);
			finish();
		}
	}
}
