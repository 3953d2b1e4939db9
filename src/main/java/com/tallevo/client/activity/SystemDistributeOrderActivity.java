/*
 * Shows an order while the system is dispatching it: it reads orderType and orderId from the
 * launch intent, shows a loading dialog and queries the order detail, then passes the result to
 * the details fragment, which onResume looks up by tag. The cancel button opens the cancel screen
 * for a result, and result code 99 is handed back to this screen's caller before it closes.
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
 * 系统派单中页面
 */
public class SystemDistributeOrderActivity extends BaseFragmentActivity {

	private ImageView back;
	private TextView title;  //抬头
	private TextView cancelOrder;  //取消订单
	private LoadingDataDialog mDialog;
	private String orderType;
	private String orderId="";
    CityOrderDetailsFragment cityOrderDetailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_distribute_order);
        // Both extras are read only when orderType is present; otherwise orderType stays null and
        // orderId stays empty, and those are the values passed on to the cancel screen.
        if(null != getIntent().getStringExtra("orderType")){
            orderType = getIntent().getStringExtra("orderType");
            orderId = getIntent().getStringExtra("orderId");
        }
		initView();
		setListener();
        mDialog = new LoadingDataDialog();
        // The dialog is shown under the same orderId check that requestData uses, so it only opens
        // when a detail request is sent whose callbacks close it.
        if (null != getIntent().getStringExtra("orderId")) {
            mDialog.startProgressDialog(this);
        }
		requestData();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("系统派单中");
		cancelOrder = (TextView) findViewById(R.id.mtxt_right);
		cancelOrder.setVisibility(View.VISIBLE);
		cancelOrder.setText("取消订单");
	}

	private void requestData() {
		if (null != getIntent().getStringExtra("orderId")) {
			Retrofit mRetrofit = RetrofitClient.getInstance();
			MemberService memberService = mRetrofit.create(MemberService.class);
			BaseEntity<JsonObject> jsonObject=new BaseEntity<>();
			JsonObject json=new JsonObject();
			json.addProperty("orderId", getIntent().getStringExtra("orderId"));
			jsonObject.setForm(json);
			Gson gson=new Gson();
			String jsonBean = gson.toJson(jsonObject);
			Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(jsonBean);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
				@Override
				public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
					// Both callbacks close the dialog first, so either a success or a failure ends
					// the loading state.
					if(mDialog!=null&&mDialog.isShowing()){
		        		mDialog.stopProgressDialog();
		        	}
					BaseCallModel<CityAndProvinceOrderDetailsBean> listBaseBean = response.body();
					CityAndProvinceOrderDetailsBean body = listBaseBean.getData();
					if (null != body) {
						if(body.getReceiverMobile().equals(UserInfo.phone)){//当前用户是收货人时隐藏取消订单
							cancelOrder.setVisibility(View.GONE);
						}
						// Mode 1 is the same value onResume passes when it first fills the
						// fragment with null data.
						cityOrderDetailsFragment.setViewValue(body,1);
					}
				}

				@Override
				public void onFail(String message, int failCode) {
					if(mDialog!=null&&mDialog.isShowing()){
		        		mDialog.stopProgressDialog();
		        	}
					ToastUtil.show(SystemDistributeOrderActivity.this,message);
				}

			});
		}
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		cancelOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(SystemDistributeOrderActivity.this, CancelOrderActivity.class);
				intent.putExtra("orderType", orderType);
				intent.putExtra("orderId", orderId);
				// On return only the result code is checked; the request code 0 is not used.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onResume(){
		super.onResume();
        // The fragment is looked up by the tag city_order_details on the first resume only and is
        // first given null data; the order-detail callback later fills this same field with the
        // real order.
        if(cityOrderDetailsFragment == null){
            cityOrderDetailsFragment= (CityOrderDetailsFragment) getSupportFragmentManager().findFragmentByTag("city_order_details");
            cityOrderDetailsFragment.setViewValue(null,1);
        }
	}
	
	@Override
	public void handleCallBack(Message msg) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// setResult(99) passes the cancelled state on to whichever screen started this one.
		if (99 == resultCode) {// 订单已取消，关闭本页
			setResult(99);
			finish();

		}
	}
}
