/*
 * Shows one paged list of intercity orders in a swipe-to-refresh recycler view, and lets the user
 * open, cancel, delete, rate or pay for an order. The arguments give the query type and a data
 * type, and setClassifyRequestValue turns the data type into the tabIndex sent with every list
 * request. requestOrderList runs on creation, on pull-to-refresh, on load-more, after a successful
 * cancel or delete, and when a child screen returns result code 99. All of these share
 * currentPage: when it is 1 the reply replaces the list, otherwise rows are appended and the page
 * advances. The mark listener saves orderId and orderType in fields so the confirm dialogs can act
 * on the tapped order later.
 */
package com.tallevo.client.collection.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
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
import com.tallevo.client.bean.IsDetuctionBean;
import com.tallevo.client.bean.OrderManageBean;
import com.tallevo.client.centralize.activity.PaySpecialActivity;
import com.tallevo.client.collection.CityAfterOrderInfoActivity;
import com.tallevo.client.collection.CityBeforeOrderInfoActivity;
import com.tallevo.client.estimate.EstimateDetailActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.BaseDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 城际配送列表第二层的Fragment
 */
public class CityItemFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyRecycleView.PTLoadMoreListener, BaseRecyclerViewAdapter.OnRVItemClickListener {
    /**
     * Defaults used only when there is no arguments bundle; newInstance supplies both values, and
     * dataType decides tabIndex in setClassifyRequestValue.
     */
    private String dataType = "1";
    private String queryType = "1";
    private View emptyView;
    private MyRecycleView recyclerView;
    private List<OrderManageBean> orderManageBeans = new ArrayList<>();
    private WholeOrderAdapter orderManageAdapter;
    public SwipeRefreshLayout refreshLayout;
    private BaseDialog deleteDialog;
    private BaseDialog cancelDialog;
    private BaseDialog cancelHintDialog;
    private LoadingDataDialog mDialog;
    /**
     * Next page to request, starting at 1. It rises only after a reply with rows, so a failed or
     * empty load asks for the same page again next time.
     */
    private int currentPage = 1;
    /**
     * Id of the latest order list request. Replies to older requests are ignored.
     */
    private int listRequestId;
    /**
     * Replaced by setClassifyRequestValue in initView before the first request is made.
     */
    private String tabIndex = "3";//请求的时候
    /**
     * Order picked by the latest mark click. The cancel and delete dialogs read these fields when
     * confirmed, so they act on whichever row was tapped last.
     */
    private String orderId;
    private String orderType;

    /**
     * Puts both values in the arguments so onCreate can read them back, including when the system
     * recreates the fragment.
     */
    public static CityItemFragment newInstance(String dataType, String queryType) {
        Bundle bundle = new Bundle();
        bundle.putString("dataType", dataType);
        bundle.putString("queryType", queryType);
        CityItemFragment itemFragment = new CityItemFragment();
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TAG", "onCreate");//先调用
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataType = bundle.getString("dataType");
            queryType = bundle.getString("queryType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_goods, container, false);
        Log.i("TAG", "onCreateView");//后调用
        initView(view);
        initListen();
        return view;
    }

    /**
     * The adapter wraps the shared orderManageBeans list, so changing that list in place and then
     * calling a notify method is what updates the screen.
     */
    private void initView(View view) {
        emptyView = view.findViewById(R.id.recycler_view_empty);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mDialog = new LoadingDataDialog();
        cancelDialog = new BaseDialog(getActivity());
        cancelHintDialog = new BaseDialog(getActivity());
        deleteDialog = new BaseDialog(getActivity());
        recyclerView = (MyRecycleView) view.findViewById(R.id.recycler_view);
        recyclerView.init(getActivity());

        orderManageAdapter = new WholeOrderAdapter(getActivity(), orderManageBeans, R.layout.item_collection_order_list);
        orderManageAdapter.setCanLoadMore(true);
        orderManageAdapter.setPTRecyclerView(recyclerView);

        recyclerView.setRecyclerAdapter(orderManageAdapter);
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // Must run before the request below; otherwise the placeholder tabIndex would be sent.
        setClassifyRequestValue();
        requestOrderList(tabIndex);
    }

    /**
     * Maps dataType to the server tab. For example "3" gives "6", and any value outside 1 to 4
     * falls back to "2", the same as "1".
     */
    private void setClassifyRequestValue() {
        switch (dataType) {
            case "1":
                tabIndex = "2";
                break;
            case "2":
                tabIndex = "8";
                break;
            case "3":
                tabIndex = "6";
                break;
            case "4":
                tabIndex = "7";
                break;
            default:
                tabIndex = "2";
                break;
        }
    }

    /**
     * Sends queryType, tabIndex, the page size and currentPage. Callers that want a fresh list set
     * currentPage to 1 first; otherwise the reply is appended as the next page.
     */
    public void requestOrderList(String tabIndex) {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService orderService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryType", queryType);
        jsonObject.addProperty("tabIndex", tabIndex);
        jsonObject.addProperty("rows", Constant.PER_PAGE_COUNT + "");
        jsonObject.addProperty("page", currentPage + "");
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<BaseBeanRows<OrderManageBean>>> cityCall = orderService.queryOrderListForUser(baseEntity);
        // Each call takes a new id. onSuc drops any reply whose id is no longer the latest, so a
        // slow older page cannot overwrite a newer refresh; onFail does no such check.
        final int requestId = ++listRequestId;
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<OrderManageBean>>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<OrderManageBean>>> response) {
                if (requestId != listRequestId) {
                    return;
                }
                BaseCallModel<BaseBeanRows<OrderManageBean>> baseCallModel = response.body();
                BaseBeanRows<OrderManageBean> orderBean = baseCallModel.data;
                List<OrderManageBean> mrows = orderBean.getRows();
                if (mrows != null && mrows.size() > 0) {
                    // Page 1 replaces everything, including rows left from earlier pages, and
                    // passes the query type on to the adapter.
                    if (currentPage == 1) {
                        orderManageBeans.clear();
                        orderManageBeans.addAll(mrows);
                        orderManageAdapter.setQueryType(queryType);
                        orderManageAdapter.notifyDataSetChanged();
                        currentPage++;
                    } else {
                        orderManageBeans.addAll(mrows);
                        // Notifies only the new tail. For example, holding 20 rows after appending
                        // 10 gives a range that starts at 10 with 10 items.
                        orderManageAdapter.notifyItemRangeInserted(orderManageBeans.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                    // The adapter's finishLoad gets 3 here for rows received, 4 for no rows and 2
                    // on failure.
                    loadFinish(3);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page keeps the current rows and only shows a toast.
                    if (currentPage == 1) {
                        currentPage = 1;
                        orderManageBeans.clear();
                        orderManageAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(getActivity(), getActivity().getString(R.string.have_no_more_data));
                    }
                    loadFinish(4);
                }
            }

            @Override
            public void onFail(String message, int code) {
                loadFinish(2);
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    /**
     * Ends both the adapter's load state and the pull-to-refresh spinner, whichever of them
     * started the load.
     */
    private void loadFinish(int styte) {
        orderManageAdapter.finishLoad(styte);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMore() {
        requestOrderList(tabIndex);
    }

    private void initListen() {
        recyclerView.setLoadMoreListener(this);
        orderManageAdapter.setOnItemClickListener(this);
        orderManageAdapter.setOnMarkClickListener(new MyOnMarkListenter());
        // Both cancel dialogs send the same request; they differ only in the prompt that
        // requestIsDetuction shows.
        cancelDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                requestCancelOrder();
            }
        });
        cancelHintDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                requestCancelOrder();
            }
        });
        deleteDialog.setItemClickListen(new BaseDialog.RightBtnClickListen() {
            @Override
            public void userClick(int type) {
                deleteOrder(orderId, orderType);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(View view, Object item, int position) {
        skipDetailsActivity(item);
    }

    @Override
    public void onRefresh() {
        // Resetting paging makes the reply replace the list instead of appending to it.
        currentPage = 1;
        requestOrderList(tabIndex);
    }

    //判断是否扣货款
    private void requestIsDetuction() {
        // Asks whether cancelling the order in orderId deducts payment, then opens one of two
        // confirm dialogs. If the data is null, only the progress dialog is hidden.
        mDialog.startProgressDialog(getActivity());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<IsDetuctionBean>> cityCall = memberService.isDetuction(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<IsDetuctionBean>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<IsDetuctionBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<IsDetuctionBean> baseCallModel = response.body();
                IsDetuctionBean isDetuctionBean = baseCallModel.getData();
                if (isDetuctionBean != null) {
                    // An isDeduction of "0" shows a fixed prompt. Any other value, null included,
                    // shows the server's tip message.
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
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    //取消订单
    private void requestCancelOrder() {
        // Cancels the order held in orderId and, on success, reloads from page 1.
        mDialog.startProgressDialog(getActivity());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("lineOrderNo", orderId);
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<Void>> cityCall = memberService.cancelGatherOrder(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<Void>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<Void> model = response.body();
                ToastUtil.show(getActivity(), "取消成功");
                refreshData();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    private void refreshData() {
        currentPage = 1;
        requestOrderList(tabIndex);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 99 reloads the list; requestCode is ignored, and any other result
        // leaves the rows as they are.
        if (resultCode == 99) {
            refreshData();
        }
    }

    public void deleteOrder(String orderID, String orderType) {
        // Hides the order by sending visiable "0" with its id and type, then reloads from page 1.
        // No toast is shown on success.
        mDialog.startProgressDialog(getActivity());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService orderService = retrofit.create(MemberService.class);
        BaseEntity baseEntity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderID);
        jsonObject.addProperty("orderType", orderType);
        jsonObject.addProperty("visiable", "0");              //0删除
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<Void>> orderCall = orderService.deleteOrderVisiable(baseEntity);
        orderCall.enqueue(new MyCallback<BaseCallModel<Void>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                refreshData();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getActivity(), message);
            }
        });
    }


    /**
     * Items that are not an OrderManageBean are ignored. Status "98" with a non-empty carrier id
     * opens the after-order screen, otherwise the before-order screen; both get the type, the id
     * and the status string under the addressList key.
     */
    private void skipDetailsActivity(Object obj) {
        if (obj instanceof OrderManageBean) {
            OrderManageBean item = (OrderManageBean) obj;
            String orderState = item.getOrderStatus();//订单状态
            Intent intent;
            if ("98".equals(orderState) && !TextUtils.isEmpty(item.getCarrierId())) {
                intent = new Intent();
                intent.setClass(getActivity(), CityAfterOrderInfoActivity.class);//接单后
            } else {
                intent = new Intent();
                intent.setClass(getActivity(), CityBeforeOrderInfoActivity.class);//接单前
            }
            intent.putExtra("orderType", item.getOrderType());
            intent.putExtra("orderId", item.getOrderId());
            intent.putExtra("addressList", item.getOrderStatusStr());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Handles the buttons on a list row by markType: 2 rates, 1 cancels, 0 deletes and 3 pays. Any
     * other value only stores the order fields.
     */
    private class MyOnMarkListenter implements WholeOrderAdapter.OnMarkClickListener {

        @Override
        public void onSetMarkClick(int markType, OrderManageBean item, int position) {
            // Stored before the switch so that a dialog confirmed later still knows which order to
            // act on.
            orderType = item.getOrderType();
            orderId = item.getOrderId();
            Intent intent;
            switch (markType) {
                case 2:
                    Log.i("TAG", "EVALUATION_CLICK" + position);
                    Intent intentEstimate = new Intent(getActivity(), EstimateDetailActivity.class);
                    intentEstimate.putExtra("orderId", item.getOrderId());
                    intentEstimate.putExtra("orderType", item.getOrderType());
                    startActivityForResult(intentEstimate, 12);
                    break;
                case 1:
                    Log.i("TAG", "CANCEL_CLICK" + position);
                    intent = new Intent();
                    intent.putExtra("orderId", item.getOrderId());
                    // Type "6" is cancelled in place after the deduction check. Other types open
                    // CancelOrderActivity, with "1" for order types 1 and 2 and "3" for the rest.
                    if (orderType.equals("6")) {
                        requestIsDetuction();
                    } else {
                        if (orderType.equals("1") || orderType.equals("2")) {
                            intent.putExtra("orderType", "1");
                        } else {
                            intent.putExtra("orderType", "3");
                        }
                        intent.putExtra("orderId", item.getOrderId());
                        intent.setClass(getActivity(), CancelOrderActivity.class);
                        startActivityForResult(intent, 0);
                    }
                    break;
                case 0:
                    Log.i("TAG", "DELETE_CLICK" + position);
                    // Only opens the dialog; deleteOrder runs when its right button is tapped.
                    deleteDialog.startProgressDialog("", "是否删除此订单？", "取消", "确定");
                    break;
                case 3:
                    Log.i("TAG", "PAY_CLICK" + position);
                    // Type "6" pays through PaySpecialActivity with the total amount. Other types
                    // go to CityLogisticsPayActivity with flag "66".
                    if ("6".equals(item.getOrderType())) {
                        Intent intentPay = new Intent(getActivity(), PaySpecialActivity.class);
                        intentPay.putExtra("payCash", item.getTotalAmount());
                        intentPay.putExtra("orderId", item.getOrderId());
                        startActivityForResult(intentPay, 0);
                    } else {
                        Intent intentPay = new Intent(getActivity(), CityLogisticsPayActivity.class);
                        intentPay.putExtra("flag", "66");
                        intentPay.putExtra("orderId", item.getOrderId());
                        startActivityForResult(intentPay, 0);
                    }
                    break;
            }
        }
    }
}
