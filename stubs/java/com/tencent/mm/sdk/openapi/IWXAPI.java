/*
 * Stand-in for WeChat's old open SDK handle (com.tencent.mm.sdk.openapi.IWXAPI).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Passes a WeChat answer carried by {@code intent} to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
