/*
 * Shows a modal dialog where the user picks a count from 0 to 5, starting from a string value, and
 * sends the choice to a caller's Handler. startProgressDialog builds the view, stores the handler
 * and starting count, and routes all four controls to onClick. Minus and plus change the shared
 * count, cancel just closes, and confirm posts the count and then closes. stopProgressDialog
 * clears the dialog and handler, so the object can be started again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.util.StringUtil;

public class PeopleNumDialog implements View.OnClickListener {

	private Dialog progressDialog;
	private ImageView mimg_miu,mimg_add;
	private TextView mtxt_num;
	private Button mbut_cancle,mbut_sure;
	/**
	 * Count shown in mtxt_num; the presses in onClick keep it within 0..5, but the parsed starting
	 * value is used as it is.
	 */
	private int mPeople_num=0;
	private Handler mhandler;
	@SuppressWarnings("deprecation")
	public void startProgressDialog(Context context,Handler handler,String people_num) {
		progressDialog = new Dialog(context,  R.style.add_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(context).inflate(
				R.layout.gcaddpeople, null);
		mPeople_num=StringUtil.stringToint(people_num);
		mhandler=handler;
		mimg_miu=(ImageView) v.findViewById(R.id.mimg_miu);
		mimg_add=(ImageView) v.findViewById(R.id.mimg_add);
		mtxt_num=(TextView) v.findViewById(R.id.mtxt_num);
		mbut_cancle=(Button) v.findViewById(R.id.mbut_cancle);
		mbut_sure=(Button) v.findViewById(R.id.mbut_sure);
		mtxt_num.setText(mPeople_num+"");
		setListen();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Three quarters of the width by a quarter of the height: a 1080x1920 screen gives 810 by
		// 480 pixels.
		int weight=dm.widthPixels*3/4;
		int height=dm.heightPixels*1/4;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight, height);
		progressDialog.setContentView(v, p);
		// Back presses cannot close it; only the cancel and confirm buttons do.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	private void setListen() {
		mimg_miu.setOnClickListener(this);
		mimg_add.setOnClickListener(this);
		mbut_cancle.setOnClickListener(this);
		mbut_sure.setOnClickListener(this);
	}
	
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
		}
	}
	
	//判断dialog是否显示
	public boolean isShowing(){
		// True from start until stop, whatever the window's own state.
		return progressDialog!=null;
	}

	/**
	 * Valid only between start and stop, since progressDialog is null otherwise.
	 */
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_miu:
			// A count at or below zero is set to 0, so a negative start value jumps straight to 0.
			if(mPeople_num>0){
				mPeople_num--;
			}else{
				mPeople_num=0;
			}
			mtxt_num.setText(mPeople_num+"");
			break;
		case R.id.mimg_add:
			// A start value above 5, such as 7, becomes 5 on the first plus press.
			if(mPeople_num<5){
				mPeople_num++;
			}else{
				mPeople_num=5;
			}
			mtxt_num.setText(mPeople_num+"");
			break;
		case R.id.mbut_cancle:
			stopProgressDialog();
			break;
		case R.id.mbut_sure:
			// what=100 tags the result and arg1 carries the count; it is sent before
			// stopProgressDialog because that call clears mhandler.
			Message msg=new Message();
			msg.what=100;
			msg.arg1=mPeople_num;
			mhandler.sendMessage(msg);
			stopProgressDialog();
			break;
		default:
			break;
		}
	}

}
