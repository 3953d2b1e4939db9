/*
 * Wraps a plain Dialog that asks the user to confirm a driver choice, with the same lifecycle as
 * the location-city dialog. startProgressDialog builds and shows it at 80% of the screen width,
 * and the back key cannot cancel it. The sure button posts a Message with what 101 to the supplied
 * Handler and tears the dialog down; cancel tears it down without sending anything.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tallevo.client.R;

public class IsSelectDriverDialog implements View.OnClickListener{
	private Dialog progressDialog;
	private Context mContext;
	private Button btnCancel;
	private Button btnSure;

	private Handler mhandler;


	public IsSelectDriverDialog(Context mContext) {
		this.mContext = mContext ;
	}

	/**
	 * Builds a fresh Dialog on every call from dialog_is_select_driver and keeps the handler for
	 * the sure button.
	 */
	public void startProgressDialog(Handler handler,String hintStr) {

		progressDialog = new Dialog(mContext,R.style.add_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_is_select_driver, null);

		mhandler = handler ;

		btnSure = (Button) v.findViewById(R.id.dialog_bt_sure);
		btnCancel = (Button) v.findViewById(R.id.dialog_bt_cancel);



		setListen();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// For example, a 720 px wide screen gives 720 * 4 / 5 = 576 px.
		int weight = dm.widthPixels*4/5;
		int height = dm.heightPixels*1/3; //按照高度比
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT); 
		progressDialog.setContentView(v, p);

		//		点击后退键是否可以回复
		progressDialog.setCancelable(false);
		progressDialog.show();
	}




	private void setListen() {
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}


	/**
	 * Clears the dialog and handler references so isShowing returns false; repeated calls after
	 * the first do nothing.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null ;
		}
	}

	/**
	 * True from startProgressDialog until stopProgressDialog, whether or not the window is
	 * actually visible.
	 */
	public boolean isShowing() {
		boolean isShow = progressDialog != null;
		return isShow;
	}



	/**
	 * Valid only while a dialog is held, since it dereferences progressDialog without a check.
	 */
	public void setCancelable(boolean b) {
		this.progressDialog.setCancelable(b);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_bt_sure:
			Message msg = new Message();
			msg.what = 101 ;
			// Sent before stopProgressDialog, which sets mhandler to null; cancel sends no message
			// at all.
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		case R.id.dialog_bt_cancel:
			stopProgressDialog();
			break;
		default:
			break;
		}


	}

}
