/*
 * Shows a paged list of income and expense records, loaded through the member service's
 * account-flow query. Each request carries the current filter (operateType), the page index and
 * the page size. A successful first page replaces the list, a later page is appended, and
 * currentPage then advances to the next page to fetch. Pull-to-refresh, the filter popup (message
 * 101) and load-more all call requsetIncomeAndExpence, the first two after resetting to page 1.
 * The adapter's loading flag is set before a load-more request and cleared when a response is
 * handled.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.adapter.IncomeAndExpensesAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.IncomeAndExpensesBean;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PopIncomeAndExpenses;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IncomeAndExpensesActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    /**
     * @Filed btLeftBack:后退
     */
    private Button btLeftBack;
    /**
     * @Filed tvTitle:标题
     */
    private TextView tvTitle;
    /**
     * @Filed mContext:上下文
     */
    private Activity mContext;
    /**
     * @Filed rlTitle:标题
     */
    private RelativeLayout rlTitle;
    /**
     * @Filed popIncomeAndExpenses:收支明细参数窗口
     */
    private PopIncomeAndExpenses popIncomeAndExpenses;
    /**
     * @Filed tvRightSave:右侧文本
     */
    private TextView tvRightSave;
    /**
     * @Filed ivTop:显示下拉框
     */
    private ImageView ivTop;
    /**
     * Anchor view below which the filter popup is shown.
     */
    private View vline;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * @Filed tvEmpty:数据为空
     */
    private TextView tvEmpty;
    /**
     * @Filed mList:集合
     */
    private List<IncomeAndExpensesBean> mList;
    /**
     * @Filed mIncomeAndExpensesAdapter:数据适配器
     */
    private IncomeAndExpensesAdapter mIncomeAndExpensesAdapter;
    /**
     * @Filed mDialog:进度框
     */
    private LoadingDataDialog mDialog;
    /**
     * @Filed operateType:查询类型
     */
    private String operateType = "";
    /**
     * @Filed currentPage:页码
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_incomeand_expenses);
        mContext = this;
        // The views must be looked up before initData wires up the RecyclerView and the refresh
        // layout.
        initView();
        initData();
        setListener();
    }

    /**
     * @Description:初始化视图数据
     */
    private void initView() {
        btLeftBack = (Button) findViewById(R.id.property_bt_left);
        tvTitle = (TextView) findViewById(R.id.property_tv_title);
        rlTitle = (RelativeLayout) findViewById(R.id.property_rl_title);
        tvRightSave = (TextView) findViewById(R.id.property_tv_right);
        ivTop = (ImageView) findViewById(R.id.property_iv_title);
        vline = findViewById(R.id.incomeandexpenses_line);
        tvRightSave.setVisibility(View.GONE);
        tvTitle.setText("收支明细");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.incomeandexpenses_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.incomeandexpenses_recycler_view);
        tvEmpty = (TextView) findViewById(R.id.incomeandexpenses_tv_empty);
        tvEmpty.setText("暂未查到您的记录");
    }

    /**
     * @Description:设置监听
     */
    private void setListener() {
        btLeftBack.setOnClickListener(this);
        rlTitle.setOnClickListener(this);
    }

    /**
     * @Description:初始化数据
     */
    private void initData() {
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The scroll listener receives the layout manager, this activity as its
        // OnLoadMoreListener, and the page size.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager,
                this, Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        refreshLayout.setColorSchemeResources(R.color.zall_orange);
        // The popup receives the activity's handler. A filter choice comes back to handleCallBack
        // as message 101.
        popIncomeAndExpenses = new PopIncomeAndExpenses(mContext, handler);
        mIncomeAndExpensesAdapter = new IncomeAndExpensesAdapter(mContext, mList);
        recyclerView.setAdapter(mIncomeAndExpensesAdapter);
        mDialog = new LoadingDataDialog();
        // The progress dialog is opened only for this first load. Later requests show the refresh
        // spinner or nothing.
        mDialog.startProgressDialog(getThis());
        requsetIncomeAndExpence();
    }

    /**
     * @Description:请求服务器数据
     */
    private void requsetIncomeAndExpence() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        // Every value is sent as a string, so page 2 goes out as pageIndex "2".
        handshakeData.addProperty("operateType", operateType);
        handshakeData.addProperty("pageIndex", String.valueOf(currentPage));
        handshakeData.addProperty("pageSize", String.valueOf(Constant.PER_PAGE_COUNT));
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(handshakeData);
        // Captures the page number at send time, so the callback can tell whether its page is
        // still wanted.
        final int requestPage = currentPage;
        Call<BaseCallModel<BaseBeanRows<IncomeAndExpensesBean>>> cityCall = memberService.queryAccountFlow(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<IncomeAndExpensesBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<IncomeAndExpensesBean>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // Drops stale replies. For example, a load-more for page 3 is in flight when a
                // refresh sets currentPage to 1; the page-3 reply sees 3 != 1 and returns before
                // touching the list or the refresh and loading flags, and the page-1 reply handles
                // them. The dialog is closed before this check.
                if (requestPage != currentPage) {
                    return;
                }
                BaseCallModel<BaseBeanRows<IncomeAndExpensesBean>> baseCallModel = response.body();
                BaseBeanRows<IncomeAndExpensesBean> data = baseCallModel.data;
                List<IncomeAndExpensesBean> mrows = data.getRows();
                if (mrows != null && mrows.size() > 0) {
                    if (currentPage == 1) {
                        mList.clear();
                        mList.addAll(mrows);
                        notifyDataSetChanged();
                        currentPage++;
                    } else {
                        mList.addAll(mrows);
                        mIncomeAndExpensesAdapter.setLoading(false);
                        // Announces only the appended range: with 20 items shown and 10 new rows,
                        // the list grows to 30 and items 20 to 29 are inserted.
                        mIncomeAndExpensesAdapter.notifyItemRangeInserted(mList.size() - mrows.size(), mrows.size());
                        currentPage++;
                    }
                } else {
                    // An empty first page clears the list and shows the empty text. An empty later
                    // page only shows a toast and leaves currentPage unchanged.
                    if (currentPage == 1) {
                        mList.clear();
                        mList.addAll(new ArrayList());
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(mContext, mContext.getString(R.string.have_no_more_data));
                    }
                }
                // Runs for every success that was not dropped: it stops the spinner, clears the
                // loading flag and redraws the adapter's last position.
                refreshLayout.setRefreshing(false);
                mIncomeAndExpensesAdapter.setLoading(false);
                mIncomeAndExpensesAdapter.notifyItemChanged(mIncomeAndExpensesAdapter.getItemCount() - 1);
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
                refreshLayout.setRefreshing(false);
                mIncomeAndExpensesAdapter.setLoading(false);
                mIncomeAndExpensesAdapter.notifyItemChanged(mIncomeAndExpensesAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * @Description:刷新界面
     */
    private void notifyDataSetChanged() {
        // Fewer than 20 items clears the loading flag. The empty text shows only when the list is
        // empty.
        if (mList.size() < 20) {
            mIncomeAndExpensesAdapter.setLoading(false);
        }
        mIncomeAndExpensesAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_bt_left:
                finish();
                break;
            case R.id.property_rl_title:
                popIncomeAndExpenses.showPopupWindow(vline);
                break;
        }
    }

    @Override
    public void handleCallBack(Message msg) {
        switch (msg.what) {
            case 101:
                // msg.obj carries the chosen filter string. Resetting to page 1 makes the reply
                // replace the list.
                operateType = (String) msg.obj;
                currentPage = 1;
                requsetIncomeAndExpence();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace the list rather than append to it.
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requsetIncomeAndExpence();
    }

    @Override
    public void onLoadMore() {
        // Runs only when the adapter allows it. The loading flag is set and the last item redrawn
        // before the request, which asks for the currentPage already advanced by the previous
        // success.
        if (mIncomeAndExpensesAdapter.canLoadMore()) {
            mIncomeAndExpensesAdapter.setLoading(true);
            mIncomeAndExpensesAdapter.notifyItemChanged(mIncomeAndExpensesAdapter.getItemCount() - 1);
            requsetIncomeAndExpence();
        }
    }
}
