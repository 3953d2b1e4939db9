package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

/**
 * Tells that the password has been reset. Its button (or the back key) closes the dialog and the
 * screen that opened it, returning to the login.
 */
public class ResetSuccessDialog {

	private final Activity mActivity;
	private Dialog progressDialog;

	public ResetSuccessDialog(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Shows the dialog.
	 *
	 * @param handler not used for messages; kept for the dialogs' common call shape
	 * @param str     the message, or empty for the default one
	 */
	public void startProgressDialog(Handler handler, String str) {
		if (mActivity.isFinishing()) {
			return;
		}
		String message = TextUtils.isEmpty(str) ? "密码重置成功，请使用新密码登录" : str;
		progressDialog = ResultDialogHelper.create(mActivity, "重置成功", message, "去登录",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						stopProgressDialog();
						mActivity.finish();
					}
				});
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface dialog) {
				progressDialog = null;
				mActivity.finish();
			}
		});
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
