/*
 * Runs the payment screen for a logistics order. It reads the order and amount from the launching
 * intent, or fetches them from the server when the "flag" extra is "66". It then loads the payment
 * gateways that apply and the account balance, and on confirm asks the server for pay parameters
 * for the picked gateway. The reply either settles the order through a status code or supplies
 * data for the Alipay SDK, which runs on a worker thread, or for the WeChat SDK, whose result
 * returns as a broadcast. Gateway IDs and the user's pick sit in static fields written by the
 * radio listener, the gateway callbacks and the balance callback, so the last writer wins.
 * orderPayType "0" selects the same-city requests and "1" the intercity ones, and each path that
 * treats the payment as done ends in completedPay.
 */
package com.tallevo.client.logistics.activity;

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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.tallevo.client.activity.CityOrderSendCompleteActivity;
import com.tallevo.client.activity.CityOrderWaitGrabActivity;
import com.tallevo.client.activity.CreditAccountCenterActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.AccountBalanceBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.ExpressPayModeBean;
import com.tallevo.client.bean.PayGatewayBean;
import com.tallevo.client.bean.UserOrderPayBean;
import com.tallevo.client.enums.MsgType;
import com.tallevo.client.enums.PayGatewayType;
import com.tallevo.client.intercity.LogisticsOrderDetailsActivity;
import com.tallevo.client.third.alipay.PayResult;
import com.tallevo.client.third.pay.PayParam;
import com.tallevo.client.util.Log;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The gateway IDs and the picked gateway are static, so they outlive one instance and a new screen
 * starts with whatever the previous one left until a callback or radio change overwrites them.
 * payCash starts at BigDecimal.TEN and keeps that value when the incoming amount string cannot be
 * parsed.
 */
public class CityLogisticsPayActivity extends BaseActivity implements View.OnClickListener {

  //微信网关ID
  private static String GATEWAY_ID_WECHAT = "";

  //支付宝网关ID
  private static String GATEWAY_ID_ALIPAY = "";

  //余额网关ID
  private static String GATEWAY_ID_ACCOUNT = "";

  //用户选择的网关ID
  private static String PICK_GATEWAY_ID = "";

  //用户选择的网关类型编码
  private static String PICK_GETEWAY_CODE = "";

  //用户要支付的金额
  private BigDecimal payCash = BigDecimal.TEN;

  //支付后的跳转界面
  private Intent payAfterIntent;

  /**
   * For same-city orders it shows "¥" followed by payCash; for intercity orders it shows a fixed
   * string resource, and intercityPayMoney shows the amount instead.
   */
  private TextView tvTransportAmount;//运费
  private TextView tvOrdertext;//订单说明
  private TextView tvRemainMoney;//账户余额
  private TextView tvRecharge;//充值
  private TextView tvCredit;//赠送比例
  private TextView tvAlipayText;//显示支付宝
  private TextView tvWecatText;//显示微信
  private TextView tvPayway;//支付方式
  private RelativeLayout rlCaiwu;

  /**
   * llPayway and rlPayway are always toggled together: shown when the balance is below payCash or
   * when flag is "5", and hidden when the balance covers the amount.
   */
  private LinearLayout llPayway;//显示支付方式的
  private RelativeLayout rlPayway; //显示支付方式的

  /**
   * Hidden for flag "5", where no balance row is offered.
   */
  private RelativeLayout rlInfo;// 显示余额和充值规则的

  private RadioButton rbPayAlipay;//支付宝
  private RadioButton rbPayWecat;//微信
  /**
   * Its listener is the only place the radio choice turns into PICK_GATEWAY_ID and
   * PICK_GETEWAY_CODE.
   */
  private RadioGroup payRadiogroup;
  private Button btPaySure;//确定支付按钮
  private Button btLeftBack;
  private TextView tvTitle;
  private TextView tvRightSave;

  /**
   * Kept from the launch extras and forwarded whole to CityOrderSendCompleteActivity when flag is
   * "1".
   */
  private Bundle bundle;
  /**
   * Comes from the "orderId" extra and is sent with every server request this screen makes.
   */
  private String orderId = "";
  /**
   * couponId and couponMoney are sent only by the same-city pay request. They are filled from the
   * extras, or from the server reply for flag "66".
   */
  private String couponId = "";
  private String couponMoney = "0";
  /**
   * Holds the balance as text for the recharge screen's "accomount_remain" extra. It stays empty
   * until a balance query succeeds.
   */
  private String remianAccmont = "";
  /**
   * Copy of the "flag" extra. "66" loads the amount from the server, "5" switches to the intercity
   * flow, and "1", "2", "3" or anything else choose the screen opened after payment.
   */
  private String fromProvinceFlag = "";
  /**
   * lineCouponId and lineCouponAmount are read only for flag "5" and are sent only by the
   * intercity pay request.
   */
  private String lineCouponId = "";
  private String lineCouponAmount = "";

  /**
   * Created anew for each WeChat payment from the appid in the server's pay parameters.
   */
  private IWXAPI api;
  /**
   * Registered only once order data is known, so it can still be null in onDestroy.
   */
  private WeChatPayReceiver serviceRecevier;
  private LoadingDataDialog mDialog;
  private TextView intercityPayMoney;
  /**
   * Set to "1" only by the flag "5" branch of processBundle. initData, onStart and the confirm
   * button read it to pick a flow.
   */
  private String orderPayType = "0";//0同城, 1 城际
  private Context mContext;
  /**
   * For flag "5" it is replaced by the extra stored under the key "1". It chooses the order text
   * and which analytics events fire.
   */
  private String payTimes = "1";//1 第一次支付, 其他 第二次支付

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because the platform rejects window features once content
    // has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_citylogistics_pay);
    mContext = this;
    // Views are looked up before processBundle because its flag "5" branch writes to rlInfo,
    // tvCredit, tvPayway and tvOrdertext.
    initView();
    // Registration lets onEventMainThread receive wallet events; onDestroy undoes it.
    EventBus.getDefault().register(this);
    bundle = getIntent().getExtras();
    processBundle(bundle);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // onStart runs after onCreate, so orderPayType and payTimes already reflect the extras.
    // Because onStart runs each time the screen becomes visible, these page-view events repeat on
    // every return.
    if (orderPayType.equals("0")) {
      MobclickAgent.onEvent(this, EventId.LOGISTICS_ORDER_PAY_PAGE_UV);
    } else {
      if (payTimes.equals("1")) {
        MobclickAgent.onEvent(this, EventId.INTERCITY_LOGISTICS_INSURANCEPAY_PAGE_UV);
      } else {
        MobclickAgent.onEvent(this, EventId.INTERCITY_LOGISTICS_ORDERPAY_PAGE_UV);
      }
    }
  }

  /**
   * 从服务端查询订单的支付金额和优惠券信息
   */
  private void getUserPayParam(String orderId) {
    // Used only for flag "66". On success it performs the same setup as the other branch of
    // processBundle: amount, coupon, receiver, initData, then setListener. On failure only a toast
    // appears and none of that setup happens.
    Retrofit retrofit = RetrofitClient.getInstance();
    final MemberService service = retrofit.create(MemberService.class);
    JsonObject jo = new JsonObject();
    jo.addProperty("orderId", orderId);
    BaseEntity baseEntity = new BaseEntity();
    baseEntity.setForm(jo);
    Call<BaseCallModel<UserOrderPayBean>> call = service.queryOrderPayInfo(baseEntity);
    call.enqueue(new MyCallback<BaseCallModel<UserOrderPayBean>>(mActivity) {
      @Override
      public void onSuc(Response<BaseCallModel<UserOrderPayBean>> response) {
        BaseCallModel<UserOrderPayBean> baseCallModel = response.body();
        UserOrderPayBean userOrderPayBean = baseCallModel.data;
        try {
          // If the total does not parse, payCash keeps its previous value.
          payCash = new BigDecimal(userOrderPayBean.getTotalAmount());
        } catch (Exception e) {
          Log.i("order_pay", "order pay cash string to BigDecimal exception");
        }
        couponId = userOrderPayBean.getUserCouponId();
        couponMoney = userOrderPayBean.getCouponAmount();
        // The filter needs both the action and the "wxpay_logistics" category, which is the same
        // tag onResume writes to MyApplication.wechat_tag.
        serviceRecevier = new WeChatPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tallevo.client.wxpay");
        intentFilter.addCategory("wxpay_logistics");
        registerReceiver(serviceRecevier, intentFilter);
        // initData only starts an asynchronous gateway request, and its callback runs after this
        // method returns. So setListener is already in place when that callback calls
        // rbPayAlipay.performClick, and the click reaches the pick fields.
        initData();
        setListener();
      }

      @Override
      public void onFail(String message, int code) {
        ToastUtil.show(getThis(), message);
      }
    });
  }

  //在这里判断 是从 哪里来的 如果是从物流那边过来的  从intent中获取 交易金额
  private void processBundle(Bundle bundle) {
    // With no extras nothing is loaded and no click listeners are set.
    if (bundle != null) {
      orderId = bundle.getString("orderId");
      fromProvinceFlag = bundle.getString("flag");
      if (fromProvinceFlag.equals("66")) {
        getUserPayParam(orderId);
      } else {
        // Flag "1": after payment, CityOrderSendCompleteActivity opens with all the extras this
        // screen received.
        if (bundle.getString("flag").equals("1")) {
          payAfterIntent = new Intent(mContext, CityOrderSendCompleteActivity.class);
          payAfterIntent.putExtras(bundle);
        } else if (bundle.getString("flag").equals("5")) {
          lineCouponId = bundle.getString("LINE_COUPON_ID");
          lineCouponAmount = bundle.getString("LINE_COUPON_AMOUNT");
          rlInfo.setVisibility(View.GONE);
          tvCredit.setVisibility(View.GONE);
          tvPayway.setText("支付方式");
          payTimes = bundle.getString("1");
          if (payTimes.equals("1")) {
            tvOrdertext.setText(getString(R.string.intercity_order_pay_one_message));
          } else {
            tvOrdertext.setText(getString(R.string.intercity_order_pay_two_message));
          }
          orderPayType = "1";
        } else {
          payAfterIntent = new Intent(mContext, CityOrderWaitGrabActivity.class);
          if (bundle.getString("flag").equals("2")) {
            payAfterIntent.putExtra("type", 4);
          } else if (bundle.getString("flag").equals("3")) {
            payAfterIntent.putExtra("type", 5);
          }
          payAfterIntent.putExtra("orderId", orderId);
          payAfterIntent.putExtra("orderType", "1");
        }
        try {
          // A missing or malformed "payCash" extra leaves the default of ten in place.
          payCash = new BigDecimal(bundle.getString("payCash"));
        } catch (Exception e) {
          Log.i("order_pay", "order pay cash string to BigDecimal exception");
        }
        couponId = bundle.getString("couponId");
        couponMoney = bundle.getString("couponAmount");
        serviceRecevier = new WeChatPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tallevo.client.wxpay");
        intentFilter.addCategory("wxpay_logistics");
        registerReceiver(serviceRecevier, intentFilter);
        initData();
        setListener();
      }


    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // WeChatPayReceiver acts only while this tag is current, so a WeChat result is handled only if
    // this screen was the last to set the tag before the broadcast.
    MyApplication.wechat_tag = "wxpay_logistics";
  }

  /**
   * Only binds views and sets fixed texts. Visibility of the pay-way rows and gateway buttons
   * comes from the layout until the gateway and balance callbacks change it.
   */
  private void initView() {
    mDialog = new LoadingDataDialog();
    btLeftBack = (Button) findViewById(R.id.property_bt_left);
    tvTitle = (TextView) findViewById(R.id.property_tv_title);
    tvTitle.setText("支付");

    tvRightSave = (TextView) findViewById(R.id.property_tv_right);
    tvRightSave.setVisibility(View.INVISIBLE);

    tvTransportAmount = (TextView) findViewById(R.id.citylogistics_pay_tv_transport_amount);
    tvOrdertext = (TextView) findViewById(R.id.citylogistics_pay_tv_ordertext);
    tvRemainMoney = (TextView) findViewById(R.id.citylogistics_pay_tv_remain_money);
    tvRecharge = (TextView) findViewById(R.id.citylogistics_pay_tv_recharge);
    tvAlipayText = (TextView) findViewById(R.id.citylogistics_pay_alipay_text);
    tvWecatText = (TextView) findViewById(R.id.citylogistics_pay_wecat_text);
    rlCaiwu = (RelativeLayout) findViewById(R.id.citylogistics_pay_rl_caiwu);
    rlInfo = (RelativeLayout) findViewById(R.id.citylogistics_pay_rl_remain_info);
    tvPayway = (TextView) findViewById(R.id.citylogistics_tv_payway);
    llPayway = (LinearLayout) findViewById(R.id.citylogistics_ll_payway);
    rlPayway = (RelativeLayout) findViewById(R.id.citylogistics_rl_payway);
    payRadiogroup = (RadioGroup) findViewById(R.id.citylogistics_pay_radiogroup);
    rbPayAlipay = (RadioButton) findViewById(R.id.citylogistics_pay_alipay);
    rbPayWecat = (RadioButton) findViewById(R.id.citylogistics_pay_wecat);
    btPaySure = (Button) findViewById(R.id.citylogistics_pay_bt_sure);
    tvCredit = (TextView) findViewById(R.id.citylogistics_pay_tv_credit);
    intercityPayMoney = (TextView) findViewById(R.id.intercity_pay_money);
  }

  /**
   * For example, payCash 25.50 shows "¥25.50" in tvTransportAmount for same-city, or in
   * intercityPayMoney for intercity. The branch also decides which gateway request runs.
   */
  private void initData() {
    if (orderPayType.equals("0")) {
      tvTransportAmount.setText(String.format("%s%s", "¥", payCash));
      initPayGateway();
    } else {
      tvTransportAmount.setText(getString(R.string.zall_intercity_order_message));
      intercityPayMoney.setVisibility(View.VISIBLE);
      intercityPayMoney.setText(String.format("%s%s", "¥", payCash));
      initNewPayGatway();
    }
  }

  /**
   * 账户余额
   */
  private void initAccountBalance() {
    // Called from both gateway callbacks unless flag is "5", and again when an "event_my_wallet"
    // event arrives. Its reply arrives after the gateway loop has already run performClick, so a
    // balance that covers the amount overwrites the Alipay pick with the account gateway.
    Retrofit retrofit = RetrofitClient.getInstance();
    final LogisticsService service = retrofit.create(LogisticsService.class);
    JsonObject jo = new JsonObject();
    jo.addProperty("ucUserId", UserInfo.ucenterId);
    BaseEntity baseEntity = new BaseEntity();
    baseEntity.setForm(jo);
    baseEntity.setPcode(UserInfo.pcode);
    baseEntity.setMemberId(UserInfo.memberId);
    baseEntity.setTerminalType(UserInfo.memberType);
    baseEntity.setVersion("1.0.0");
    baseEntity.setPlatform("Android");
    baseEntity.setIfId("6");
    Gson gson = new Gson();
    String jsonString = gson.toJson(baseEntity);
    Call<BaseCallModel<AccountBalanceBean>> cityCall = service.queryMemberAmount(jsonString);
    cityCall.enqueue(new MyCallback<BaseCallModel<AccountBalanceBean>>(mActivity) {
      @Override
      public void onSuc(Response<BaseCallModel<AccountBalanceBean>> response) {
        BaseCallModel<AccountBalanceBean> baseCallModel = response.body();
        AccountBalanceBean accountBalanceBean = baseCallModel.data;
        // A null available amount leaves the views and pick untouched.
        if (accountBalanceBean.getCanPayAmount() != null) {
          remianAccmont = accountBalanceBean.getCanPayAmount().toString();
          int pod;
          try {
            // BigDecimal.compareTo gives -1, 0 or 1. With balance 8.00 and payCash 10 the result
            // is -1, so other pay ways are shown and the label reads the remain text plus
            // "(8.00元)". With balance 10.00 or 12.00 the result is 0 or 1, which selects the
            // account branch.
            pod = accountBalanceBean.getCanPayAmount().compareTo(payCash);
          } catch (Exception e) {
            Log.e("order_pay", e.toString());
            // On an exception the method returns and the views keep whatever state they had.
            return;
          }
          if (accountBalanceBean != null && pod == -1) {
            llPayway.setVisibility(View.VISIBLE);
            rlPayway.setVisibility(View.VISIBLE);
            tvRemainMoney.setText(String.format("%s(%s%s)",
                getString(R.string.order_pay_account_balance_remain),
                accountBalanceBean.getCanPayAmount(), "元"));
          } else if (accountBalanceBean != null && accountBalanceBean.getCanPayAmount() != null) {
            llPayway.setVisibility(View.GONE);
            rlPayway.setVisibility(View.GONE);
            tvRemainMoney.setText(String.format("%s%s",
                getString(R.string.order_pay_account_balance_pay),
                accountBalanceBean.getCanPayAmount()));
            // If no REMAIN_PAY gateway was listed, GATEWAY_ID_ACCOUNT may still be empty, and the
            // confirm button then stops at its empty-ID check.
            PICK_GATEWAY_ID = GATEWAY_ID_ACCOUNT;
            PICK_GETEWAY_CODE = PayGatewayType.REMAIN_PAY.getValue();
          }
        }
      }

      @Override
      public void onFail(String message, int code) {
        ToastUtil.show(getThis(), message);
      }
    });
  }

  /**
   * The back button and the recharge, credit and confirm controls share onClick. The radio group
   * gets its own listener, which also fires on the programmatic performClick in the gateway
   * callbacks.
   */
  private void setListener() {
    btLeftBack.setOnClickListener(this);
    tvRecharge.setOnClickListener(this);
    tvCredit.setOnClickListener(this);
    btPaySure.setOnClickListener(this);
    payRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == rbPayWecat.getId()) {
          PICK_GATEWAY_ID = GATEWAY_ID_WECHAT;
          PICK_GETEWAY_CODE = PayGatewayType.WECATPAY.getValue();
        } else if (checkedId == rbPayAlipay.getId()) {
          PICK_GATEWAY_ID = GATEWAY_ID_ALIPAY;
          PICK_GETEWAY_CODE = PayGatewayType.ALIPAY.getValue();
        }
      }
    });
  }

  /**
   * Intercity variant: it asks ExpressService with orderType "3" and platformChannel "2", and the
   * reply is a plain list rather than the rows wrapper used by initPayGateway. The handling after
   * that mirrors the same-city callback.
   */
  private void initNewPayGatway() {
    mDialog.startProgressDialog(this);
    Retrofit retrofit = RetrofitClient.getInstance();
    final ExpressService service = retrofit.create(ExpressService.class);

    BaseEntity pager = new BaseEntity();
    JsonObject con = new JsonObject();
    con.addProperty("orderType", "3");
    con.addProperty("platformChannel", "2");
    con.addProperty("orderId", orderId);
    pager.setForm(con);

    Call<BaseCallModel<List<ExpressPayModeBean>>> call = service.getPayGatewayList(pager);
    call.enqueue(
        new MyCallback<BaseCallModel<List<ExpressPayModeBean>>>(mActivity) {
          @Override
          public void onSuc(Response<BaseCallModel<List<ExpressPayModeBean>>> response) {
            if (mDialog != null && mDialog.isShowing()) {
              mDialog.stopProgressDialog();
            }
            BaseCallModel<List<ExpressPayModeBean>> baseCallModel = response.body();
            List<ExpressPayModeBean> listGateway = baseCallModel.data;
            if (listGateway == null) {
              ToastUtil.show(mContext, "网管信息获取失败");
            } else {
              //判断是否物流界面过来的（这里其实是物流管理过来的）
              if (TextUtils.equals(fromProvinceFlag, "5")) {
                llPayway.setVisibility(View.VISIBLE);
                rlPayway.setVisibility(View.VISIBLE);
              } else {
                initAccountBalance();
              }

              // Entries are matched on gateway code. Alipay is made visible and auto-selected,
              // WeChat is only made visible, the account entry only records its ID, and unknown
              // codes are ignored.
              for (ExpressPayModeBean payGatewayBean : listGateway) {
                if (PayGatewayType.ALIPAY.getValue().equals(payGatewayBean.getGatewayCode())) {
                  rbPayAlipay.setVisibility(View.VISIBLE);
                  tvAlipayText.setVisibility(View.VISIBLE);
                  GATEWAY_ID_ALIPAY = payGatewayBean.getGatewayId();
                  // performClick checks the button and fires the group listener, making Alipay the
                  // default pick whenever the server lists it.
                  rbPayAlipay.performClick();
                } else if (PayGatewayType.WECATPAY.getValue()
                    .equals(payGatewayBean.getGatewayCode())) {
                  rbPayWecat.setVisibility(View.VISIBLE);
                  tvWecatText.setVisibility(View.VISIBLE);
                  GATEWAY_ID_WECHAT = payGatewayBean.getGatewayId();
                } else if (PayGatewayType.REMAIN_PAY.getValue()
                    .equals(payGatewayBean.getGatewayCode())) {
                  // With flag "5" the account gateway ID is never stored, which matches the
                  // balance row being hidden for that flag.
                  if (!TextUtils.equals(fromProvinceFlag, "5")) {
                    GATEWAY_ID_ACCOUNT = payGatewayBean.getGatewayId();
                  }
                }
              }
            }
          }

          @Override
          public void onFail(String message, int failCode) {
            if (mDialog != null && mDialog.isShowing()) {
              mDialog.stopProgressDialog();
            }
            ToastUtil.show(getThis(), message);
          }
        });
  }

  /**
   * 同城的支付网关
   */
  private void initPayGateway() {
    // Same-city gateway list. The progress dialog opened here is closed in both callbacks.
    mDialog.startProgressDialog(this);
    Retrofit retrofit = RetrofitClient.getInstance();
    final LogisticsService service = retrofit.create(LogisticsService.class);
    JsonObject jo = new JsonObject();
    jo.addProperty("orderId", orderId);
    jo.addProperty("platformChannel", Constant.platform);
    // In the same-city flow flag is never "5", because that value switches to intercity. So
    // "versionType" is added whenever the "flag" extra is present.
    if (getIntent().getStringExtra("flag") != null && !getIntent().getStringExtra("flag")
        .equals("5")) {
      jo.addProperty("versionType", "new");
    }
    BaseEntity baseEntity = new BaseEntity();
    baseEntity.setForm(jo);
    baseEntity.setPcode(UserInfo.pcode);
    baseEntity.setMemberId(UserInfo.memberId);
    baseEntity.setTerminalType(UserInfo.memberType);
    baseEntity.setVersion("1.0.0");
    baseEntity.setPlatform("Android");
    baseEntity.setIfId("6");
    Gson gson = new Gson();
    String jsonString = gson.toJson(baseEntity);
    Call<BaseCallModel<BaseBeanRows<PayGatewayBean>>> cityCall = service
        .queryPayGatewayList(jsonString);
    cityCall.enqueue(
        new MyCallback<BaseCallModel<BaseBeanRows<PayGatewayBean>>>(mActivity) {
          @Override
          public void onSuc(
              Response<BaseCallModel<BaseBeanRows<PayGatewayBean>>> response) {
            if (mDialog != null && mDialog.isShowing()) {
              mDialog.stopProgressDialog();
            }
            BaseCallModel<BaseBeanRows<PayGatewayBean>> baseCallModel = response.body();
            BaseBeanRows<PayGatewayBean> result = baseCallModel.data;
            // The list sits inside a rows wrapper. A null list only shows a toast, leaving no
            // gateway chosen.
            List<PayGatewayBean> listGateway = result.getRows();
            if (listGateway == null) {
              ToastUtil.show(mContext, "网关信息获取失败");
            } else {
              //判断是否物流界面过来的（这里其实是物流管理过来的）
              if (TextUtils.equals(fromProvinceFlag, "5")) {
                llPayway.setVisibility(View.VISIBLE);
                rlPayway.setVisibility(View.VISIBLE);
              } else {
                initAccountBalance();
              }

              for (PayGatewayBean payGatewayBean : listGateway) {
                if (PayGatewayType.ALIPAY.getValue().equals(payGatewayBean.getGatewayCode())) {
                  rbPayAlipay.setVisibility(View.VISIBLE);
                  tvAlipayText.setVisibility(View.VISIBLE);
                  GATEWAY_ID_ALIPAY = payGatewayBean.getGatewayId();
                  rbPayAlipay.performClick();
                } else if (PayGatewayType.WECATPAY.getValue()
                    .equals(payGatewayBean.getGatewayCode())) {
                  rbPayWecat.setVisibility(View.VISIBLE);
                  tvWecatText.setVisibility(View.VISIBLE);
                  GATEWAY_ID_WECHAT = payGatewayBean.getGatewayId();
                } else if (PayGatewayType.REMAIN_PAY.getValue()
                    .equals(payGatewayBean.getGatewayCode())) {
                  if (!TextUtils.equals(fromProvinceFlag, "5")) {
                    GATEWAY_ID_ACCOUNT = payGatewayBean.getGatewayId();
                  }
                }
              }
            }
          }

          @Override
          public void onFail(String message, int code) {
            if (mDialog != null && mDialog.isShowing()) {
              mDialog.stopProgressDialog();
            }
            ToastUtil.show(getThis(), message);
          }
        });
  }

  //城际
  private void prepareNewPayParam() {
    // Intercity pay request, sent as a BaseEntity object. payCash goes as a JSON number, together
    // with the picked gateway code and ID and the line coupon fields from the extras.
    mDialog.startProgressDialog(this);
    Retrofit retrofit = RetrofitClient.getInstance();
    final LogisticsService service = retrofit.create(LogisticsService.class);
    JsonObject jo = new JsonObject();
    jo.addProperty("orderId", orderId);
    jo.addProperty("orderType", "3");
    jo.addProperty("totalAmount", payCash);
    jo.addProperty("paymethod", PICK_GETEWAY_CODE);
    jo.addProperty("gatewayId", PICK_GATEWAY_ID);
    jo.addProperty("isDoPay", "1");
    jo.addProperty("platformChannel", "2");
    jo.addProperty("lineCouponId", lineCouponId);
    jo.addProperty("lineCouponAmount", lineCouponAmount);
    BaseEntity baseEntity = new BaseEntity();
    baseEntity.setForm(jo);
    baseEntity.setPcode(UserInfo.pcode);
    baseEntity.setMemberId(UserInfo.memberId);
    baseEntity.setTerminalType(UserInfo.memberType);
    baseEntity.setVersion("1.0.0");
    baseEntity.setPlatform("Android");
    baseEntity.setIfId("6");
    Call<BaseCallModel<PayParam>> cityCall = service.doOrderPayment(baseEntity);
    cityCall.enqueue(new MyCallback<BaseCallModel<PayParam>>(mActivity) {
      @Override
      public void onSuc(Response<BaseCallModel<PayParam>> response) {
        // "closeltlvehicfragment" is posted on both success and failure, before the dialog is
        // closed and the reply is handled.
        EventBus.getDefault().post(new EventBusBean("closeltlvehicfragment"));
        if (mDialog != null && mDialog.isShowing()) {
          mDialog.stopProgressDialog();
        }
        BaseCallModel<PayParam> baseCallModel = response.body();
        PayParam payParam = baseCallModel.data;
        doPay(payParam);
      }

      @Override
      public void onFail(String message, int code) {
        EventBus.getDefault().post(new EventBusBean("closeltlvehicfragment"));
        if (mDialog != null && mDialog.isShowing()) {
          mDialog.stopProgressDialog();
        }
        // A failure still goes through the status-code table, so a server code such as
        // MsgType.ONEHUNDRED delivered as a failure still completes the payment.
        doPay(message, String.valueOf(code));
      }
    });
  }

  //同城
  private void preparePayParam() {
    mDialog.startProgressDialog(this);
    Retrofit retrofit = RetrofitClient.getInstance();
    final LogisticsService service = retrofit.create(LogisticsService.class);
    JsonObject jo = new JsonObject();
    jo.addProperty("orderId", orderId);
    jo.addProperty("gatewayId", PICK_GATEWAY_ID);
    jo.addProperty("isDoPay", "1");
    jo.addProperty("paymethod", PICK_GETEWAY_CODE);
    jo.addProperty("userCouponId", couponId);
    jo.addProperty("couponAmount", couponMoney);
    jo.addProperty("totalAmount", payCash);
    BaseEntity baseEntity = new BaseEntity();
    baseEntity.setForm(jo);
    baseEntity.setPcode(UserInfo.pcode);
    baseEntity.setMemberId(UserInfo.memberId);
    baseEntity.setTerminalType(UserInfo.memberType);
    baseEntity.setVersion("1.0.0");
    baseEntity.setPlatform("Android");
    baseEntity.setIfId("6");
    Gson gson = new Gson();
    String jsonString = gson.toJson(baseEntity);
    Call<BaseCallModel<PayParam>> cityCall = service.payOrderNewest(jsonString);
    cityCall.enqueue(new MyCallback<BaseCallModel<PayParam>>(mActivity) {
      @Override
      public void onSuc(Response<BaseCallModel<PayParam>> response) {
        EventBus.getDefault().post(new EventBusBean("closeltlvehicfragment"));
        if (mDialog != null && mDialog.isShowing()) {
          mDialog.stopProgressDialog();
        }
        BaseCallModel<PayParam> baseCallModel = response.body();
        PayParam payParam = baseCallModel.data;
        doPay(payParam);
      }

      @Override
      public void onFail(String message, int code) {
        EventBus.getDefault().post(new EventBusBean("closeltlvehicfragment"));
        if (mDialog != null && mDialog.isShowing()) {
          mDialog.stopProgressDialog();
        }
        doPay(message, String.valueOf(code));
      }
    });
  }

  @Override
  public void onClick(View v) {
    // This default intent is replaced in both recharge branches and unused otherwise.
    Intent intent = new Intent(mContext, CreditAccountCenterActivity.class);
    switch (v.getId()) {
      case R.id.property_bt_left:
        MobclickAgent.onEvent(this, EventId.LOGISTICS_ORDER_PAY_BTN_BACK_CLICK);
        finish();
        break;
      // The recharge and credit texts open the same account screen with request code 101. The
      // balance shown here is reloaded when an "event_my_wallet" event arrives.
      case R.id.citylogistics_pay_tv_recharge:
        MobclickAgent.onEvent(this, EventId.LOGISTICS_ORDER_PAY_BTN_RECHARGE_CLICK);
        intent = new Intent(mContext, CreditAccountCenterActivity.class);
        intent.putExtra("accomount_remain", remianAccmont);
        intent.putExtra("flag", "1");
        startActivityForResult(intent, 101);
        break;
      case R.id.citylogistics_pay_bt_sure:
        MobclickAgent.onEvent(this, EventId.LOGISTICS_ORDER_PAY_BTN_CONFIRM_CLICK);
        // PICK_GATEWAY_ID is set only by the radio listener or the account branch of the balance
        // callback. Being static, it can also hold a value left by an earlier instance.
        if (TextUtils.isEmpty(PICK_GATEWAY_ID)) {
          ToastUtil.show(mContext, "获取支付方式失败");
          return;
        }
        if (orderPayType.equals("0")) {
          preparePayParam();
        } else {
          prepareNewPayParam();
        }
        break;
      case R.id.citylogistics_pay_tv_credit:
        MobclickAgent.onEvent(this, EventId.LOGISTICS_ORDER_PAY_RECHARGE_FAVORABLY_CLICK);
        intent = new Intent(mContext, CreditAccountCenterActivity.class);
        intent.putExtra("accomount_remain", remianAccmont);
        intent.putExtra("flag", "1");
        startActivityForResult(intent, 101);
        break;
      default:
        break;
    }
  }

  /**
   * Reads the "flag" extra again rather than fromProvinceFlag; both come from the same extra. Flag
   * "5" opens the order details with flag "1" after the analytics and event post, flag "66"
   * returns result code 99 to the caller, and other flags open payAfterIntent. Every branch then
   * finishes this screen.
   */
  public void completedPay() {
    if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag")
        .equals("5")) {

      if (payTimes.equals("1")) {
        MobclickAgent.onEvent(this, EventId.INTERCITY_LOGISTICS_FIRSTPAY_CLICK);
      } else {
        MobclickAgent.onEvent(this, EventId.INTERCITY_LOGISTICS_SECONDPAY_CLICK);
      }
      EventBus.getDefault().post(new EventBusBean("intercity_wait_pay_order_complete"));
      Intent intent = new Intent();
      intent.setClass(getThis(), LogisticsOrderDetailsActivity.class);
      intent.putExtra("orderId", orderId);
      intent.putExtra("flag", "1");
      startActivity(intent);
    } else if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag")
        .equals("66")) {
      setResult(99);
    } else {
      // payAfterIntent was built in processBundle for every flag except "5" and "66".
      startActivity(payAfterIntent);
    }
    finish();
  }

  /**
   * Status table for failed requests, comparing the code as a string with MsgType values.
   * ONEHUNDRED and HUNDRED_ONE complete the payment, HUNDRED_ELEVEN closes the screen without a
   * next screen, and ZERO only shows the message. The first three strip double quotes from the
   * text, while other codes show the message unchanged.
   */
  public void doPay(String message, String code) {
    if (MsgType.ONEHUNDRED.getValue().equals(code)) {//完成支付
      ToastUtil.show(mContext, message.replace("\"", ""));
      completedPay();
    } else if (MsgType.HUNDRED_ELEVEN.getValue().equals(code)) {//结束页面
      ToastUtil.show(mContext, message.replace("\"", ""));
      finish();
    } else if (MsgType.HUNDRED_ONE.getValue().equals(code)) {//完成支付
      ToastUtil.show(mContext, message.replace("\"", ""));
      completedPay();
    } else if (MsgType.ZERO.getValue().equals(code)) {//提示msg
      ToastUtil.show(mContext, message.replace("\"", ""));
    } else {
      ToastUtil.show(getThis(), message);
    }
  }

  /**
   * 根据返回的状态码处理，其余情况按所选网关发起支付
   */
  public void doPay(PayParam payParam) {
    // Applies the same status table to getCode and getInfo. Only when no status matches does the
    // picked gateway code choose the SDK, so a code matching neither WeChat nor Alipay, such as
    // the account gateway, leads to no further action.
    if (payParam == null) {
      ToastUtil.show(mContext, "获取支付参数失败");
    } else if (MsgType.ONEHUNDRED.getValue().equals(payParam.getCode())) {//完成支付
      ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
      completedPay();
    } else if (MsgType.HUNDRED_ELEVEN.getValue().equals(payParam.getCode())) {//结束页面
      ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
      finish();
    } else if (MsgType.HUNDRED_ONE.getValue().equals(payParam.getCode())) {//完成支付
      ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
      completedPay();
    } else if (MsgType.ZERO.getValue().equals(payParam.getCode())) {//提示msg
      ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
    } else if (PICK_GETEWAY_CODE.equals(PayGatewayType.WECATPAY.getValue())) {
      doWechat(payParam);
    } else if (PICK_GETEWAY_CODE.equals(PayGatewayType.ALIPAY.getValue())) {
      doAlipay(payParam);
    }
  }

  /**
   * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw result goes
   * back to the main thread through alipayHandler with what 1.
   */
  private void doAlipay(PayParam payParam) {
    final String payInfo = payParam.getPayInfo();
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(CityLogisticsPayActivity.this);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        alipayHandler.sendMessage(msg);
      }
    };
    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }


  /**
   * Checks that WeChat is installed and that its version supports the pay API before building the
   * request. The outcome does not return here; it arrives later as the broadcast handled by
   * WeChatPayReceiver.
   */
  private void doWechat(PayParam payParam) {
    api = WXAPIFactory.createWXAPI(this, payParam.getAppid());
    api.registerApp(payParam.getAppid());
    boolean isWXAppInstalled = api.isWXAppInstalled();
    if (!isWXAppInstalled) {
      ToastUtil.show(mContext, "您未安装微信");
    } else {
      boolean isWXAppSupportAPI = api.isWXAppSupportAPI();
      if (!isWXAppSupportAPI) {
        ToastUtil.show(mContext, "安装微信版本过低，不支持微信支付api版本");
      } else {
        PayReq req = new PayReq();
        req.appId = payParam.getAppid();
        req.partnerId = payParam.getPartnerid();
        req.prepayId = payParam.getPrepayid();
        req.nonceStr = payParam.getNoncestr();
        req.timeStamp = payParam.getTimestamp();
        // Fixed package value that the WeChat app-pay request expects, alongside the server-signed
        // fields.
        req.packageValue = "Sign=WXPay";
        req.sign = payParam.getSign();
        api.sendReq(req);
      }
    }
  }

  /**
   * Created on the main thread at field initialisation, so handleMessage runs there and can show
   * toasts and call completedPay. Only what 1, posted by doAlipay, is handled.
   */
  @SuppressLint("HandlerLeak")
  private Handler alipayHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          PayResult payResult = new PayResult((String) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为“9000”则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            // Only status "9000" treats the payment as done; every other status only shows a toast
            // and keeps the screen open.
            completedPay();
          } else {
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
              Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "6001")) {
              // 判断resultStatus 为“6001”则代表用户取消支付
              Toast.makeText(mContext, "支付已取消", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(resultStatus, "6002")) {
              // 判断resultStatus 为“6002”则代表网络连接出错
              Toast.makeText(mContext, "网络连接出错", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
          }
          break;
        default:
          break;
      }
    }
  };


  /**
   * Only a registered receiver is unregistered, because unregisterReceiver throws for one that was
   * never registered, as happens when order data never loaded.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (serviceRecevier != null) {
      unregisterReceiver(serviceRecevier);
    }
  }

  /**
   * EventBus calls this on the main thread for each posted EventBusBean. Only "event_my_wallet"
   * reloads the balance; other IDs, including "closeltlvehicfragment" posted by this screen, are
   * ignored.
   */
  public void onEventMainThread(EventBusBean event) {
    if ("event_my_wallet".equals(event.getId())) {
      initAccountBalance();
    }
  }

  /**
   * Inner class so it can call completedPay on this screen. It is registered with the
   * "wxpay_logistics" filter once order data is known.
   */
  public class WeChatPayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // getInt returns 0 when "status" is absent, which takes the success branch below.
      int status = intent.getExtras().getInt("status");
      // Broadcasts are ignored unless wechat_tag still holds the value onResume set here.
      if (TextUtils.equals("wxpay_logistics", MyApplication.wechat_tag)) {
        switch (status) {
          case 0:
            ToastUtil.show(context, "支付成功");
            completedPay();
            break;
          case -1:
            ToastUtil.show(context, "支付失败");
            break;
          case -2:
            ToastUtil.show(context, "支付已取消");
            break;
          default:
            break;
        }
      }

    }
  }

}
