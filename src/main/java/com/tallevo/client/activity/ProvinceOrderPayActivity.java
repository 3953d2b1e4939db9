/*
 * Shows one inter-province order that is awaiting payment and passes the amount to pay on to the
 * payment screen. onCreate reads the order id from the intent, builds the views, and then
 * requestData fetches the order details asynchronously. setViewValue fills the screen and uses the
 * pay status, payer code and insurance flag to decide which rows stay visible and what lastMoney
 * holds. A coupon picked in VoucherActivity comes back through onActivityResult into
 * calculateMoney, which recomputes lastMoney. The submit button sends lastMoney, the coupon and
 * orderId to CityLogisticsPayActivity, and an EventBus "home_page" event re-runs the detail
 * request.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tallevo.client.bean.InsuranceTimeBean;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 省际单待支付界面
 */
public class ProvinceOrderPayActivity extends BaseActivity {

	private CircleImageView headImageView;
	private TextView companyName;
	private TextView orderCount;
	private TextView title, lookDetails, orderNumber, startAddress, startPerson, startPersonPhone, endAddress,
			endPerson, endPersonPhone, takeTime, goodWeight, goodVolume, goodCount, payPerson, insurance, freightCost,
			freightMoney, specialServe, couponMoney, insuranceMoney;

	private TextView totalMoney, insuranceTip;

	private View insuranceLayout, freightCostLayout, couponMoneyLayout, insuranceMoneyLayout, specialServeLayout;
	private ImageView callCompany, arrows;
	private View back;
	private TextView sumbit;// 提交支付
	private View submitLayout;
	private TextView discountInfo;// 优惠信息
	DisplayImageOptions options;
	private View detailsLayout;

	/**
	 * couponId and couponMoneyStr keep "" and "0" until a coupon result arrives in
	 * onActivityResult. The submit handler sends both either way.
	 */
	private String couponId = "";
	private String orderId = "";
	/**
	 * Stays null until a detail request returns non-null data. The dial and coupon handlers check
	 * for null before using it.
	 */
	CityAndProvinceOrderDetailsBean orderDetails;
	/**
	 * Set only in the unpaid branches of setViewValue and in calculateMoney, and otherwise stays
	 * 0. The submit handler sends it as the "payCash" string, so 103.5 becomes "103.5".
	 */
	private double lastMoney = 0;// 最后支付金额
	private String couponMoneyStr = "0";
	/**
	 * Copied from the loaded details and passed to the coupon picker as "cityCode". It is null
	 * before details arrive.
	 */
	private String startCityCode;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Used only by calculateMoney, so a coupon-adjusted total shows as "85.00", while totals from
	 * setViewValue use Double's default text such as "85.0".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Created in initView. requestData uses it, so initView has to run before the first request.
	 */
	private LoadingDataDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_province_order_send_complete);

		// Without this extra, orderId stays "" and requestData sends nothing, so the layout keeps
		// its static contents.
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
			closedWindow();
		}
		// The order matters: display options are built before any image load, and initView creates
		// mDialog and registers with EventBus before requestData runs.
		initOptions();
		initView();// 初始化控件
		setListener();// 设置监听器
		requestData();// 请求网络，刷新界面
	}

	/**
	 * 关闭ProvinceOrderWaitActivity
	 */
	private void closedWindow() {
		// Only the presence of "isClosed" is checked; its value is ignored.
		if (getIntent().hasExtra("isClosed")) {
			mApplication.closedActivity("ProvinceOrderWaitActivity");
		}
	}

	/**
	 * Called from setViewValue only for unpaid orders. It fills insuranceTip with server text, or
	 * hides the tip on null data or failure. A tip already hidden for an uninsured order gets its
	 * text set but stays hidden.
	 */
	private void requestQueryInsuranceTime() {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);

		Call<BaseCallModel<InsuranceTimeBean>> cityCall = memberService.queryInsuranceTime();
		cityCall.enqueue(new MyCallback<BaseCallModel<InsuranceTimeBean>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<InsuranceTimeBean>> response) {
				BaseCallModel<InsuranceTimeBean> bean = response.body();
				InsuranceTimeBean beanData = bean.getData();
				if (beanData != null) {
					insuranceTip.setText(beanData.getInsuranceTimeDsp());
				} else {
					insuranceTip.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(String message, int failCode) {
				insuranceTip.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 请求订单详情数据
	 */
	private void requestData() {
		// Reads the intent extra rather than the orderId field, so refreshes triggered by events
		// ask for the same order. Gson serialises a BaseEntity whose form holds {"orderId": id}
		// into the string parameter.
		if (getIntent().getStringExtra("orderId") != null) {
			mDialog.startProgressDialog(this);
			Retrofit retrofit = RetrofitClient.getInstance();
			MemberService memberService = retrofit.create(MemberService.class);

			BaseEntity entity = new BaseEntity();

			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", getIntent().getStringExtra("orderId"));
			entity.setForm(jsonObject);

			Gson gson = new Gson();

			String params = gson.toJson(entity);

			Call<BaseCallModel<CityAndProvinceOrderDetailsBean>> cityCall = memberService.queryOrderDetail(params);
			cityCall.enqueue(new MyCallback<BaseCallModel<CityAndProvinceOrderDetailsBean>>(mActivity) {
				@Override
				public void onSuc(Response<BaseCallModel<CityAndProvinceOrderDetailsBean>> response) {
					// The dialog is dismissed first in both callbacks, so neither outcome leaves
					// it showing.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.stopProgressDialog();
					}
					BaseCallModel<CityAndProvinceOrderDetailsBean> beans = response.body();
					orderDetails = beans.getData();
					// Null data leaves the screen as it was and shows no message.
					if (orderDetails != null) {
						setViewValue(orderDetails);
					}
				}

				@Override
				public void onFail(String message, int failCode) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.stopProgressDialog();
					}
					ToastUtil.show(ProvinceOrderPayActivity.this, message);
				}
			});
		}
	}

	/**
	 * 初始化options对象，显示头像
	 */
	private void initOptions() {
		// The same drawable is used for loading, an empty URI and failure, so the head image
		// always has a placeholder. RGB_565 stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_driver).showImageForEmptyUri(R.drawable.new_driver)
				.showImageOnFail(R.drawable.new_driver).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		// Paired with the unregister call in onDestroy. onEventMainThread receives events only
		// while registered.
		EventBus.getDefault().register(this);
		back = findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		title.setText("配送中");
		lookDetails = (TextView) findViewById(R.id.look_details);
		detailsLayout = findViewById(R.id.details_layout);
		arrows = (ImageView) findViewById(R.id.arrows);

		submitLayout = findViewById(R.id.submit_layout);

		headImageView = (CircleImageView) findViewById(R.id.head_img);
		companyName = (TextView) findViewById(R.id.company_name);
		orderCount = (TextView) findViewById(R.id.order_count);
		callCompany = (ImageView) findViewById(R.id.call_company);

		orderNumber = (TextView) findViewById(R.id.order_number);
		startAddress = (TextView) findViewById(R.id.start_address);
		startPerson = (TextView) findViewById(R.id.start_person);
		startPersonPhone = (TextView) findViewById(R.id.start_person_phone);
		endAddress = (TextView) findViewById(R.id.end_address);
		endPerson = (TextView) findViewById(R.id.end_person);
		endPersonPhone = (TextView) findViewById(R.id.end_person_phone);
		takeTime = (TextView) findViewById(R.id.take_time);
		goodWeight = (TextView) findViewById(R.id.good_weight);
		goodVolume = (TextView) findViewById(R.id.good_volume);
		goodCount = (TextView) findViewById(R.id.good_count);
		specialServe = (TextView) findViewById(R.id.special_serve);
		specialServeLayout = findViewById(R.id.special_serve_layout);
		payPerson = (TextView) findViewById(R.id.pay_person);
		insurance = (TextView) findViewById(R.id.insurance);
		insuranceLayout = findViewById(R.id.insurance_layout);
		freightCost = (TextView) findViewById(R.id.freight_cost);
		freightCostLayout = findViewById(R.id.freight_cost_layout);
		freightMoney = (TextView) findViewById(R.id.freight_money);
		totalMoney = (TextView) findViewById(R.id.total_money);
		insuranceMoney = (TextView) findViewById(R.id.insurance_money);
		insuranceMoneyLayout = findViewById(R.id.insurance_money_layout);
		couponMoney = (TextView) findViewById(R.id.coupon_money);
		couponMoneyLayout = findViewById(R.id.coupon_layout);
		insuranceTip = (TextView) findViewById(R.id.insurance_tip);
		discountInfo = (TextView) findViewById(R.id.discount_info);
		sumbit = (TextView) findViewById(R.id.submit);
		mDialog = new LoadingDataDialog();
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		lookDetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label and the arrow both toggle the same details panel.
				changeDetalisState();
			}
		});
		arrows.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeDetalisState();
			}
		});
		callCompany.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dials only once details are loaded and the carrier mobile is non-empty.
				// ACTION_DIAL opens the dialer with the number but does not place the call.
				if (orderDetails != null && !TextUtils.isEmpty(orderDetails.getCarrierMobile())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetails.getCarrierMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			}
		});

		sumbit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getThis(), CityLogisticsPayActivity.class);
				Bundle bundle = new Bundle();
				// the pay screen's flag-5 branch reads the coupon under these names and the pay count under "1"
				bundle.putString("LINE_COUPON_AMOUNT", couponMoneyStr);
				bundle.putString("LINE_COUPON_ID", couponId);
				bundle.putString("1", "1");
				bundle.putString("payCash", lastMoney + "");
				bundle.putString("orderId", orderId);
				bundle.putString("flag", "5");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 选择优惠券
		couponMoneyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The analytics event is logged before the null check, so clicks made before
				// details load are counted but open nothing.
				MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_DESTINE_DRIVER_PICKER_COUPON_CLICK);
				Intent intent = new Intent();
				intent.setClass(ProvinceOrderPayActivity.this, VoucherActivity.class);
				if (orderDetails == null) {
					return;
				}
				// Request code 0 is sent, but onActivityResult branches on the result code only.
				intent.putExtra("coupon_query_totalorderamount", orderDetails.getOrderAmount()/* 订单总金额 */);
				intent.putExtra("coupon_query_businessusetype", "1");
				intent.putExtra("coupon_query_businesstype", "1");
				intent.putExtra("coupon_query_citylogisticstype", "0");
				intent.putExtra("isFriendDriver", "2");
				intent.putExtra("provinceOrder", "provinceOrder");
				intent.putExtra("cityCode", startCityCode);
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * 设置界面显示值
	 */
	private void setViewValue(CityAndProvinceOrderDetailsBean item) {
		imageLoader.displayImage(item.getCarrierHeadPhoto(), headImageView, options);
		companyName.setText(item.getCarrierName());
		// A null count is shown as zero orders taken.
		orderCount.setText(item.getCarrierTotalOrderNum() == null ? "已接0单" : "已接" + item.getCarrierTotalOrderNum() + "单");

		orderNumber.setText("订单编号:" + item.getOrderId());
		startAddress.setText(item.getStartAddress());
		startPerson.setText(item.getSenderName());
		startPersonPhone.setText(item.getSenderMobile());
		endAddress.setText(item.getStopAddress());
		endPerson.setText(item.getReceiverName());
		endPersonPhone.setText(item.getReceiverMobile());
		takeTime.setText(item.getAgreeTime());
		goodWeight.setText(item.getWeightText());
		goodVolume.setText(item.getVolumeText());
		goodCount.setText(item.getGoodsNumber() + "件");

		startCityCode = item.getStartCityCode();

		// With no special requirement the whole row is hidden; otherwise the text is filled in.
		if (TextUtils.isEmpty(item.getSpecialReq())) {
			specialServeLayout.setVisibility(View.GONE);
		} else {
			specialServe.setText(item.getSpecialReq());
		}

		// The coupon row is hidden when the order amount is empty or "0", or when the payer code
		// is "2". A hidden row cannot be clicked, so no coupon can be chosen in those cases.
		if (TextUtils.isEmpty(item.getOrderAmount()) || item.getOrderAmount().equals("0") || item.getPayPerson().equals("2")) {
			couponMoneyLayout.setVisibility(View.GONE);
		}

		payPerson.setText(item.getPayPersonStr());
		if (item.getUseInsurance().equals("0")) {// 没有选保险
			insuranceLayout.setVisibility(View.GONE);
			freightCostLayout.setVisibility(View.GONE);
			insuranceMoneyLayout.setVisibility(View.GONE);
			insuranceTip.setVisibility(View.GONE);
		} else {
			insurance.setText(item.getInsuranceTitle());
			freightCost.setText(item.getFreightCost());
			insuranceMoney.setText("￥" + item.getInsuranceAmount());
		}
		sumbit.setText("去支付");

		// For a paid order the submit area is hidden, the total comes straight from server
		// amounts, and the coupon row stays visible only for a non-zero coupon. The row is
		// disabled, and lastMoney is left untouched.
		if (item.getPayStatus().equals("1")) {// 已支付
			submitLayout.setVisibility(View.GONE);
			if (item.getPayPerson().equals("1")) {// 运费保险都是货主支付
				totalMoney.setText("￥" + item.getTotalAmount());
			} else {// 只显示保险金额
				totalMoney.setText("￥" + item.getInsuranceAmount());
			}
			couponMoney.setText("-￥" + item.getCouponAmount());
			if (TextUtils.isEmpty(item.getCouponAmount()) || item.getCouponAmount().equals("0")) {
				couponMoneyLayout.setVisibility(View.GONE);
			}
			couponMoneyLayout.setEnabled(false);
			insuranceTip.setVisibility(View.GONE);
		} else {// 货主未支付
			// Unpaid orders branch on the four combinations of payer "1"/"2" and insurance
			// "0"/"1". Any other value matches no branch and leaves the total text and lastMoney
			// unchanged. Example: payer "1", insurance "1", order "100", insurance "3.5" gives
			// lastMoney 103.5, shown as "￥103.5".
			if (item.getPayPerson().equals("2") && item.getUseInsurance().equals("0")) {// 没有保险
				submitLayout.setVisibility(View.GONE);
				totalMoney.setText("￥0");
			} else if (item.getPayPerson().equals("2") && item.getUseInsurance().equals("1")) {// 有保险
				if (!TextUtils.isEmpty(item.getInsuranceAmount()) && !item.getInsuranceAmount().equals("0")) {// 有保险且保险费不为0
					lastMoney = Double.parseDouble(item.getInsuranceAmount());
					totalMoney.setText("￥" + lastMoney);
				} else {
					submitLayout.setVisibility(View.GONE);
					totalMoney.setText("￥0");
				}
			} else if (item.getPayPerson().equals("1") && item.getUseInsurance().equals("0")) {// 货主支付，没有保险
				lastMoney = Double.parseDouble(item.getOrderAmount());
				totalMoney.setText("￥" + lastMoney);
			} else if (item.getPayPerson().equals("1") && item.getUseInsurance().equals("1")) {// 货主支付，有保险
				double orderMoney = Double.parseDouble(item.getOrderAmount());
				double insuranceMoney = TextUtils.isEmpty(item.getInsuranceAmount()) ? 0 : Double.parseDouble(item.getInsuranceAmount());
				lastMoney = orderMoney + insuranceMoney;
				totalMoney.setText("￥" + lastMoney);
			}
			// Runs for every unpaid order, including those where insuranceTip was hidden above.
			requestQueryInsuranceTime();
		}
		// The freight row always shows the raw order amount, with the payer text in parentheses,
		// whatever the pay status.
		freightMoney.setText("￥" + item.getOrderAmount() + "(" + item.getPayPersonStr() + ")");
	}

	/**
	 * 展开或收起订单详情
	 */
	private void changeDetalisState() {
		// Toggles according to the panel's current visibility, so the starting state comes from
		// the layout.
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

	/**
	 * 回调接口
	 */
	@Override
	public void handleCallBack(Message msg) {
	}

	/**
	 * 计算金额
	 */
	public void calculateMoney(String couponMoneyStr) {
		// Total = order amount − coupon + insurance, where empty insurance counts as "0". Example:
		// order 100, coupon 20, insurance 5 gives "85.00" and lastMoney 85.0. If the coupon
		// exceeds the order (10 − 20 < 0), the total is the raw insurance string, for example "5",
		// without df formatting.
		Double orderMoney = Double.parseDouble(orderDetails.getOrderAmount());
		Double youhuiquan = Double.parseDouble(couponMoneyStr);
		couponMoney.setText("- ￥" + couponMoneyStr);

		String count = "";
		// Both figures in the savings text are the coupon amount, since the coupon only reduces
		// freight here.
		discountInfo.setVisibility(View.VISIBLE);
		discountInfo.setText("共为您节约" + couponMoneyStr + "元(优惠运费" + couponMoneyStr + "元)");
		String insuranceAmount = TextUtils.isEmpty(orderDetails.getInsuranceAmount()) ? "0" : orderDetails.getInsuranceAmount();
		if (orderMoney - youhuiquan < 0) {
			count = insuranceAmount;
		} else {
			count = df.format(orderMoney - youhuiquan + Double.parseDouble(insuranceAmount));
		}
		totalMoney.setText("￥" + count);
		lastMoney = Double.parseDouble(count);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is treated as a coupon pick, read from the "couponId" and
		// "coupon_subprice_key" extras, and the total is recomputed immediately.
		if (resultCode == 1) {// 优惠券
			couponId = data.getStringExtra("couponId");
			couponMoneyStr = data.getStringExtra("coupon_subprice_key");
			calculateMoney(couponMoneyStr);
		}
		// Result code 99 is passed back to this screen's caller before finishing, so a chain of
		// screens can close together.
		if (resultCode == 99) {
			setResult(99);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps the bus from delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The EventBus method named onEventMainThread is called on the main thread for each posted
	 * EventBusBean. Only id "home_page" triggers a reload, and that reload runs setViewValue
	 * again. In the unpaid branches it resets lastMoney to the undiscounted amount, while couponId
	 * and couponMoneyStr keep their last values.
	 */
	public void onEventMainThread(EventBusBean event) {
		if ("home_page".equals(event.getId())) {
			requestData();
		}
	}
}
