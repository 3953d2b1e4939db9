/*
 * Loads the "url" intent extra in a WebView under the "title" extra, with JavaScript, DOM storage
 * and zoom turned on. A progress bar follows page loading. Both the header back button and the
 * hardware back key step back through the page history before the screen closes. A "flag" extra of
 * "back_to_home" makes the header button close at once.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.NewsTTBean;
import com.tallevo.client.inteface.MyWebViewDownLoadListener;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    private ProgressBar pbBar;

    private String strUrl;
    private ImageView mimg_left;
    private ImageView mimg_right;
    private TextView mtxt_title;

    private NewsTTBean mNewsTTBean;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secort_activity);
        initView();
        // Runs after initView, so this client replaces the one set in settingWebView. Returning
        // false lets the WebView load clicked links itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });
    }


    @Override
    public void onResume() {

        super.onResume();
        // Forwards the activity's lifecycle so the WebView pauses and resumes with it.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        strUrl = getIntent().getStringExtra("url");
        Log.e("TAG", "strUrl = " + strUrl);
        String title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        webView = (WebView) findViewById(R.id.other_webView);
        pbBar = (ProgressBar) findViewById(R.id.pb);
        mimg_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText(title);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);

        pbBar.setMax(100);
        mimg_left.setOnClickListener(this);

        // Concatenating with an empty string always gives a non-null String. A missing extra
        // becomes the text "null".
        settingWebView("" + strUrl);
    }

    /**
     * 设置WebView属性，能够执行Javascript脚本
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void settingWebView(String Url) {
        webView.loadUrl(Url);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持访问file
        wSet.setAllowFileAccess(false);
        //设置是否支持缩放
        wSet.setSupportZoom(true);
        //设置是否出现缩放工具
        wSet.setBuiltInZoomControls(true);
        // 开启 DOM storage API 功能
        wSet.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        wSet.setDatabaseEnabled(true);
        // 开启 JavaScript 功能
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);

        // Download links in the page are handed to MyWebViewDownLoadListener.
        webView.setDownloadListener(new MyWebViewDownLoadListener(this));
        webView.requestFocus();
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new webViewClient());
        // Loads each navigated URL in this same view and reports it as handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    private class webViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 (the bar max set in initView). At 100 the bar is hidden,
            // and it is shown again while a later page loads.
            pbBar.setProgress(newProgress);
            if (newProgress == 100) {
                pbBar.setVisibility(View.GONE);
            } else {
                pbBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Confirms at once and returns true, so no dialog appears and the page's alert call
            // returns immediately.
            result.confirm();
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                // Page history is used only when it exists and flag is not "back_to_home";
                // otherwise the screen closes.
                if (webView.canGoBack() && !("back_to_home".equals(flag))) {
                    webView.goBack();
                    break;
                } else {
                    finish();
                    break;
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回时,点击可返回的历史页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Unlike the header button, the hardware back key ignores flag.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
