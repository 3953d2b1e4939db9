/*
 * Shows the member's system messages in a paged list with pull-to-refresh, and opens a related
 * screen when a message is tapped. initView sets up the list, the adapter, the scroll-based
 * load-more listener and the refresh layout, then shows a loading dialog and fetches page 1.
 * requestData sends the current page number, the page size and memberId. On success it replaces
 * the list for page 1 or appends to it for later pages, and it advances currentPage only when rows
 * came back. onRefresh resets to page 1 and bumps requestGeneration so that replies to earlier
 * requests are dropped, while onLoadMore fetches the next page only when the adapter allows it.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.MessageSysAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.MessageSysBean;
import com.tallevo.client.collection.CityBeforeOrderInfoActivity;
import com.tallevo.client.intercity.LogisticsOrderDetailsActivity;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyMessageSysActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, View.OnClickListener {
    /**
     * Backing list shared with the adapter; here it is only cleared and appended to, with the
     * adapter notified after each change.
     */
    private List<MessageSysBean> mListMessageSys = new ArrayList<MessageSysBean>();
    private MessageSysAdapter mSysMessageAdapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    private LoadingDataDialog mDialog;
    /**
     * Next page to request, starting at 1; requestData advances it after each non-empty reply and
     * onRefresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Bumped on every refresh; each request captures the value at send time and discards its reply
     * if the value has changed since. Example: a page-3 load-more is in flight at generation 0 and
     * the user pulls to refresh, giving generation 1 and page 1; the page-3 reply then arrives,
     * sees 0 != 1 and returns before touching the fresh list.
     */
    private int requestGeneration = 0;
    private TextView tv_empty;
    private ImageView mimg_right;
    private TextView mtxt_title;
    private ImageView im_left;   // 返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_sys_layout);
        initView();


    }

    private void initView() {
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        im_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title.setText(getResources().getString(R.string.my_message_sys));
        im_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tv_empty = (TextView) findViewById(R.id.orderManager_fragment_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mSysMessageAdapter = new MessageSysAdapter(mAppContext, mListMessageSys);
        recyclerView.setAdapter(mSysMessageAdapter);
        // The scroll listener is what calls onLoadMore, and it is given the same page size that
        // requestData asks the server for.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));

        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // Item views send taps to this activity's onClick, which reads the item position from the
        // view tag.
        mSysMessageAdapter.setItemClickListen(this);
        mDialog = new LoadingDataDialog();
        // The dialog is shown before the first request; either callback in requestData closes it.
        mDialog.startProgressDialog(this);
        requestData();

    }

    /**
     * 获取网络数据
     */
    private void requestData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        // The form carries page and rows as strings, plus appType and the member id; it is wrapped
        // in a BaseEntity and sent as one JSON string.
        handshakeData.addProperty("page", "" + currentPage);
        handshakeData.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        handshakeData.addProperty("appType", "1");
        handshakeData.addProperty("memberId", UserInfo.memberId);

        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(handshakeData);
        String json = new Gson().toJson(baseEntity);

        // Snapshot of the generation, compared against the live field when the reply arrives.
        final int generation = requestGeneration;
        Call<BaseCallModel<BaseBeanRows<MessageSysBean>>> probe = memberService.getSysMessage(json);
        probe.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<MessageSysBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<MessageSysBean>>> response) {
                // The dialog is closed before the staleness check, so a discarded reply still
                // dismisses it.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                if (generation != requestGeneration) {
                    return;
                }
                // The body and its data are expected to be present here; only the row list is
                // tested for null or empty.
                BaseCallModel<BaseBeanRows<MessageSysBean>> baseCallModel = response.body();
                BaseBeanRows<MessageSysBean> data = baseCallModel.data;
                List<MessageSysBean> mrows = data.getRows();
                if (mrows != null && mrows.size() > 0) {
                    // Page 1 replaces the whole list and does a full refresh, which also sets the
                    // empty label; currentPage then becomes 2.
                    if (currentPage == 1) {
                        mListMessageSys.clear();
                        mListMessageSys.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage++;

                    } else {
                        mListMessageSys.addAll(mrows);
                        mSysMessageAdapter.setLoading(false);
                        // The range insert starts at the old size. For example, 20 rows already
                        // present plus 20 new ones gives start 40 - 20 = 20 and count 20.
                        mSysMessageAdapter.notifyItemRangeInserted(mListMessageSys.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }

                } else {
                    // With no rows on page 1 the list is emptied and the empty label is shown. On
                    // later pages only a toast appears, and currentPage stays put, so the next
                    // load-more asks for the same page again.
                    if (currentPage == 1) {
                        mListMessageSys.clear();
                        mSysMessageAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(MyMessageSysActivity.this.mActivity, MyMessageSysActivity.this.mActivity.getString(R.string.have_no_more_data));
                    }
                }

                // Whatever the result, stop the spinner, clear the loading flag and redraw the
                // last adapter position, the same position onLoadMore redraws when loading starts.
                refreshLayout.setRefreshing(false);
                mSysMessageAdapter.setLoading(false);
                mSysMessageAdapter.notifyItemChanged(mSysMessageAdapter.getItemCount() - 1);

            }


            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                mSysMessageAdapter.setLoading(false);
                mSysMessageAdapter.notifyItemChanged(mSysMessageAdapter.getItemCount() - 1);
            }
        });


    }

    /**
     * Used only for page 1 replies. Below 20 items the loading flag is cleared, and the empty
     * label is visible only when the list is empty.
     */
    private void notifyDataSetChanged() {
        if (mListMessageSys.size() < 20) {
            mSysMessageAdapter.setLoading(false);
        }
        mSysMessageAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mListMessageSys.size() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestGeneration++;
        requestData();
    }

    @Override
    public void onLoadMore() {
        if (mSysMessageAdapter.canLoadMore()) {
            mSysMessageAdapter.setLoading(true);
            mSysMessageAdapter.notifyItemChanged(mSysMessageAdapter.getItemCount() - 1);
            requestData();
        }
    }

    @Override
    public void onClick(View view) {
        // the item's tag holds its position in the list
        if (view.getTag() != null) {
            // The tag is parsed as an index into mListMessageSys; a tag that is not numeric makes
            // parseInt throw NumberFormatException.
            int index = Integer.parseInt(view.getTag().toString());
            MessageSysBean bean = mListMessageSys.get(index);
            if (bean != null) {
                // Routing goes by the code in messageCauseDesc, and codes with no case do nothing.
                // Most branches also need a non-empty targetId, which is passed on as orderId.
                String messageType = bean.getMessageCauseDesc();
                String targetId = bean.getTargetId();
                if (messageType != null && messageType.length() > 0) {
                    switch (messageType) {
                        // These codes open CityBeforeOrderInfoActivity with orderType "1" and also
                        // pass the code itself as message_cause.
                        case "201":
                        case "202":
                        case "203":
                        case "207":
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, CityBeforeOrderInfoActivity.class);
                                intent.putExtra("orderType", "1");
                                intent.putExtra("orderId", targetId);
                                intent.putExtra("message_cause", messageType);
                                startActivity(intent);
                            }
                            break;
                        // The codes 204, 205, 206, 302, 505 and 602 each open
                        // LogisticsOrderDetailsActivity with only the orderId.
                        case "204":
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, LogisticsOrderDetailsActivity.class);
                                intent.putExtra("orderId", targetId);
                                startActivity(intent);
                            }
                            break;
                        case "205":
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, LogisticsOrderDetailsActivity.class);
                                intent.putExtra("orderId", targetId);
                                startActivity(intent);
                            }
                            break;
                        case "206":
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, LogisticsOrderDetailsActivity.class);
                                intent.putExtra("orderId", targetId);
                                startActivity(intent);
                            }
                            break;
                        case "301":// "完成配送"
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, CityOrderCompleteInfoActivity.class);
                                intent.putExtra("orderId", targetId);
                                startActivity(intent);
                            }
                            Log.i("test", "完成配送");
                            break;
                        case "302":
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, LogisticsOrderDetailsActivity.class);
                                intent.putExtra("orderId", targetId);
                                startActivity(intent);
                            }
                            break;
                        // These codes only log; 501 below is matched and likewise does nothing.
                        case "401":
                        case "402":
                            Log.i("test", "司机认证、通过/失败");
                            break;
                        case "502": {
                            Log.i("test", "承运商认证 成功/失败");

                            // Opens the dialer with a fixed number, whatever targetId holds, with
                            // FLAG_ACTIVITY_NEW_TASK set on the intent.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-000-0000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        }
                        case "505":
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent1 = new Intent(mAppContext, LogisticsOrderDetailsActivity.class);
                                intent1.putExtra("orderId", targetId);
                                startActivity(intent1);
                            }
                            break;
                        case "602":// 用户支付完成
                            Log.i("test", "用户支付完成,也是跳到订单完成页面");
                            if (!TextUtils.isEmpty(targetId)) {
                                Intent intent = new Intent(mAppContext, LogisticsOrderDetailsActivity.class);
                                intent.putExtra("orderId", targetId);
                                startActivity(intent);
                            }
                            break;
                        case "701":
                        case "702":
                        case "704":
                            Log.i("test", "得到优惠券、过期、快过期、使用优惠券");
                            // Coupon codes open VoucherActivity without needing a targetId, then
                            // post an EventBus event to any subscribers.
                            Intent intent2 = new Intent(mAppContext, VoucherActivity.class);
                            intent2.putExtra("form_serviceassistant", "1");
                            startActivity(intent2);
                            EventBus.getDefault().post(new EventBusBean("event_coupon_cancle_notification"));
                            break;
                        case "801":
                            if (!TextUtils.isEmpty(targetId)) {
                                // Same screen as the first group, but with orderType "6" and no
                                // message_cause.
                                Intent intent1 = new Intent(mAppContext, CityBeforeOrderInfoActivity.class);
                                intent1.putExtra("orderType", "6");
                                intent1.putExtra("orderId", targetId);
                                startActivity(intent1);
                            }
                            break;
                        case "501":
                            break;
                        case "703":
                            // Shows a fixed toast instead of navigating.
                            Toast.makeText(mAppContext, "此优惠券已过期", Toast.LENGTH_SHORT).show();
                            break;


                    }

                }
            }
        }

    }

}
