/*
 * Shows a paged list of messages of type "1" from the member service and opens a destination
 * screen when a row is tapped. initView builds the list, shows a loading dialog and requests page
 * 1. Pull-to-refresh resets currentPage to 1, and scrolling near the end calls onLoadMore; both
 * paths go through requestData. Each reply applied for page 1 replaces the list, later pages are
 * appended, and currentPage advances by one after every non-empty reply. A tap reads the row index
 * from the view's tag, logs an analytics event, copies the row's skip type, link and picture name
 * into fields, and passes the skip type to gotoActivity.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.MessageActAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.MessageActBean;
import com.tallevo.client.estimate.MyCouponCodeActivity;
import com.tallevo.client.express.ExpressCompanyChoosedActivity;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.intercity.SendOrderActivity;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyMessageActActivity extends BaseActivity implements RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private MessageActAdapter messageActAdapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView tv_empty;
    private ImageView im_left;
    private ImageView mimg_right;
    private TextView mtxt_title;
    /**
     * Handed to MessageActAdapter in initView; each change to this list below is followed by an
     * adapter notify call so the view matches it.
     */
    List<MessageActBean> mListAct = new ArrayList<>();
    /**
     * 1-based page number sent with the next request; onRefresh resets it to 1, and it grows by
     * one only after a reply with rows.
     */
    private int currentPage = 1;
    /** Counts requests so that only the reply to the latest one is applied. */
    private int requestSeq;

    private LoadingDataDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_act_layout);
        initView();
    }


    private void initView() {

        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        im_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title.setText(getResources().getString(R.string.my_message_act));
        im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_act);
        tv_empty = (TextView) findViewById(R.id.orderManager_fragment_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageActAdapter = new MessageActAdapter(mAppContext, mListAct);
        recyclerView.setAdapter(messageActAdapter);
        // Registers this activity as the load-more listener, given the same page size that
        // requestData sends as "rows".
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this,
                Constant.PER_PAGE_COUNT));
        // Passes this activity, which implements OnRefreshListener, to the refresh helper so a
        // pull calls onRefresh.
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // Row taps reach onClick below, which expects the row index in the tapped view's tag.
        messageActAdapter.setItemClickListen(this);


        // The dialog is shown only for the first load; onSuc and onFail each close it if it is
        // still showing.
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(getThis());
        requestData();
    }

    /**
     * Builds a form with the member id, message type "1", currentPage and the page size, wraps it
     * in a BaseEntity and posts it as JSON to getActMessage. The reply is applied only if no newer
     * request was started before it arrived.
     */
    private void requestData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("memberId", UserInfo.memberId);
        handshakeData.addProperty("type", "1");
        handshakeData.addProperty("page", currentPage + "");
        handshakeData.addProperty("rows", Constant.PER_PAGE_COUNT + "");
        handshakeData.addProperty("appType", "1");
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(handshakeData);

        // The id is taken before enqueueing. Example: a load-more takes id 3, then a refresh takes
        // id 4; when reply 3 arrives requestSeq is 4, so it returns early and cannot append old
        // rows after the refreshed page.
        final int requestId = ++requestSeq;
        Call<BaseCallModel<BaseBeanRows<MessageActBean>>> cityCall = memberService.getActMessage(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<MessageActBean>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<MessageActBean>>> response) {
                // The dialog is closed before the staleness check, so a dropped reply still
                // dismisses it.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                if (requestId != requestSeq) {
                    return;
                }
                BaseCallModel<BaseBeanRows<MessageActBean>> baseCallModel = response.body();
                BaseBeanRows<MessageActBean> data = baseCallModel.data;
                List<MessageActBean> mrows = data.getRows();
                // Rows on page 1 come from a first load or a refresh, so they replace the list
                // outright; rows on any later page are appended.
                if (mrows != null && mrows.size() > 0) {
                    if (currentPage == 1) {
                        mListAct.clear();
                        mListAct.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage++;
                    } else {
                        mListAct.addAll(mrows);
                        messageActAdapter.setLoading(false);
                        // Start index of the new rows. Example: 20 rows held, 20 more added gives
                        // size 40, so the insert is reported at 20 for 20 items.
                        messageActAdapter.notifyItemRangeInserted(mListAct.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                } else {
                    // An empty page 1 means there are no messages, so the list is cleared and the
                    // empty text shown. An empty later page only means the end was reached, and
                    // currentPage stays unchanged.
                    if (currentPage == 1) {
                        mListAct.clear();
                        messageActAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(mActivity, mActivity.getString(R.string.have_no_more_data));
                    }
                }
                // Runs after every applied reply: stops the refresh spinner, clears the loading
                // flag and redraws the last adapter position, the same position onLoadMore redraws
                // when it sets the flag.
                refreshLayout.setRefreshing(false);
                messageActAdapter.setLoading(false);
                messageActAdapter.notifyItemChanged(messageActAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(String message, int code) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                if (requestId != requestSeq) {
                    return;
                }
                // currentPage is not advanced on failure, so the next load-more asks for the same
                // page again.
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                messageActAdapter.setLoading(false);
                messageActAdapter.notifyItemChanged(messageActAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Called only after a page-1 reply. It clears the loading flag when fewer than 20 rows are
     * held, redraws the whole list, and shows the empty text only when the list is empty.
     */
    private void notifyDataSetChanged() {
        if (mListAct.size() < 20) {
            messageActAdapter.setLoading(false);
        }
        messageActAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mListAct.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace the list, and the new request id turns any
        // load-more reply still in flight stale.
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Starts a request only when the adapter's canLoadMore allows it; the loading flag set
        // here is cleared by whichever callback applies the reply.
        if (messageActAdapter.canLoadMore()) {
            messageActAdapter.setLoading(true);
            messageActAdapter.notifyItemChanged(messageActAdapter.getItemCount() - 1);
            requestData();
        }
    }

    /********
     * 跳页规则
     ********/
    private static final String SKIPTYPE_NONE = "00";// 不跳转
    private static final String SKIPTYPE_LOGISTICS = "01"; // 跳至物流发货界面
    private static final String SKIPTYPE_LOGISTICS_DRIVER = "02"; // 跳至物流车主列表界面
    private static final String SKIPTYPE_EXPRESS_FIND = "03"; // 跳至找快递
    private static final String SKIPTYPE_EXPRESS_QUERY = "04"; // 跳至快递查询
    private static final String SKIPTYPE_SHARE_REWARDS = "05"; // 跳至分享奖励制度
    private static final String SKIPTYPE_ACCOUNT_CENTER = "06";// 跳转账户余额界面
    private static final String SKIPTYPE_COUPON = "07"; // 跳至优惠券
    private static final String SKIPTYPE_PHONE_REPLENISHING = "08"; // 跳至手机充值

    private String skipType; // 跳转规则
    private String linkUrl; // webview 地址
    private String picName; // 图片名称

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag must hold an integer row index into mListAct; any other text makes parseInt
            // throw. The same index is recorded as "actId" in the analytics event.
            int index = Integer.parseInt(v.getTag().toString());

            Map<String, String> map = new HashMap<>();
            map.put("actId", "" + index);
            MobclickAgent.onEvent(this, EventId.MINE_MESSAGE_ACTIVITY_ITEM_CLICK, map);

            MessageActBean bean = mListAct.get(index);

            // The fields are set before gotoActivity runs, because it reads linkUrl and picName
            // from them and not from parameters.
            if (bean != null) {
                skipType = bean.getSkipType();
                linkUrl = bean.getAdUrl();
                picName = bean.getPicName();

                gotoActivity(skipType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据跳转类型跳转到不同的页面
     */
    private void gotoActivity(String skipType) {
        // Type "00" needs no login and opens linkUrl in WebViewActivity only when it is non-empty.
        // Every other type first needs a member id; without one, LoginActivity opens with the skip
        // type as an extra. With a login, a known type opens its screen, and an unrecognised type
        // does nothing.
        if (TextUtils.equals(SKIPTYPE_NONE, skipType)) {
            Intent intent = new Intent();
            if (null != linkUrl && linkUrl.length() > 0) {
                intent.setClass(mAppContext, WebViewActivity.class);
                intent.putExtra("url", linkUrl);
                intent.putExtra("title", picName);
                startActivity(intent);
            } else {
                Log.i("test", "没有找到地址");
            }
        } else {
            // 如果未登录，则跳至登录界面。
            if (TextUtils.isEmpty(UserInfo.memberId)) { // 如果没登录，弹出登录界面。
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("skipType", skipType);
                startActivity(intent);
            } else {
                if (TextUtils.equals(SKIPTYPE_ACCOUNT_CENTER, skipType)) { // 跳转到账户中心
                    Intent intent = new Intent(this, CreditAccountCenterActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(SKIPTYPE_EXPRESS_FIND, skipType)) { // 找快递
                    Intent intent = new Intent(this, ExpressCompanyChoosedActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(SKIPTYPE_EXPRESS_QUERY, skipType)) { // 快递查询
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    // The page is given the user's ucenter id and phone as query parameters, and
                    // the "back_to_home" flag is passed to WebViewActivity.
                    String url = "https://www.freightapp.example/h5/express-check/index.html?ucId=" + UserInfo.ucenterId
                            + "&platformId=3&account=" + UserInfo.phone;
                    intent.putExtra("flag", "back_to_home");
                    intent.putExtra("url", url);
                    intent.putExtra("title", "快递查询");
                    startActivity(intent);
                } else if (TextUtils.equals(SKIPTYPE_LOGISTICS, skipType)) { // 物流
                    Intent intent1 = new Intent(this, SendOrderActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.equals(SKIPTYPE_LOGISTICS_DRIVER, skipType)) { // 物流车主
                    // The value goes into the shared StringManager singleton, not into an intent
                    // extra, and is set before the activity starts.
                    StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
                    Intent intent2 = new Intent(this, HomeLogisticsActivity.class);
                    startActivity(intent2);
                } else if (TextUtils.equals(SKIPTYPE_PHONE_REPLENISHING, skipType)) { // 跳至手机充值界面
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    // Built in the same way as the express query page, from ucenterId and phone,
                    // with the same "back_to_home" flag.
                    String url = "https://www.freightapp.example/h5/invite-and-recharge/index.html#!/telephoneRechargingH5/recharge?ucId="
                            + UserInfo.ucenterId + "&platformId=3&account=" + UserInfo.phone;
                    intent.putExtra("flag", "back_to_home");
                    intent.putExtra("url", url);
                    intent.putExtra("title", "手机充值");
                    startActivity(intent);
                } else if (TextUtils.equals(SKIPTYPE_SHARE_REWARDS, skipType)) { // 跳至分享返利奖励制度
                    Intent intent = new Intent(this, ShareRewardsActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(SKIPTYPE_COUPON, skipType)) { // 优惠券
                    Intent intent = new Intent(this, MyCouponCodeActivity.class);
                    intent.putExtra("form_serviceassistant", "1");
                    startActivity(intent);
                }
            }
        }
    }

    private void goToLogistics(String carType) {
        Intent intent = new Intent(this, HomeLogisticsActivity.class);
        intent.putExtra(StringManager.INSTANCE.OLD_DRIVER, "oldDriver");
        StringManager.INSTANCE.CAR_TYPE_FLAG = carType;
        StringManager.INSTANCE.SHOW_LEFT_ICON = "show_left_icon";
        startActivity(intent);
    }
}
