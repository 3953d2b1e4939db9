/*
 * Shows one tab of intercity orders as a pull-to-refresh list that loads more rows as you scroll,
 * fetched 15 rows at a time from LogisticsService. Each request sends the tab code (dataType) and
 * the send/receive mode (queryType) read from the arguments that newInstance sets. onRefresh
 * resets to page 1 so sendRequest replaces the list, while onLoadMore appends the next page;
 * currentPage advances only after a non-empty page arrives. Tabs "2" and "5" add a header with the
 * unpaid-order count from getOrderNonPayNum, and tab "1" shows a top banner only while the list
 * has rows. Adapter clicks return through userClick to open order details or payment, and an
 * EventBus completion event triggers a refresh.
 */
package com.tallevo.client.intercity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.adapter.InterCityOrderManageAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.IntercityNonPayNumBean;
import com.tallevo.client.bean.IntercityOrderItemBean;
import com.tallevo.client.intercity.IntercityWaitPayActivity;
import com.tallevo.client.intercity.LogisticsOrderDetailsActivity;
import com.tallevo.client.logistics.activity.CityLogisticsPayActivity;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
  * description:同城发货/接货列表
*/
public class IntercityItemFragment extends Fragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, InterCityOrderManageAdapter.UserItemClickListen {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * 1-based number of the next page to fetch, sent as "page"; it is incremented only after a
     * non-empty response, so an empty or failed page is requested again with the same number.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place with clear/addAll
     * and the adapter is then notified, never replaced.
     */
    private List<IntercityOrderItemBean> orderManageBeans = new ArrayList<>();
    private InterCityOrderManageAdapter orderManageAdapter;

    private View emptyView;
    /**
     * Tab code sent as "tabIndex"; "1" enables the wait-quote banner, "2" and "5" the unpaid
     * header, and "2" also the clickable service line.
     */
    private String dataType = "1";
    private String queryType = "1"; // 1 同城发货 2 同城接货
    private View waitQuoteTopLayout;
    private TextView callServices;

    private LoadingDataDialog mDialog;
    private View waitPayLayout;
    private TextView waitPayNumber;

    /**
     * Limits the automatic first load to once per fragment instance; if the view is recreated, the
     * rows already in orderManageBeans are shown again without a new fetch.
     */
    private boolean isFristLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // A Bundle returns null for an absent key, so a missing argument replaces the field
            // default rather than keeping it.
            dataType = bundle.getString("dataType");
            // Subscribes so onEventMainThread can receive the wait-pay completion event; onDestroy
            // unsubscribes.
            EventBus.getDefault().register(this);
            queryType = bundle.getString("queryType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercity_item, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        emptyView = view.findViewById(R.id.recycler_view_empty);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.intercity_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        orderManageAdapter = new InterCityOrderManageAdapter(getActivity(), orderManageBeans);
        orderManageAdapter.setItemClickListen(this);
        orderManageAdapter.setOrderLocalState(dataType);
        orderManageAdapter.setQueryType(queryType);
        recyclerView.setAdapter(orderManageAdapter);
        // The scroll listener drives onLoadMore; its 15 matches the page size sent as "rows".
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, 15));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // On a recreated view the list may already hold rows, so the empty view is set from the
        // list rather than always shown.
        emptyView.setVisibility(orderManageBeans.size()==0?View.VISIBLE:View.GONE);
        if (!isFristLoad) {
            RefreshLayoutUtils.refreshOnCreate(refreshLayout, this);
            isFristLoad = true;
        }
        // The banner views are looked up only for their tabs, so waitQuoteTopLayout and
        // callServices stay null elsewhere, which is why sendRequest null-checks them.
        if(dataType.equals("1")){
            waitQuoteTopLayout = view.findViewById(R.id.wait_quote_top_layout);
            waitQuoteTopLayout.setVisibility(orderManageBeans.size()!=0?View.VISIBLE:View.GONE);
        }else if(dataType.equals("2") || dataType.equals("5")){
            initHeadPhone(view);
        }
    }

    /**
     * Fetches the unpaid-order count for queryType and shows or hides the header. It dereferences
     * waitPayLayout and waitPayNumber, so it may only run after initHeadPhone has assigned them,
     * which limits it to tabs "2" and "5".
     */
    private void getOrderNonPayNum() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryType",queryType);
        baseEntity.setForm(jsonObject);
        retrofit2.Call<BaseCallModel<IntercityNonPayNumBean>> cityCall = logisticsService.queryOrderNonPayNum(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<IntercityNonPayNumBean>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<IntercityNonPayNumBean>> response) {
                BaseCallModel<IntercityNonPayNumBean> baseCallModel = response.body();
                IntercityNonPayNumBean orderBean = baseCallModel.data;
                if(orderBean!=null){
                    // The count arrives as a string: empty or a value of 0 or less hides the
                    // header, while "3" shows it with the formatted message.
                    if(TextUtils.isEmpty(orderBean.getTotalCount()) || Integer.parseInt(orderBean.getTotalCount())<=0){
                        waitPayLayout.setVisibility(View.GONE);
                    }else{
                        waitPayLayout.setVisibility(View.VISIBLE);
                        String numberMessage = "";
                        // The response can arrive after the fragment is detached; getActivity is
                        // then null and the label falls back to an empty string.
                        if(IntercityItemFragment.this.isAdded() && IntercityItemFragment.this.getActivity()!=null){
                            numberMessage = IntercityItemFragment.this.getActivity().getString(R.string.running_top_message_one,orderBean.getTotalCount());
                        }
                        waitPayNumber.setText(numberMessage);
                    }
                }else{
                    waitPayLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail(String message, int failCode) {
                // A failed call hides the header instead of leaving an old count visible.
                waitPayLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the unpaid header so a click opens IntercityWaitPayActivity with the current
     * queryType, then loads the count.
     */
    private void initHeadPhone(View view) {
        waitPayLayout = view.findViewById(R.id.wait_pay_layout);
        waitPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntercityWaitPayActivity.class);
                intent.putExtra("INTERCITY_RECEIVE_SEND_TYPE",queryType);
                startActivity(intent);
            }
        });
        waitPayNumber = view.findViewById(R.id.wait_pay_number);
        if(dataType.equals("2")){
            callServices = view.findViewById(R.id.call_services);
            callServices.setVisibility(orderManageBeans.size()==0?View.GONE:View.VISIBLE);
            String allText = getString(R.string.running_top_message_two)+ " "+ "400-000-0000";
            SpannableString spannableString = new SpannableString(allText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Fragment.startActivity throws when the fragment is not attached, so the
                    // dialer starts only while it is added.
                    if(IntercityItemFragment.this.isAdded()){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: 400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the number in orange with no underline or shadow, unlike the default
                    // link style.
                    ds.setColor(ContextCompat.getColor(getActivity(), R.color.zall_orange));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The span covers only the trailing space and number: with a 10-character message,
            // allText is 23 characters and the span runs from 23 - 13 = 10 to 23, leaving the
            // message itself plain.
            spannableString.setSpan(clickableSpan,allText.length()-" 400-000-0000".length(),allText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            callServices.setText(spannableString);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            callServices.setMovementMethod(LinkMovementMethod.getInstance());
        }
        getOrderNonPayNum();
    }

    @Override
    public void onLoadMore() {
        // Requests run only when the adapter allows; the loading flag is set and the last adapter
        // position redrawn before the request goes out.
        if (orderManageAdapter.canLoadMore()) {
            orderManageAdapter.setLoading(true);
            orderManageAdapter.notifyItemChanged(orderManageAdapter.getItemCount() - 1);
            //加载数据
            sendRequest();
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting to page 1 makes the success path clear and replace the list instead of
        // appending.
        currentPage = 1;
        sendRequest();
        // The unpaid count is reloaded only on the tabs that build its header.
        if(dataType.equals("2") || dataType.equals("5")){
            getOrderNonPayNum();
        }
    }

    //刷新数据
    private void notifyDataSetChanged() {
        // Fewer than one page of rows (15), for example 9, means nothing more to load, so the
        // loading flag is turned off.
        if (orderManageBeans.size() < 15) {
            orderManageAdapter.setLoading(false);
        }
        orderManageAdapter.notifyDataSetChanged();
        emptyView.setVisibility(orderManageBeans.size()!=0?View.GONE:View.VISIBLE);
    }

    //请求完成
    private void requestCompleted() {
        // Ends the refresh spinner and the loading state; it runs on failure and on any success
        // with a body.
        refreshLayout.setRefreshing(false);
        orderManageAdapter.setLoading(false);
        orderManageAdapter.notifyItemChanged(orderManageAdapter.getItemCount() - 1);
    }

    //请求订单列表
    public void sendRequest() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryType",queryType);
        jsonObject.addProperty("tabIndex",dataType);
        jsonObject.addProperty("rows","15");
        jsonObject.addProperty("page",currentPage+"");
        baseEntity.setForm(jsonObject);
        retrofit2.Call<BaseCallModel<BaseBeanRows<IntercityOrderItemBean>>> cityCall = logisticsService.getIntercityManageList(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<IntercityOrderItemBean>>>(getActivity()) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<IntercityOrderItemBean>>> response) {
                if(mDialog!=null && mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<IntercityOrderItemBean>> baseCallModel = response.body();
                if(baseCallModel!=null){
                    BaseBeanRows<IntercityOrderItemBean> orderBean = baseCallModel.data;
                    List<IntercityOrderItemBean>  mrows = orderBean != null ? orderBean.getRows() : null;
                    if (mrows != null && mrows.size() > 0) {
                        // Page 1 replaces the list, as after a refresh; later pages append.
                        if(currentPage==1){
                            orderManageBeans.clear();
                            orderManageBeans.addAll(mrows);
                            notifyDataSetChanged();
                            currentPage++;
                        }else{
                            orderManageBeans.addAll(mrows);
                            orderManageAdapter.setLoading(false);
                            // Announces only the new rows: with 15 rows present and 15 arriving,
                            // the size becomes 30 and insertion is reported at 15 with count 15.
                            orderManageAdapter.notifyItemRangeInserted(orderManageBeans.size() - mrows.size(),mrows.size());
                            currentPage++;
                        }
                        if(callServices!=null){
                            callServices.setVisibility(orderManageBeans.size() == 0 ? View.GONE : View.VISIBLE );
                        }
                        if(waitQuoteTopLayout!=null){
                            waitQuoteTopLayout.setVisibility(orderManageBeans.size()!=0?View.VISIBLE:View.GONE);
                        }
                    }else{
                        // An empty first page clears the list, shows the empty view and hides both
                        // banners.
                        if(currentPage==1){
                            currentPage = 1;
                            orderManageBeans.clear();
                            orderManageAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            if(callServices!=null){
                                callServices.setVisibility(View.GONE);
                            }
                            if(waitQuoteTopLayout!=null){
                                waitQuoteTopLayout.setVisibility(View.GONE);
                            }
                        }else{
                            // An empty later page only shows a toast; currentPage stays, so the
                            // next scroll asks for the same page again.
                            if(getActivity()!=null){
                                ToastUtil.show(getActivity(),getActivity().getString(R.string.have_no_more_data));
                            }
                        }
                    }
                    requestCompleted();
                }
            }

            @Override
            public void onFail(String message, int code) {
                if(mDialog!=null && mDialog.isShowing()){
                    mDialog.stopProgressDialog();
                }
                requestCompleted();
                // Failure keeps any rows already loaded, and the empty view and banners follow
                // whatever the list holds.
                emptyView.setVisibility(orderManageBeans.size()==0?View.VISIBLE:View.GONE);
                if(callServices!=null){
                    callServices.setVisibility(orderManageBeans.size() == 0 ? View.GONE : View.VISIBLE );
                }
                if(waitQuoteTopLayout!=null){
                    waitQuoteTopLayout.setVisibility(orderManageBeans.size()!=0?View.VISIBLE:View.GONE);
                }
            }
        });
    }


    /**
     * EventBus 2 delivers methods named onEventMainThread on the main thread, so onRefresh can
     * touch views directly.
     */
    public void onEventMainThread(EventBusBean event) {
        if (event.getId().equals("intercity_wait_pay_order_complete")) {
            onRefresh();
        }
    }

    /**
     * description:取消订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
      * description: Adapter接口回调 type 0:订单 1:支付  position:position位置
    */
    @Override
    public void userClick(int type, int position) {
        // The position must index an existing row, so a stale one is ignored; with 3 rows,
        // position 3 is dropped.
        if(orderManageBeans.size()>0 && position<=orderManageBeans.size()-1){
            IntercityOrderItemBean bean = orderManageBeans.get(position);
            // Type 0 opens order details; any other type follows the payment path.
            if(type==0){
                Intent intent = new Intent(getActivity(),LogisticsOrderDetailsActivity.class);
                intent.putExtra("orderId",bean.getOrderId());
                startActivity(intent);
            }else{
                // Logs a separate analytics event for send (queryType "1") and receive clicks.
                if(queryType.equals("1")){
                    MobclickAgent.onEvent(getActivity(), EventId.INTERCITY_MANGER_SEND_RUNNING_PAY_CLICK);
                }else{
                    MobclickAgent.onEvent(getActivity(), EventId.INTERCITY_MANGER_RECEIVE_RUNNING_PAY_CLICK);
                }
                // Payment opens only with a non-empty actual pay amount, passed as "payCash" with
                // the coupon id and amount; otherwise an error toast is shown.
                if(!TextUtils.isEmpty(bean.getActualPayAmount())){
                    Intent intent = new Intent(getActivity(),CityLogisticsPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag","5");
                    bundle.putString("1","2");
                    bundle.putString("orderId",bean.getOrderId());
                    bundle.putString("LINE_COUPON_ID",bean.getLineCouponId());
                    bundle.putString("LINE_COUPON_AMOUNT",bean.getLineCouponAmount());
                    bundle.putString("payCash",bean.getActualPayAmount());
                    intent.putExtras(bundle);
                    startActivityForResult(intent,1);
                }else{
                    ToastUtil.show(getActivity(),getResources().getString(R.string.intercity_order_error_message));
                }
            }
        }
    }

    /**
     * Stores both codes in the arguments, where onCreate reads them back, and they are kept when
     * the fragment is recreated.
     */
    public static IntercityItemFragment newInstance(String dataType,String queryType){
        Bundle bundle = new Bundle();
        bundle.putString("dataType", dataType);
        bundle.putString("queryType",queryType);
        IntercityItemFragment itemFragment = new IntercityItemFragment();
        itemFragment.setArguments(bundle);
        return itemFragment;
    }
}
