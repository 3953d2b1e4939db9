/*
 * Shows the details of one line, picked by the "line_id" and "frequency_no" intent extras.
 * onCreate builds the views, starts the gatherLineInfo request and registers with EventBus, and
 * onDestroy unregisters. A successful response fills the RecyclerView adapter, derives the
 * fee-rule URL behind the title bar's right button and may start the guide overlay. The overlay
 * steps through two images with maskCount, and dismissing the second one stores a preference so it
 * no longer appears. A "special_time_over" event disables the deliver row; otherwise tapping that
 * row opens login or billing, depending on whether a member id is found.
 */
package com.tallevo.client.centralize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.MapUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.SpecialDetailBean;
import com.tallevo.client.centralize.adapter.SpecialDetailAdapter;
import com.tallevo.client.collection.CollectionBillingActivity;
import com.tallevo.client.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SpecialDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private SpecialDetailAdapter mAdapter;
    private String lineId;
    private String frequencyNo;
    /**
     * Stays null until a response carries data; buildUrl reads it, so it may only be called after
     * that.
     */
    SpecialDetailBean bean;
    /**
     * Non-empty only after a successful response with data, so the right title button does nothing
     * before that.
     */
    private String url;
    private LoadingDataDialog mDialog;
    private TextView tvDeliver;
    private LinearLayout llDeliver;
    private RelativeLayout guideRoot;
    private ImageView ivMasking;
    /**
     * Guide step: 1 shows the first image, 2 shows the second, and 0 hides the overlay. Starting
     * at 1 means the first showGuide call shows the first image.
     */
    private int maskCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        initView();
        // Registration comes after initView, so an event handled from here on finds the deliver
        // views already assigned.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen records the event again.
        MobclickAgent.onEvent(this, EventId.LINEDETAIPAGE_LINE_UV);
    }

    public void initView() {
        // These keys match SpecialMarketActivity.LINE_ID and FREQUENCY_NO, which that screen fills
        // when a list row is tapped.
        lineId = getIntent().getStringExtra("line_id");
        frequencyNo = getIntent().getStringExtra("frequency_no");

        findViewById(R.id.mimg_left).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.mtxt_title);
        title.setText(getResources().getString(R.string.special_detail_title));
        TextView tvRight = (TextView) findViewById(R.id.mtxt_right);
        tvRight.setText(getResources().getString(R.string.special_detail_money_rule));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.zall_orange));
        tvRight.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.special_detail_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The dialog must exist before the request starts, because getGatherLineInfo only shows
        // progress when mDialog is non-null.
        mDialog = new LoadingDataDialog();
        getGatherLineInfo();

        tvDeliver = (TextView) findViewById(R.id.special_detail_tv_deliver);
        llDeliver = (LinearLayout) findViewById(R.id.special_detail_ll_deliver);
        llDeliver.setOnClickListener(this);

        guideRoot = (RelativeLayout) findViewById(R.id.guide_root);
        findViewById(R.id.tv_mask_click).setOnClickListener(this);
        ivMasking = (ImageView) findViewById(R.id.iv_masking);
    }

    /**
     * Sends the form {lineId, frequencyNo} inside a BaseEntity and shows the progress dialog
     * unless it is already showing. Both callbacks close the dialog before doing anything else.
     */
    private void getGatherLineInfo() {
        Retrofit retrofit = RetrofitClient.getInstance();
        LogisticsService mRecordService = retrofit.create(LogisticsService.class);
        JsonObject param = new JsonObject();
        param.addProperty("lineId", lineId);
        param.addProperty("frequencyNo", frequencyNo);
        BaseEntity<JsonObject> mJsonObjectBaseEntity = new BaseEntity<>();
        mJsonObjectBaseEntity.setForm(param);
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.startProgressDialog(this);
        }
        Call<BaseCallModel<SpecialDetailBean>> cityCall = mRecordService.gatherLineInfo(mJsonObjectBaseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<SpecialDetailBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<SpecialDetailBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<SpecialDetailBean> body = response.body();
                bean = body.getData();
                // Null data leaves the list without an adapter and url unset, so the fee-rule
                // button does nothing.
                if (bean != null) {
                    mAdapter = new SpecialDetailAdapter(SpecialDetailActivity.this, bean);
                    mRecyclerView.setAdapter(mAdapter);
                    url = buildUrl();
                }
                // The preference defaults to true, so the guide starts after every successful
                // load, even one with no data. This lasts until the second guide tap stores false.
                if (PreferencesUtils.getBoolean(mActivity, "is_showed_special_detail_guide", true))
                    showGuide();
            }

            @Override
            public void onFail(String msg, int statuesCode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // On failure, bean and url keep their earlier values, which are null on the first
                // load.
                ToastUtil.show(getThis(), msg);
            }

        });
    }

    /**
     * Builds the fee-criterion URL from the line's gather city code and this lineId. It
     * dereferences bean, so it needs a response with data first.
     */
    private String buildUrl() {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("cityCode", bean.getGatherCityCode());
        paraMap.put("gatherLineId", lineId);
        return MapUtil.buildPara(URLConstant.CENTRALIZE_FEE_CRITERION, paraMap);
    }

    /**
     * EventBus接收事件
     *
     * @param event
     */
    public void onEventMainThread(EventBusBean event) {
        // Comparing the constant against the id means a null event id just fails the check.
        if ("special_time_over".equals(event.getId())) {
            if (llDeliver != null && tvDeliver != null) {
                // Making the row unclickable stops it reaching onClick, so billing can no longer
                // be opened from it.
                llDeliver.setClickable(false);
                tvDeliver.setText(getString(R.string.special_detail_time_over));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                finish();
                break;
            case R.id.tv_mask_click:
                // Tap sequence: 1 becomes 2 and shows the second image. 2 becomes 0, saves the
                // flag so later loads skip the guide, and hides the overlay.
                if (maskCount == 1) {
                    maskCount = 2;
                } else if (maskCount == 2) {
                    maskCount = 0;
                    PreferencesUtils.putBoolean(this, "is_showed_special_detail_guide", false);
                }
                showGuide();
                break;
            case R.id.mtxt_right:
                Intent intentRight = new Intent();
                // url only serves as a gate here; the extra is rebuilt from the current bean by
                // calling buildUrl again.
                if (url != null && url.length() > 0) {
                    intentRight.setClass(mAppContext, WebViewActivity.class);
                    intentRight.putExtra("url", buildUrl());
                    intentRight.putExtra("title", getString(R.string.special_detail_money_rule));
                    startActivity(intentRight);
                }
                break;
            case R.id.special_detail_ll_deliver:
                // The in-memory member id is tried first and the stored preference second. Only
                // when both are empty does the user go to login instead of billing.
                String memberId = UserInfo.memberId;
                if (TextUtils.isEmpty(memberId)) {
                    memberId = PreferencesUtils.getString(this, "memberId");
                }
                if (TextUtils.isEmpty(memberId)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, CollectionBillingActivity.class);
                    intent.putExtra("lineId", lineId);
                    intent.putExtra("frequencyNo", frequencyNo);
                    startActivity(intent);
                }

                break;
        }
    }

    private void showGuide() {
        if (maskCount == 1) {
            ivMasking.setImageResource(R.drawable.mask_zhuanxianxiangqing1);
            guideRoot.setVisibility(View.VISIBLE);
        } else if (maskCount == 2) {
            // Step 2 replaces the image's layout params: full width, wrapped height and a 60dp top
            // margin. The image stays in that position afterwards.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, AppUtil.dp2px(this, 60), 0, 0);
            ivMasking.setLayoutParams(layoutParams);
            ivMasking.setImageResource(R.drawable.mask_zhuanxianxiangqing2);
            guideRoot.setVisibility(View.VISIBLE);
        } else {
            guideRoot.setVisibility(View.GONE);
        }
    }
}
