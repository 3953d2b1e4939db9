/*
 * Shows a modal, non-cancelable confirm dialog with a caller-supplied hint and two buttons, and
 * reports the outcome through a Handler. startProgressDialog builds a new Dialog, inflates the
 * layout, registers this object for both buttons and sizes the content to four fifths of the
 * screen width. Confirm posts a message with what 101 to the stored Handler and then tears the
 * dialog down. Cancel tears it down and finishes the host when the Context is an Activity.
 * stopProgressDialog clears both the dialog and the Handler, so each use needs a fresh start.
 */
package com.tallevo.client.view;

import android.app.Activity;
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
import android.widget.TextView;

import com.tallevo.client.R;

public class IsUploadDialog implements View.OnClickListener{

	private Context mContext;
    private Dialog progressDialog;
	
	private Button btnSure;
	private Button btnCancel;
	private TextView txtHintInfo;
	/**
	 * 用于和调用方进行通信的Handler
	 */
	private Handler mhandler;
	
	public IsUploadDialog(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Each call creates a new Dialog and overwrites the field, so stopProgressDialog reaches only
	 * the latest one. The Handler is stored here and must be non-null, since onClick sends to it.
	 */
	public void startProgressDialog(Handler h,String strInfo) {
			progressDialog = new Dialog(mContext, R.style.add_dialog);
			
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(mContext).inflate(R.layout.is_upload_dialog, null);
			mhandler = h;
			btnSure = (Button) view.findViewById(R.id.dialog_bt_sure);
			btnCancel = (Button) view.findViewById(R.id.dialog_bt_cancel);
			txtHintInfo = (TextView) view.findViewById(R.id.dialog_tv_hintinfo);
			txtHintInfo.setText(strInfo);
			
			setListen();
			
			DisplayMetrics dm = new DisplayMetrics(); 
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
	        wm.getDefaultDisplay().getMetrics(dm); 
	        
	        // Multiplying before dividing keeps integer math close to exact; for example, a
	        // 1080-pixel-wide screen gives 1080*4/5 = 864 pixels.
	        int weight = dm.widthPixels * 4/5;  //屏幕分辨率换算问题
	        int height = dm.heightPixels *1/3;  
			
	        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.setContentView(view, p);
			
			// The back key cannot close it, so it goes away only through a button or
			// stopProgressDialog.
			progressDialog.setCancelable(false);
			progressDialog.show();
	}
	
	private void setListen() {
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Once the field is null, further calls do nothing.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
		}
	}
	
	/**
	 * Returns true whenever a dialog has been started and not stopped, without asking the Dialog
	 * itself.
	 */
	public boolean isShowing() {
		if (progressDialog == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Requires startProgressDialog to have run first, because progressDialog is null before that.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_bt_sure:
			// The message is sent before stopProgressDialog, because stop sets mhandler to null.
			Message msg = new Message();
			msg.what = 101;
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		case R.id.dialog_bt_cancel:
			stopProgressDialog();
			if (mContext instanceof Activity) {
				((Activity) mContext).finish();
			}
			break;
		}
	}
}
