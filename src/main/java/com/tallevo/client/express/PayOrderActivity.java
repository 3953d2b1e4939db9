/*
 * Lets the user pay an express-parcel order through a payment gateway picked from a
 * server-supplied list, optionally after choosing a coupon. onCreate wires the views, registers
 * the WeChat result receiver, reads the order amount from the launching intent and then fetches
 * the gateways. The submit button asks the server for payment parameters, and doPay hands them to
 * the WeChat or Alipay SDK according to the selected gateway code. Alipay reports back through a
 * background thread posting to alipayHandler, WeChat through a broadcast, and both open
 * gotoOrderSuccess on success; payMoney, preferentialMoney and factMoney carry the amounts between
 * these steps.
 */
package com.tallevo.client.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tallevo.client.R;
import com.tallevo.client.activity.VoucherActivity;
import com.tallevo.client.adapter.PayModeAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ExpressPayModeBean;
import com.tallevo.client.bean.SurePayCucBean;
import com.tallevo.client.enums.MsgType;
import com.tallevo.client.enums.PayGatewayType;
import com.tallevo.client.third.alipay.PayResult;
import com.tallevo.client.third.pay.PayParam;
import com.tallevo.client.view.LoadingDataDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 支付订单
 * 微信和支付宝
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {
	private ImageView       ivLeft;
	private TextView        tvTitle;
	private TextView        submit;
	private TextView        totalMoney;
	private ListView        lvPayMode;
	private View            couponLayout;
	private View            bottomLayout;
	private TextView        preferentialMoneyText;
	/**
	 * Recreated in doWechat on every WeChat payment, using the app id the server returns.
	 */
	private IWXAPI          api;//微信支付的api

	private List<ExpressPayModeBean> mPayModeList;
	private PayModeAdapter      payModeAdapter;
	/**
	 * Index into mPayModeList used on submit; starting at 0 makes the first gateway the default,
	 * and it is not reset when the list reloads.
	 */
	private int                 selectIndex  = 0;
	/**
	 * Amount actually charged, i.e. payMoney minus the coupon; onClick refuses to pay while it is
	 * 0 or less, so it blocks payment if the intent carried no amount.
	 */
	private double factMoney       = 0;
	/**
	 * Order amount before any coupon; it is the base for every coupon recalculation and the total
	 * sent to the coupon screen.
	 */
	private double payMoney        = 0;
	/**
	 * Coupon deduction; the request fills the coupon fields only when this is above 0.
	 */
	private double preferentialMoney       = 0;
	private String preferentialId="";
	
	/**
	 * Sent as express_pay_way to the success screen to record which SDK completed the payment.
	 */
	private static String  WECHAT = "0",ALIPAY = "1";//支付选择参数
	
	private WeChatPayReceiver serviceRecevier;
	private LoadingDataDialog mDialog;
	/**
	 * Order passed in by the caller; its id is needed both in the payment request and on the
	 * success screen.
	 */
	SurePayCucBean surePayCucBean;

	/**
	 * Always two decimals with at least one integer digit, e.g. 25 becomes "25.00" and 0.5 becomes
	 * "0.50"; used for display and for amount strings sent out.
	 */
	DecimalFormat df = new DecimalFormat("######0.00");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		// initView must come first: initData sets the adapter on lvPayMode, and initIntent writes
		// into totalMoney and submit, all found there.
		initView();
		initData();
		initIntent();//初始化Intent传值...
		getPayGatewayList();
	}

	private void initIntent() {
		
		// Without this extra, surePayCucBean stays null and both amounts stay 0, so a tap on
		// submit only shows the money error.
		if (getIntent().getSerializableExtra("sure_pay_success_bean") != null){
			surePayCucBean = (SurePayCucBean) getIntent().getSerializableExtra("sure_pay_success_bean");
			if (!TextUtils.isEmpty(surePayCucBean.getOrderAmount())) {
				// Both amounts start equal, and only a returned coupon lowers factMoney. For "30",
				// totalMoney shows the yuan symbol plus "30.00", while the button shows the string
				// as received.
				payMoney = Double.parseDouble(surePayCucBean.getOrderAmount());
				factMoney = Double.parseDouble(surePayCucBean.getOrderAmount());
				totalMoney.setText(Currency.getInstance(Locale.CHINA).getSymbol()+df.format(payMoney));
				setMoneyText(surePayCucBean.getOrderAmount());
			}
		}
	}

	private void initView() {
		mDialog = new LoadingDataDialog();
		submit = (TextView) findViewById(R.id.submit);
		submit .setOnClickListener(this);
		couponLayout = findViewById(R.id.ll_coupon_deduction);
		preferentialMoneyText = (TextView) findViewById(R.id.preferential_money);
		bottomLayout = findViewById(R.id.pay_layout);
		tvTitle = (TextView) findViewById(R.id.mtxt_title);
		totalMoney = (TextView) findViewById(R.id.total_money);
		ivLeft = (ImageView) findViewById(R.id.mimg_left);
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvPayMode = (ListView) findViewById(R.id.lv_pay_mode);
		lvPayMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row that is already selected skips a needless adapter refresh.
				if (selectIndex != position) {
					selectIndex = position;
					payModeAdapter.setSelectIndex(selectIndex);
					payModeAdapter.notifyDataSetChanged();
				}
			}
		});
		couponLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(PayOrderActivity.this,VoucherActivity.class);
				// Always the pre-coupon total, so choosing a coupon again starts from the full
				// amount; the result comes back through onActivityResult, which checks only
				// resultCode.
				intent.putExtra("coupon_query_totalorderamount", df.format(payMoney));// 小数点两位
				intent.putExtra("coupon_query_businessusetype", "6"); //快递业务是6
				startActivityForResult(intent, 0);
			}
		});
		tvTitle.setText(R.string.express_pay_order);
	}

	private void initData() {
		// Registered here and unregistered in onDestroy, so WeChat results are heard for as long
		// as the activity lives.
		initWechatRecevier();
		mPayModeList = new ArrayList<>();
		payModeAdapter = new PayModeAdapter(this, mPayModeList);
		lvPayMode.setAdapter(payModeAdapter);
	}

	/**
	 * 获取支付方式列表
	 */
	private void getPayGatewayList() {
		// Stopped again in both onSuc and onFail.
		mDialog.startProgressDialog(this);
		Retrofit retrofit = RetrofitClient.getInstance();
		ExpressService mService = retrofit.create(ExpressService.class);
		BaseEntity baseEntity = new BaseEntity();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("orderType", "5");//快件：5
		jsonObject.addProperty("platformChannel", "2");//快递包裹
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<List<ExpressPayModeBean>>> call = mService.getPayGatewayList(baseEntity);
		call.enqueue(new MyCallback<BaseCallModel<List<ExpressPayModeBean>>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<List<ExpressPayModeBean>>> response) {
				if(mDialog != null && mDialog.isShowing())
				mDialog.stopProgressDialog();
				// The bottom pay layout appears only once gateways load; on failure it is made
				// invisible, which keeps its space in the layout.
				bottomLayout.setVisibility(View.VISIBLE);
				BaseCallModel<List<ExpressPayModeBean>> bean = response.body();
				List<ExpressPayModeBean> payList = bean.getData();
				// Refilled in place because the adapter holds this same list object.
				mPayModeList.clear();
				mPayModeList.addAll(payList);
				payModeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String message,int failCode) {
				if(mDialog != null && mDialog.isShowing())
				mDialog.stopProgressDialog();
				bottomLayout.setVisibility(View.INVISIBLE);
				ToastUtil.show(getThis(), message);
			}
		});
	}



	private void setMoneyText(String money) {
		// The currency symbol comes from Currency for the Chinese locale, and the symbol plus
		// amount is inserted into the sure_pay_money string resource.
		String moneyText = getResources().getString(R.string.sure_pay_money, Currency.getInstance(Locale.CHINA).getSymbol() + money);
		submit.setText(moneyText);
	}



	@Override
	public void onClick(View v) {
		// Also catches a coupon equal to or larger than the order, e.g. payMoney 10 minus coupon
		// 10 gives 0 and the error toast.
		if (factMoney <= 0) {
			ToastUtil.show(getThis(), getString(R.string.money_error));
		} else {
			// If no gateways have loaded, the tap does nothing.
			if(mPayModeList.size()>0){
			ExpressPayModeBean expressPayModeBean = mPayModeList.get(selectIndex);
			if(expressPayModeBean != null){
				requestPayParam(expressPayModeBean);
			}
			}
		}

	}

	private void requestPayParam(ExpressPayModeBean expressPayModeBean) {
		mDialog.startProgressDialog(this);
		Retrofit retrofit = RetrofitClient.getInstance();
		ExpressService mService = retrofit.create(ExpressService.class);
		/**
		 *  orderId
		 *  gatewayId
		 *  isDoPay 1 立即支付
		 *  paymethod
		 *  totalAmount
		 *  orderType:5
		 *  userCouponId 可用用户优惠券ID
		 *  couponAmount 优惠金额
		 */
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("orderId", surePayCucBean.getOrderId());
		jsonObject.addProperty("gatewayId", expressPayModeBean.getGatewayId());
		jsonObject.addProperty("isDoPay", "1");//	1 立即支付
		jsonObject.addProperty("paymethod", expressPayModeBean.getGatewayCode());
		// Without a coupon both keys are still sent, as empty strings. With one, couponAmount is
		// the double's own text, e.g. "5.0".
		if(preferentialMoney>0){
			jsonObject.addProperty("couponAmount",""+preferentialMoney);
			jsonObject.addProperty("userCouponId",preferentialId);//优惠券ID
		}else{
			jsonObject.addProperty("couponAmount","");
			jsonObject.addProperty("userCouponId","");
		}
		// Post-coupon amount: payMoney 30 with a 5 coupon sends "25.00".
		jsonObject.addProperty("totalAmount",df.format(factMoney));
		jsonObject.addProperty("orderType", "5");
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<PayParam>> cityCall = mService.doExpressOrderPayment(baseEntity);

		cityCall.enqueue(new MyCallback<BaseCallModel<PayParam>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<PayParam>> response) {
				if(mDialog != null && mDialog.isShowing())
				mDialog.stopProgressDialog();
				BaseCallModel model = response.body();
				// data is read through the raw model type and cast; doPay itself handles a null
				// result.
				PayParam payParam = (PayParam) model.data;
				doPay(payParam);
			}

			@Override
			public void onFail(String message, int code) {
				if(mDialog != null && mDialog.isShowing())
				mDialog.stopProgressDialog();
				ToastUtil.show(getThis(), message);
			}
		});
	}




	/**
	 * Codes ONEHUNDRED and HUNDRED_ONE end the flow with the server message (quotes stripped) and
	 * close the page without any SDK call. ZERO shows its message and still pays, and any other
	 * code pays silently.
	 */
	public void doPay(PayParam payParam) {
		if(payParam == null){
			ToastUtil.show(getThis(), getString(R.string.get_pay_param_fail));
		}else if(MsgType.ONEHUNDRED.getValue().equals(payParam.getCode())){
			ToastUtil.show(getThis(), payParam.getInfo().replace("\"","") );
			finish();
		}else if(MsgType.HUNDRED_ONE.getValue().equals(payParam.getCode())){
			ToastUtil.show(getThis(), payParam.getInfo().replace("\"","") );
			finish();
		}else{
			if(MsgType.ZERO.getValue().equals(payParam.getCode()))
				ToastUtil.show(getThis(), payParam.getInfo().replace("\"","") );
			// Reads the selection as it is when the response arrives, and a gateway code matching
			// neither type does nothing.
			String gatewayCode = mPayModeList.get(selectIndex).getGatewayCode();
			if(gatewayCode.equals(PayGatewayType.WECATPAY.getValue())){
				doWechat(payParam);
			}else if(gatewayCode.equals(PayGatewayType.ALIPAY.getValue())){
				doAlipay(payParam);
			}
		}

	}

	private void doAlipay(PayParam payParam) {
		/**
		 * 完整的符合支付宝参数规范的订单信息
		 * 这里已经servie中处理了 app这里可以直接使用
		 */
		final String payInfo = payParam.getPayInfo();

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
		// raw result string back through the handler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				// what = 1 is the only case alipayHandler acts on, and the handler runs on the
				// main thread where toasts and activity starts belong.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				alipayHandler.sendMessage(msg);
			}
		};

		/**
		 * 必须异步调用
		 */
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void doWechat(PayParam payParam) {

		api = WXAPIFactory.createWXAPI(PayOrderActivity.this, payParam.getAppid());
		api.registerApp(payParam.getAppid());
		boolean isInstalled = api.isWXAppInstalled();
		if(!isInstalled){
			ToastUtil.show(getThis(), "您未安装微信");
		}else{
			boolean isSupport = api.isWXAppSupportAPI();
			if(!isSupport){
				ToastUtil.show(getThis(), "安装微信版本过低，不支持微信支付api版本");
			}else{
				PayReq request = new PayReq();
				request.appId = payParam.getAppid();
				request.partnerId = payParam.getPartnerid();
				request.prepayId = payParam.getPrepayid();
				request.nonceStr = payParam.getNoncestr();
				request.timeStamp = payParam.getTimestamp();
				// The package value is a fixed constant, while every other field is copied from
				// the server's signed parameters.
				request.packageValue = "Sign=WXPay";
				request.sign = payParam.getSign();
				// This only launches WeChat; the outcome arrives later as a broadcast to
				// WeChatPayReceiver.
				api.sendReq(request);
			}
		}
	}

	private Handler alipayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// PayResult parses the raw result string, and only resultStatus decides the
					// branch.
					PayResult payResult = new PayResult((String) msg.obj);
					/**
					 * 同步返回的结果必须放置到服务端进行验证，建议商户依赖异步通知
					 */
					payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档 返回值，判断9000还是不能全部确信支付正确
					if (TextUtils.equals(resultStatus, "9000")) {
						// Only this status opens the success screen, and every other status leaves
						// the user on this page to try again.
						gotoOrderSuccess(ALIPAY);
						
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtil.show(getThis(), getString(R.string.alipay_paying));
						} else if (TextUtils.equals(resultStatus, "6001")) {
							ToastUtil.show(getThis(), getString(R.string.alipay_cancel));
						} else if (TextUtils.equals(resultStatus, "6002")) {
							ToastUtil.show(getThis(), getString(R.string.network_connection_fail));

						} else {
							// 其它值就可以判断为支付失败
							ToastUtil.show(getThis(), getString(R.string.alipay_pay_fail));
						}
					}
					break;
				default:
					break;
			}
		};
	};

	private void initWechatRecevier(){
		serviceRecevier = new WeChatPayReceiver();
		IntentFilter mFilter = new IntentFilter();
		// Must match the action the WeChat result sender broadcasts. On Android 13 and up,
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		mFilter.addAction("com.tallevo.client.wxpay");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(serviceRecevier, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(serviceRecevier, mFilter);
		}
	}

	public class WeChatPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context mContext, Intent mIntent) {
			// Only status 0 goes on to the success screen and closes this page; -1 and -2 just
			// toast, and other values are ignored.
			int mKey = mIntent.getExtras().getInt("status");
			switch (mKey) {
				case -2:
					ToastUtil.show(mContext, "支付已取消");
					break;
				case -1:
					ToastUtil.show(mContext, "支付失败");
					break;
				case 0:
					ToastUtil.show(mContext, "支付成功");
					gotoOrderSuccess(WECHAT);
					break;
				default:
					break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with a non-empty coupon_subprice_key changes the amounts; any other
		// result keeps the current coupon.
		if (resultCode==1) {
			if (!TextUtils.isEmpty(data.getStringExtra("coupon_subprice_key"))) {
				preferentialMoneyText.setText("-"+Currency.getInstance(Locale.CHINA).getSymbol()+data.getStringExtra("coupon_subprice_key"));
				preferentialId=data.getStringExtra("couponId");
				preferentialMoney=Double.parseDouble(data.getStringExtra("coupon_subprice_key"));
				// Always computed from payMoney, so a newly chosen coupon replaces the old one
				// rather than stacking. Example: payMoney 30 and subprice "5" give factMoney 25.0,
				// shown on the button as "25.00".
				factMoney=payMoney-preferentialMoney;
				setMoneyText(df.format(factMoney));
			}
		} 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initWechatRecevier.
		if(serviceRecevier != null )
			unregisterReceiver(serviceRecevier);
	}

	/**
	 * finish removes the pay page so that Back from the success screen does not return to it.
	 */
	protected void gotoOrderSuccess(String payWay) {
		Intent mIntent = new Intent(PayOrderActivity.this, ExpressPaySuccessActivity.class);
		mIntent.putExtra("express_pay_order_num", surePayCucBean.getOrderId());
		mIntent.putExtra("express_pay_way",payWay);
		startActivity(mIntent);
		finish();
	}
}
