/*
 * Hosts a share-rewards web page in a WebView and lets that page open native share dialogs. The
 * page URL carries fixed activity and platform parameters plus the stored city code and the
 * current member id. A JavaScript bridge registered as androidObj gives the page two methods, one
 * opening a channel-share dialog and one a coupon-code dialog, each switched onto the UI thread.
 * When opened from a notification with no stored member id, the screen first starts login with
 * request code 30, and onActivityResult then either reloads the web view or closes the screen
 * depending on the result code.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ace.common.utils.MapUtil;
import com.ace.common.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ShareRewardsBean;
import com.tallevo.client.estimate.ShareCouponCodeDialog;
import com.tallevo.client.view.ShareChannelDialog;

import java.util.HashMap;

public class ShareRewardsActivity extends BaseActivity {

    ProgressBar progressBar;
    WebView webView;
    private String flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_rewards);
        initView();
        receiveNotificatio();
    }

    /**
     * Only an intent carrying a notification extra takes this path; a null or empty memberId
     * preference means no signed-in user, so login is started and its outcome arrives in
     * onActivityResult under request code 30.
     */
    private void receiveNotificatio() {
        if (getIntent().getStringExtra("notification") != null) {
            flag = getIntent().getStringExtra("notification");
            if (TextUtils.isEmpty(PreferencesUtils.getString(ShareRewardsActivity.this, "memberId"))) {
                Intent intent = new Intent();
                intent.setClass(ShareRewardsActivity.this, LoginActivity.class);
                startActivityForResult(intent, 30);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs an analytics event each time the screen becomes visible, including on return from
        // login or from the share dialogs.
        MobclickAgent.onEvent(ShareRewardsActivity.this, EventId.ASSISTANT_MY_INVITE_PAGE_UV);
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.mtxt_title);
        tv_title.setText(getResources().getString(R.string.share_rewards));
        View iv_back = findViewById(R.id.mimg_left);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ShareRewardsActivity.this.finish();

            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initWebView();
    }

    /**
     * Called again from onActivityResult after login; that re-registers the bridge and reloads the
     * page with a freshly built URL, so the new member id is sent.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        settingWebView();
        webView.addJavascriptInterface(new JavascriptInterface(), "androidObj");
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient();
        webView.setWebChromeClient(customWebChromeClient);
        webView.loadUrl(buildUrl());
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar tracks each progress callback and is hidden once the page reports 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private String buildUrl() {
        HashMap<String,String> paraMap = new HashMap<String,String>();
        // The URL is built from the SHARE_REWARDS base and these four pairs; cityCode falls back
        // to an empty string when no city was ever stored, and memberId is whatever UserInfo holds
        // at the moment the URL is built.
        paraMap.put("activityType", "2");
        paraMap.put("platformId", "3");
        String cityCode = PreferencesUtils.getString(getThis(), "selected_city_code", "");
        paraMap.put("cityCode", cityCode);
        paraMap.put("memberId", UserInfo.memberId);

        return MapUtil.buildPara(URLConstant.SHARE_REWARDS, paraMap);
    }

    private void settingWebView() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and databases are enabled for the page while file access is off;
        // the two file-URL access switches below exist only from API 16, hence the version check.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    // 供网页调用的分享接口
    private class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void inviteShare(final String activityName,final String activityTitle,final String shareUrl) {
            // The WebView calls bridge methods on a background thread rather than the main thread,
            // so dialog creation is posted through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(getThis(), EventId.ASSISTANT_MY_STRAIGHTWAY_INVITE_CLICK);
                    // The page supplies the activity name, title and share link, which are packed
                    // into a bean handed to the share-channel dialog.
                    ShareRewardsBean shareRewardsBean = new ShareRewardsBean();
                    shareRewardsBean.setActivityName(activityName);
                    shareRewardsBean.setActivityTitle(activityTitle);
                    shareRewardsBean.setShareUrl(shareUrl);
                    new ShareChannelDialog().createDialog(getThis(), 0,shareRewardsBean);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void codeShare(final String shareCode,final String shareInfo,final String shareSum){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The share code, info text and sum come from the page unchanged and go
                    // straight to the coupon-code dialog.
                    new ShareCouponCodeDialog().createDialog(getThis(),shareCode,shareInfo,shareSum);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30 matches the login started in receiveNotificatio; any other login result,
        // such as a cancel, leaves the screen open with the page as first loaded.
        if (requestCode == 30&&resultCode==31) {
            //返回码为31时刷新页面
            initWebView();
        } else if (requestCode == 30&&resultCode==Activity.RESULT_OK) {
            //返回码为RESULT_OK时直接关闭
            finish();
        }

    }


}
