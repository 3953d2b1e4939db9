/*
 * Shows a confirmation screen with a back icon that finishes the activity and a phone icon that
 * starts a call to a number fixed in the code. Both views use instances of the inner
 * MyOnClickListener, which dispatches on the view id.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

public class Evaluation_success_activity extends BaseActivity {

	private ImageView im_dh;
	private Button bu_tj;
	private ImageView ib_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_success_activity);
		init();
	}

	private void init() {
		im_dh = (ImageView) findViewById(R.id.im_dh);
		ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new MyOnClickListener());
		im_dh.setOnClickListener(new MyOnClickListener());
	}

	@Override
	public void handleCallBack(Message msg) {
		
	}
	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.im_dh:
				// ACTION_CALL dials at once instead of opening the dialer, which on Android
				// requires the CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + "10086"));
				startActivity(phoneIntent);
			default:
				break;
			}
		}
	}
}
