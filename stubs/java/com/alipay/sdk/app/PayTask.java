/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): there is no Alipay here, so
 * no payment is ever made; pay() answers as if the user had cancelled:
 * resultStatus={6001};memo={用户取消};result={}
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking in the real SDK, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
