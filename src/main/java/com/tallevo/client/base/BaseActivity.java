package com.tallevo.client.base;

import android.app.Activity;
import android.os.Message;

/**
 * @desc : 普通页面的基类：BaseFragmentActivity 的公共成员（application、上下文、屏幕宽度、
 * 主线程 handler → handleCallBack），另有 getThis() 返回当前页面，作为 Context 传给工具类。
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * @return this activity, for calls that want a Context or Activity inside anonymous classes
     */
    public Activity getThis() {
        return this;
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
    @Override
    public void handleCallBack(Message msg) {
    }

}
