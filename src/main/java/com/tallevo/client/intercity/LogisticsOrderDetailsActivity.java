/*
 * Fetches one intercity logistics order by id through LogisticsService. On success it embeds
 * OrderDetailFragment with the result and reduces the order's queryType, orderStatus, payPerson
 * and payStatus to an int display type. That type drives the top summary and pay panels in
 * changeShowView and is also handed to the money-details dialog. When the "flag" extra is "1", the
 * loading dialog shows at once and the request waits for a 2-second CountDownTimer. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and a completion event closes
 * the screen.
 */
package com.tallevo.client.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.LogisticsOrderDetailsBean;
import com.tallevo.client.intercity.fragment.OrderDetailFragment;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.util.Log;
import com.tallevo.client.view.IntercityMoneyDetailsDialog;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 城际物流的订单详情
 */
public class LogisticsOrderDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LogisticsOrderDetailsBean bean;
	private ImageView ivLeft;
	private TextView tvTitle;
	private String orderID;
	/**
	 * Overwritten in initData by the "flag" extra, which may be null; only the value "1" selects
	 * the delayed-request path.
	 */
	private String timeStart = "2";
	private TextView topTitle;
	private TextView topMoney;
	private TextView topCreateTime;
	private LinearLayout layoutNoPay;
	private LinearLayout layoutOkPay;
	private ImageView imgAccountBtn;
	private TextView tvRight;
	private TextView gotoPay;
	private TextView accountMoney;
	private ImageView imgOkPayBtn;
	private IntercityMoneyDetailsDialog intercityDialog;
	private LoadingDataDialog mDialog;
	private LinearLayout llTop;
	private Retrofit retrofit;
	private LogisticsService logisticsService;
	/**
	 * Kept as a field so onDestroy can cancel a request still in flight.
	 */
	private Call<BaseCallModel<LogisticsOrderDetailsBean>> call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_order_details);
		retrofit = RetrofitClient.getInstance();
		logisticsService = retrofit.create(LogisticsService.class);
		EventBus.getDefault().register(this);
		titleView();
		initView();
		initData();
		setListener();
	}

	private void titleView() {
		ivLeft = (ImageView) findViewById(R.id.mimg_left);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		tvRight = (TextView) findViewById(R.id.mtxt_right);
		// An empty right-hand title means no cancel action is shown; changeShowView puts the
		// cancel text back only for type 0.
		tvRight.setText("");
		tvTitle.setText(R.string.intercity_order_detail);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Guards against opening the cancel screen with no order id. The click itself
				// still fires even while the text is empty.
				if (!TextUtils.isEmpty(orderID)) {
					// 订单详情页取消订单的按钮
					MobclickAgent.onEvent(mActivity, EventId.INTERCITY_ORDER_DEATILS_CANCEL_CLICK);
					Intent intent = new Intent();
					intent.putExtra("orderId", orderID);
					// The cancel screen is started for a result with request code 0, but
					// onActivityResult here only calls super, so the result changes nothing on
					// this screen.
					intent.putExtra("orderType", "3");
					intent.setClass(LogisticsOrderDetailsActivity.this, CancelOrderActivity.class);
					startActivityForResult(intent, 0);

				}
			}
		});
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.tv_top_title);
		topMoney = (TextView) findViewById(R.id.tv_top_money);
		topCreateTime = (TextView) findViewById(R.id.tv_top_create_time);
		accountMoney = (TextView) findViewById(R.id.tv_account_money);
		imgAccountBtn = (ImageView) findViewById(R.id.img_account_btn);
		gotoPay = (TextView) findViewById(R.id.tv_goto_pay);
		layoutNoPay = (LinearLayout) findViewById(R.id.ll_no_pay);
		layoutOkPay = (LinearLayout) findViewById(R.id.ll_ok_pay);
		imgOkPayBtn = (ImageView) findViewById(R.id.img_ok_pay_btn);
		llTop = (LinearLayout) findViewById(R.id.top);
	}

	/**
	 * 加载Fragment
	 * 
	 * @param orderDetails
	 */
	private void includeFragment(LogisticsOrderDetailsBean orderDetails) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		final OrderDetailFragment fragment = new OrderDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderDetails", orderDetails);
		fragment.setArguments(bundle);
		// Using replace means a later load swaps the fragment rather than stacking a second one.
		// commitAllowingStateLoss avoids an exception when the network response arrives after the
		// activity state has been saved.
		ft.replace(R.id.ll_order_details, fragment).commitAllowingStateLoss();
	}

	private void initData() {
		mDialog = new LoadingDataDialog();
		// Starts as an empty bean so the click handlers have a non-null object before the response
		// replaces it.
		bean = new LogisticsOrderDetailsBean();
		orderID = getIntent().getStringExtra("orderId");
		timeStart = getIntent().getStringExtra("flag");
		// On the delayed path the progress dialog is shown here, and requestOrderDetails then
		// skips showing it a second time.
		if (TextUtils.equals("1", timeStart)) {// 显示加载弹窗，延时请求订单详情
			timer.start();
			mDialog.startProgressDialog(mActivity);
		} else {
			requestOrderDetails(orderID);
		}
		intercityDialog = new IntercityMoneyDetailsDialog(mActivity);
		intercityDialog.setCustomClickListener(this);
	}

	private void setListener() {
		imgAccountBtn.setOnClickListener(this);
		gotoPay.setOnClickListener(this);
		imgOkPayBtn.setOnClickListener(this);
	}

	private void requestOrderDetails(String orderID) {
		// Only the non-delayed path starts the progress dialog here, so a single dialog is ever
		// shown, and onSuc and onFail each stop it.
		if (!TextUtils.equals("1", timeStart))
			mDialog.startProgressDialog(mActivity);
		BaseEntity<JsonObject> baseEntity = new BaseEntity();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("orderId", orderID);
		baseEntity.setForm(jsonObject);
		call = logisticsService.getLogisticsOrderDetail(baseEntity);
		call.enqueue(new MyCallback<BaseCallModel<LogisticsOrderDetailsBean>>(mActivity) {

			@Override
			public void onSuc(Response<BaseCallModel<LogisticsOrderDetailsBean>> response) {
				mDialog.stopProgressDialog();
				BaseCallModel<LogisticsOrderDetailsBean> baseBody = response.body();
				bean = baseBody.data;
				// The fragment is built first, then orderType sets the display type and updates
				// the views from the same bean.
				includeFragment(bean);
				orderType(bean);
			}

			@Override
			public void onFail(String message, int failCode) {
				mDialog.stopProgressDialog();
				ToastUtil.show(mActivity, message);
			}
		});
	}

	/**
	 * 订单类型
	 * 
	 */
	private int type;

	/**
	 * For example, queryType "1", status "5", payPerson "1" and payStatus "0" give 3, the
	 * unpaid-quote view. queryType "2", status "5" and payPerson "1" give 23, which hides the top
	 * area. A queryType other than "1" or "2" gives -1. For sender queries with a status not
	 * listed, or a payStatus outside "0"–"3", type is left as it was.
	 */
	private void orderType(LogisticsOrderDetailsBean bean) {

		// 根据queryType区分寄件查询 和收件查询
		if (TextUtils.equals("1", bean.getQueryType())) {// 寄件
			// 1. 待报价
			if (TextUtils.equals("0", bean.getOrderStatus())
					|| TextUtils.equals("1", bean.getOrderStatus())
					|| TextUtils.equals("97", bean.getOrderStatus())) {// 创建、领取运费超时、同城已揽货
				type = 0;
				// 2. 待派单状态
			} else if (TextUtils.equals("5", bean.getOrderStatus())) {// 已报价
				switch (bean.getPayPerson()) {
					case "1":// 寄件人线下支付
					case "4":// 寄件人线上支付
						switch (bean.getPayStatus()) {
							case "0":// 未支付
								type = 3;
								break;
							case "1":// 已支付并且支付成功订单有效
							case "2":// 支付成功订单无效
							case "3":// 支付成功订单锁定
								type = 5;
								break;
						}
						break;
					case "2":// 收件人支付
						type = 7;
						break;
					case "3":// 寄件人优惠券支付
						type = 4;
						break;
					default:
						type = 4;
						break;
				}
				// 4. 配送中 ，已收货
			} else if (TextUtils.equals("99", bean.getOrderStatus())) {
				if (TextUtils.equals("2", bean.getPayPerson())) {// 2,收货人支付
					type = 6;// (配送中)收货人支付运费
				} else if (TextUtils.equals("3", bean.getPayPerson())) {// 3,寄件人优惠券支付
					type = 14;// (配送中)优惠券支付
				} else {
					type = 1;// (配送中)寄件人现金支付,不用查询支付状态
				}
			} else if (TextUtils.equals("98", bean.getOrderStatus())
					|| TextUtils.equals("95", bean.getOrderStatus())) {// 待发车 ，已发车
				if (TextUtils.equals("2", bean.getPayPerson())) {// 2,收货人支付
					type = 12;// (配送中)收货人支付运费
				} else if (TextUtils.equals("3", bean.getPayPerson())) {// 3,寄件人优惠券支付
					type = 13;// (配送中)优惠券支付
				} else {
					type = 2;// (配送中)寄件人现金支付,不用查询支付状态
				}
			}
		} else if (TextUtils.equals("2", bean.getQueryType())) {// 收件
			if (TextUtils.equals("5", bean.getOrderStatus())) {// 已报价待派单状态
				if (TextUtils.equals("2", bean.getPayPerson())) {// 2,收货人支付
					if (TextUtils.equals("0", bean.getPayStatus())) {// 未支付
						type = 21;
					} else {// 已支付
						type = 22;
					}
				} else { // 寄件优惠券和现金不显示支付
					type = 23;
				}
			} else if (TextUtils.equals("99", bean.getOrderStatus())) {// 配送中
				if (TextUtils.equals("2", bean.getPayPerson())) {// 2,收货人支付
					type = 24;
				} else {
					type = 25;
				}
			} else {
				type = 25;
			}
		} else {
			type = -1;
		}

		intercityDialog.setTagOrderType(type);
		intercityDialog.setBean(bean);
		changeShowView(type, bean);

	}

	/**
	 * 根据订单的状态改变显示界面
	 * 
	 * @param bean
	 */
	private void changeShowView(int type, LogisticsOrderDetailsBean bean) {
		// The top area may have been hidden by an earlier 23 or 25, so it is shown again unless
		// the new type is 23 or 25; 8 is the value of View.GONE.
		if (type != 23) {
			if (llTop.getVisibility() == 8 && type != 25) {
				llTop.setVisibility(View.VISIBLE);
			}
		}

		// For every type except 0, the cancel action is hidden and the top money first shows the
		// order amount. Cases such as 1, 2, 6, 12, 13, 14 and 24 then overwrite it with the total
		// or actual paid amount.
		if (type != 0) {
			tvRight.setText(""); // 只有状态0可以取消订单，其他状态隐藏取消按钮
			if (topTitle.getVisibility() == 8) {
				topTitle.setVisibility(View.VISIBLE);
			}
			topMoney.setText(TextUtils.isEmpty(bean.getOrderAmount()) ? "0元" : bean.getOrderAmount() + "元");
		}
		Log.i("test", "订单的状态值" + type);
		switch (type) {
			case -1:
				topTitle.setText(" ");
				topMoney.setText(" ");
				topCreateTime.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.GONE);
				break;
			case 0:
				tvRight.setText("取消订单");
				// Type 0 hides the title and replaces the money line with a fixed message, because
				// no price has been quoted yet.
				topTitle.setVisibility(View.GONE);
				topMoney.setText(R.string.center_order_over);
				topCreateTime.setText(R.string.below_order_over);

				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.GONE);
				break;
			// 1. 寄件，配送中、已收货
			case 1:
			case 14:
			case 6:
				topTitle.setText(R.string.top_count_pay_text);
				topMoney.setText(
						TextUtils.isEmpty(bean.getTotalPayAmount()) ? "0元" : bean.getTotalPayAmount() + "元");
				topCreateTime.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			// 2. 寄件，待发车、已发车
			case 12:
			case 13:
			case 2:
				topTitle.setText(R.string.top_count_pay_text);
				topMoney.setText(
						TextUtils.isEmpty(bean.getTotalPayAmount()) ? "0元" : bean.getTotalPayAmount() + "元");
				topCreateTime.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			// 3. 已报价未支付
			case 3:
				topTitle.setText(R.string.top_no_pay_freight);
				topCreateTime.setText("承运商报价时间: " + bean.getGrabTime());
				layoutNoPay.setVisibility(View.VISIBLE);
				// Only the unpaid types 3 and 21 fill the amount beside the pay button, and they
				// are the only types that show layoutNoPay.
				accountMoney.setText(bean.getActualPayAmount());
				layoutOkPay.setVisibility(View.GONE);
				break;
			// 4. 已报价，优惠券支付
			case 4:
				topTitle.setText(R.string.top_below_line_pay);
				topCreateTime.setText("承运商报价时间: " + bean.getGrabTime());
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			// 5. 已报价，寄件人已支付
			case 5:
				topTitle.setText(R.string.top_away_pay);
				topCreateTime.setText("支付时间: " + bean.getPayTime());
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			// 7. 已报价，收件人支付
			case 7:
				topTitle.setText(R.string.top_receiving_pay);
				topCreateTime.setText("承运商报价时间: " + bean.getGrabTime());
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			// 收件，待支付运费
			case 21:
				topTitle.setText(R.string.top_no_pay_freight);
				topCreateTime.setText("承运商报价时间: " + bean.getGrabTime());
				layoutNoPay.setVisibility(View.VISIBLE);
				accountMoney.setText(bean.getActualPayAmount());
				layoutOkPay.setVisibility(View.GONE);
				break;
			// 收件，已支付运费
			case 22:
				topTitle.setText("运费共计支出");
				topCreateTime.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			// 收件，已报价，非收货人支付，不显示顶部和支付信息
			case 23:
				// Hides the whole top area; the check at the start of this method shows it again
				// on a later call with a different type.
				llTop.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.GONE);
				break;
			// 收件，配送中，收货人支付
			case 24:
				topTitle.setText("运费共计支出");
				topMoney.setText(
						TextUtils.isEmpty(bean.getActualPayAmount()) ? "0元" : bean.getActualPayAmount() + "元");
				topCreateTime.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.VISIBLE);
				break;
			case 25:// 收件，其他状态
				llTop.setVisibility(View.GONE);
				layoutNoPay.setVisibility(View.GONE);
				layoutOkPay.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Runs for 2 s with 1 s ticks. onTick does nothing, and onFinish sends the single delayed
	 * request.
	 */
	private CountDownTimer timer = new CountDownTimer(2 * 1000, 1 * 1000) {
		@Override
		public void onTick(long l) {

		}

		@Override
		public void onFinish() {
			requestOrderDetails(orderID);
			timer.cancel();
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_goto_pay:
				// Only the analytics event differs between sender and receiver; the payment screen
				// below is opened the same way for both.
				if (TextUtils.equals("1", bean.getQueryType())) {
					/**
					 * 寄件人支付运费
					 */
					MobclickAgent.onEvent(mActivity, EventId.INTERCITY_SEND_ORDER_DEATILS_PAY_CLICK);
				} else {
					/**
					 * 收件人支付运费
					 */
					MobclickAgent.onEvent(mActivity, EventId.INTERCITY_RECEIVE_ORDER_DEATILS_PAY_CLICK);
				}
				Intent intent = new Intent(mActivity, CityLogisticsPayActivity.class);
				Bundle bundle = new Bundle();
				// CityLogisticsPayActivity reads these keys. The coupon fields and the cash amount
				// come from the last loaded bean.
				bundle.putString("flag", "5");
				bundle.putString("1", "2");
				bundle.putString("orderId", bean.getOrderId());
				bundle.putString("LINE_COUPON_ID", bean.getLineCouponId());
				bundle.putString("LINE_COUPON_AMOUNT", bean.getLineCouponAmount());
				bundle.putString("payCash", bean.getActualPayAmount());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.img_account_btn:
				// "0" marks the dialog as opened from the unpaid panel and "1" as opened from the
				// paid panel.
				intercityDialog.setType("0");
				intercityDialog.show();
				break;
			case R.id.img_ok_pay_btn:
				intercityDialog.setType("1");
				intercityDialog.show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 接受触发的事件
	public void onEventMainThread(EventBusBean response) {
		// Finishes this screen when another component posts the intercity payment-complete event.
		if ("intercity_wait_pay_order_complete".equals(response.getId())) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so its onFinish cannot send a request after the activity
		// has been destroyed.
		timer.cancel();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		mDialog.stopProgressDialog();
		// 延时请求未发出前退出时 call 尚未创建
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public void handleCallBack(Message message) {

	}
}
