/*
 * Shows the user's coupons in a paged list with pull-to-refresh and load-more. The mode depends on
 * the stored "form_serviceassistant" string. If it is non-empty, every coupon of the user is
 * listed and items cannot be picked. If it is empty, only coupons usable for the current order are
 * requested, using query values stored earlier, and tapping one returns it to the caller. Both
 * request methods share currentPage and mList: page 1 replaces the list, later pages append to it.
 * Refresh resets the page, and load-more is gated by the adapter's loading state.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.adapter.VoucherAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CouponBean;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.util.ParseUtil;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VoucherActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    private Activity mContext;
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView tv_empty;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    private VoucherAdapter mVoucherAdapter;
    private List<CouponBean> mList;
    /**
     * One-based page number sent as "page". It advances only after a non-empty page arrives and is
     * reset to 1 by onRefresh, so a failed or empty load asks for the same page again next time.
     */
    private int currentPage = 1;
    /**
     * Empty or non-empty decides the mode in chooseEntry, setListener and finish alike.
     */
    private String fromService = "";
    private String totalAmoutStr = "";
    private String isFriendDriver;
    private LoadingDataDialog mDialog;
    private String provinceOrder;//是否是省外运输
    private String startCityCode;//起始城市编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_voucher);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mContext = this;
        mDialog = new LoadingDataDialog();
        // The dialog opens before any request and is closed by whichever callback of the first
        // request runs, success or failure.
        mDialog.startProgressDialog(getThis());
        backImageView = (ImageView) findViewById(R.id.mimg_left);
        titleTextView = (TextView) findViewById(R.id.mtxt_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.voucher_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.voucher_recycler_view);
        tv_empty = (TextView) findViewById(R.id.voucher_tv_empty);
        fromService = AppUtil.getStringValue(mContext, "form_serviceassistant");

        //添加是否为朋友圈判断标识符
        isFriendDriver = AppUtil.getStringValue(mContext, "isFriendDriver");
        //添加是否为省外运输
        provinceOrder = AppUtil.getStringValue(mContext, "provinceOrder");
        startCityCode = AppUtil.getStringValue(mContext, "cityCode");
        // The stored code is normalised through ParseUtil. It is sent only when provinceOrder
        // equals "provinceOrder".
        startCityCode = ParseUtil.getCityCode(startCityCode);
    }

    private void initData() {
        mList = new ArrayList<>();
        mVoucherAdapter = new VoucherAdapter(this, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The scroll listener calls onLoadMore near the end of the list, using the same page size
        // that the requests send as "rows".
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        refreshLayout.setColorSchemeResources(R.color.zall_orange, R.color.zall_grad);
        // The request is only queued here. Its callback fills mList, which the adapter already
        // wraps.
        chooseEntry(true);
        recyclerView.setAdapter(mVoucherAdapter);
    }

    /**
     * 根据进入的方式选择接口
     */
    private void chooseEntry(boolean open) {
        // A non-empty marker lists all coupons without selection. An empty one lists only coupons
        // that fit the order and enables picking in setListener.
        if (!TextUtils.isEmpty(fromService))
        {
            mVoucherAdapter.setUsedPay(false);
            titleTextView.setText("优惠券");
            sendRequestAllCouponBean();
        } else {
            mVoucherAdapter.setUsedPay(true);
            titleTextView.setText("可用的优惠券");
            totalAmoutStr = AppUtil.getStringValue(mContext, "coupon_query_totalorderamount");
            sendRequestOrderCouponBean();
        }
    }

    //获取该用户的所有优惠券
    private void sendRequestAllCouponBean() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject jsonObject = new JsonObject();
        // Paging values go out as strings. For example, page 3 is sent as "3" with "rows" equal to
        // Constant.PER_PAGE_COUNT.
        jsonObject.addProperty("page", "" + currentPage);
        jsonObject.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(jsonObject);
        // The form is wrapped in a BaseEntity and serialised by Gson into one JSON string, which
        // is the call's only argument.
        Call<BaseCallModel<BaseBeanRows<CouponBean>>> cityCall = memberService.getAllCoupon(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<CouponBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<CouponBean>>> response) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<CouponBean>> baseCallModel = response.body();
                BaseBeanRows<CouponBean> data = baseCallModel.data;
                List<CouponBean> mrows = data.getRows();
                if (null != mrows && mrows.size() > 0) {
                    // The first page goes through the activity's own notifyDataSetChanged helper,
                    // which also updates the loading flag and the empty text.
                    if (currentPage == 1) {
                        mList.clear();
                        mList.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage++;
                    } else {
                        mList.addAll(mrows);
                        // Only the appended range is announced. For example, 10 items plus 5 new
                        // ones gives size 15, so the insert starts at 15 - 5 = 10 with count 5.
                        mVoucherAdapter.notifyItemRangeInserted(mList.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                } else {
                    // An empty first page clears the list and shows the empty text. An empty later
                    // page only shows a toast and leaves currentPage unchanged.
                    if (currentPage == 1) {
                        currentPage = 1;
                        mList.clear();
                        mVoucherAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(mActivity, mActivity.getString(R.string.have_no_more_data));
                    }
                }
                refreshLayout.setRefreshing(false);
                mVoucherAdapter.setLoading(false);
                // Redraws the last adapter position so it reflects the cleared loading flag.
                mVoucherAdapter.notifyItemChanged(mVoucherAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(String message, int code) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // On failure the list and currentPage stay as they were, so a retry asks for the
                // same page.
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                mVoucherAdapter.setLoading(false);
                mVoucherAdapter.notifyItemChanged(mVoucherAdapter.getItemCount() - 1);
            }
        });
    }

    //根据订单获取显示为可使用的优惠券引用接口
    private void sendRequestOrderCouponBean() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", "" + currentPage);
        jsonObject.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        // The business use type comes from preferences. When it equals "6", couponUseType,
        // businessType and isFriendDriver are left out of the form.
        jsonObject.addProperty("businessUseType", AppUtil.getStringValue(mContext, "coupon_query_businessusetype"));
        //优惠券的使用场景为城际货运，出发和目的地的城市类型，采购类型
        if (!AppUtil.getStringValue(mContext, "coupon_query_businessusetype").equals("6")) {
            jsonObject.addProperty("couponUseType", AppUtil.getStringValue(mContext, "coupon_query_citylogisticstype"));
            jsonObject.addProperty("businessType", AppUtil.getStringValue(mContext, "coupon_query_businesstype"));
            jsonObject.addProperty("isFriendDriver", isFriendDriver);
        }
        jsonObject.addProperty("totalOrderAmount", AppUtil.getStringValue(mContext, "coupon_query_totalorderamount"));
        //发货的城市编码
        if (provinceOrder.equals("provinceOrder")) {
            jsonObject.addProperty("cityCode", startCityCode);
        } else {
            if (AppUtil.getStringValue(mContext, "coupon_query_businessusetype").equals("6")) {
                jsonObject.addProperty("cityCode", "420100");//设置为武汉市
            } else {
                jsonObject.addProperty("cityCode", PreferencesUtils.getString(this, "sendCityCode", ""));
            }
        }
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(jsonObject);
        Call<BaseCallModel<BaseBeanRows<CouponBean>>> cityCall = memberService.getOrderCoupon(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<CouponBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<CouponBean>>> response) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<CouponBean>> baseCallModel = response.body();
                BaseBeanRows<CouponBean> data = baseCallModel.data;
                List<CouponBean> mrows = data.getRows();
                // Response handling is the same as in sendRequestAllCouponBean, including the page
                // advance and the empty-page cases.
                if (null != mrows && mrows.size() > 0) {
                    if (currentPage == 1) {
                        mList.clear();
                        mList.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage++;
                    } else {
                        mList.addAll(mrows);
                        mVoucherAdapter.notifyItemRangeInserted(mList.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                } else {
                    if (currentPage == 1) {
                        currentPage = 1;
                        mList.clear();
                        mVoucherAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(mActivity, mActivity.getString(R.string.have_no_more_data));
                    }
                }
                refreshLayout.setRefreshing(false);
                mVoucherAdapter.setLoading(false);
                mVoucherAdapter.notifyItemChanged(mVoucherAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(String message, int code) {
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                mVoucherAdapter.setLoading(false);
                mVoucherAdapter.notifyItemChanged(mVoucherAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Used only for a first-page replacement. With fewer items than a full page, for example 4
     * against a page size of 10, the loading flag is cleared. The empty text shows only when the
     * list has no items.
     */
    private void notifyDataSetChanged() {
        if (mList.size() < Constant.PER_PAGE_COUNT) {
            mVoucherAdapter.setLoading(false);
        }
        mVoucherAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }


    private void setListener() {
        backImageView.setOnClickListener(this);
        // The item listener is attached only in order mode, so browse-mode items do nothing when
        // tapped.
        if (TextUtils.isEmpty(fromService)) {
            mVoucherAdapter.setItemClickListen(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object object = view.getTag();
                    if (null != object) {
                        // Each item's tag holds its list position as text, which is parsed back to
                        // index into mList.
                        int index = Integer.parseInt(object.toString());
                        CouponBean couponBean = mList.get(index);
                        mVoucherAdapter.setSelectItem(index);
                        if (null != couponBean) {
                            setResultIntent(couponBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns result code 1 with couponId, the discount amount under "coupon_subprice_key" and
     * isFriendDriver, then closes the screen.
     */
    private void setResultIntent(CouponBean couponBean) {
        String id = couponBean.getCouponUseId();
        Intent intent = new Intent();
        intent.putExtra("couponId", id);
        intent.putExtra("coupon_subprice_key", couponBean.getDiscountAmount());
        intent.putExtra("isFriendDriver", couponBean.getIsFriendDriver());
        VoucherActivity.this.setResult(1, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        currentPage = 1;
        chooseEntry(false);
    }

    @Override
    public void onLoadMore() {
        // canLoadMore keeps a second page request from starting while one is pending. Both
        // callbacks clear the flag that is set just below.
        if (mVoucherAdapter.canLoadMore()) {
            mVoucherAdapter.setLoading(true);
            mVoucherAdapter.notifyItemChanged(mVoucherAdapter.getItemCount() - 1);
            chooseEntry(false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mimg_left:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Only browse mode posts the cancel event. This covers every exit through finish,
        // including the header back button.
        if (!TextUtils.isEmpty(fromService)) {
            EventBus.getDefault().post(new EventBusBean("event_coupon_cancle_notification"));
        }
        super.finish();
    }
}
