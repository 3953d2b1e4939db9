/*
 * Shows a paged list of the current member's familiar drivers in one of two modes. The mode comes
 * from "form_serviceassistant": with "1", a tap opens MyFriendDriverDetailActivity, a long press
 * offers deletion and "+" opens MyFriendContactsActivity. With any other value, the adapter is in
 * choose mode and "完成" returns the adapter's selection map with result code 8214. Every fetch goes
 * through requsetQueryFriendDriver and reads the shared page counter. Refresh, retry, a deletion
 * and an EventBus event reset it to 1, load-more raises it, and a failure or an empty later page
 * lowers it again. EventBus registration in initView is paired with unregistering in onDestroy.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.NetUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.MyFriendDriverAdpter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.MyFriendDriverBean;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.DeleteDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述：我的熟车司机列表
 */

public class MyFriendDriverListActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    private Context mContext;
    private Button btLeftBack;
    private TextView tvTitle;
    private TextView tvRightAdd;
    /**
     * Hidden until the first successful reply, and hidden again on failure.
     */
    private FrameLayout flMyfriendDriver;// 添加熟车司机
    private XListView mListView;
    private MyFriendDriverAdpter adapter;
    /**
     * Rows as shown by the adapter; click handlers treat list position 0 as no row and index this
     * list at position - 1.
     */
    private List<MyFriendDriverBean> mlist;
    private RelativeLayout rlEmpty;
    private TextView tvRefresh;// 重新加载
    private LoadingDataDialog mDialog;
    /**
     * One-based page number sent with each query.
     */
    private int page = 1;
    // "1"为常规进入，其他为选择熟车司机
    private String formValue;
    private Boolean isResume = true;
    /**
     * Optional car type filter; when empty, no carTypeId is sent.
     */
    private String carType = "";
    /**
     * Selection state keyed by String, replaced by the "friend_driver_set" extra when the launch
     * intent has extras, and handed to the adapter with each non-empty page.
     */
    private Map<String, MyFriendDriverBean> mapMyFriendDriver = new HashMap<String, MyFriendDriverBean>();
    private DeleteDialog mMyFriendDriverlDeleteDialog;
    /**
     * The row picked by the last long press; handleCallBack deletes it.
     */
    private MyFriendDriverBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriend_list_driver);
        mContext = this;
        formValue = StringUtil.getValue(this, "form_serviceassistant");
        carType = StringUtil.getValue(this, "frienddriver_cartype");
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(MyFriendDriverListActivity.this,
                EventId.ASSISTANT_MINE_RIPTCAR_PAGE_UV);
    }

    private void initView() {
        btLeftBack = (Button) findViewById(R.id.property_bt_left);
        tvTitle = (TextView) findViewById(R.id.property_tv_title);
        tvTitle.setText("我的熟车司机");
        tvRightAdd = (TextView) findViewById(R.id.property_tv_right);
        flMyfriendDriver = (FrameLayout) findViewById(R.id.myfriend_driver_fl);
        mListView = (XListView) findViewById(R.id.myfriend_driver_listview);
        rlEmpty = (RelativeLayout) findViewById(R.id.myfriend_driver_rl_empty);
        tvRefresh = (TextView) findViewById(R.id.myfriend_driver_tv_refresh);
        flMyfriendDriver.setVisibility(View.GONE);
        mlist = new ArrayList<MyFriendDriverBean>();
        adapter = new MyFriendDriverAdpter(mContext);

        if (getIntent().getExtras() != null) {
            mapMyFriendDriver = (Map<String, MyFriendDriverBean>) getIntent()
                    .getExtras().getSerializable("friend_driver_set");
        }

        // Any value other than "1", including null, puts the screen into choose mode.
        if (!"1".equals(formValue)) {
            adapter.setChoose(true);
            tvRightAdd.setText("完成");
        } else {
            tvRightAdd.setText("+");
            // The "+" label is enlarged to 30sp so it reads as an icon.
            tvRightAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }

        // XListView shows rlEmpty whenever the adapter holds no rows.
        mListView.setEmptyView(rlEmpty);
        mListView.setAdapter(adapter);
        mDialog = new LoadingDataDialog();
        mMyFriendDriverlDeleteDialog = new DeleteDialog(mContext);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the events.
        EventBus.getDefault().register(this);
        mListView.setPullLoadEnable(true);
    }

    private void initData() {
        requsetQueryFriendDriver();
    }

    /**
     * 功能描述:查询熟车司机
     */
    private void requsetQueryFriendDriver() {
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject js = new JsonObject();
        js.addProperty("memberId", UserInfo.memberId);
        if (!TextUtils.isEmpty(carType)) {
            js.addProperty("carTypeId", carType);
        }
        // Page and row count are sent as strings; for example, the second load-more sends page "3"
        // with Constant.PER_PAGE_COUNT rows.
        js.addProperty("page", "" + page);
        js.addProperty("row", "" + Constant.PER_PAGE_COUNT);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(js);
        Call<BaseCallModel<BaseBeanRows<MyFriendDriverBean>>> cityCall = memberService
                .getFriendDriver(new Gson().toJson(baseEntity));
        // mActivity is passed to MyCallback, which decides whether onSuc or onFail runs.
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<MyFriendDriverBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<MyFriendDriverBean>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                flMyfriendDriver.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.GONE);
                BaseCallModel<BaseBeanRows<MyFriendDriverBean>> baseCallModel = response.body();
                BaseBeanRows<MyFriendDriverBean> data = baseCallModel.data;

                List<MyFriendDriverBean> mrows = data.getRows();
                if (mrows != null && mrows.size() > 0) {
                    // Page 1 replaces mlist with the reply's own list object; later pages append
                    // to whatever mlist then holds.
                    if (page == 1) {
                        mlist = mrows;

                    } else {
                        mlist.addAll(mrows);
                        mListView.setPullLoadEnable(true);
                    }
                    adapter.setMapMyFriendDriver(mapMyFriendDriver);
                    adapter.setDataChange(mlist);

                } else {
                    // An empty later page lowers the counter again, so after page 3 comes back
                    // empty the counter is 2 and the next load-more asks for 3 again. An empty
                    // first page clears the list so the empty view appears.
                    if (page != 1) {
                        page--;
                    } else {
                        mlist = new ArrayList<MyFriendDriverBean>();
                        adapter.setDataChange(mlist);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // On failure the reload text appears, and a later page is rolled back just as for
                // an empty reply.
                flMyfriendDriver.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.VISIBLE);
                if (page != 1) {
                    page--;
                }
            }
        });
        // enqueue returns before any reply, so both pull indicators stop as soon as the request is
        // queued.
        onLoad();
    }

    /**
     * 功能描述:删除熟车司机
     */
    private void requsetDeleteFriendDriver(String driverMemberId) {
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject js = new JsonObject();
        // Deletion is keyed by the row's tid, not by the driver's memberId used for the detail
        // screen.
        js.addProperty("id", driverMemberId);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(js);
        Call<BaseCallModel> cityCall = memberService
                .deleteFriendDriver(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, "删除成功");
                // After a deletion the list reloads from page 1, so rows shift into place without
                // a local removal.
                page = 1;
                requsetQueryFriendDriver();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(),message);
            }
        });
        onLoad();
    }

    /**
     * 功能：设置监听
     */
    private void setListener() {
        btLeftBack.setOnClickListener(this);
        tvRightAdd.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        flMyfriendDriver.setOnClickListener(this);
        mListView.setXListViewListener(this);
        // Item listeners exist only in browse mode; in choose mode none are set here.
        if ("1".equals(formValue)) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 1) {
                        MyFriendDriverBean bean = mlist.get(position - 1);
                        Intent intent = new Intent(mContext, MyFriendDriverDetailActivity.class);
                        // Uses the same "driverId" key the detail screen reads.
                        intent.putExtra("driverId", bean.getMemberId());
                        startActivity(intent);
                    }
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    // Returning false leaves position 0 unhandled, so no dialog opens for it.
                    if (position < 1) {
                        return false;
                    }
                    // The dialog gets this activity's handler; handleCallBack acts on message 101.
                    // The bean is stored right after the dialog opens and before any confirmation
                    // can arrive.
                    mMyFriendDriverlDeleteDialog.startProgressDialog(handler,
                            "你要删除该司机吗？");
                    bean = mlist.get(position - 1);
                    return true;
                }
            });
        }
    }

    @Override
    public void handleCallBack(Message msg) {
        switch (msg.what) {
            case 101:
                if(bean!=null){
                    // Sends the stored row's tid; nothing happens if no row has been picked.
                    requsetDeleteFriendDriver(bean.getTid());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_bt_left:// 返回
                finish();
                break;
            case R.id.property_tv_right:// 添加熟车司机
                MobclickAgent.onEvent(MyFriendDriverListActivity.this,
                        EventId.ASSISTANT_MINE_RIPTCAR_ADD_CLICK);
                if ("1".equals(formValue)) {
                    Intent intent = new Intent(mContext, MyFriendContactsActivity.class);
                    intent.putExtra("add_driver", "1");
                    startActivity(intent);
                } else {
                    // In choose mode the current selection map is returned to the caller under
                    // "friend_driver_set" with result code 8214, and the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("friend_driver_set", (Serializable) adapter
                            .getMapMyFriendDriver());
                    setResult(8214, intent);
                    finish();
                }
                break;
            case R.id.myfriend_driver_fl:// 添加熟车司机
                startActivity(new Intent(mContext, MyFriendContactsActivity.class));
                break;

            case R.id.myfriend_driver_tv_refresh:// 重新加载
                // Retry after a failure always restarts from the first page.
                page = 1;
                requsetQueryFriendDriver();
                break;
        }
    }

    private void onLoad() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        isResume = false;
        mListView.setItemsCanFocus(false);
        // A network type of -1 is treated as offline: the refresh indicator stops, no request is
        // sent and page keeps its value.
        if (NetUtil.GetNetype(this) != -1) {
            page = 1;
            requsetQueryFriendDriver();
        } else {
            mListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        isResume = false;
        // The counter rises before the request; requsetQueryFriendDriver's callback lowers it
        // again if the page is empty or the call fails.
        page++;
        requsetQueryFriendDriver();
    }

    /**
     * Called on the main thread for each posted EventBusBean; only id "event_fromcontactlist"
     * triggers a reload from page 1.
     */
    public void onEventMainThread(EventBusBean event) {
        if ("event_fromcontactlist".equals(event.getId())) {
            isResume = true;
            page = 1;
            requsetQueryFriendDriver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
