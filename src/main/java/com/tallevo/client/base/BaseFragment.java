package com.tallevo.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * @desc : 所有Fragment 的基类：宿主页面 mActivity（onAttach 时取得）和主线程 handler → handleCallBack。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    /**
     * Built on the main thread with the fragment, so every message reaches handleCallBack on the
     * UI thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleCallBack(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * Called for every message sent to handler, always on the main thread.
     */
    public abstract void handleCallBack(Message msg);

}
