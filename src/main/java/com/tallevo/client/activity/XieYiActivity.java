/*
 * Shows an HTML document read from the app's assets in a WebView, under a title taken from the
 * launching intent. The back key first steps back through the WebView's history, and only then
 * leaves the screen; the left header icon closes the screen directly.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 其他界面
 */
public class XieYiActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ProgressBar pbBar;
    private ImageView mimg_left;
    private TextView mtxt_title;
    private ImageView mimg_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secort_activity);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // A missing "title" extra gives null, which shows an empty title.
        String title = getIntent().getStringExtra("title");
        webView = (WebView) this.findViewById(R.id.other_webView);
        pbBar = (ProgressBar) this.findViewById(R.id.pb);

        mimg_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText(title);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);

        pbBar.setMax(100);
        pbBar.setVisibility(View.GONE);
        mimg_left.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // JavaScript is enabled, so scripts inside the asset page run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        String html = readFromAssets("xieyi.txt");
        // A null encoding tells loadData that the content is not base64.
        webView.loadData(html, "text/html; charset=UTF-8", null);
    }

    /**
     * Any open or read error is printed and returns an empty string, so the WebView shows a blank
     * page rather than the screen failing.
     */
    private String readFromAssets(String fileName) {
        try (InputStream is = getAssets().open(fileName)) {
            return readTextFromIs(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the platform default charset; readLine strips line endings, so "\n" is appended back
     * after every line, including the last.
     */
    private String readTextFromIs(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.mimg_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates within the loaded page's history first; once there is nothing to go back
        // to, the key falls through to the default behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {// 返回键
            webView.goBack();// 后退
            return true;// 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

}
