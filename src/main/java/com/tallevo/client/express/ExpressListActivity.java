/*
 * Lists the user's express orders for the selected status tab, with pull-to-refresh, page-by-page
 * loading on scroll, and per-row delete, pay, details and cancel actions. requestData sends
 * currentId, currentPage and the page size, then either replaces orderManageBeans (page 1) or
 * appends to it, and advances currentPage after any page that returns rows. requestSeq makes a
 * success callback that has been overtaken by a newer request return without touching the list. A
 * tab click, pull-to-refresh, a completed delete and a RESULT_OK return from a page started for
 * result all restart at page 1. userClick stores the row's orderId in a field that the delete
 * confirmation in handleCallBack reads later.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.activity.CancelOrderActivity;
import com.tallevo.client.adapter.ExpressListAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.ExpressListBean;
import com.tallevo.client.bean.SurePayCucBean;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, ExpressListAdapter.UserItemClickListen {

    private LinearLayout headLayout;
    /**
     * Status sent as orderStatus; starts at "0" and is replaced by the tag of whichever header tab
     * is clicked.
     */
    private String currentId = "0";
    /**
     * Holds the first child of each header tab when that child is a RelativeLayout; checkHeadView
     * compares these children's tags with currentId to style the selected tab.
     */
    private List<RelativeLayout> headViews = new ArrayList<RelativeLayout>();

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    private ExpressListAdapter expressListAdapter;
    private TextView title;
    private ImageView back;
    /**
     * Next page to request: after page 1 loads with rows it becomes 2, so the next
     * scroll-triggered load asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Incremented by every requestData call. Only the response to the latest request is applied.
     */
    private int requestSeq = 0;

    private List<ExpressListBean> orderManageBeans = new ArrayList<ExpressListBean>();
    private LoadingDataDialog mDialog;
    private TextView tv_empty;
    /**
     * Set to the "express_order_success" extra when present; the back button treats "1" specially.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list);
        initView();
        setListen();
        // Must exist before refreshData, which calls mDialog.startProgressDialog without a null
        // check; moving this line below refreshData would throw NullPointerException.
        mDialog = new LoadingDataDialog();
        refreshData();
        if (getIntent().getStringExtra("express_order_success") != null) {
            flag = getIntent().getStringExtra("express_order_success");
        }
    }

    private void initView() {
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        back = (ImageView) findViewById(R.id.mimg_left);
        title = (TextView) findViewById(R.id.mtxt_title);
        title.setText(getResources().getString(R.string.my_express));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tv_empty = (TextView) findViewById(R.id.orderManager_fragment_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        expressListAdapter = new ExpressListAdapter(this, orderManageBeans);
        expressListAdapter.setItemClickListen(this);
        recyclerView.setAdapter(expressListAdapter);
        // The scroll listener gets the layout manager and the page size and calls back onLoadMore.
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
    }

    public void requestData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        // All three values go out as strings; "" + currentPage turns page 2 into "2".
        jsonObject.addProperty("orderStatus", currentId);
        jsonObject.addProperty("page", "" + currentPage);
        jsonObject.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<BaseBeanRows<ExpressListBean>>> cityCall = expressService.queryOrderList(baseEntity);
        // Each call takes a fresh number. Example: a page-1 request gets seq 1, a tab click then
        // sends seq 2; when the first reply arrives requestSeq is 2, so it is dropped and the
        // dialog is left for the second reply to stop. onFail has no such check.
        final int seq = ++requestSeq;
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<ExpressListBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<ExpressListBean>>> response) {
                if (seq != requestSeq) {
                    return;
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<ExpressListBean>> baseCallModel = response.body();
                BaseBeanRows<ExpressListBean> beans = baseCallModel.data;
                List<ExpressListBean> mrows = beans.getRows();

                if (mrows != null && mrows.size() > 0) {
                    // Page 1 replaces everything through the private notifyDataSetChanged, which
                    // also handles the loading flag and the empty text; currentPage then goes from
                    // 1 to 2.
                    if (currentPage == 1) {
                        orderManageBeans.clear();
                        orderManageBeans.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage = currentPage + 1;

                    } else {
                        orderManageBeans.addAll(mrows);
                        expressListAdapter.setLoading(false);
                        // Start index is the new size minus the added count: 20 existing rows plus
                        // 20 new gives an insert at position 20 of 20 items.
                        expressListAdapter.notifyItemRangeInserted(orderManageBeans.size() - mrows.size(), mrows.size());
                        currentPage = currentPage + 1;
                    }
                } else {
                    // An empty page 1 clears the list and shows the empty text; an empty later
                    // page only shows a toast and leaves currentPage unchanged, so the next
                    // load-more asks for the same page again.
                    if (currentPage == 1) {
                        currentPage = 1;
                        orderManageBeans.clear();
                        expressListAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        //没有更多数据
                        ToastUtil.show(getThis(), getString(R.string.have_no_more_data));
                    }
                }
                // Runs on every accepted success: stops the swipe spinner, ends loading and
                // rebinds the last adapter position, the same item onLoadMore refreshes when
                // loading starts.
                refreshLayout.setRefreshing(false);
                expressListAdapter.setLoading(false);
                expressListAdapter.notifyItemChanged(expressListAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                expressListAdapter.setLoading(false);
                expressListAdapter.notifyItemChanged(expressListAdapter.getItemCount() - 1);
            }
        });
    }

    public void setListen() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // flag starts as "" and is only overwritten with a non-null extra, so equals is
                // never called on null; "1" posts the service_assistant event and exits through
                // mApplication instead of just finishing.
                if (flag.equals("1")) {
                    EventBus.getDefault().post(new EventBusBean("service_assistant"));
                    mApplication.exit();
                } else {
                    finish();
                }
            }
        });

        initHeadView();
    }

    public void initHeadView() {
        // Only direct RelativeLayout children of headLayout become tabs. The outer view's tag
        // becomes currentId, while checkHeadView reads the tag of the inner child stored here, so
        // both need matching tags for a click to highlight its own tab.
        for (int i = 0; i < headLayout.getChildCount(); i++) {
            if (headLayout.getChildAt(i) instanceof RelativeLayout) {
                final RelativeLayout rootView = (RelativeLayout) headLayout.getChildAt(i);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A tab without a tag would make getTag() null and this line throw.
                        currentId = rootView.getTag().toString();
                        checkHeadView();
                        refreshData();
                    }
                });
                if (rootView.getChildAt(0) instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) rootView.getChildAt(0);
                    headViews.add(relativeLayout);
                }
            }
        }
    }

    private void notifyDataSetChanged() {
        // A first page shorter than the page size means no further pages, so loading is switched
        // off; for example 7 rows under a page size of 20.
        if (orderManageBeans.size() < Constant.PER_PAGE_COUNT) {
            expressListAdapter.setLoading(false);
        }
        expressListAdapter.notifyDataSetChanged();
        tv_empty.setVisibility((orderManageBeans.size() == 0) ? View.VISIBLE : View.GONE);
    }

    private void checkHeadView() {
        for (int i = 0; i < headViews.size(); i++) {
            RelativeLayout rootView = headViews.get(i);
            // The selected tab colours its TextView children orange and shows its other children;
            // every other tab gets the normal colour with non-text children INVISIBLE.
            if (rootView.getTag().toString().equals(currentId)) {
                for (int m = 0; m < rootView.getChildCount(); m++) {
                    if (rootView.getChildAt(m) instanceof TextView) {
                        TextView contentTextView = (TextView) rootView.getChildAt(m);
                        contentTextView.setTextColor(getResources().getColor(R.color.zall_orange));
                    } else {
                        rootView.getChildAt(m).setVisibility(View.VISIBLE);
                    }
                }

            } else {
                for (int n = 0; n < rootView.getChildCount(); n++) {
                    if (rootView.getChildAt(n) instanceof TextView) {
                        TextView contentTextView = (TextView) rootView.getChildAt(n);
                        contentTextView.setTextColor(getResources().getColor(R.color.font_color_normal));
                    } else {
                        rootView.getChildAt(n).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // canLoadMore keeps a second request from starting while one is pending; the loading flag
        // set here is cleared again by either callback.
        if (expressListAdapter.canLoadMore()) {
            expressListAdapter.setLoading(true);
            expressListAdapter.notifyItemChanged(expressListAdapter.getItemCount() - 1);
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        // Unlike refreshData this shows only the swipe spinner, not mDialog.
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestData();
    }

    /**
     * Set by userClick and read later when the delete confirmation arrives in handleCallBack; a
     * second row action before confirming would change which order is deleted.
     */
    String orderId = "";

    @Override
    public void userClick(int type, final int position) {

        // Positions past the last order, such as a trailing footer item, are ignored.
        if (position > (orderManageBeans.size() - 1)) {
            return;
        }
        orderId = orderManageBeans.get(position).getOrderId();

        switch (type) {
            case 0:// 删除订单
                MobclickAgent.onEvent(ExpressListActivity.this, EventId.MYEXPRESS_ORDERLIST_DELETEORDER_CLICK);
                deleteOrder();
                break;
            case 1:// 去付款
                MobclickAgent.onEvent(ExpressListActivity.this, EventId.MYEXPRESS_ORDERLIST_GOPAY_CLICK);
                // Without an amount the details page opens for result; with one the pay page gets
                // a SurePayCucBean holding amount and id, and since it is not started for result
                // its return does not reload the list.
                if (TextUtils.isEmpty(orderManageBeans.get(position).getOrderAmount())) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderId);
                    intent.setClass(ExpressListActivity.this, OrderDetailsActivity.class);
                    startActivityForResult(intent, Constant.REQUEST_CODE);
                } else {
                    SurePayCucBean surePayCucBean = new SurePayCucBean();
                    surePayCucBean.setOrderAmount(orderManageBeans.get(position).getOrderAmount());
                    surePayCucBean.setOrderId(orderManageBeans.get(position).getOrderId());
                    Intent intent = new Intent();
                    intent.putExtra("sure_pay_success_bean", surePayCucBean);
                    intent.setClass(getThis(), PayOrderActivity.class);
                    startActivity(intent);
                }

                break;
            case 2:// 查看详情
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                intent.setClass(ExpressListActivity.this, OrderDetailsActivity.class);
                startActivityForResult(intent, Constant.REQUEST_CODE);
                break;
            case 3:// 取消订单
                MobclickAgent.onEvent(ExpressListActivity.this, EventId.MYEXPRESS_ORDERLIST_CANCELORDER_CLICK);
                Intent intent1 = new Intent();
                intent1.putExtra("flag", "1");
                intent1.putExtra("orderId", orderId);
                intent1.setClass(ExpressListActivity.this, CancelOrderActivity.class);
                startActivityForResult(intent1, Constant.REQUEST_CODE);
                break;
        }
    }

    private void deleteOrder() {
        BaseDialog baseDialog = new BaseDialog(this);
        // BaseDialog is handed the activity's handler; handleCallBack treats message 100 as the
        // confirmation.
        baseDialog.startProgressDialog(handler, "提示", "确定要删除订单吗？", "取消",
                "确认", "", true, false);
    }

    @Override
    public void handleCallBack(Message msg) {
        // The base class handles the message first; only code 100 is acted on here.
        super.handleCallBack(msg);
        switch (msg.what) {
            case 100:// handle-确认删除

                mDialog.startProgressDialog(getThis());
                Retrofit retrofit = RetrofitClient.getInstance();
                ExpressService expressService = retrofit.create(ExpressService.class);
                BaseEntity baseEntity = new BaseEntity<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("orderId", orderId);
                baseEntity.setForm(jsonObject);
                Call<BaseCallModel<Void>> cityCall = expressService.expressDelOrder(baseEntity);
                cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
                    @Override
                    public void onSuc(Response<BaseCallModel<Void>> response) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.stopProgressDialog();
                        }
                        // Reloads page 1 of the current tab with the dialog shown, so the deleted
                        // order disappears.
                        refreshData();
                    }

                    @Override
                    public void onFail(String message, int failCode) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.stopProgressDialog();
                        }
                        ToastUtil.show(getThis(), message);

                    }
                });
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        currentPage = 1;
        mDialog.startProgressDialog(getThis());
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the details and cancel pages are started with REQUEST_CODE, so
        // an OK return from them reloads page 1.
        if (requestCode == Constant.REQUEST_CODE && resultCode == -1)
            refreshData();
    }

}
