/*
 * Wraps a Dialog rather than extending one, to ask the user for a text value prefilled with a
 * given string. startProgressDialog builds and shows it at three quarters of the screen width and
 * a quarter of its height. The confirm button posts a message with what=101 and the entered text
 * to the handler, then calls stopProgressDialog. setCancelable and the confirm click need a dialog
 * created by startProgressDialog and not yet stopped.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallevo.client.R;

public class GoodsCustomDialog implements View.OnClickListener {
	private EditText mEdit_zdy;
	private Button mbut_sure;
	private Handler mhandler;
	/**
	 * Null means no dialog is open; isShowing checks only this reference.
	 */
	private Dialog progressDialog = null;

	public void startProgressDialog(Context context, Handler handler,String string) {

		// Each call builds a new Dialog and replaces the reference to an earlier one without
		// dismissing it.
		progressDialog = new Dialog(context, R.style.add_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View progressDialogView;
		progressDialogView = LayoutInflater.from(context).inflate(
				R.layout.goodscustom_dialog, null);
		mhandler = handler;
		mEdit_zdy = (EditText) progressDialogView.findViewById(R.id.mEdit_zdy);
		mbut_sure = (Button) progressDialogView.findViewById(R.id.mbut_sure);
		mEdit_zdy.setText(string);
		setListen();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(dm);

		// Multiplying before dividing keeps integer precision. For example, 1080x1920 pixels gives
		// 810x480.
		int weight = dm.widthPixels * 3 / 4;
		int height = dm.heightPixels * 1 / 4;

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,
				height);
		progressDialog.setContentView(progressDialogView, p);

		// With cancelable off, back and outside touches do nothing, so only confirm or
		// stopProgressDialog closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	private void setListen() {
		mbut_sure.setOnClickListener(this);
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {

			progressDialog.dismiss();
			// Clearing both references makes isShowing false and turns a second stop into a no-op.
			progressDialog = null;
			mhandler = null;
		}
	}

	public boolean isShowing() {
		return progressDialog != null;
	}

	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mbut_sure:
			Message msg=new Message();
			msg.what = 101;
			// The message is sent before stopProgressDialog, because that call sets mhandler to
			// null.
			msg.obj=mEdit_zdy.getText().toString();
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;

		default:
			break;
		}
	}
}
