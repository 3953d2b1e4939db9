/*
 * Lists lines for a city and lets the user open one. The city name and code come from preferences
 * at start, and the city can be changed through CityPickActivity. requestData is the single
 * loader: it runs at start, on pull-to-refresh, after a city is picked and when a countdown ends.
 * Each response refills the same listItem list that the adapter and onItemClick share. A row tap
 * opens SpecialDetailActivity with that row's line id and frequency number.
 */
package com.tallevo.client.centralize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.centralize.adapter.SpecialItemAdapter;
import com.tallevo.client.centralize.entity.SpecialData;
import com.tallevo.client.centralize.entity.SpecialItem;
import com.tallevo.client.centralize.view.CountDownTimeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SpecialMarketActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener,
        CountDownTimeView.OnCountdownEndListener {

    /**
     * SpecialDetailActivity reads these two extras in its initView.
     */
    public final static String LINE_ID = "line_id";
    public final static String FREQUENCY_NO = "frequency_no";

    private TextView tvTitleText;
    private ImageView ivLeftBack;
    private CheckBox cbArrow;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView specialInfo;
    private String mCityName;
    private String mCityCode;
    private ListView listView;
    public SpecialItemAdapter specialItemAdapter;
    /**
     * Passed once to the adapter and then cleared and refilled in place, never replaced. This
     * keeps adapter rows and onItemClick indices on the same data.
     */
    private List<SpecialItem> listItem;
    /**
     * Sent with the city-pick request; onActivityResult does not compare it with requestCode.
     */
    private int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_market);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, EventId.DEDICATEDHALLPAGE_GOODS_CONSOLIDATION_LINE_UV);
    }

    private void initView() {
        ivLeftBack = (ImageView) findViewById(R.id.iv_title_left_back);
        tvTitleText = (TextView) findViewById(R.id.tv_title_caption);
        tvTitleText.setText("专线大厅");
        cbArrow = (CheckBox) findViewById(R.id.cb_special_arrow);
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                findViewById(R.id.srl_special_market_refresh_layout);
        RefreshLayoutUtils.initOnCreate(mSwipeRefreshLayout, this);
        listView = (ListView) findViewById(R.id.special_list);
        ViewGroup headView = (ViewGroup) LayoutInflater.from(SpecialMarketActivity.this).
                inflate(R.layout.item_special_market_head, listView, false);
        // Adding the header as not selectable shifts every data row's ListView position up by one.
        listView.addHeaderView(headView, null, false);
        specialInfo = (TextView) headView.findViewById(R.id.tv_special_info);
    }

    private void setListener() {
        ivLeftBack.setOnClickListener(this);
        specialInfo.setOnClickListener(this);
        cbArrow.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        mCityName = PreferencesUtils.getString(mActivity, "selected_city");
        mCityCode = PreferencesUtils.getString(mActivity, "selected_city_code");
        cbArrow.setText(mCityName);
        listItem = new ArrayList<>();
        specialItemAdapter = new SpecialItemAdapter(this, listItem, this);
        listView.setAdapter(specialItemAdapter);
        requestData();
    }

    private void requestData() {
        // The spinner is turned on by hand because start, city change and countdown loads are not
        // pull gestures. Both callbacks turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        JsonObject jsonObject = new JsonObject();
        // The form carries the current city code and a fixed requestType of "2".
        jsonObject.addProperty("cityCode", mCityCode);
        jsonObject.addProperty("requestType", "2");
        entity.setForm(jsonObject);
        Call<BaseCallModel<SpecialData>> specialMarketData = memberService.getSpecialMarketData(
                entity);
        specialMarketData.enqueue(new MyCallback<BaseCallModel<SpecialData>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<SpecialData>> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                BaseCallModel<SpecialData> body = response.body();
                SpecialData data = body.getData();
                List<SpecialItem> rows = data.getRows();
                // A missing or empty rows list empties the list, as the city has no lines.
                listItem.clear();
                if (rows != null && rows.size() > 0) {
                    listItem.addAll(rows);
                }
                specialItemAdapter.setData(listItem);
            }

            @Override
            public void onFail(String msg, int statuesCode) {
                // Clearing on failure keeps the previous city's lines from staying on screen under
                // the new city label.
                listItem.clear();
                specialItemAdapter.setData(listItem);
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(mActivity, msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left_back:
                finish();
                break;
            case R.id.cb_special_arrow:
                Intent intent = new Intent(mActivity, CityPickActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_special_info:
                Intent detailIntent = new Intent();
                detailIntent.setClass(mActivity, WebViewActivity.class);
                detailIntent.putExtra("url", URLConstant.CENTRALIZE_FEE_EXPLAIN);
                detailIntent.putExtra("title", "专线须知");
                startActivity(detailIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the picker delivers null data, which keeps the current city. A picked
        // city changes only this screen's code and label, not the stored preferences.
        if (data != null) {
            mCityCode = data.getStringExtra(CityPickActivity.KEY_PICK_CITY_CODE);
            cbArrow.setText(data.getStringExtra(CityPickActivity.KEY_PICK_CITY_NAME));
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        SpecialItem specialItem = listItem.get(position - 1);
        Intent intent = new Intent(this, SpecialDetailActivity.class);
        intent.putExtra(LINE_ID, specialItem.getLineId());
        intent.putExtra(FREQUENCY_NO, specialItem.getFrequencyNo());
        startActivity(intent);
    }

    @Override
    public void onEnd(CountDownTimeView cv) {
        // When a countdown view finishes, the whole list is reloaded from the server.
        requestData();
    }
}
