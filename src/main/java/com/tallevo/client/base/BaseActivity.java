package com.tallevo.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.UserInfo;

/**
 * @desc : 普通页面的基类，与 BaseFragmentActivity 相同的公共成员（application、上下文、屏幕宽度、
 * 主线程 handler → handleCallBack），另有 getThis() 返回当前页面，作为 Context 传给工具类。
 */
public abstract class BaseActivity extends FragmentActivity {

    protected MyApplication mApplication;
    protected Context mAppContext;

    protected Activity mActivity;
    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * Bound to the main looper (the activity is built on the main thread), so every message
     * reaches handleCallBack on the UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleCallBack(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (MyApplication) getApplication();
        mAppContext = getApplicationContext();
        mActivity = this;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        // Paired with removeActivity in onDestroy.
        mApplication.addActivity(this);
    }

    /**
     * @return this activity, for calls that want a Context or Activity inside anonymous classes
     */
    public Activity getThis() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onResume(this);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Bugtags.onPause(this);
    }

    /**
     * UserInfo fields are static and vanish if the process is killed; saved here and read back in
     * onRestoreInstanceState with the same keys as BaseFragmentActivity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("memberId", UserInfo.memberId);
        outState.putString("memberType", UserInfo.memberType);
        outState.putString("pcode", UserInfo.pcode);
        outState.putString("realName", UserInfo.realName);
        outState.putString("phone", UserInfo.phone);
        outState.putString("ucenterId", UserInfo.ucenterId);
        outState.putString("mCityCode", UserInfo.mCityCode);
        outState.putString("sToken", UserInfo.sToken);
        outState.putString("uid", UserInfo.uid);
        outState.putString("register_city_code", UserInfo.registerCityCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UserInfo.memberId = savedInstanceState.getString("memberId");
        UserInfo.memberType = savedInstanceState.getString("memberType");
        UserInfo.pcode = savedInstanceState.getString("pcode");
        UserInfo.realName = savedInstanceState.getString("realName");
        UserInfo.phone = savedInstanceState.getString("phone");
        UserInfo.ucenterId = savedInstanceState.getString("ucenterId");
        UserInfo.mCityCode = savedInstanceState.getString("mCityCode");
        UserInfo.sToken = savedInstanceState.getString("sToken");
        UserInfo.uid = savedInstanceState.getString("uid");
        UserInfo.registerCityCode = savedInstanceState.getString("register_city_code");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeActivity(this);
    }

    /**
     * Called when a cancelable operation of the page (e.g. a map camera animation) is cancelled.
     * Nothing to do by default.
     */
    public void onCancel() {
    }

    /**
     * Called for every message sent to handler, always on the main thread. Pages that send
     * messages override it; by default a message is ignored.
     */
    public void handleCallBack(Message msg) {
    }

}
