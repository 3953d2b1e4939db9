/*
 * Asks the user whether to switch to a located city, showing the city name inside a fixed prompt,
 * and reports the choice to a caller Handler. startProgressDialog builds a new non-cancelable
 * Dialog, fills the prompt, registers this object for both buttons and sizes the content to four
 * fifths of the screen width. The agree button sends what 100 and the other button sends what 101.
 * After either one, stopProgressDialog dismisses the dialog and clears both the dialog and the
 * Handler, so each question needs a fresh start.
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
import android.widget.TextView;

import com.tallevo.client.R;

public class LocationDialog implements View.OnClickListener{

	private Context mContext;
    private Dialog progressDialog;
	
	private Button btnNoAgree,btnAgree;
	private TextView txtHintInfo;
	private TextView txtDialogContext;
	/**
	 * 用于和调用方进行通信的Handler
	 */
	private Handler mhandler;
	
	public LocationDialog(Context context) {
		this.mContext = context;
	}
	
	/**
	 * city is joined into the prompt by string concatenation, so a null city shows as the text
	 * "null". h must be non-null, because both buttons send to it.
	 */
	public void startProgressDialog(Handler h,String city) {
			// Built without a style argument, so it takes the Context's default dialog theme.
			progressDialog = new Dialog(mContext);
			
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(mContext).inflate(R.layout.location_dialog, null);
			mhandler = h;
			btnNoAgree = (Button) view.findViewById(R.id.bt_no_agree);
			btnAgree = (Button) view.findViewById(R.id.bt_agree);
			txtHintInfo = (TextView) view.findViewById(R.id.dialog_tv_hintinfo);
			txtDialogContext = (TextView) view.findViewById(R.id.tv_dialog_context);
			txtDialogContext.setText("当前定位城市" + city + "，是否切换");
			setListen();
			
			DisplayMetrics dm = new DisplayMetrics(); 
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
	        wm.getDefaultDisplay().getMetrics(dm); 
	        
	        // For example, a 720-pixel-wide screen gives 720*4/5 = 576 pixels of content width.
	        int weight = dm.widthPixels * 4/5;  //屏幕分辨率换算问题
	        int height = dm.heightPixels *1/3;  
			
	        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.setContentView(view, p);
			
			// With back disabled, the only ways out are the two buttons or stopProgressDialog.
			progressDialog.setCancelable(false);
			progressDialog.show();
	}
	
	private void setListen() {
		btnNoAgree.setOnClickListener(this);
		btnAgree.setOnClickListener(this);
	}

	/**
	 * Further calls do nothing once the field is null.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
		}
	}
	
	/**
	 * Tracks only whether a dialog was started and not stopped; it does not query the Dialog.
	 */
	public boolean isShowing() {
		if (progressDialog == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Requires a prior startProgressDialog, because progressDialog is null until then.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}
	
	@Override
	public void onClick(View v) {
		// One Message is built per click, and each branch sends it before stopProgressDialog sets
		// mhandler to null.
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.bt_no_agree:
			msg.what = 101;
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		case R.id.bt_agree:
			msg.what = 100;
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		}
	}
}
