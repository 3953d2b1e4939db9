/*
 * Lists the logistics companies that serve a route and lets the user pick one. onCreate binds the
 * views, reads the launch intent's address list and jump code, and then requestData builds a JSON
 * query from the start address (type "1"), the end address (type "3"), the search text and the
 * current page. requestLogisticsLineBy sends that query asynchronously. Rows from page 1 replace
 * the list and rows from later pages are appended. Pull-to-refresh, the search key and tapping the
 * empty view reset page to 1, while load-more increments it. Choosing a row either returns the
 * selection as a result or forwards it to ShippersActivity, depending on the jump code.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tallevo.client.adapter.LogisticsCompanyAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.LogisticsCompanyBean;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Description:物流公司 匹配
 */
public class LogisticsCompanyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private ImageView imgLeft;
    private TextView tvLogisticsEmpty;
    private XListView listView;

    private LoadingDataDialog mDialog;

    private List<LocationBean> addressList;
    private Intent intentData;

    private List<LogisticsCompanyBean> mLogisticsBeanList;
    private LogisticsCompanyAdapter adapter;

    private EditText editLogisticsCompany;

    /**
     * One-based page number sent as pageNo. The network callbacks step it back by one when a later
     * page fails or returns no rows, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private Boolean isFirst = true;
    /**
     * The route endpoint fields are filled by requestData from addressList and kept between
     * requests, so every page query reuses the same route.
     */
    private String startLocation;//起点
    private String startLongitude;//起点 X
    private String startLatitude;//起点 Y

    private String stopAddress;//终点
    private String stopLongitude;//终点 X
    private String stopLatitude;//终点 Y

    /**
     * Compared with Constant.REQUSET_LOGISTICS_COMPANY_CODE in onItemClick to choose between
     * returning a result and opening ShippersActivity; it is 0 when the extra is missing.
     */
    private int isThisJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_company);
        // Views are bound before listeners are set and before initData runs, because requestData
        // reads the search box text.
        initView();
        initListen();
        initData();
    }

    /**
     * Description:初始化控件
     */
    private void initView() {
        imgLeft = (ImageView) findViewById(R.id.iv_left);
        tvLogisticsEmpty = (TextView) findViewById(R.id.tv_logistics_empty);
        listView = (XListView) findViewById(R.id.lv_logistics);
        editLogisticsCompany = (EditText) findViewById(R.id.et_logistics_company);

        listView.setXListViewListener(this);
        // Whenever the adapter is empty, this text is shown instead of the list; tapping it
        // reloads page 1 (see onClick).
        listView.setEmptyView(tvLogisticsEmpty);
        listView.setPullLoadEnable(true);

    }

    /**
     * Description:初始化监听事件
     */
    private void initListen() {
        imgLeft.setOnClickListener(this);
        tvLogisticsEmpty.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        editLogisticsCompany.setOnEditorActionListener(this);
    }

    /**
     * Description:初始化数据
     */
    private void initData() {
        // The intent must be read first, because requestData builds the query from addressList.
        initGetIntent();

        mDialog = new LoadingDataDialog();
        mLogisticsBeanList = new ArrayList<>();
        adapter = new LogisticsCompanyAdapter(this, mLogisticsBeanList);
        listView.setAdapter(adapter);

        // Sends the first query for page 1, with the company name taken from the still-empty
        // search box.
        requestData();
    }

    @SuppressWarnings("unchecked")
    private void initGetIntent() {
        intentData = getIntent();
        addressList = (List<LocationBean>) intentData.getSerializableExtra("addressList");
        isThisJump = intentData.getIntExtra("isThisJump", 0);
    }

    /**
     * Description:请求物流公司的服务
     */
    private void requestData() {

        JsonObject js = new JsonObject();

        // Entries with address type "1" supply the start and entries with type "3" supply the end;
        // other types are ignored, and if a type appears more than once the last entry wins. With
        // a null or empty list the fields keep their previous values, which are null on the first
        // call.
        if (addressList != null && addressList.size() > 0) {

            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i) != null) {
                    if ("1".equals(addressList.get(i).getAddressType())) {
                        startLocation = addressList.get(i).getLocation();
                        startLongitude = addressList.get(i).getxCoordinate();
                        startLatitude = addressList.get(i).getyCoordinate();
                    } else if ("3".equals(addressList.get(i).getAddressType())) {
                        stopAddress = addressList.get(i).getLocation();
                        stopLongitude = addressList.get(i).getxCoordinate();
                        stopLatitude = addressList.get(i).getyCoordinate();
                    }

                }
            }
        }
        js.addProperty("startAddress", startLocation);
        js.addProperty("startLongitude", startLongitude);
        js.addProperty("startLatitude", startLatitude);

        js.addProperty("stopAddress", stopAddress);
        js.addProperty("stopLongitude", stopLongitude);
        js.addProperty("stopLatitude", stopLatitude);

        js.addProperty("companyName", editLogisticsCompany.getText().toString().trim());

        // Page size is fixed at 20 rows, and both paging values are sent as strings; for example,
        // after two load-more calls page is 3 and pageNo is "3".
        js.addProperty("pageSize", "20");
        js.addProperty("pageNo", page + "");

        requestLogisticsLineBy(js);
    }

    /**
     * 查询承接此线路的物流公司
     *
     * @param js 查询条件
     */
    private void requestLogisticsLineBy(JsonObject js) {

        if (mDialog != null) {
            mDialog.startProgressDialog(this);
        }

        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService logisticsService = retrofit.create(LogisticsService.class);
        // The query travels inside a BaseEntity together with the current city code, and the whole
        // entity is serialized to one JSON string before it is handed to the service call.
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(js);
        baseEntity.setCityCode(UserInfo.mCityCode);
        Gson gson = new Gson();
        String mGsonString = gson.toJson(baseEntity);
        Call<BaseCallModel<BaseBeanRows<LogisticsCompanyBean>>> call = logisticsService.getLogisticsLineBy(mGsonString);

        // enqueue runs the request asynchronously. Both callbacks close the progress dialog and
        // end with onLoad, so the list's refresh and load-more indicators stop whatever the
        // outcome.
        call.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<LogisticsCompanyBean>>>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<LogisticsCompanyBean>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<LogisticsCompanyBean>> baseCallModel = response.body();
                BaseBeanRows<LogisticsCompanyBean> rows = baseCallModel.getData();
                List<LogisticsCompanyBean> mrows = rows.getRows();
                if (mrows != null) {
                    // Page 1 replaces the list with the server's rows, so a new search or refresh
                    // drops old results. Later pages append to the current list, and the adapter
                    // is handed the whole list again.
                    if (page == 1) {
                        mLogisticsBeanList = mrows;
                        adapter.setDataChange(mLogisticsBeanList);
                    } else {
                        mLogisticsBeanList.addAll(mrows);
                        adapter.setDataChange(mLogisticsBeanList);
                    }
                } else {
                    // A later page with no rows rolls page back; for example, a load-more from 2
                    // to 3 that returns nothing leaves page at 2.
                    if (page != 1) {
                        page--;
                    }

                }
                onLoad();
            }

            @Override
            public void onFail(String mMsg, int mCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }

                if (page != 1) {
                    page--;
                }
                onLoad();
            }
        });
    }

    @Override
    public void handleCallBack(Message msg) {
        switch (msg.what) {
            // A message with what = -2 shows a toast saying no logistics company serves this
            // route, but only on the first page, so an empty load-more stays silent. onLoad runs
            // for every message.
            case -2:
                if (page == 1) {
                    ToastUtil.show(LogisticsCompanyActivity.this, "暂无物流公司承接此线路运输业务");
                }
                break;
            default:
                break;
        }
        onLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_logistics_empty:
                // Tapping the empty-view text retries from page 1 with the current search text.
                page = 1;
                requestData();
                break;
        }
    }

    /**
     * Stops both XListView indicators; it is called after every response, every failure and every
     * handled message.
     */
    private void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        isFirst = false;
        listView.setItemsCanFocus(false);// 防止拖动的时候焦点在Item上
        // When GetNetype reports -1, no request is made and only the refresh indicator is stopped;
        // otherwise the list reloads from page 1.
        if (NetUtil.GetNetype(this) != -1) {
            page = 1;
            requestData();
        } else {
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        isFirst = false;

        // Load-more increments page before requesting; a failed or empty answer decrements it
        // again in the callbacks.
        page++;
        requestData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs a page-view event each time the screen becomes visible, including when the user
        // returns from another screen.
        MobclickAgent.onEvent(this, EventId.LOGISTICS_SUPPLIER_MATCH_LIST_PAGE_UV);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks do nothing until a launch intent exists and at least one company has loaded.
        if (intentData == null || mLogisticsBeanList == null || mLogisticsBeanList.size() <= 0) {

        } else {
            // Row positions run one ahead of list indexes, so position 0 is skipped and position -
            // 1 picks the company; tapping the second row selects the first company in the list.
            if (position >= 1) {//减1必须写在判空之后
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_SUPPLIER_MATCH_CHOOSE_CLICK);
                // With the matching jump code, the selection is returned to the caller using that
                // code as the result code; otherwise every extra is copied into a new intent for
                // ShippersActivity. Either way, this screen then closes.
                if (isThisJump == Constant.REQUSET_LOGISTICS_COMPANY_CODE) {
                    setResult(Constant.REQUSET_LOGISTICS_COMPANY_CODE, getResultIntent(intentData, position - 1));
                } else {
                    Intent intent = new Intent(this, ShippersActivity.class);
                    intent.putExtras(getResultIntent(intentData, position - 1));
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    /**
     * Writes the company id, company name and line id into the launch intent itself, so the
     * returned intent still carries the original extras, such as addressList and isThisJump.
     */
    private Intent getResultIntent(Intent intentData, int position) {
        intentData.putExtra("logisticsComyId", mLogisticsBeanList.get(position).getLogisticsComyId());
        intentData.putExtra("companyName", mLogisticsBeanList.get(position).getCompanyName());
        intentData.putExtra("lineId", mLogisticsBeanList.get(position).getLineId());

        return intentData;
    }

    /**
     * 处理软键盘
     *
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the keyboard's search action or to an Enter key event; event is checked for
        // null because editor actions can arrive without one.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 软键盘
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_SUPPLIER_MATCH_SEARCH_CLICK);
            // A new search starts again from page 1, and returning true tells the editor the
            // action has been handled.
            isFirst = true;
            page = 1;
            requestData();
            return true;
        }
        return false;
    }
}
