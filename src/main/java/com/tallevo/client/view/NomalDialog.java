/*
 * Shows a cancelable information dialog with a caller-supplied message and a close area. Unlike
 * the confirm dialogs, it holds no Handler and reports nothing back. startProgressDialog builds a
 * new Dialog, inflates the layout and lets the content fill the dialog's width. Tapping the close
 * area or calling stopProgressDialog dismisses the dialog and clears the field.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;

public class NomalDialog implements View.OnClickListener{

	private Context mContext;
    private Dialog progressDialog;
	private RelativeLayout rlClose;
	
	private TextView txtHintInfo;
	
	public NomalDialog(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Each call creates a new Dialog and overwrites the field, so stopProgressDialog reaches only
	 * the latest one.
	 */
	public void startProgressDialog(String info) {
			progressDialog = new Dialog(mContext, R.style.add_dialog);
			
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nomal, null);
			rlClose = (RelativeLayout) view.findViewById(R.id.dialog_nomal_rl_close);
			txtHintInfo = (TextView) view.findViewById(R.id.dialog_nomal_tv);
			txtHintInfo.setText(info);
			setListen();
			
			DisplayMetrics dm = new DisplayMetrics(); 
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
	        wm.getDefaultDisplay().getMetrics(dm); 
	        
	        int weight = dm.widthPixels * 4/5;  //屏幕分辨率换算问题
			
	        // The content width matches the dialog window rather than a fraction of the screen.
	        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.setContentView(view, p);
			
			// Back-key dismissal skips stopProgressDialog, so progressDialog stays set
			// until stop is called.
			progressDialog.setCancelable(true);
			progressDialog.show();
	}
	
	private void setListen() {
		rlClose.setOnClickListener(this);
	}

	/**
	 * Further calls do nothing once the field is null.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Checks the Dialog itself, so this turns false after a back-key dismissal even though the
	 * field is still set.
	 */
	public boolean isShowing() {
		if (progressDialog == null) {
			return false;
		}
		return progressDialog.isShowing();
	}
	
	/**
	 * Requires a prior startProgressDialog, because progressDialog is null before it.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}
	
	@Override
	public void onClick(View v) {
		// The close area is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.dialog_nomal_rl_close:
			stopProgressDialog();
			break;
		}
	}
}
