/*
 * Hosts LogisticsFragment as the screen's content and passes the intentFlag extra to it as an
 * argument. It also keeps the MemberDriverBean from the friend_driver_bean extra for callers of
 * getMemberDriverInfo. Each onStart logs a page-view event through Umeng analytics. When
 * intentFlag equals express, the first press of the back key exits the whole application through
 * MyApplication instead of only leaving this screen.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.MemberDriverBean;
import com.tallevo.client.fragment.LogisticsFragment;

/**
 * 主界面
 */
public class HomeLogisticsActivity extends BaseFragmentActivity {


    private static final String EXPRESS_FLAG = "express";
    private MemberDriverBean bean;
    private String intentFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_logistics);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_PAGE_UV);
    }

    /**
     * 获取MemberDriverBean
     */
    public MemberDriverBean getMemberDriverInfo() {
        return bean;
    }

    private void initView() {
        Intent intent = getIntent();
        // Null when the extra is absent, in which case getMemberDriverInfo returns null.
        bean = (MemberDriverBean) intent.getSerializableExtra("friend_driver_bean");
        intentFlag = intent.getStringExtra("intentFlag");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //显示主Fragment
        LogisticsFragment mLogisticsFragment = new LogisticsFragment();
        Bundle intentBundle = new Bundle();
        intentBundle.putString("intentFlag", intentFlag);
        mLogisticsFragment.setArguments(intentBundle);
        transaction.replace(R.id.fragment_layout, mLogisticsFragment);
        transaction.commit();
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (TextUtils.equals(EXPRESS_FLAG, intentFlag)) {
            // A repeat count of zero limits the exit to the initial press, so auto-repeats from a
            // held key are ignored; returning true consumes the event.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 退出应用
                ((MyApplication) getApplication()).exit();
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
