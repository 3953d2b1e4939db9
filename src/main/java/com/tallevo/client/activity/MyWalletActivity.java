/*
 * Shows the signed-in user's wallet: balance, coupon count and bank card count, plus an
 * auto-scrolling advert carousel and entry rows that open the bill list, recharge, coupon and bank
 * card screens. onCreate finds the views, binds the carousel, creates the dialogs and loads the
 * wallet with a loading dialog, then wires the click listener. The Retrofit callback writes the
 * result into the labels and keeps the balance string for the recharge screen. The activity is
 * registered on EventBus while it lives, so other screens can ask it to reload silently or to
 * close. Most taps and the back key are also counted as Umeng events.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.customview.AutoScrollViewPager;
import com.ace.core.indicator.PageIndicator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.ViewPageCreditAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.MyWalletBean;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.NomalDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is the Context for dialogs and intents and the EventBus subscriber,
     * so registration and unregistration pass the same object.
     */
    private Activity mContext;

    private Button btLeftBack;
    private TextView tvTitle;
    private TextView tvRightSave;

    private AutoScrollViewPager autoViewPager;              //广告轮播
    private PageIndicator mIndicator;                       //轮播标识
    private TextView tvBillList;                            //账单
    private TextView tvAccmount;
    private TextView tvAmountMoney;                         //账户余额
    private TextView tvCouponnum;                           //折扣券数量
    private TextView tvBankcardnum;                         //银行卡数量
    private RelativeLayout rlCz;
    private RelativeLayout rlWithdrawdeposit;
    private RelativeLayout rlCoupon;
    private RelativeLayout rlBankcard;

    private ViewPageCreditAdapter viewPagerAdapter;        //广告
    private NomalDialog mNomalDialog;               //"点击余额提示框"
    private LoadingDataDialog mDataDialog;
    private List<AdvertBean> urlList = new ArrayList<AdvertBean>();

    /**
     * Last balance string from the server, empty until a load succeeds; it is forwarded to the
     * recharge screen.
     */
    private String remianAccmont = "";

    @Override
    public void onStart() {
        // onStart runs each time the screen becomes visible, so returning from a child screen
        // counts as another visit.
        super.onStart();
        // 页面访问统计
        MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_PAGE_UV);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mywallet);

        mContext = this;

        // The views must be looked up first, because initData and setListener both use them.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        btLeftBack = (Button) findViewById(R.id.property_bt_left);
        tvTitle = (TextView) findViewById(R.id.property_tv_title);
        tvRightSave = (TextView) findViewById(R.id.property_tv_right);
        tvRightSave.setVisibility(View.GONE);
        tvTitle.setText("我的钱包");

        autoViewPager = (AutoScrollViewPager) findViewById(R.id.mywallet_vp_pic);
        mIndicator = (PageIndicator) findViewById(R.id.mywallet_indicator);
        tvBillList = (TextView) findViewById(R.id.mywallet_tv_bill_list);
        tvAccmount = (TextView) findViewById(R.id.mywallet_tv_accmount);
        tvAmountMoney = (TextView) findViewById(R.id.mywallet_tv_amount_money);
        tvCouponnum = (TextView) findViewById(R.id.mywallet_tv_couponnum);
        tvBankcardnum = (TextView) findViewById(R.id.mywallet_tv_bankcardnum);
        rlCz = (RelativeLayout) findViewById(R.id.mywallet_rl_cz);
        rlWithdrawdeposit = (RelativeLayout) findViewById(R.id.mywallet_rl_withdrawdeposit);
        rlCoupon = (RelativeLayout) findViewById(R.id.mywallet_rl_coupon);
        rlBankcard = (RelativeLayout) findViewById(R.id.mywallet_rl_bankcard);

        // Paired with unregister in onDestroy, so events reach onEventMainThread only while the
        // activity exists.
        EventBus.getDefault().register(mContext);
    }

    private void initData() {
        initViewPager(urlList);
        mNomalDialog = new NomalDialog(mContext);
        // The loading dialog is created before the first request, because requsetMyWallet(true)
        // shows it at once.
        mDataDialog = new LoadingDataDialog();

        requsetMyWallet(true);
    }

    private void setListener() {
        btLeftBack.setOnClickListener(this);
        tvAccmount.setOnClickListener(this);
        tvBillList.setOnClickListener(this);
        rlCz.setOnClickListener(this);
        rlWithdrawdeposit.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlBankcard.setOnClickListener(this);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(List<AdvertBean> urlList) {
        // Bound to urlList, which starts empty; the adapter is attached before the indicator is
        // bound to the pager.
        viewPagerAdapter = new ViewPageCreditAdapter(mContext, urlList);
        autoViewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.setHeightImage(100);
        autoViewPager.setInterval(3000);
        autoViewPager.startAutoScroll();
        autoViewPager.setCurrentItem(0);
        mIndicator.setViewPager(autoViewPager);
    }

    /**
     * 联网请求我的钱包信息
     *
     * @param isOpen 是否显示加载框
     */
    private void requsetMyWallet(boolean isOpen) {

        // False for the refresh triggered by an EventBus event, so that reload happens without a
        // dialog.
        if (isOpen) {
            mDataDialog.startProgressDialog(mContext);
        }
        Retrofit retrofit = RetrofitClient.getInstance();

        //获得代理
        MemberService memberService = retrofit.create(MemberService.class);

        //部分表单参数
        BaseEntity baseEntity = new BaseEntity();
        // The request body is the Gson JSON of a BaseEntity whose form holds only ucUserId, taken
        // from UserInfo.ucenterId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ucUserId", UserInfo.ucenterId);
        baseEntity.setForm(jsonObject);
        Gson gson = new Gson();
        String jsonString = gson.toJson(baseEntity);

        //获得我的钱包model
        Call<BaseCallModel<MyWalletBean>> cityCall = memberService.queryMywallet(jsonString);

        //注册回调
        cityCall.enqueue(new MyCallback<BaseCallModel<MyWalletBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<MyWalletBean>> response) {
                //关闭加载框
                if (mDataDialog != null && mDataDialog.isShowing()) {
                    mDataDialog.stopProgressDialog();
                }
                //解析数据
                BaseCallModel<MyWalletBean> bean = response.body();
                // Labels are updated only when data is present; otherwise the previous values stay
                // on screen.
                if (bean.getData() != null) {
                    setViewData(bean.getData());
                }
            }

            @Override
            public void onFail(String message, int code) {
                //关闭加载框
                if (mDataDialog != null && mDataDialog.isShowing()) {
                    mDataDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                // Every failure closes the wallet screen, including a silent reload requested
                // through EventBus.
                finish();
            }
        });
    }

    /**
     * No handler messages are processed here.
     */
    @Override
    public void handleCallBack(Message msg) {

    }

    private void setViewData(MyWalletBean bean) {
        remianAccmont = bean.getResidualAmount();
        // The balance is shown exactly as the server sends it; counts get a suffix, e.g. a
        // couponNum of 3 becomes "3张".
        tvAmountMoney.setText(bean.getResidualAmount());
        tvCouponnum.setText(bean.getCouponNum() + "张");
        tvBankcardnum.setText(bean.getBankCardNum() + "张");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywallet_tv_accmount:
                // Tapping the balance label only shows this fixed notice about where the balance
                // can be used.
                mNomalDialog.startProgressDialog("账户余额仅限市内订单线上支付使用");
                break;

            case R.id.mywallet_tv_bill_list: //点击账单明细
                MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_BILL_CLICK);
                Intent intent = new Intent(mContext, IncomeAndExpensesActivity.class);
                startActivity(intent);
                break;

            case R.id.mywallet_rl_cz: //点击充值
                MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_RECHARGE_CLICK);
                Intent chongzhiIt = new Intent(mContext, CreditAccountCenterActivity.class);
                // If no load has succeeded yet, the extra is the empty string.
                chongzhiIt.putExtra("accomount_remain", remianAccmont);
                startActivity(chongzhiIt);
                break;

            case R.id.mywallet_rl_withdrawdeposit: //点击提现
                MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_DEPOSIT_CLICK);
                // Withdrawal only logs the tap and shows a toast; no screen is opened.
                ToastUtil.show(mContext, "暂不开放该功能，敬请期待");
                break;
            case R.id.mywallet_rl_coupon: //点击优惠券
                MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_DISCOUNT_CLICK);
                Intent youhuiquanIt = new Intent(mContext, VoucherActivity.class);
                // Marks the coupon screen as opened from here, with the value "1".
                youhuiquanIt.putExtra("form_serviceassistant", "1");
                startActivity(youhuiquanIt);
                break;
            case R.id.mywallet_rl_bankcard: //点击银行卡
                MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLE_BANKCARD_CLICK);
                Intent bankcardIt = new Intent(mContext, MyBankCardActivity.class);
                startActivity(bankcardIt);
                break;
            case R.id.property_bt_left: //点击返回按钮
                // Logs the same event as the hardware back key in onKeyDown, so both ways out are
                // counted alike.
                MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_BACK_CLICK);
                finish();
                break;

            default:
                break;
        }
    }

    // 接受通知
    public void onEventMainThread(EventBusBean event) {
        // "event_my_wallet" reloads the wallet without a loading dialog, and
        // "event_close_mywallet" closes the screen; any other id is ignored.
        if ("event_my_wallet".equals(event.getId())) {
            requsetMyWallet(false);
        } else if ("event_close_mywallet".equals(event.getId())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Recorded for the back key only, before default handling, which finishes the
        // screen on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_WALLET_BACK_CLICK);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the same object that initView registered.
        EventBus.getDefault().unregister(mContext);
    }

}
