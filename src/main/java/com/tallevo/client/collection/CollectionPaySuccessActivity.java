/*
 * Shows the transaction details of a paid collection order. onCreate binds the views, sets the
 * title, reads orderId from the Intent and calls queryPayInfo with it as lineOrderNo. The success
 * callback passes the returned PayInfoBean to processData, which copies the city, order number,
 * line name, pay time, pay mode and amount into the text views. The finish button, the left icon
 * and the back key all call MyApplication.exit() instead of only finishing this screen.
 */
package com.tallevo.client.collection;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.PayInfoBean;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 代收货款交易详情界面
 *
 */
public class CollectionPaySuccessActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 左边图标
	 */
	private ImageView ivLeft;
	/**
	 * 标题
	 */
	private TextView tvTitle;

	/**
	 * 订单号
	 */
	private TextView tvOrderNumber;

	/**
	 * 线路名称
	 */
	private TextView tvLineName;

	/**
	 * 支付时间
	 */
	private TextView tvTime;

	/**
	 * 支付方式
	 */
	private TextView tvPayMode;

	/**
	 * 支付金额
	 */
	private TextView tvAccount;

	/**
	 * 完成按钮
	 */
	private Button btnFinish;
	
	/**
	 * City of the line, filled from the bean's city name.
	 */
	private TextView tvLineCity;
	
private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_pay_success);
		initView();
		initData();
		initListen();

	}

	/**
	 * 实例化控件对象
	 */
	private void initView() {
		ivLeft = (ImageView) findViewById(R.id.mimg_left);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		
		tvOrderNumber = (TextView) findViewById(R.id.pay_success_tv_order_number);
		tvLineName = (TextView) findViewById(R.id.pay_success_tv_line_name);
		tvTime = (TextView) findViewById(R.id.pay_success_tv_time);
		tvPayMode = (TextView) findViewById(R.id.pay_success_tv_pay_mode);
		tvAccount = (TextView) findViewById(R.id.pay_success_tv_account);
		btnFinish = (Button) findViewById(R.id.pay_success_btn_finish);
		tvLineCity = (TextView) findViewById(R.id.tv_line_city);
	}

	/**
	 * 参数赋值
	 */
	private void initData() {
		tvTitle.setText("交易详情");
		// Must be read before requestPayInfo, which sends it as lineOrderNo.
		orderId = getIntent().getStringExtra("orderId");
		requestPayInfo();
	}
	
	private void requestPayInfo() {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService service = retrofit.create(MemberService.class);
		BaseEntity<BaseCallModel> entity = new BaseEntity<BaseCallModel>();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("lineOrderNo", orderId);
		entity.setForm(jsonObject);
		// The wrapper is passed here as an object rather than serialized to a string first.
		Call<BaseCallModel<PayInfoBean>> call = service.queryPayInfo(entity);
		call.enqueue(new MyCallback<BaseCallModel<PayInfoBean>>(mActivity) {

			@Override
			public void onSuc(Response<BaseCallModel<PayInfoBean>> response) {
				BaseCallModel<PayInfoBean> baseCallModel = response.body();
				PayInfoBean	mPayInfo = baseCallModel.getData();
				// The views keep their layout defaults until this runs. onFail leaves them
				// untouched and shows no message.
				processData(mPayInfo);
			}

			@Override
			public void onFail(String message, int code) {

			}
		});
	}
	
	private void processData(PayInfoBean mPayInfo) {
		tvLineCity.setText(mPayInfo.getCityName());
		tvOrderNumber.setText(mPayInfo.getLineOrderNo());
		tvLineName.setText(mPayInfo.getGatherLineName());
		tvTime.setText(mPayInfo.getPayTimeStr());
		tvPayMode.setText(mPayInfo.getPayType());
		// Puts the yuan sign before the amount; for example, a pay money of 12.50 shows ￥12.50.
		tvAccount.setText("￥"+mPayInfo.getPayMoney());

	}
	
	/**
	 * 设置监听事件
	 */
	private void initListen() {
		ivLeft.setOnClickListener(this);
		btnFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The finish button and the left icon lead to the same exit call.
		switch (v.getId()) {
		case R.id.pay_success_btn_finish:
			((MyApplication) getApplication()).exit();
			break;
		case R.id.mimg_left:
			((MyApplication) getApplication()).exit();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without braces only the exit call depends on the back key. Every key, back included,
		// still goes to super.onKeyDown, whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			((MyApplication) getApplication()).exit();
		return super.onKeyDown(keyCode, event);
	}
}
