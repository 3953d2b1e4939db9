/*
 * Wraps a plain Dialog rather than extending one. startProgressDialog builds and shows a
 * confirmation that the back key cannot cancel, with a hint text and two buttons. Each button
 * posts a Message to the supplied Handler, with what 100 for agree and 101 for not agree, and then
 * tears the dialog down. isShowing reports whether a Dialog object is held, not the window's
 * actual state.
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

public class IsLocationCityDialog implements View.OnClickListener{
	private Dialog progressDialog;
	private Context mContext;
	private Button btnNoAgree;
	private Button btnAgree;
	private Handler mhandler;
	private TextView txtHintInfo;

	public IsLocationCityDialog(Context mContext) {
		this.mContext = mContext ;
	}

	/**
	 * Creates a new Dialog on every call and stores it along with the handler and the hint text.
	 * The handler must be non-null, because onClick sends to it directly.
	 */
	public void startProgressDialog(Handler handler,String hintStr) {

		progressDialog = new Dialog(mContext,R.style.add_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_islocation_city, null);

		mhandler = handler ;

		btnNoAgree = (Button) v.findViewById(R.id.bt_no_agree);
		btnAgree = (Button) v.findViewById(R.id.bt_agree);
		txtHintInfo = (TextView) v.findViewById(R.id.dialog_tv_hintinfo);
		txtHintInfo.setText(hintStr);

		setListen();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Integer math: a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
		int weight = dm.widthPixels*4/5;
		int height = dm.heightPixels*1/3; //按照高度比
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT); 
		// Passing the params along with the view sets the width of the content root to the
		// computed value.
		progressDialog.setContentView(v, p);

		//		点击后退键是否可以回复
		progressDialog.setCancelable(false);
		progressDialog.show();
	}


	private void setListen() {
		btnNoAgree.setOnClickListener(this);
		btnAgree.setOnClickListener(this);
	}


	/**
	 * Clears both references, so isShowing returns false afterwards; once the field is null,
	 * further calls do nothing.
	 */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null ;
		}
	}

	public boolean isShowing() {
		boolean isShow = progressDialog != null;
		return isShow;
	}



	/**
	 * Dereferences progressDialog, so it is valid only between startProgressDialog and
	 * stopProgressDialog.
	 */
	public void setCancelable(boolean b) {
		this.progressDialog.setCancelable(b);
	}


	@Override
	public void onClick(View v) {
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.bt_no_agree:
			msg.what = 101 ;
			// The message is sent before stopProgressDialog because that call sets mhandler to
			// null.
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		case R.id.bt_agree:
			msg.what = 100 ;
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		default:
			break;
		}


	}
}
