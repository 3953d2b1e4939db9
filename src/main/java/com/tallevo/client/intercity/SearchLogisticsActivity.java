/*
 * Lets the user search for carriers on an intercity route and hand a chosen carrier name back to
 * the caller. Typing into the search field switches one shared list between stored search history
 * and server results; both kinds of row live in mList behind a single adapter. An IME search runs
 * performSearch, appends the key to searchKeyList and saves the most recent keys to preferences as
 * a JSON array, which getHistory reads back. Tapping a history row re-runs its search, while
 * tapping a result row returns its name with RESULT_OK.
 */
package com.tallevo.client.intercity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.KeyboardUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.client.R;
import com.tallevo.client.adapter.SearchLogisticsAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.IntercityAddress;
import com.tallevo.client.bean.SearchLogisticsBean;
import com.tallevo.client.view.LoadingDataDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 搜索物流信息
 */

public class SearchLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private EditText etLogisticsCompany;
    private ImageView ivClearInput;
    private TextView tvLogisticsHint;
    private TextView tvLogisticsHistory;
    private ListView lvLogisticsHistory;
    private TextView tvNoResult;
    /**
     * 适配器
     */
    private SearchLogisticsAdapter mAdapter;
    /**
     * 存储的数据
     */
    private List<SearchLogisticsBean> mList;
    /**
     * 搜索关键词，用于存储搜索历史
     */
    private List<String> searchKeyList;
    /**
     * 存储搜索历史的key
     */
    private static final String PRE_KEY = "search_logistics_history";
    /**
     * 加载框
     */
    private LoadingDataDialog mDialog;
    /**
     * 最多保存数据数量
     */
    private static final int SAVE_MAX_COUNT = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initEvent registers listeners that use mList and searchKeyList before initData creates
        // them; this only works because those listeners fire on later user input.
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_search_logistics);
        etLogisticsCompany = (EditText) findViewById(R.id.et_logistics_company);
        ivClearInput = (ImageView) findViewById(R.id.iv_clear_input);
        tvLogisticsHint = (TextView) findViewById(R.id.tv_logistics_hint);
        tvLogisticsHistory = (TextView) findViewById(R.id.tv_logistics_history);
        lvLogisticsHistory = (ListView) findViewById(R.id.lv_logistics_history);
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);
    }

    private void initEvent() {
        // 返回
        findViewById(R.id.tv_cannel).setOnClickListener(this);

        // etLogisticsCompany 搜索框文字监听
        etLogisticsCompany.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                /*
                 * 1. 没有输入的情况，清空 lv的数据，显示 “搜索历史” 记录
                 * 2. 有输入的情况，显示一个清空输入的 “㈩”
                 */
                if (TextUtils.isEmpty(s)) {
                    // Emptying the field, by typing or with the clear icon, restores the history
                    // widgets and reloads history into mList, replacing any search results shown;
                    // non-empty text only reveals the clear icon.
                    ivClearInput.setVisibility(View.GONE);
                    tvLogisticsHint.setVisibility(View.VISIBLE);
                    tvLogisticsHistory.setVisibility(View.VISIBLE);
                    tvNoResult.setVisibility(View.GONE);
                    lvLogisticsHistory.setVisibility(View.VISIBLE);
                    getHistory();
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                }
            }

        });

        // etLogisticsCompany 键盘搜索监听
        etLogisticsCompany.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every IME search action is consumed by returning true, even when the trimmed key
                // is empty and nothing is searched; other actions fall through to default
                // handling.
                boolean action_flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = etLogisticsCompany.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        performSearch(searchKey);
                        // searchKeyList is kept oldest-first, so the newest key goes at the end; a
                        // repeated key is stored again as a separate entry.
                        searchKeyList.add(searchKey);
                        saveSearchHistory();
                    }
                    action_flag = true;
                }
                return action_flag;
            }
        });

        // etLogisticsCompany 清空功能
        ivClearInput.setOnClickListener(this);

        // lv 的条目点击事件
        lvLogisticsHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // History rows are rebuilt from JSON holding only companyName, so their company id
                // is empty, while server results carry an id. Re-searching from a history row does
                // not add the key to searchKeyList or the stored history.
                SearchLogisticsBean bean = mList.get(position);
                /**
                 * 如果物流ID为空，表明是搜索历史，需要执行搜索操作而非返回
                 */
                if (TextUtils.isEmpty(bean.getCompanyId())) {
                    // Setting the text fires afterTextChanged with non-empty text, which only
                    // shows the clear icon.
                    etLogisticsCompany.setText(bean.getCompanyName());
                    performSearch(bean.getCompanyName());
                } else {
                    Intent data = new Intent();
                    data.putExtra("name", bean.getCompanyName());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }

        });
    }

    /**
     * 执行搜索操作
     *
     * @param searchKey 搜索关键字
     */
    private void performSearch(String searchKey) {
        // The launching intent must carry IntercityAddress objects under "beginAddr" and
        // "endAddr"; their city and area fields form the query, with the key sent as carrierName.
        Bundle extras = getIntent().getExtras();
        IntercityAddress beginAddress = (IntercityAddress) extras.getSerializable("beginAddr");
        IntercityAddress endAddress = (IntercityAddress) extras.getSerializable("endAddr");
        // History widgets are hidden up front; the list reappears only when results arrive.
        lvLogisticsHistory.setVisibility(View.GONE);
        tvLogisticsHint.setVisibility(View.GONE);
        tvLogisticsHistory.setVisibility(View.GONE);

        //查找物流信息
        showLoadingDialog();
        Retrofit mRetrofit = RetrofitClient.getInstance();
        LogisticsService mLogisticsService =  mRetrofit.create(LogisticsService.class);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        JsonObject jo = new JsonObject();
        jo.addProperty("beginCity", beginAddress.getCity());
        jo.addProperty("endCity", endAddress.getCity());
        jo.addProperty("carrierName", searchKey);
        jo.addProperty("beginArea",beginAddress.getArea());
        jo.addProperty("endArea",endAddress.getArea());
        entity.setForm(jo);

        Call<BaseCallModel<ArrayList<SearchLogisticsBean>>> call = mLogisticsService.queryCarriers(entity);
        // The request runs asynchronously, so the loading dialog stays up until onSuc or onFail
        // dismisses it.
        call.enqueue(new MyCallback<BaseCallModel<ArrayList<SearchLogisticsBean>>>(this) {
            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<SearchLogisticsBean>>> response) {
                dismissLoadingDialog();
                List<SearchLogisticsBean> list = response.body().data;
                // A null or empty result hides the list and shows the no-result text without
                // clearing mList; otherwise mList is refilled in place so the adapter, which holds
                // the same list, redraws it.
                if (null == list || list.isEmpty()) {
                    lvLogisticsHistory.setVisibility(View.GONE);
                    tvNoResult.setVisibility(View.VISIBLE);
                } else {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    lvLogisticsHistory.setVisibility(View.VISIBLE);
                    tvNoResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msgStr, int errorCode) {
                dismissLoadingDialog();
                // The views keep the hidden state set before the request; only the message is
                // shown.
                ToastUtil.show(getThis(),msgStr);
            }
        });

    }

    private void initData() {
        mList = new ArrayList<SearchLogisticsBean>();
        // The adapter is given mList itself, so changing mList and then calling
        // notifyDataSetChanged is how the list view updates.
        mAdapter = new SearchLogisticsAdapter(SearchLogisticsActivity.this, 0, mList);
        lvLogisticsHistory.setAdapter(mAdapter);
        searchKeyList = new ArrayList<String>();
        getHistory();
    }

    /**
     * 获取数据
     */
    private void getHistory() {
        // The stored value is the array written by saveSearchHistory, newest key first; when
        // nothing is stored, mList and searchKeyList are left unchanged.
        String string = PreferencesUtils.getString(this, PRE_KEY);
        if (!TextUtils.isEmpty(string)) {
            Type type = new TypeToken<List<SearchLogisticsBean>>(){}.getType();
            List<SearchLogisticsBean> list = new Gson().fromJson(string, type);

            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();

            searchKeyList.clear();
            // Walking the stored array backwards rebuilds searchKeyList oldest-first, matching how
            // new keys are appended: stored [C, B, A] gives [A, B, C].
            for (int i=list.size()-1;i>=0;i--) {
                searchKeyList.add(list.get(i).getCompanyName());
            }
        }
    }

    /**
     * 保存查询历史
     */
    private void saveSearchHistory() {
        /*
         * 1. 如果历史记录不超过 SAVE_MAX_COUNT ,直接保存
         * 2. 如果历史记录超过 SAVE_MAX_COUNT ,取最后 SAVE_MAX_COUNT 个保存
         *  ps：考虑到 searchKeyList 不会无限大，故不考虑不适用 Json.array 作为存储的List的最大长度限制
         *  此功能不做更进一步的判断，只要 searchKeyList 存储了数据，至少显示1行
         */
        JsonArray array = new JsonArray();
        int start;

        // start is the index of the oldest key kept, so at most SAVE_MAX_COUNT keys are written,
        // newest first. With [A, B, C, D], count is 1 and start 1, saving D, C, B; with [A, B],
        // count is -1, start 0, saving B, A.
        int count = searchKeyList.size() - SAVE_MAX_COUNT;
        start = count >= 0 ? count : 0;
        for (int i = searchKeyList.size() - 1; i >= start; i--) {
            JsonObject obj = new JsonObject();
            obj.addProperty("companyName", searchKeyList.get(i));
            array.add(obj);
        }
        // Each save overwrites the whole stored array; searchKeyList is not trimmed here, but
        // getHistory reloads it from the trimmed array once the field is emptied.
        PreferencesUtils.putString(this, PRE_KEY, array.toString());

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes closing instant, whether from cancel or from
        // returning a result.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cannel:
                KeyboardUtil.closeKeybord(this);
                finish();
                break;
            case R.id.iv_clear_input:
                // Clearing the text fires afterTextChanged with empty input, which restores the
                // history view.
                etLogisticsCompany.setText(null);
                break;
            default:
                break;

        }
    }

    /**
     * 展示加载框
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDataDialog();
        }
        mDialog.startProgressDialog(this);
    }

    /**
     * 取消加载框
     */
    private void dismissLoadingDialog() {
        // Checking isShowing lets both callbacks call this even when the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
    }

}
