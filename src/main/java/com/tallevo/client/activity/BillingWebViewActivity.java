/*
 * Shows the billing explanation as a web page whose URL is fetched from the server for the user's
 * city. onCreate binds the title bar, WebView and progress bar, then initData sends the city code
 * as JSON through the Retrofit LogisticsService. When the call succeeds, settingWebView configures
 * the WebView and loads the returned URL. When it fails, only the dialog is dismissed and the page
 * stays empty. Links keep loading inside the same WebView, and the progress bar reflects each page
 * load.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.google.gson.Gson;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.LogisticsService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AgreementBean;
import com.tallevo.client.view.LoadingDataDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @explain 计费说明
 * 
 * 
 */
public class BillingWebViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the server reply that contains the page URL; it is set only in the success callback.
	 */
	private AgreementBean mAgreementBean;

	// ui
	private ImageView mimg_left,mimg_right;
	private TextView mtxt_title,mtxt_right;
	
    //加载框
    private LoadingDataDialog mDialog;
	
    WebView myWebView;
    private ProgressBar pbBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_xieyi);
		initView();
		initData();
	}
	
	private void initView(){
		mimg_left = (ImageView)findViewById(R.id.mimg_left);
		mimg_right = (ImageView)findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView)findViewById(R.id.mtxt_title);
		mtxt_title.setText("计费说明");
		mimg_left.setOnClickListener(this);
		
		myWebView = (WebView)findViewById(R.id.mweb);
		pbBar = (ProgressBar)findViewById(R.id.zifei_pb);
	}
	
	private void initData() {
		// 加载框
        mDialog = new LoadingDataDialog();
		Retrofit retrofit = RetrofitClient.getInstance();
		LogisticsService mLogisticsService = retrofit
				.create(LogisticsService.class);
		// Only the city code is set, so the JSON sent to getUrlByCitycode carries just that field
		// beside whatever BaseEntity serializes by default.
		BaseEntity baseEntity = new BaseEntity<>();		
		baseEntity.setCityCode(UserInfo.mCityCode); 
		Gson gson = new Gson();
		String strentity = gson.toJson(baseEntity);
		Call<BaseCallModel<AgreementBean>> call = mLogisticsService
				.getUrlByCitycode(strentity);
		call.enqueue(new MyCallback<BaseCallModel<AgreementBean>>(mActivity){
			@Override
			public void onSuc(Response<BaseCallModel<AgreementBean>> response) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				BaseCallModel<AgreementBean> baseCallModel = response.body();
				mAgreementBean = baseCallModel.getData();
				// Appending "" makes the value a String; by Java string concatenation, a null URL
				// turns into the text "null".
				settingWebView(mAgreementBean.getUrl() + "");
			}

			@Override
			public void onFail(String errorMsg, int errorCode) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
			}
		});
	}
	
	private void settingWebView(String Url){
		WebSettings webSettings = myWebView.getSettings();
		// 允许JS自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 允许访问文件
		webSettings.setAllowFileAccess(true);

		// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);
		// 开启DOM存储
		webSettings.setDomStorageEnabled(true);
		// 设置是否开启数据库存储API权限
		webSettings.setDatabaseEnabled(true);
		// 不支持缩放
		webSettings.setSupportZoom(false);
		// 允许js
		webSettings.setJavaScriptEnabled(true);

		// The zoom level depends on screen density. Any density outside the three listed cases,
		// for example 320 dpi, keeps the MEDIUM default set on the next line.
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		}
		webSettings.setDefaultZoom(zoomDensity);
		myWebView.loadUrl(Url);
		myWebView.setWebChromeClient(new webViewClient());
		// Returning true after loading the link in this view keeps navigation inside the app
		// instead of handing the URL to a browser.
		myWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		}
	}

	/**
	 * Receives page-load progress and JavaScript alerts for myWebView.
	 */
	private class webViewClient extends
			android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pbBar.setProgress(newProgress);
			// Hidden at 100, and shown again while pages loaded later from links load.
			if (newProgress == 100) {
				pbBar.setVisibility(View.GONE);
			} else {
				pbBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		/**
		 * Confirming at once and returning true means no alert dialog appears, and the page's
		 * alert() returns immediately.
		 */
		public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
			result.confirm();
			return true;
		}
	}
}
