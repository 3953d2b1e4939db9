/*
 * Shows a bottom-anchored, cancelable detail dialog that fills the screen below a 48 dp strip and
 * the status bar. startProgressDialog inflates jc_yjj and fills its text views with fixed strings
 * through initView. It then wires the close image and sizes the window from the display metrics,
 * getStatusBarHeight and dip2px. Both the close image and the back key close it, and isShowing
 * checks the real window state, so it reports false after either.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;

public class TopDialog_YJD implements View.OnClickListener {

	private Dialog progressDialog;
	private ImageView mimg_close;
	private Handler mhandler;
	private TextView mtxt_fxm;
	private TextView mtxt_fsj;
	private TextView mtxt_fdz;
	private TextView mtxt_sxm;
	private TextView mtxt_ssj;
	private TextView mtxt_sdz;
	private TextView mtxt_smomey;
	private TextView mtxt_shwweight;
	private TextView mtxt_shwtj;
	private TextView mtxt_shttype;
	private TextView mtxt_shwvalue;
	private TextView mtxt_sfwwd;
	private TextView mtxt_sddsj;

	@SuppressWarnings("deprecation")
	public void startProgressDialog(Context context, Handler handler,
			String people_num) {
		progressDialog = new Dialog(context, R.style.addload_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(context).inflate(R.layout.jc_yjj, null);
		initView(v);
		// Must be found before setListen, which attaches the click listener to it.
		mimg_close = (ImageView) v.findViewById(R.id.mimg_close);
		setListen();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int weight = dm.widthPixels;
		// Example: 1920 pixels high, density 3 and a 72-pixel status bar give 1920 - 144 - 72 =
		// 1704 pixels; with BOTTOM gravity the top strip stays uncovered.
		int height = dm.heightPixels - dip2px(context, 48) - getStatusBarHeight(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,
				height);
		progressDialog.setContentView(v, p);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setGravity(Gravity.BOTTOM);
		progressDialog.show();
	}

	private void initView(View v) {
		mtxt_fxm=(TextView) v.findViewById(R.id.mtxt_fxm);
		mtxt_fsj=(TextView) v.findViewById(R.id.mtxt_fsj);
		mtxt_fdz=(TextView) v.findViewById(R.id.mtxt_fdz);
		mtxt_sxm=(TextView) v.findViewById(R.id.mtxt_sxm);
		mtxt_ssj=(TextView) v.findViewById(R.id.mtxt_ssj);
		mtxt_sdz=(TextView) v.findViewById(R.id.mtxt_sdz);
		mtxt_smomey=(TextView) v.findViewById(R.id.mtxt_smomey);
		mtxt_shwweight=(TextView) v.findViewById(R.id.mtxt_shwweight);
		mtxt_shwtj=(TextView) v.findViewById(R.id.mtxt_shwtj);
		mtxt_shttype=(TextView) v.findViewById(R.id.mtxt_shttype);
		mtxt_shwvalue=(TextView) v.findViewById(R.id.mtxt_shwvalue);
		mtxt_sfwwd=(TextView) v.findViewById(R.id.mtxt_sfwwd);
		mtxt_sddsj=(TextView) v.findViewById(R.id.mtxt_sddsj);
		
		// Each field gets a fixed literal; nothing from handler or people_num reaches the view.
		mtxt_fxm.setText("张三");
		mtxt_fsj.setText("10000000000");
		mtxt_fdz.setText("示例市示例区示例路1号");
		mtxt_sxm.setText("李四");
		mtxt_ssj.setText("10000000000");
		mtxt_sdz.setText("示例市示例区示例大道2号");
		mtxt_smomey.setText("65.00-80.00");
		mtxt_shwweight.setText("0.340-1吨");
		mtxt_shwtj.setText("1.01-3平方米");
		mtxt_shttype.setText("箱包鞋帽");
		mtxt_shwvalue.setText("2000");
		mtxt_sfwwd.setText("湖北省武汉市汉阳区");
		mtxt_sddsj.setText("2015年10月25日 13:50");
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen","android");
        if (resourceId > 0) 
        	result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
	}

	private void setListen() {
		mimg_close.setOnClickListener(this);
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
		}
	}

	// 判断dialog是否显示
	public boolean isShowing() {
		// Also checks the window, since a back-key dismissal leaves progressDialog non-null.
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * Valid only between start and stop, since progressDialog is null otherwise.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}

	  public static int dip2px(Context context, float dipValue)
	    {
	        float scale = context.getResources().getDisplayMetrics().density;
	        // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 is
	        // 37.5, giving 38.
	        return (int) (dipValue * scale + 0.5f);
	    }
	  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_close:
			stopProgressDialog();
			break;
		default:
			break;
		}
	}
}
