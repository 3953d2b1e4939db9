/*
 * Runs the payment step for one order of type "6". It reads the order id and amount from the
 * intent extras, asks the server which gateways (Alipay, WeChat, account balance) the order
 * offers, shows the matching rows and preselects one. The radio group's listener stores the chosen
 * gateway id and code in static fields, which preparePayParam sends to doOrderPayment. The gateway
 * code in the reply then routes to the Alipay SDK on a worker thread, to the WeChat SDK, or, for
 * balance, straight to the success screen. Alipay results return through a main-thread Handler and
 * WeChat results through a broadcast receiver; both success paths end in paySuccessAfter.
 */
package com.tallevo.client.centralize.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.ToastUtil;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AccountBalanceBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.centralize.entity.PayGateway;
import com.tallevo.client.centralize.view.MyRadioGroup;
import com.tallevo.client.collection.CityBeforeOrderInfoActivity;
import com.tallevo.client.collection.CollectionPaySuccessActivity;
import com.tallevo.client.enums.PayGatewayType;
import com.tallevo.client.third.alipay.PayResult;
import com.tallevo.client.third.pay.PayParam;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaySpecialActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backLeft;
    private TextView titleText;
    private TextView totalMoney;
    private MyRadioGroup myRadioGroup;
    private RelativeLayout rlWecatPay;
    private RadioButton cbAlipay;
    private RadioButton cbBanlancePay;
    private RadioButton cbWecatPay;
    private LinearLayout llGoPay;
    private RelativeLayout llOrderPay;
    private TextView balanceMoney, accountPrompt;
    private Button btnRecharge;
    // 余额不足提示
    private TextView tvBalancePrompt;

    /**
     * Balance as text. It stays empty until the balance query succeeds and is passed as-is to the
     * recharge screen.
     */
    private String remianAccmont = "";
    private String orderId = "";
    private BigDecimal payCash = BigDecimal.ZERO;
    /**
     * The gateway ids are static, so every instance of this activity shares them. The gateway-list
     * response fills them and the radio listener copies one into PICK_GATEWAY_ID.
     */
    private static String GATEWAY_ID_ALIPAY = "";
    private static String GATEWAY_ID_WECHAT = "";
    private static String GATEWAY_ID_ACCOUNT = "";
    /**
     * The picked id/code pair is never reset in this class. It changes only in the radio listener,
     * and preparePayParam sends whatever it currently holds.
     */
    private static String PICK_GATEWAY_ID = "";
    private static String PICK_GETEWAY_CODE = "";

    private LoadingDataDialog mDialog;

    private RelativeLayout rlBalance;
    private RelativeLayout rlAlipay;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_special);
        processBundle(getIntent().getExtras());
        initView();
        setListener();
        initData();
        // The receiver and the EventBus registration made here are both undone in onDestroy.
        initWechatRecevier();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends an analytics event each time the page starts, including when the user returns from
        // another screen.
        MobclickAgent.onEvent(this, EventId.PAYPAGE_CONFIRM_PAY_UV);
    }

    private void processBundle(Bundle bundle) {
        if(null!=bundle){
            orderId = bundle.getString("orderId");
            // getString returns null when the key is absent, and BigDecimal(String) throws on null
            // or non-numeric text. Callers must therefore pass payCash as decimal text such as
            // "80.00".
            payCash = new BigDecimal(bundle.getString("payCash"));
        }
    }

    private void initView() {

        backLeft = (ImageView) findViewById(R.id.mimg_left);
        titleText = (TextView) findViewById(R.id.mtxt_title);
        titleText.setText(getString(R.string.pay));
        llOrderPay = (RelativeLayout) findViewById(R.id.ll_pay_title);
        totalMoney = (TextView) findViewById(R.id.total_money);
        accountPrompt = (TextView) findViewById(R.id.tv_special_account_prompt);
        // Every gateway row starts hidden. Only the gateway-list response makes rows visible, so a
        // failed request leaves no way to pay.
        accountPrompt.setVisibility(View.GONE);
        // Account balance.
        balanceMoney = (TextView) findViewById(R.id.tv_special_balance_money);
        btnRecharge = (Button) findViewById(R.id.btn_special_banlance_recharge);
        btnRecharge.setVisibility(View.GONE);

        tvBalancePrompt = (TextView) findViewById(R.id.tv_special_account_prompt);

        rlBalance = (RelativeLayout) findViewById(R.id.rl_special_banlance);
        rlBalance.setVisibility(View.GONE);
        cbBanlancePay = (RadioButton) findViewById(R.id.cb_special_banlance_pay);
        cbBanlancePay.setVisibility(View.GONE);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_special_alipay);
        rlAlipay.setVisibility(View.GONE);
        cbAlipay = (RadioButton) findViewById(R.id.cb_sepecial_alipay);
        line = findViewById(R.id.view_special_line);
        line.setVisibility(View.GONE);
        rlWecatPay = (RelativeLayout) findViewById(R.id.rl_special_wecatpay);
        rlWecatPay.setVisibility(View.GONE);
        cbWecatPay = (RadioButton) findViewById(R.id.cb_special_wecatpay);
        llGoPay = (LinearLayout) findViewById(R.id.ll_special_go_pay);
        myRadioGroup = (MyRadioGroup) findViewById(R.id.my_radiogroup);

        mDialog = new LoadingDataDialog();
    }

    private void setListener() {
        backLeft.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        llGoPay.setOnClickListener(this);
        llOrderPay.setOnClickListener(this);

        myRadioGroup
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int id) {
                        // Maps the checked button to its static gateway id and type code. An id
                        // that matches none of the three buttons leaves the previous pick
                        // unchanged.
                        if (id == cbWecatPay.getId()) {
                            PICK_GATEWAY_ID = GATEWAY_ID_WECHAT;
                            PICK_GETEWAY_CODE = PayGatewayType.WECATPAY.getValue();
                        } else if (id == cbAlipay.getId()) {
                            PICK_GATEWAY_ID = GATEWAY_ID_ALIPAY;
                            PICK_GETEWAY_CODE = PayGatewayType.ALIPAY.getValue();
                        } else if (id == cbBanlancePay.getId()) {
                            PICK_GATEWAY_ID = GATEWAY_ID_ACCOUNT;
                            PICK_GETEWAY_CODE = PayGatewayType.REMAIN_PAY.getValue();
                        }
                    }
                });
    }

    private void initData() {

        // Shows the amount as BigDecimal text, keeping the scale it was parsed with, so "80.00"
        // stays "80.00".
        totalMoney.setText(payCash.toString());
        getPayGatewayList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
            case R.id.mtxt_right:
                finish();
                break;
            case R.id.ll_pay_title: {
                // Opens the order details for this order with the same order type "6" used in the
                // requests and the special-pay flag.
                Intent orderIntent = new Intent(mAppContext, CityBeforeOrderInfoActivity.class);
                orderIntent.putExtra("orderType", "6");
                orderIntent.putExtra("orderId", orderId);
                orderIntent.putExtra("special_pay_flag", Constant.PAY_FLAG);
                startActivity(orderIntent);
                break;
            }
            // 前往充值.
            case R.id.btn_special_banlance_recharge: {
                Intent intent = new Intent(mActivity, CreditAccountCenterActivity.class);
                intent.putExtra("accomount_remain", remianAccmont);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            }
            // 去支付.
            case R.id.ll_special_go_pay:
                // Nothing is checked before the request. If no gateway has been picked yet, the
                // empty static id and code are sent.
                preparePayParam();
                break;
            default:
                break;
        }
    }

    // 初始化账户余额信息.
    private void initAccountBalance() {
        // Each request opens the shared loading dialog, and both callbacks close it only if it is
        // still showing.
        if (null != mDialog) {
            mDialog.startProgressDialog(this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ucUserId", UserInfo.ucenterId);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);
        // This request sends the form as a JSON string made by Gson. The other two calls pass the
        // BaseEntity object to their service.
        String jsonRequest = new Gson().toJson(baseEntity);
        // 请求数据
        Call<BaseCallModel<AccountBalanceBean>> cityCall = logisticsService.queryMemberAmount(jsonRequest);
        cityCall.enqueue(new MyCallback<BaseCallModel<AccountBalanceBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<AccountBalanceBean>> response) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<AccountBalanceBean> baseCallModel = response.body();
                AccountBalanceBean balanceResult = baseCallModel.data;
                if (null != balanceResult.getCanPayAmount() ) {
                    remianAccmont = balanceResult.getCanPayAmount().toString();
                    // BigDecimal.compareTo ignores scale and returns -1, 0 or 1. With a balance of
                    // 50.00 and payCash of 80.00 it returns -1, which takes the insufficient
                    // branch. A balance of 80.0 against 80.00 returns 0, so equal amounts count as
                    // enough.
                    if (balanceResult.getCanPayAmount().compareTo(payCash) == -1) {
                        // 余额不足
                        accountPrompt.setText(getString(R.string.special_balance_scarcity));
                        // For the insufficient case this shows, for example, "(¥50.00)", offers
                        // recharge and hides the balance radio so it cannot be chosen.
                        balanceMoney.setText(String.format("(%s%s)", "¥", balanceResult.getCanPayAmount()));
                        btnRecharge.setVisibility(View.VISIBLE);
                        cbBanlancePay.setVisibility(View.GONE);
                    } else if (null != balanceResult && null != balanceResult.getCanPayAmount()) {
                        // 余额足够支付
                        accountPrompt.setText(getString(R.string.special_balance_pay));
                        // For the sufficient case this shows, for example, "(可用余额¥120.00)".
                        balanceMoney.setText(String.format("(%s%s)", "可用余额¥", balanceResult.getCanPayAmount()));
                        btnRecharge.setVisibility(View.GONE);
                        cbBanlancePay.setVisibility(View.VISIBLE);
                        // Selects balance as the gateway. This query is sent from inside the
                        // gateway-list handler, after its own default pick, so this click replaces
                        // the Alipay or WeChat default.
                        cbBanlancePay.performClick();
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }

    private void getPayGatewayList() {
        if (null != mDialog) {
            mDialog.startProgressDialog(this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("orderType", "6");
        jsonObject.addProperty("platformChannel", "2");
        baseEntity.setForm(jsonObject);
        // 请求数据
        Call<BaseCallModel<List<PayGateway>>> call = memberService.getPayGatewayList(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<List<PayGateway>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<List<PayGateway>>> response) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<List<PayGateway>> bean = response.body();
                List<PayGateway> list = bean.getData();
                // Clears ids left by an earlier load or an earlier instance, because the fields
                // are static. A gateway missing from this response then stays empty.
                GATEWAY_ID_ALIPAY = "";
                GATEWAY_ID_WECHAT = "";
                GATEWAY_ID_ACCOUNT = "";
                for (PayGateway item : list) {
                    if (PayGatewayType.ALIPAY.getValue().equals(item.getGatewayCode())) {
                        rlAlipay.setVisibility(View.VISIBLE);
                        GATEWAY_ID_ALIPAY = item.getGatewayId();
                    } else if (PayGatewayType.WECATPAY.getValue().equals(item.getGatewayCode())) {
                        rlWecatPay.setVisibility(View.VISIBLE);
                        GATEWAY_ID_WECHAT = item.getGatewayId();
                    } else if (PayGatewayType.REMAIN_PAY.getValue().equals(item.getGatewayCode())) {
                        //账户余额
                        initAccountBalance();
                        rlBalance.setVisibility(View.VISIBLE);
                        tvBalancePrompt.setVisibility(View.VISIBLE);
                        GATEWAY_ID_ACCOUNT = item.getGatewayId();
                    }
                }
                // With gateways [ALIPAY, WECATPAY], the divider is shown and Alipay is
                // preselected. With [WECATPAY, REMAIN_PAY] or only [ALIPAY], the WeChat button is
                // clicked instead. The picked fields are set only through the group's
                // checked-change listener.
                if (!TextUtils.isEmpty(GATEWAY_ID_ALIPAY) && !TextUtils.isEmpty(GATEWAY_ID_WECHAT)) {
                    line.setVisibility(View.VISIBLE);
                    cbAlipay.performClick();
                } else {
                    cbWecatPay.performClick();
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }

    private void preparePayParam() {
        if (null != mDialog) {
            mDialog.startProgressDialog(this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("orderType", "6");
        // The amount is added as a JSON number from the BigDecimal. The method and gateway come
        // from the current radio pick, and "isDoPay" and "platformChannel" are fixed strings.
        jsonObject.addProperty("totalAmount", payCash);
        jsonObject.addProperty("paymethod", PICK_GETEWAY_CODE);
        jsonObject.addProperty("gatewayId", PICK_GATEWAY_ID);
        jsonObject.addProperty("isDoPay", "1");
        jsonObject.addProperty("platformChannel", "2");
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);
        // 请求数据
        Call<BaseCallModel<PayParam>> cityCall = logisticsService
                .doOrderPayment(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<PayParam>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<PayParam>> response) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<PayParam> baseCallModel = response.body();
                PayParam payParam = baseCallModel.data;
                // The route is chosen by the gateway code in the server reply, not by the local
                // pick.
                doPay(payParam);
            }

            @Override
            public void onFail(String message, int code) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mActivity, message);
            }
        });
    }

    /**
     * Dispatches on the server's gateway code. Balance needs no third-party step, so it goes
     * straight to the success screen. WeChat and Alipay hand off to their SDKs, and any other code
     * does nothing.
     */
    public void doPay(PayParam payParam) {
        // 余额(不经过第三方支付)
        if (payParam.getGatewayCode().equals(
                PayGatewayType.REMAIN_PAY.getValue())) {
            paySuccessAfter();
        }
        if (payParam.getGatewayCode().equals(
                PayGatewayType.WECATPAY.getValue())) {
            doWechat(payParam);
        } else if (payParam.getGatewayCode().equals(
                PayGatewayType.ALIPAY.getValue())) {
            doAlipay(payParam);
        }
    }

    /**
     * Opens the success screen for this order and finishes this page, so Back does not return to
     * the payment page.
     */
    private void paySuccessAfter() {
        Intent intent = new Intent(mActivity, CollectionPaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread on the UI thread. An event whose id is
     * "event_my_wallet" reloads the balance, prompt and recharge button.
     */
    public void onEventMainThread(EventBusBean event) {
        if ("event_my_wallet".equals(event.getId())) {
            initAccountBalance();
        }
    }

    /***
     * ***** 支付宝支付 ***********.
     */
    private void doAlipay(final PayParam payParam) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // The Alipay PayTask.pay call blocks until the user leaves the Alipay screen, so
                // it runs on its own thread. The true argument asks the SDK to show its loading
                // UI. The raw result string is posted to alipayHandler with what = 1.
                String result = alipay.pay(payParam.getPayInfo(), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        // A new thread is started for every payment attempt.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The Handler is built during construction on the main thread, so handleMessage runs there and
     * can show toasts and start activities. The lint warning about a non-static inner Handler is
     * suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what = 1, the message sent by doAlipay's thread, is handled. Any other message
            // is ignored.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccessAfter();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        String message = "";
                        // Every status other than 9000 only shows a toast and keeps the user on
                        // this page to retry.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            message = "支付结果确认中";

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            message = "支付已取消";

                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            message = "网络连接出错";

                        } else {
                            message = "支付失败";
                        }

                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }
        }
    };

    /***
     * ***** 微信支付 ***********.
     */
    private void doWechat(PayParam payParam) {
        // The WeChat API object is rebuilt for each payment using the app id from the server
        // reply, and it is registered before any request is sent.
        api = WXAPIFactory.createWXAPI(this, payParam.getAppid());
        api.registerApp(payParam.getAppid());
        // Checks run in order: is WeChat installed, then does it support the payment API. Each
        // failure shows a toast and sends nothing.
        boolean isPaySupported = api.isWXAppInstalled();
        if (!isPaySupported) {
            ToastUtil.show(getThis(), "您未安装微信");
        } else {
            boolean isPaySupported2 = api.isWXAppSupportAPI();
            if (!isPaySupported2) {
                ToastUtil.show(getThis(), "安装微信版本过低，不支持微信支付api版本");
            } else {
                PayReq req = new PayReq();
                req.appId = payParam.getAppid();

                req.partnerId = payParam.getPartnerid();
                req.prepayId = payParam.getPrepayid();

                req.nonceStr = payParam.getNoncestr();
                req.timeStamp = payParam.getTimestamp();
                // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
                // Every other field is copied from the server's PayParam.
                req.packageValue = "Sign=WXPay";
                req.sign = payParam.getSign();
                // sendReq only launches WeChat; the outcome arrives later as a broadcast handled
                // by WeChatPayReceiver.
                api.sendReq(req);
            }
        }

    }

    private IWXAPI api;

    private void initWechatRecevier() {

        serviceRecevier = new WeChatPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens only for this action name. The sender must put an int extra named
        // "status" in the broadcast.
        intentFilter.addAction("com.tallevo.client.wxpay");
        registerReceiver(serviceRecevier, intentFilter);
    }

    private WeChatPayReceiver serviceRecevier;

    public class WeChatPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The status values follow WeChat's result codes: 0 is success, -1 is failure and -2
            // is cancelled by the user. Any other value is ignored silently.
            int resultCode = intent.getExtras().getInt("status");
            switch (resultCode) {
                case 0:// 支付成功
                    ToastUtil.show(context, "支付成功");
                    // 执行支付成功后执行的方法.
                    paySuccessAfter();
                    break;
                case -1:
                    ToastUtil.show(context, "支付失败");
                    break;
                case -2:// 取消支付
                    ToastUtil.show(context, "支付已取消");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Undoes both registrations from onCreate; the null check covers a receiver that was never
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (serviceRecevier != null)
            unregisterReceiver(serviceRecevier);
    }

}
