/*
 * Displays a news article inside a WebView, with the header title taken from the "title" intent
 * extra. The page address is built from the ZALL_TOP_NEWS base with a newsId parameter filled from
 * the "url" extra. The header back button steps back through the WebView history and closes the
 * screen only when no history is left. A WebChromeClient subclass mirrors load progress into a
 * progress bar and hides it when loading completes.
 */
package com.tallevo.client.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ace.common.utils.MapUtil;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;

import java.util.HashMap;

public class NewsWebViewActivity extends BaseActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secort_activity);
        initView();
    }

    public void initView() {

        webView = (WebView) findViewById(R.id.other_webView);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        String titleIntent = getIntent().getStringExtra("title");
        TextView title=(TextView)findViewById(R.id.mtxt_title);
        title.setText(titleIntent);
        View back=findViewById(R.id.mimg_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Walks back through in-page navigation first and closes the screen only when
                // there is nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
        initWebView();
    }

    private void initWebView() {
        // Settings are applied before loadUrl so the first page already runs with JavaScript and
        // DOM storage enabled.
        settingWebView();
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient();
        webView.setWebChromeClient(customWebChromeClient);
        webView.loadUrl(buildUrl());
    }

    private String buildUrl() {
        HashMap<String, String> paraMap = new HashMap<String, String>();
        // The extra named "url" is used as the newsId parameter value, not as an address.
        String urlIntent = getIntent().getStringExtra("url");
        paraMap.put("newsId", urlIntent);
        return MapUtil.buildPara(URLConstant.ZALL_TOP_NEWS, paraMap);
    }

    private void settingWebView() {
        /**
         * WebView静态内部类WebSettings:
           用来配置WebView的状态，绝大部分配置可以通过WebView获得对应的WebSettings对象进行配置
         */
        WebSettings settings = webView.getSettings();
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启数据库存储
        settings.setDatabaseEnabled(true);
        /*允许加载Javascript*/
        settings.setJavaScriptEnabled(true);
        /*设置WebView默认编码*/
        settings.setDefaultTextEncodingName("utf-8");
        /*不允许访问文件*/
        settings.setAllowFileAccess(false);

        /*不支持缩放*/
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        /*开启DOM storage API 功能*/
        settings.setDomStorageEnabled(true);
        //防止部分页面未居中
        settings.setUseWideViewPort(true);
        // Wide viewport with overview mode makes pages start zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // These two setters exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            //不允许file URL中的JS访问其他来源
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }


    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Progress runs from 0 to 100; at 100 the bar is hidden, and any other value shows it
            // again.
            progressBar.setProgress(progress);
            // The bar is hidden at 100 and shown again while any later navigation
            // in this WebView loads.
            if (progress == 100)
                progressBar.setVisibility(View.GONE);
            else
                progressBar.setVisibility(View.VISIBLE);
            super.onProgressChanged(view, progress);
        }
    }

}
