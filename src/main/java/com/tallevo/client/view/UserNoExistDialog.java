package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

/**
 * Tells that no user is registered with the entered mobile number. Its button closes it and the
 * user stays on the screen to correct the number.
 */
public class UserNoExistDialog {

	private final Activity mActivity;
	private Dialog progressDialog;

	public UserNoExistDialog(Activity activity) {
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
		String message = TextUtils.isEmpty(str) ? "该手机号尚未注册，请检查后重新输入" : str;
		stopProgressDialog();
		progressDialog = ResultDialogHelper.create(mActivity, "用户不存在", message, "知道了",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						stopProgressDialog();
					}
				});
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
