/*
 * Shows a full-width, non-cancelable dialog pinned to the top-left of the screen, one third of the
 * screen high, built from the jc_jj layout. startProgressDialog builds and shows it. onClick
 * closes it for the remove image, and stopProgressDialog clears the stored dialog so isShowing
 * turns false.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallevo.client.R;

public class ToTopDialog_JJ implements View.OnClickListener {

	private Dialog progressDialog;
	private ImageView mimg_remove;
	private Button mbut;
	private Handler mhandler;
	@SuppressWarnings("deprecation")
	public void startProgressDialog(Context context,Handler handler,String people_num) {
		progressDialog = new Dialog(context,  R.style.ActionSheetDialogStyle);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(context).inflate(
				R.layout.jc_jj, null);
		mbut=(Button) v.findViewById(R.id.mbut);
		mimg_remove=(ImageView) v.findViewById(R.id.mimg_remove);
		setListen();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int weight=dm.widthPixels;
		// On a 1920-pixel-high screen this gives 640 pixels.
		int height=dm.heightPixels*1/3;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, height);
		progressDialog.setContentView(v, p);
		// Back presses cannot close it, so the remove image is the way out.
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
		progressDialog.show();
	}
	private void setListen() {
		mbut.setOnClickListener(this);
		mimg_remove.setOnClickListener(this);
	}
	
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
		}
	}
	
	//判断dialog是否显示
	public boolean isShowing(){
		return progressDialog!=null;
	}

	/**
	 * Valid only between start and stop, since progressDialog is null otherwise.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_remove:
			stopProgressDialog();
			break;
		// Any other id falls here with no effect.
		default:
			break;
		}
	}

}
