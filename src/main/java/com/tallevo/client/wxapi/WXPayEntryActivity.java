/*
 * Receives the WeChat SDK callback that follows a payment, turns the result into a broadcast
 * limited to this app's package with a "status" extra, and then closes. The SDK is handed the
 * launching intent in onCreate and any later intent in onNewIntent. Either way the SDK calls back
 * into onResp, which sends the broadcast and finishes the activity.
 */
package com.tallevo.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tallevo.client.R;

/**
 * 微信支付结果回调界面,将支付结果以广播形式发出
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private final static String TAG = "wechat-pay";

    /**
     * These status values equal the SDK errCode values they are matched against, so success is 0,
     * failure -1 and cancel -2.
     */
    public static final int WXPAY_SUCCESS = 0;
    public static final int WXPAY_FAILED = -1;
    public static final int WXPAY_CANCEL = -2;
    public static final String WECHAT_ACTION = "com.tallevo.client.wxpay";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付的响应类型
        if (resp.getType() == 5) {
            Intent intent = new Intent();
            // Failure is the default, so any errCode other than 0 or -2 is reported as -1; for
            // example errCode -5 broadcasts status -1.
            intent.putExtra("status", WXPAY_FAILED);
            intent.setAction(WECHAT_ACTION);
            // Setting the package means only receivers inside this app get the result.
            intent.setPackage(getPackageName());

            if (resp.errCode == WXPAY_SUCCESS) {
                intent.putExtra("status", WXPAY_SUCCESS);
            }else if (WXPAY_CANCEL == resp.errCode) {
                intent.putExtra("status", WXPAY_CANCEL);
            }else if (WXPAY_FAILED == resp.errCode) {
                intent.putExtra("status", WXPAY_FAILED);
            }

            sendBroadcast(intent);
        }
        // This runs for every response type, so the activity never stays open after an SDK
        // callback.
        finish();
    }
}
