/*
 * Shows and hides one shared loading dialog, created on first use by either method, so stop before
 * start just stops a new dialog.
 */
package com.tallevo.client.util;

import android.content.Context;

import com.tallevo.client.view.LoadingDataDialog;

public class DialogUtil {

	private static LoadingDataDialog mDialog;
	
	public static void startLoadingDialog(Context context){
		if(mDialog==null){
			mDialog=new LoadingDataDialog();
		}
		mDialog.startProgressDialog(context);
	}
	
	public static void stopLoadingDialog() {
		if(mDialog==null){
			mDialog=new LoadingDataDialog();
		}
		mDialog.stopProgressDialog();
	}
}
