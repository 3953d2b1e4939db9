/*
 * Shows a modal dialog built from a caller-supplied layout, with a content text and a clickable
 * guide text. Tapping the guide sends a message carrying the caller's code to the caller's
 * handler, then closes the dialog. startProgressDialog must run first: it stores the handler and
 * code, inflates and fills the view, then sizes and shows the dialog. stopProgressDialog dismisses
 * the dialog and drops both references.
 */
package com.tallevo.client.estimate;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;

public class CommonPartBaseDialog implements OnClickListener {
	private Handler mhandler;
	private Dialog progressDialog;
	private View view;
	private Context mContext;
	private int reponseCode;

	public CommonPartBaseDialog(Context context) {
		mContext = context;
	}

	/**
	 * view is a layout resource id that must contain TextViews with the ids
	 * dialog_my_coupon_code_tv_content and dialog_my_coupon_code_tv_guide. Each call builds a new
	 * Dialog.
	 */
	public void startProgressDialog(final Handler mhandler, int view, String content,
			String guide, int reponseCode) {
		this.mhandler = mhandler;
		this.reponseCode = reponseCode;
		// initView must come first, because setLayoutparam uses the dialog and the view it
		// creates.
		initView(view, content, guide);
		setLayoutparam();
	}

	private void initView(int viewRes, String content, String guide) {
		progressDialog = new Dialog(mContext, R.style.add_dialog);
		// Window features must be requested before setContentView, which happens later in
		// setLayoutparam.
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(mContext).inflate(viewRes, null);
		TextView tv = (TextView) view
				.findViewById(R.id.dialog_my_coupon_code_tv_content);
		tv.setText(content);
		TextView dialog_my_coupon_code_tv_guide = (TextView) view
				.findViewById(R.id.dialog_my_coupon_code_tv_guide);
		dialog_my_coupon_code_tv_guide.setOnClickListener(this);
		dialog_my_coupon_code_tv_guide.setText(guide);
	}

	private void setLayoutparam() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		// Width is four fifths of the screen; for example, 1080 px gives 864 px. Height wraps the
		// content.
		int weight = dm.widthPixels * 4 / 5;
		int i = dm.heightPixels * 1 / 3;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		progressDialog.setContentView(view, p);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			// With the handler dropped, a later click on the guide posts nothing.
			mhandler = null;
		}
	}

	/**
	 * Reports whether a dialog is held: true after startProgressDialog until stopProgressDialog
	 * clears it.
	 */
	public boolean isShowing() {
		return progressDialog == null ? false : true;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.dialog_my_coupon_code_tv_guide:
			// The caller tells which dialog answered by the reponseCode carried in msg.what.
			msg.what = reponseCode;
			if (mhandler != null) {
				mhandler.sendMessage(msg);
			}
			stopProgressDialog();
			break;
		}
	}
}
