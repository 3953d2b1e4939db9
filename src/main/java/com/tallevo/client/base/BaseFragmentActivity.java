/*
 * Provides a shared base activity for the app's screens. On create it caches the application
 * object and screen size, and registers the activity in MyApplication's activity list; on destroy
 * it removes it, so the list holds exactly the live subclasses. Lifecycle and touch events are
 * passed on to the analytics and bug-report SDKs. The static UserInfo fields are written into the
 * instance-state bundle and read back, so they survive the process being recreated. Messages
 * posted to the handler go to the abstract handleCallBack that each subclass implements.
 */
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
 * @desc : 所有Activity 的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected MyApplication mApplication;
    protected Context mAppContext;

    protected Activity mActivity;
    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * The Handler binds to the looper of the thread that builds the activity, normally the main
     * thread, so handleCallBack runs there for every message sent through it.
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
        // The cast requires the manifest's application class to be MyApplication; otherwise
        // onCreate throws ClassCastException.
        mApplication = (MyApplication) getApplication();
        mAppContext = getApplicationContext();
        mActivity = this;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
        // Pairs with removeActivity in onDestroy; while registered, closedActivity, findActivity
        // and exit in MyApplication can reach this activity.
        mApplication.addActivity(this);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here must match the key read in onRestoreInstanceState, or the restored
        // UserInfo field comes back null.
        outState.putString("memberId",UserInfo.memberId);
        outState.putString("memberType",UserInfo.memberType);
        outState.putString("pcode",UserInfo.pcode);
        outState.putString("realName",UserInfo.realName);
        outState.putString("phone",UserInfo.phone);
        outState.putString("ucenterId",UserInfo.ucenterId);
        outState.putString("mCityCode",UserInfo.mCityCode);
        outState.putString("sToken",UserInfo.sToken);
        outState.putString("uid",UserInfo.uid);
        outState.putString("register_city_code",UserInfo.registerCityCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getString returns null for an absent key, so any field not saved earlier is reset
        // to null rather than kept.
        UserInfo.memberId=savedInstanceState.getString("memberId");
        UserInfo.memberType=savedInstanceState.getString("memberType");
        UserInfo.pcode=savedInstanceState.getString("pcode");
        UserInfo.realName=savedInstanceState.getString("realName");
        UserInfo.phone=savedInstanceState.getString("phone");
        UserInfo.ucenterId=savedInstanceState.getString("ucenterId");
        UserInfo.mCityCode=savedInstanceState.getString("mCityCode");
        UserInfo.sToken=savedInstanceState.getString("sToken");
        UserInfo.uid=savedInstanceState.getString("uid");
        UserInfo.registerCityCode=savedInstanceState.getString("register_city_code");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees the event before normal dispatch, so touches are tracked whether or not a
        // view consumes them.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.removeActivity(this);
    }

    public abstract void handleCallBack(Message msg);

}
