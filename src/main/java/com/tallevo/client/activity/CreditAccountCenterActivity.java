/*
 * Runs the account top-up screen. The user enters or picks an amount, sees the rebate a running
 * promotion adds, picks a payment gateway and pays through the Alipay or WeChat SDK. onCreate
 * finds the views, then, after an optional login detour, initData sends three requests: the
 * gateway list, the promotion tiers and the wallet balance. A TextWatcher on the amount field
 * recomputes the capped rebate and the highlighted tier on each edit, using calculatTotalRebate
 * over the tiers sorted largest first. A payment success from either SDK posts
 * event_update_recharge, which refreshes the wallet and opens the credit dialog.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.NumberUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.ReChargeActivityAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.MyWalletBean;
import com.tallevo.client.bean.PayGatewayBean;
import com.tallevo.client.bean.ReChargeActivityBean;
import com.tallevo.client.bean.ReChargeActivityResult;
import com.tallevo.client.enums.MsgType;
import com.tallevo.client.enums.PayGatewayType;
import com.tallevo.client.third.alipay.PayResult;
import com.tallevo.client.third.pay.PayParam;
import com.tallevo.client.util.Log;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.CreditlDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreditAccountCenterActivity extends BaseActivity implements View.OnClickListener {
    private Activity mContext;

    private TextView tvRightSave, tvTitle;

    private String creditMoney = "";

    private ReChargeActivityAdapter reChargeActivityAdapter;
    /**
     * Tiers in server order. The adapter is built on this same list, so later fills clear and
     * refill it in place rather than replacing it.
     */
    private List<ReChargeActivityBean> reChargeActivityBeans;
    /**
     * The same tiers sorted by amountFull, largest first. This is the order calculatTotalRebate
     * needs.
     */
    private List<ReChargeActivityBean> reChargeActivityBeanList;
    private ReChargeActivityBean reChargeActivityBean;
    /**
     * Remaining promotion amount from the server. The shown rebate never exceeds it.
     */
    private String totalRebateMax = "";
    private String reminMoney = "";

    private IWXAPI api;

    private ImageView ivLeftBack;
    private LoadingDataDialog mDataDialog;
    private CreditlDialog mCreditlDialog;
    private TextView tvRemain, tvPayway;
    private ImageView ivSub, ivAdd;
    private EditText edMoney;
    private RecyclerView myHorizontalRecyclerView;
    private RadioGroup payTypeRadioGroup;
    private RadioButton rbAlipay, rbWecat;
    /**
     * Cap on one recharge. Both the TextWatcher and the recharge button compare against it; the
     * add button uses the same figure as a literal.
     */
    private BigDecimal maxBigDecimal = new BigDecimal("500000");
    private WeChatPayReceiver serviceRecevier;
    private ProgressDialog dialog;
    /**
     * Static, so these ids persist across instances of this activity. initPayGateway fills them
     * from the gateway list.
     */
    private static String GATEWAY_ID_ALIPAY = "";
    private static String GATEWAY_ID_WECHAT = "";
    /**
     * Set only by the radio-group listener. While PICK_GATEWAY_ID is empty, the recharge button
     * refuses to send a request.
     */
    private static String PICK_GATEWAY_ID = "";
    private static String PICK_GETEWAY_CODE = "";
    private TextView tvAlipayText, tvWecatText;
    private RelativeLayout btCz, rlPresent;
    private LinearLayout llCzpresent;
    private TextView tvKf, tvName, tvPresent, tvPresentUint, tvPresentMoneny, tvCztime;
    /**
     * Unit label for the rebate, taken from the promotion's reward type description or a default
     * when that is empty. It stays null until a promotion with tiers loads.
     */
    private String suffixName;
    /**
     * With "0", a wallet response only updates the balance text. With "1", set after a payment
     * success, it also reloads the promotion and opens the credit dialog.
     */
    private String skipType = "0";
    private String flag = "0";
    /**
     * Taken from the "flag" extra. When non-empty, setViewData changes the credit dialog's cancel
     * text.
     */
    private String entryPoint;

    /**
     * Carries the Alipay result from the pay thread (what 1, obj the raw result string) back to
     * the main thread, where the handler was created, so the toasts run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Status 9000 is the only branch that posts event_update_recharge, which leads
                    // to the wallet refresh and the credit dialog. Every other status only shows a
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventBusBean("event_update_recharge"));

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mContext, "支付已取消", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(mContext, "网络连接出错", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_creditcenter);
        mContext = this;
        MyApplication.wechat_tag = "wxpay_recharge";
        Log.e("TAG", "=========" + MyApplication.wechat_tag);
        // The receiver listens for the wxpay broadcast action and is unregistered in onDestroy.
        // The EventBus registration below is needed for onEventMainThread and is undone in
        // onDestroy as well.
        serviceRecevier = new WeChatPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tallevo.client.wxpay");
        registerReceiver(serviceRecevier, intentFilter);
        EventBus.getDefault().register(this);
        // initView must run first, because initData and setListener, which receiveNotificatio may
        // call at once, use the views it looks up.
        initView();
        receiveNotificatio();
        // entryPoint is read after loading has started, but it is only used once the credit dialog
        // opens in setViewData.
        if (getIntent().getStringExtra("flag") != null) {
            entryPoint = getIntent().getStringExtra("flag");
        }
    }

    /**
     * A launch carrying a "notification" extra with no stored memberId goes to login first.
     * Loading and listeners then wait for onActivityResult with request code 30. Any other launch
     * loads immediately.
     */
    private void receiveNotificatio() {
        if (getIntent().getStringExtra("notification") != null) {
            flag = getIntent().getStringExtra("notification");
            if (TextUtils.isEmpty(PreferencesUtils.getString(CreditAccountCenterActivity.this, "memberId"))) {
                Intent intent = new Intent();
                intent.setClass(CreditAccountCenterActivity.this, LoginActivity.class);
                startActivityForResult(intent, 30);
            } else {
                initData();
                setListener();
            }
        } else {
            initData();
            setListener();
        }
    }

    /**
     * Only looks up views and sets the title bar texts. No listeners are attached here, so it is
     * safe to run before the login result arrives.
     */
    private void initView() {
        ivLeftBack = (ImageView) findViewById(R.id.mimg_left);
        tvTitle = (TextView) findViewById(R.id.mtxt_title);
        tvRightSave = (TextView) findViewById(R.id.mtxt_right);
        // The right title text is shown because onClick treats it as the link to
        // CreditExplainActivity.
        tvRightSave.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.credit_title);
        tvRightSave.setText(R.string.credit_explain);
        tvRemain = (TextView) findViewById(R.id.accountcredit_center_tv_remain);
        ivSub = (ImageView) findViewById(R.id.accountcredit_center_iv_sub);
        ivAdd = (ImageView) findViewById(R.id.accountcredit_center_iv_add);
        edMoney = (EditText) findViewById(R.id.accountcredit_center_ed);
        tvName = (TextView) findViewById(R.id.accountcredit_center_tv_name);
        tvPresent = (TextView) findViewById(R.id.accountcredit_center_tv_present);
        tvPayway = (TextView) findViewById(R.id.accountcredit_center_tv_payway);
        tvPresentUint = (TextView) findViewById(R.id.accountcredit_center_tv_present_yuan);
        tvPresentMoneny = (TextView) findViewById(R.id.accountcredit_center_tv_present_moneny);
        tvCztime = (TextView) findViewById(R.id.accountcredit_center_tv_cztime);
        myHorizontalRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        payTypeRadioGroup = (RadioGroup) findViewById(R.id.accountcredit_center_radiogroup);
        rbAlipay = (RadioButton) findViewById(R.id.accountcredit_center_alipay);
        rbWecat = (RadioButton) findViewById(R.id.accountcredit_center_wecat);
        tvAlipayText = (TextView) findViewById(R.id.accountcredit_center_alipay_text);
        tvWecatText = (TextView) findViewById(R.id.accountcredit_center_wecat_text);
        rlPresent = (RelativeLayout) findViewById(R.id.accountcredit_center_rl_present);
        llCzpresent = (LinearLayout) findViewById(R.id.accountcredit_center_ll_cz_present);
        btCz = (RelativeLayout) findViewById(R.id.accountcredit_center_bt_cz);
        tvKf = (TextView) findViewById(R.id.accountcredit_center_tv_kf);
    }

    /**
     * The dialogs are created first because the requests below show mDataDialog. The lists are
     * created before the adapter because the adapter keeps a reference to reChargeActivityBeans.
     * initPayGateway shows its own ProgressDialog.
     */
    private void initData() {
        mDataDialog = new LoadingDataDialog();
        mCreditlDialog = new CreditlDialog(mContext);
        initPayGateway();
        reChargeActivityBeans = new ArrayList<>();
        reChargeActivityBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myHorizontalRecyclerView.setLayoutManager(linearLayoutManager);
        reChargeActivityAdapter = new ReChargeActivityAdapter(mContext, reChargeActivityBeans);
        myHorizontalRecyclerView.setAdapter(reChargeActivityAdapter);
        // Both requests share mDataDialog. It is started only if not already showing, and
        // whichever response arrives first stops it.
        requestRechargeActivty();
        // Reset to "0" so the initial wallet response only shows the balance and does not open the
        // credit dialog.
        skipType = "0";
        requsetMyWallet(false);
        reminMoney = AppUtil.getStringValue(mContext, "accomount_remain");
        String edText = edMoney.getText().toString();
        if (!TextUtils.isEmpty(edText) && edText.length() <= 6) {
            edMoney.setSelection(edText.length());
        }
    }

    /**
     * Must run after initData, because the adapter that receives the item listener is created
     * there.
     */
    private void setListener() {

        ivLeftBack.setOnClickListener(this);
        ivSub.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvRightSave.setOnClickListener(this);
        btCz.setOnClickListener(this);
        tvKf.setOnClickListener(this);
        reChargeActivityAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tier tap writes the tier amount into the field, which also fires the
                // TextWatcher. The rebate is then computed directly for that amount.
                reChargeActivityBean = reChargeActivityAdapter.getItem(position);
                if (reChargeActivityBean != null) {
                    tvPresent.setText("赠送金额：");
                    tvPresentUint.setText(suffixName);
                    edMoney.setText(reChargeActivityBean.getAmountFull());
                    String text = edMoney.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.length() <= 6) {
                        edMoney.setSelection(text.length());
                        BigDecimal inputBigDecimal = StringUtil.convertToBigDecimal(text);
                        BigDecimal presentMoney = calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList);
                        BigDecimal presentMoneyMax = StringUtil.convertToBigDecimal(totalRebateMax);
                        // The shown rebate is the smaller of the computed value and
                        // totalRebateMax. For example, a computed 220 with 200 remaining shows
                        // "200".
                        if (presentMoney.compareTo(presentMoneyMax) <= 0) {
                            tvPresentMoneny.setText(calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList).toString());
                        } else {
                            tvPresentMoneny.setText(totalRebateMax);
                        }
                    }
                }
            }
        });

        payTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio group is the only writer of the picked gateway id and code. Checking
                // Alipay or WeChat switches both together.
                if (checkedId == rbAlipay.getId()) {
                    PICK_GATEWAY_ID = GATEWAY_ID_ALIPAY;
                    PICK_GETEWAY_CODE = PayGatewayType.ALIPAY.getValue();
                } else if (checkedId == rbWecat.getId()) {
                    PICK_GATEWAY_ID = GATEWAY_ID_WECHAT;
                    PICK_GETEWAY_CODE = PayGatewayType.WECATPAY.getValue();
                }
            }
        });
        edMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // A lone "0" is cleared so the field cannot hold just zero. The local text still
                // holds "0" for the rest of this call.
                if (s.toString().length() == 1 && TextUtils.equals(text, "0")) {
                    s.clear();
                }
                BigDecimal inputBigDecimal = StringUtil.convertToBigDecimal(text);
                // Amounts up to 500000 show the rebate label and unit. Anything above replaces the
                // rebate line with a limit message and blanks the label and unit. The tier
                // highlight below still runs in both cases.
                if (inputBigDecimal.compareTo(maxBigDecimal) <= 0) {
                    tvPresent.setText("赠送金额：");
                    tvPresentUint.setText(suffixName);
                    // The rebate line is only recomputed once the sorted tiers have loaded.
                    if (reChargeActivityBeanList != null && reChargeActivityBeanList.size() > 0) {
                        BigDecimal presentMoney = calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList);
                        BigDecimal presentMoneyMax = StringUtil.convertToBigDecimal(totalRebateMax);
                        if (presentMoney.compareTo(presentMoneyMax) <= 0) {
                            tvPresentMoneny.setText(calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList).toString());
                        } else {
                            tvPresentMoneny.setText(totalRebateMax);
                        }
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.cz_maxmoney_text));
                    tvPresentMoneny.setText("充值最大金额为500000,请重新输入");
                    tvPresent.setText("");
                    tvPresentUint.setText("");
                }
                if (reChargeActivityBeans != null && reChargeActivityBeans.size() > 0) {
                    // The first tier whose amountFull equals the input numerically is highlighted;
                    // compareTo ignores scale, so "500" matches "500.00". With no match, -1 clears
                    // the highlight.
                    int selectPosition = -1;
                    for (int i = 0; i < reChargeActivityBeans.size(); i++) {
                        BigDecimal money = StringUtil.convertToBigDecimal(reChargeActivityBeans.get(i).getAmountFull());
                        if (inputBigDecimal.compareTo(money) == 0) {
                            selectPosition = i;
                            break;
                        }
                    }
                    reChargeActivityAdapter.setSelectItem(selectPosition);
                    reChargeActivityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Asks for the latest RECHARGE promotion for platform "3" in the current city.
     */
    private void requestRechargeActivty() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", "RECHARGE");
        jsonObject.addProperty("platformId", "3");
        jsonObject.addProperty("attendCity", UserInfo.mCityCode);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);

        if (mDataDialog != null && !mDataDialog.isShowing()) {
            mDataDialog.startProgressDialog(mContext);
        }
        Call<BaseCallModel<ReChargeActivityResult>> cityCall = logisticsService.latestActivity(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<ReChargeActivityResult>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ReChargeActivityResult>> response) {


                if (mDataDialog != null && mDataDialog.isShowing()) {
                    mDataDialog.stopProgressDialog();
                }
                BaseCallModel mode = response.body();
                ReChargeActivityResult result = (ReChargeActivityResult) mode.data;
                // A promotion counts only when it has a non-empty reward list. Otherwise both
                // promotion sections are hidden and the tier lists stay as they were.
                if (result != null && result.getJoinRewardList() != null && result.getJoinRewardList().size() > 0) {
                    if (TextUtils.isEmpty(result.getJoinRewardTypeDesc())) {
                        suffixName = "元";
                    } else {
                        suffixName = result.getJoinRewardTypeDesc();
                    }
                    tvPresentUint.setText(suffixName);
                    rlPresent.setVisibility(View.VISIBLE);
                    llCzpresent.setVisibility(View.VISIBLE);
                    tvName.setText(result.getActivityName());
                    tvCztime.setText("活动时间：" + result.getStartDate() + "~" + result.getEndDate());
                    // clear and addAll keep the adapter's list reference valid.
                    reChargeActivityBeans.clear();
                    reChargeActivityBeans.addAll(result.getJoinRewardList());
                    reChargeActivityBeanList.clear();
                    reChargeActivityBeanList.addAll(result.getJoinRewardList());
                    // The sort is descending by amountFull so the greedy split uses larger tiers
                    // first. For example, tiers 100, 1000 and 500 sort to 1000, 500, 100.
                    Collections.sort(reChargeActivityBeanList, new Comparator<ReChargeActivityBean>() {
                        @Override
                        public int compare(ReChargeActivityBean o1, ReChargeActivityBean o2) {
                            BigDecimal numBigDecimal1 = StringUtil.convertToBigDecimal(o1.getAmountFull());
                            BigDecimal numBigDecimal2 = StringUtil.convertToBigDecimal(o2.getAmountFull());
                            return numBigDecimal2.compareTo(numBigDecimal1);
                        }
                    });
                    totalRebateMax = result.getRemanentAmount();
                    Log.e("TAG", "totalRebateMax==" + result.getRemanentAmount());
                    // Recomputes the capped rebate for whatever amount is already in the field
                    // once the tiers arrive.
                    BigDecimal inputBigDecimal = StringUtil.convertToBigDecimal(edMoney.getText().toString());
                    BigDecimal presentMoney = calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList);
                    BigDecimal presentMoneyMax = StringUtil.convertToBigDecimal(totalRebateMax);
                    if (presentMoney.compareTo(presentMoneyMax) <= 0) {
                        tvPresentMoneny.setText(calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList).toString());
                    } else {
                        tvPresentMoneny.setText(totalRebateMax);
                    }
                    reChargeActivityAdapter.setSuffixName(suffixName);
                    reChargeActivityAdapter.notifyDataSetChanged();
                } else {
                    rlPresent.setVisibility(View.GONE);
                    llCzpresent.setVisibility(View.GONE);
                }
                // Seeds the amount with the first tier in server order, or "500" when there is
                // none. setText fires the TextWatcher, which highlights the matching tier. The
                // failure path also seeds "500".
                if (reChargeActivityBeans != null && reChargeActivityBeans.size() > 0) {
                    edMoney.setText(reChargeActivityBeans.get(0).getAmountFull());
                } else {
                    edMoney.setText("500");
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDataDialog != null && mDataDialog.isShowing()) {
                    mDataDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                edMoney.setText("500");


            }
        });

    }

    /**
     * Loads the recharge gateways (billType "1") for this platform channel and shows only the
     * radio buttons the server offers.
     */
    private void initPayGateway() {
        dialog = ProgressDialog.show(this, "提示", "支付方式获取中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("billType", "1");
        jsonObject.addProperty("platformChannel", Constant.platform);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);

        Call<BaseCallModel<BaseBeanRows<PayGatewayBean>>> cityCall = logisticsService.queryRechargePayGatewayList(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<PayGatewayBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<PayGatewayBean>>> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                BaseCallModel mode = response.body();
                BaseBeanRows<PayGatewayBean> data = (BaseBeanRows<PayGatewayBean>) mode.data;

                List<PayGatewayBean> listGateway = data.getRows();

                if (listGateway != null) {
                    tvPayway.setVisibility(View.VISIBLE);
                    for (PayGatewayBean payGatewayBean : listGateway) {
                        // Gateways are matched by code. Any code other than Alipay or WeChat is
                        // ignored.
                        if (PayGatewayType.ALIPAY.getValue().equals(payGatewayBean.getGatewayCode())) {
                            rbAlipay.setVisibility(View.VISIBLE);
                            tvAlipayText.setVisibility(View.VISIBLE);
                            tvAlipayText.setText(payGatewayBean.getGatewayName());
                            GATEWAY_ID_ALIPAY = payGatewayBean.getGatewayId();
                            // performClick checks Alipay, which fires the radio listener and sets
                            // both PICK fields. WeChat is only shown, so Alipay is the default
                            // whenever it is offered. With WeChat alone, nothing is picked until
                            // the user taps.
                            rbAlipay.performClick();

                        } else if (PayGatewayType.WECATPAY.getValue().equals(payGatewayBean.getGatewayCode())) {
                            rbWecat.setVisibility(View.VISIBLE);
                            tvWecatText.setVisibility(View.VISIBLE);
                            tvWecatText.setText(payGatewayBean.getGatewayName());
                            GATEWAY_ID_WECHAT = payGatewayBean.getGatewayId();
                        }
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.show(getThis(), message);

            }
        });
    }

    // Applies each reward tier in list order as many times as it fits, carrying the remainder on
    private BigDecimal calculatTotalRebate(BigDecimal totalAmount, List<ReChargeActivityBean> rewardList) {
        // A null amount or list gives zero. Tiers whose amountFull is zero or less are skipped, so
        // division by zero cannot happen. Worked example with tiers 1000→150, 500→60, 100→10 and
        // amount 1650: 1000 fits once (rt 150, remainder 650), 500 fits once (rt 210, remainder
        // 150), 100 fits once (rt 220, remainder 50). The result is 220.
        BigDecimal rt;
        if (totalAmount == null || rewardList == null) {
            rt = BigDecimal.ZERO;
        } else {
            rt = BigDecimal.ZERO;
            BigDecimal oddAmount = totalAmount;
            for (ReChargeActivityBean ar : rewardList) {
                BigDecimal arBigDecimal = StringUtil.convertToBigDecimal(ar.getAmountFull());
                BigDecimal reBigDecimal = StringUtil.convertToBigDecimal(ar.getAmountRebate());
                if ((oddAmount.compareTo(arBigDecimal) >= 0) && (arBigDecimal.compareTo(BigDecimal.ZERO) > 0)) {
                    // Integer division rounded down. For example, 650 / 500 gives 1.
                    int repartCount = oddAmount.divide(arBigDecimal, 0, RoundingMode.DOWN).intValue();
                    rt = rt.add(reBigDecimal.multiply(BigDecimal.valueOf(repartCount)));
                    oddAmount = oddAmount.remainder(arBigDecimal);
                }
            }
        }

        return rt;
    }

    /**
     * Sends the amount text exactly as typed, with the picked gateway id and isDoPay "1". The
     * response carries the pay parameters that doPay hands to the SDK.
     */
    private void requestRecharge() {

        dialog = ProgressDialog.show(this, "提示", "充值请求中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("rechargeAmount", edMoney.getText().toString());
        jsonObject.addProperty("isDoPay", "1");
        jsonObject.addProperty("gatewayId", PICK_GATEWAY_ID);
        jsonObject.addProperty("platformChannel", Constant.platform);
        jsonObject.addProperty("platformId", "3");
        jsonObject.addProperty("attendCity", UserInfo.mCityCode);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        baseEntity.setForm(jsonObject);

        Call<BaseCallModel<PayParam>> cityCall = logisticsService.requestRecharge(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<PayParam>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<PayParam>> response) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                BaseCallModel mode = response.body();
                PayParam payParam = (PayParam) mode.data;
                doPay(payParam);
            }

            @Override
            public void onFail(String message, int code) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.show(getThis(), message);
            }
        });

    }


    /**
     * Fetches the wallet for the current ucenter user. skipType decides whether the response only
     * updates the balance or also opens the credit dialog.
     */
    private void requsetMyWallet(final boolean isOpen) {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);

        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ucUserId", UserInfo.ucenterId);

        baseEntity.setForm(jsonObject);

        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);
        if (mDataDialog != null && !mDataDialog.isShowing()) {
            mDataDialog.startProgressDialog(mContext);
        }
        Call<BaseCallModel<MyWalletBean>> cityCall = memberService.queryMywallet(jsonString);
        cityCall.enqueue(new MyCallback<BaseCallModel<MyWalletBean>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<MyWalletBean>> response) {

                if (mDataDialog != null && mDataDialog.isShowing()) {
                    mDataDialog.stopProgressDialog();
                }
                BaseCallModel<MyWalletBean> bean = response.body();
                if (null != bean.getData()) {
                    if (skipType.equals("0")) {
                        MyWalletBean item = bean.getData();
                        tvRemain.setText("账户余额：" + item.getResidualAmount());
                    } else {
                        // After a payment success, the promotion is reloaded and setViewData opens
                        // the dialog. setViewData reads the amount field now, before the reloaded
                        // promotion resets it.
                        requestRechargeActivty();
                        setViewData(bean.getData());
                    }
                }

            }

            @Override
            public void onFail(String message, int code) {
                if (mDataDialog != null && mDataDialog.isShowing()) {
                    mDataDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                // A wallet failure closes the whole screen, not just the request.
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountcredit_center_iv_sub:
                // Non-numeric or empty text converts to 0, which counts as no amount entered.
                int submoney = NumberUtil.convertToint(edMoney.getText().toString(), 0);
                if (submoney == 0) {
                    ToastUtil.show(mContext, "请输入充值金额");
                } else {
                    // Steps down by 100. For example, 250 becomes 150. At 50 a toast explains it
                    // cannot go lower and the field is rewritten as "50".
                    if (submoney >= 100) {
                        submoney -= 100;
                    } else {
                        ToastUtil.show(mContext, "充值金额不足减");
                    }
                    edMoney.setText(String.valueOf(submoney));
                }
                break;
            case R.id.accountcredit_center_iv_add:
                int addmoney = NumberUtil.convertToint(edMoney.getText().toString(), 0);
                // Steps up by 100 unless that would pass 500000. For example, 499950 would become
                // 500050, so a toast is shown and the field is left as it is.
                addmoney += 100;
                if (addmoney > 500000) {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.cz_maxmoney_text));
                } else {
                    edMoney.setText(String.valueOf(addmoney));
                }
                break;
            case R.id.accountcredit_center_tv_kf:
                // The dial action opens the dialer with the service number filled in; it does not
                // place the call itself.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:400-123-4567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.accountcredit_center_bt_cz:
                // The checks run in order: empty, exactly "0", above the cap, no gateway picked.
                // Only after all pass is the recharge request sent.
                if (TextUtils.isEmpty(edMoney.getText())) {
                    ToastUtil.show(mContext, "请输入充值金额");
                    return;
                }
                if (TextUtils.equals("0", edMoney.getText())) {
                    ToastUtil.show(mContext, "充值金额不能为0");
                    return;
                }
                BigDecimal totalbiBigDecimal = StringUtil.convertToBigDecimal(edMoney.getText().toString());
                if (totalbiBigDecimal.compareTo(maxBigDecimal) > 0) {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.cz_maxmoney_text));
                } else {
                    if (TextUtils.isEmpty(PICK_GATEWAY_ID)) {
                        ToastUtil.show(mContext, "选择支付方式");
                        return;
                    }
                    requestRecharge();
                }
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                Intent intent1 = new Intent(mContext, CreditExplainActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * The ONEHUNDRED and HUNDRED_ONE codes show the server info with double quotes removed and
     * close the screen without paying. ZERO shows the info and still goes on to pay. Dispatch uses
     * the gateway code picked at this moment; with no match, nothing is launched.
     */
    public void doPay(PayParam payParam) {
        if (payParam == null) {
            ToastUtil.show(mContext, "获取支付参数失败");
        } else {
            if (MsgType.ONEHUNDRED.getValue().equals(payParam.getCode())) {
                ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
                finish();
                return;
            } else if (MsgType.HUNDRED_ONE.getValue().equals(payParam.getCode())) {
                ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
                finish();
                return;
            } else if (MsgType.ZERO.getValue().equals(payParam.getCode())) {
                ToastUtil.show(mContext, payParam.getInfo().replace("\"", ""));
            }
            if (PICK_GETEWAY_CODE.equals(PayGatewayType.WECATPAY.getValue())) {
                doWechat(payParam);
            } else if (PICK_GETEWAY_CODE.equals(PayGatewayType.ALIPAY.getValue())) {
                doAlipay(payParam);
            }

        }
    }

    /**
     * Shows the balance and opens the credit dialog with the base activity's handler and the unit
     * label. When tiers exist, it passes the amount, the rebate capped by totalRebateMax, and the
     * balance. Without tiers, it passes only the amount and the balance.
     */
    private void setViewData(MyWalletBean bean) {
        tvRemain.setText("账户余额：" + bean.getResidualAmount());
        String totalMountS = edMoney.getText().toString();
        mCreditlDialog.startProgressDialog(handler, suffixName);
        if (!TextUtils.isEmpty(entryPoint)) {
            mCreditlDialog.setCancelText(getString(R.string.go_pay));
        }
        if (reChargeActivityBeanList != null && reChargeActivityBeanList.size() > 0) {
            BigDecimal inputBigDecimal = StringUtil.convertToBigDecimal(edMoney.getText().toString());
            BigDecimal presentMoney = calculatTotalRebate(inputBigDecimal, reChargeActivityBeanList);
            BigDecimal presentMoneyMax = StringUtil.convertToBigDecimal(totalRebateMax);
            if (presentMoney.compareTo(presentMoneyMax) <= 0) {
                mCreditlDialog.setActivtyMoney(totalMountS, calculatTotalRebate(StringUtil.convertToBigDecimal(totalMountS), reChargeActivityBeanList).toString(), bean.getResidualAmount());
            } else {
                mCreditlDialog.setActivtyMoney(totalMountS, totalRebateMax, bean.getResidualAmount());
            }
        } else {
            mCreditlDialog.setMoney(totalMountS, bean.getResidualAmount());
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread. The result
     * string is posted to alipayHandler as what 1.
     */
    private void doAlipay(PayParam payParam) {
        final String payInfo = payParam.getPayInfo();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CreditAccountCenterActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void doWechat(PayParam payParam) {
        // The app id comes from the server's pay parameters and is registered before the checks. A
        // missing WeChat app or an unsupported API version shows a toast and returns without
        // sending anything.
        api = WXAPIFactory.createWXAPI(this, payParam.getAppid());
        api.registerApp(payParam.getAppid());

        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastUtil.show(mContext, "您未安装微信");
            return;
        }
        boolean isWXAppSupportAPI = api.isWXAppSupportAPI();
        if (!isWXAppSupportAPI) {
            ToastUtil.show(mContext, "安装微信版本过低，不支持微信支付api版本");
            return;
        }

        PayReq req = new PayReq();
        req.appId = payParam.getAppid();
        req.partnerId = payParam.getPartnerid();
        req.prepayId = payParam.getPrepayid();
        req.nonceStr = payParam.getNoncestr();
        req.timeStamp = payParam.getTimestamp();
        // packageValue is the fixed "Sign=WXPay" used by WeChat app payment requests. The other
        // fields, including the signature, are copied from the server response.
        req.packageValue = "Sign=WXPay";
        req.sign = payParam.getSign();
        api.sendReq(req);

    }

    /**
     * Releases what onCreate and initData set up: the EventBus registration, all three dialogs and
     * the payment broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDataDialog != null) {
            mDataDialog.stopProgressDialog();
        }
        if (mCreditlDialog != null) {
            mCreditlDialog.stopProgressDialog();
        }
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the dialog makes the request callbacks' null checks skip it if a response
            // arrives after destruction.
            dialog = null;
        }
        if (serviceRecevier != null) {
            unregisterReceiver(serviceRecevier);
        }
    }


    /**
     * EventBus delivers onEventMainThread calls on the main thread. Both payment success paths
     * post this event. It switches skipType to "1", so the wallet response opens the credit
     * dialog, and it tells other listeners through event_my_wallet.
     */
    public void onEventMainThread(EventBusBean event) {
        if ("event_update_recharge".equals(event.getId())) {
            skipType = "1";
            requsetMyWallet(true);
            EventBus.getDefault().post(new EventBusBean("event_my_wallet"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login result for request code 30. Result 31 finishes the delayed loading and listener
        // setup. RESULT_OK closes the screen. Any other result leaves it without data.
        if (requestCode == 30 && resultCode == 31) {
            initData();
            setListener();
        } else if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Reads the int "status" extra from the wxpay broadcast. 0 is treated like Alipay's 9000 and
     * posts event_update_recharge. -1 and -2 only show a toast, and any other value does nothing.
     */
    public class WeChatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getExtras().getInt("status");
            switch (status) {
                case 0:
                    ToastUtil.show(context, "支付成功");
                    EventBus.getDefault().post(new EventBusBean("event_update_recharge"));
                    break;
                case -1:
                    ToastUtil.show(context, "支付失败");
                    break;
                case -2:
                    ToastUtil.show(context, "支付已取消");
                    break;
            }
        }
    }
}
