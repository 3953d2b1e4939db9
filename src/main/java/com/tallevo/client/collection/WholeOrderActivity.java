/*
 * Shows the user's orders as a paged, pull-to-refresh list, filtered by a query type from the
 * launching intent and by a tab chosen in a pop-up. Each list request is a Retrofit call on
 * MemberService that sends queryType, tabIndex and page, and its reply replaces or extends the
 * backing list. A second call fetches per-tab counts and builds the pop-up from them. Row buttons
 * either confirm in a dialog and then call the server, or start another activity for a result.
 * Successful server changes and result code 99 reset to page one and reload both the list and the
 * counts.
 */
package com.tallevo.client.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;
import com.tallevo.client.adapter.BaseRecyclerViewAdapter;
import com.tallevo.client.adapter.WholeOrderAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.IsDetuctionBean;
import com.tallevo.client.bean.OrderCountBean;
import com.tallevo.client.bean.OrderManageBean;
import com.tallevo.client.centralize.activity.PaySpecialActivity;
import com.tallevo.client.estimate.EstimateDetailActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.EmptyDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MyRecycleView;
import com.tallevo.client.view.OrderTypePopWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 订单列表
 */

public class WholeOrderActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyRecycleView.PTLoadMoreListener, BaseRecyclerViewAdapter.OnRVItemClickListener{
    /**
     * Holds orderManageBeans itself, so the in-place edits made in requestOrderList must be
     * followed by the matching notify call to keep rows in step.
     */
    private WholeOrderAdapter orderManageAdapter;
    private int result;
    private ImageView ivTitle, ivLeft;
    private TextView tvTitle;
    /**
     * Built only when the counts request succeeds with non-null data, so until then it is null and
     * a title click shows a toast instead.
     */
    private OrderTypePopWindow orderTypePopWindow;
    private BaseDialog cancelDialog,deleteDialog, cancelHintDialog;
    private LoadingDataDialog mDialog;
    private EmptyDialog emptyDialog;
    /**
     * Set by MyOnMarkListenter before a dialog is shown; the dialogs' confirm callbacks read it
     * later, together with orderType.
     */
    private String orderId;
    private List<OrderCountBean> orderCountList;
    /**
     * Sent with every list request; starts as "1" and is replaced by the tab picked in the pop-up.
     */
    private String tabIndex = "1";

    private String queryType;
    private SwipeRefreshLayout refreshLayout;
    private MyRecycleView recyclerView;
    private LinearLayout tv_empty;
    /**
     * Next page to ask for, starting at 1; it only advances after a non-empty page arrives, so a
     * failed or empty load asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Id of the latest order list request. Replies to older requests are ignored.
     */
    private int listRequestId;
    private List<OrderManageBean> orderManageBeans = new ArrayList<>();
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_order);
        // initView must come first because initData uses recyclerView and refreshLayout, and
        // initListen comes last because it attaches listeners to the adapter and dialogs that
        // initData creates.
        initView();
        initData();
        initListen();
    }

    private void initView() {
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        ivLeft = (ImageView) findViewById(R.id.mimg_left);
        tvTitle = (TextView) findViewById(R.id.tv_title_content);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (MyRecycleView) findViewById(R.id.recycler_view);
        tv_empty = (LinearLayout) findViewById(R.id.recycler_view_empty);
        // Passes this activity, which implements SwipeRefreshLayout.OnRefreshListener, so a swipe
        // ends in onRefresh.
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
    }


    private void initData() {
        // queryType has to be read here, before the two requests at the end of this method send
        // it.
        initGetIntent();
        cancelDialog = new BaseDialog(this);
        mDialog = new LoadingDataDialog();
        cancelHintDialog = new BaseDialog(this);
        deleteDialog = new BaseDialog(this);
        recyclerView.init(this);
        orderManageAdapter = new WholeOrderAdapter(this, orderManageBeans, R.layout.item_collection_order_list);
        orderManageAdapter.setCanLoadMore(true);
        orderManageAdapter.setPTRecyclerView(recyclerView);
        recyclerView.setRecyclerAdapter(orderManageAdapter);
        // The list and count requests are enqueued together, and their replies may arrive in
        // either order.
        requestOrderList();
        requestQueryOrderCountByList();
    }

    private void initGetIntent() {
        queryType = getIntent().getStringExtra("query_type");
    }


    private void requestQueryOrderCountByList() {
        /**
         * 请求订单类型数量
         */
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryType",queryType);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<List<OrderCountBean>>> call = memberService.queryOrderCountByList(baseEntity);
        call.enqueue(new MyCallback<BaseCallModel<List<OrderCountBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<List<OrderCountBean>>> response) {
                BaseCallModel<List<OrderCountBean>> baseCallModel = response.body();
                // When data is null no pop-up is built, and any earlier pop-up is kept.
                orderCountList = baseCallModel.data;
                if (orderCountList != null){
                    // A fresh pop-up replaces the old one on each successful reply, so reloads
                    // after cancel, delete or a tab change show current counts.
                    orderTypePopWindow = new OrderTypePopWindow(WholeOrderActivity.this,orderCountList);
                    orderTypePopWindow.setOnHeadDataClickListener(new MyOnHeadDataClickListener());
                    orderTypePopWindow.setOnPopWindowDismissListener(new MyOnPopWindowDismissListener());
                }
            }

            @Override
            public void onFail(String message, int code) {

            }
        });
    }

    public void requestOrderList() {
        /**
         * 订单列表
         */
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryType",queryType);
        jsonObject.addProperty("tabIndex",tabIndex);
        // Page size and page number are both sent as strings.
        jsonObject.addProperty("rows",""+Constant.PER_PAGE_COUNT);
        jsonObject.addProperty("page",""+currentPage);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<BaseBeanRows<OrderManageBean>>> cityCall = memberService.queryOrderListForUser(baseEntity);
        // The counter is bumped before the call is enqueued, so only the newest request matches.
        // For example, a load-more sent as request 2 whose reply arrives after a refresh sent as
        // request 3 is dropped at the check below.
        final int requestId = ++listRequestId;
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<OrderManageBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<OrderManageBean>>> response) {
                // A stale reply returns without touching the list or calling loadFinish; the
                // spinner is stopped by the newer request's reply instead.
                if (requestId != listRequestId) {
                    return;
                }
                BaseCallModel<BaseBeanRows<OrderManageBean>> baseCallModel = response.body();
                BaseBeanRows<OrderManageBean> orderBean = baseCallModel.data;
                    List<OrderManageBean> mrows = orderBean.getRows();
                if (mrows != null && mrows.size() > 0) {
                    // Page 1 replaces the whole list; any later page is appended to it.
                    if (currentPage == 1) {
                        orderManageBeans.clear();
                        orderManageBeans.addAll(mrows);
                        orderManageAdapter.notifyDataSetChanged();
                        currentPage++;
                    } else {
                        orderManageBeans.addAll(mrows);
                        // The inserted range starts at the old size. For example, with 20 rows
                        // held and 10 arriving, the size becomes 30 and the range is 10 rows
                        // starting at 20.
                        orderManageAdapter.notifyItemRangeInserted(orderManageBeans.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                    loadFinish(3);
                    tv_empty.setVisibility(View.GONE);
                }else {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page only shows a "no more data" toast and leaves currentPage where it was.
                    if (currentPage == 1) {
                        currentPage = 1;
                        orderManageBeans.clear();
                        orderManageAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(WholeOrderActivity.this, getString(R.string.have_no_more_data));
                    }
                    // The adapter gets 3 after rows arrive, 4 when none arrive and 2 on failure;
                    // finishLoad decides what each value shows.
                    loadFinish(4);
                }
            }

            @Override
            public void onFail(String message, int code) {
                loadFinish(2);
                ToastUtil.show(WholeOrderActivity.this, message);
            }
        });
    }

    /**
     * 结束加载状态
     */
    private void loadFinish(int styte) {
        // Runs on every outcome of a current request, so the swipe spinner also stops after a
        // load-more or a failure.
        orderManageAdapter.finishLoad(styte);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply clear and replace the list instead of appending to
        // it.
        currentPage = 1;
        requestOrderList();
    }

    // 上拉加载
    @Override
    public void loadMore() {
        // Asks for whatever page currentPage was left at by the last non-empty reply.
        requestOrderList();
    }

    private void initListen() {
        ivTitle.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        recyclerView.setLoadMoreListener(this);
        orderManageAdapter.setOnItemClickListener(this);
        orderManageAdapter.setOnMarkClickListener(new MyOnMarkListenter());
        // cancelDialog and cancelHintDialog both confirm into the same cancel call;
        // requestIsDetuction decides which one is shown and with what text.
        cancelDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                requestCancelOrder(orderId);
            }
        });
        cancelHintDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                requestCancelOrder(orderId);
            }
        });
        // Uses orderId and orderType as stored by the mark listener when the delete button was
        // pressed.
        deleteDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                deleteOrder(orderId,orderType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title:
                // The arrow flips up when the pop-up opens, and MyOnPopWindowDismissListener flips
                // it back down.
                if (orderTypePopWindow != null){
                    orderTypePopWindow.showPopupWindow(findViewById(R.id.rl_base_title));
                    ivTitle.setImageResource(R.drawable.icon_arrow_up);
                }else {
                    ToastUtil.show(this,"加载数据失败...");
                }
                break;
            case R.id.mimg_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view, Object item, int position) {


        skipDetailsActivity(item);
    }


    /**
     * 根据订单号，判断是否抵扣
     */
    private void requestIsDetuction(String orderId) {
        // Both callbacks stop this progress dialog before they act on the reply.
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<IsDetuctionBean>> cityCall = memberService.isDetuction(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<IsDetuctionBean>>(mAppContext) {
            @Override
            public void onSuc(Response<BaseCallModel<IsDetuctionBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<IsDetuctionBean> baseCallModel = response.body();
                IsDetuctionBean isDetuctionBean = baseCallModel.getData();
                if (isDetuctionBean != null) {
                    // An isDeduction of "0" shows a fixed confirm message, and any other value
                    // shows the server's tip message. A null bean shows no dialog at all.
                    if ("0".equals(isDetuctionBean.getIsDeduction())) {
                        cancelHintDialog.startProgressDialog("", "确定取消此订单？", "取消", "确认", true);
                    } else {
                        cancelDialog.startProgressDialog("", isDetuctionBean.getTipMessage(), "取消", "确认", true);
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(WholeOrderActivity.this, message);
            }
        });
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder(String orderId) {
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<Void>> cityCall = memberService.cancelGatherOrder(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mAppContext) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<Void> model = response.body();
                ToastUtil.show(WholeOrderActivity.this, "取消成功");
                // The cancelled order changes both the list and the tab counts, so both are
                // reloaded.
                refreshData();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(WholeOrderActivity.this, message);
            }
        });
    }

    /**
     * Resets to page 1 before reloading, so the list reply replaces the rows and the counts pop-up
     * is rebuilt.
     */
    private void refreshData() {
        currentPage = 1;
        requestOrderList();
        requestQueryOrderCountByList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 99 triggers a reload, and the request code is not checked, so a child
        // started with 0 or 12 both count.
        if (resultCode == 99) {
            refreshData();
        }
    }

    public void deleteOrder(String orderID,String orderType){
        mDialog.startProgressDialog(this);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        // The order is hidden by sending visiable "0" along with its id and type.
        jsonObject.addProperty("orderId",orderID);
        jsonObject.addProperty("orderType",orderType);
        jsonObject.addProperty("visiable","0");
        baseEntity.setForm(jsonObject);

        Gson gson = new Gson();
        gson.toJson(baseEntity);

        Call<BaseCallModel<Void>> cityCall = memberService.deleteOrderVisiable(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity){
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                  if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                // A successful delete shows no toast and only reloads the list and counts.
                refreshData();

            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(WholeOrderActivity.this,message);
            }
        });


    }

    /**
     * 根据不同的状态，判断跳转不同的页面。
     *
     * @param obj
     */
    private void skipDetailsActivity(Object obj) {
        if (obj instanceof OrderManageBean) {
            OrderManageBean item = (OrderManageBean) obj;
            String orderState = item.getOrderStatus();
            Intent intent;
            // Status "98" with a non-empty carrier id opens CityAfterOrderInfoActivity, and every
            // other order opens CityBeforeOrderInfoActivity.
            if ("98".equals(orderState) && !TextUtils.isEmpty(item.getCarrierId())) {
                intent = new Intent();
                intent.setClass(this, CityAfterOrderInfoActivity.class);
            } else {
                intent = new Intent();
                intent.setClass(this, CityBeforeOrderInfoActivity.class);
            }
            // The status text is passed under the key "addressList".
            intent.putExtra("addressList", item.getOrderStatusStr());
            intent.putExtra("orderType", item.getOrderType());
            intent.putExtra("orderId", item.getOrderId());
            // Started for a result so that a 99 from the detail screen reloads this list.
            startActivityForResult(intent, 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static Constant.CLICK_ITEM when this screen closes.
        Constant.CLICK_ITEM = 0;
    }


    /**
     * 点击头部数据回调事件
     */
    class MyOnHeadDataClickListener implements OrderTypePopWindow.OnHeadDataClickListener {
        @Override
        public void onHandDataClick(String tabIndex,String tabStr) {
            // The new tab is stored before refreshData so the reload sends it.
            WholeOrderActivity.this.tabIndex = tabIndex;
            if (!TextUtils.isEmpty(tabStr)){
                if (tabStr.contains("全部")){
                    tvTitle.setText("全部订单");
                }else {
                    // Any label other than the one containing "全部" must contain "(". For example,
                    // "待支付(3)" becomes "待支付"; with no "(" present, indexOf returns -1 and
                    // substring throws.
                    String s1 = tabStr.substring(0, tabStr.indexOf("("));
                    tvTitle.setText(s1);
                }
            }
            refreshData();
        }
    }
    /**
     * 弹窗dismiss回调
     */
    class MyOnPopWindowDismissListener implements OrderTypePopWindow.OnPopWindowDismissListener{

        @Override
        public void onPopWindowDismiss() {
            ivTitle.setImageResource(R.drawable.icon_arrow_down);
        }
    }


    private class MyOnMarkListenter implements WholeOrderAdapter.OnMarkClickListener {
        @Override
        public void onSetMarkClick(int markType, OrderManageBean item, int position) {
            // Stored in fields because the dialog confirm callbacks run later and need the order
            // that was clicked.
            orderType = item.getOrderType();
            orderId = item.getOrderId();
            switch (markType) {
                case 0: //删除
                    Log.i("TAG", "DELETE_CLICK" + position);
                    deleteDialog.startProgressDialog("","是否删除此订单？","取消","确定");
                    break;
                case 1: //取消
                    Log.i("TAG", "CANCEL_CLICK" + position);
                    Intent intent = new Intent();
                    intent.putExtra("orderId", item.getOrderId());
                    // Type "6" checks deduction and confirms here. Any other type opens
                    // CancelOrderActivity with orderType "1" for types "1" and "2" and "3"
                    // otherwise. The order's type must be non-null because equals is called on it.
                    if (orderType.equals("6")) {
                        requestIsDetuction(orderId);
                    } else {
                        if (orderType.equals("1") || orderType.equals("2")) {
                            intent.putExtra("orderType", "1");
                        } else {
                            intent.putExtra("orderType", "3");
                        }
                        intent.putExtra("orderId", item.getOrderId());
                        intent.setClass(WholeOrderActivity.this, CancelOrderActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                case 2://评价
                    Log.i("TAG", "EVALUATION_CLICK" + position);
                    Intent intentEstimate = new Intent(WholeOrderActivity.this, EstimateDetailActivity.class);
                    intentEstimate.putExtra("orderId", item.getOrderId());
                    intentEstimate.putExtra("orderType", item.getOrderType());
                    // Request code 12 is ignored by onActivityResult; only the result code
                    // matters.
                    startActivityForResult(intentEstimate, 12);
                    break;
                case 3://去支付
                    Log.i("TAG", "PAY_CLICK" + position);
                    // Type "6" goes to PaySpecialActivity with the total amount, and any other
                    // type goes to CityLogisticsPayActivity with flag "66".
                    if ("6".equals(item.getOrderType())) {
                        Intent intentPay = new Intent(WholeOrderActivity.this, PaySpecialActivity.class);
                        intentPay.putExtra("payCash", item.getTotalAmount());
                        intentPay.putExtra("orderId", item.getOrderId());
                        startActivityForResult(intentPay, 0);

                    } else {
                        Intent intentPay = new Intent(WholeOrderActivity.this, CityLogisticsPayActivity.class);
                        intentPay.putExtra("flag", "66");
                        intentPay.putExtra("orderId", item.getOrderId());
                        startActivityForResult(intentPay, 0);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
