/*
 * Screen whose title comes from the qd_cf string resource. Its right-hand text, "账单明细", opens
 * BillInfoActivity, and the left image closes the screen.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;

public class WealthActivity extends Activity {
	private ImageView im_people;
	private TextView mtxt_title;
	private TextView mtxt_right;
	private ImageView mimg_right;
	private Button bt_bu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wealth_activity_my);
		init();
	}

	private void init() {
		mimg_right = (ImageView)findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		im_people = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title.setText(getResources().getString(R.string.qd_cf));
		mtxt_right = (TextView) findViewById(R.id.mtxt_right);
		mtxt_right.setVisibility(View.VISIBLE);
		mtxt_right.setText("账单明细");
		bt_bu = (Button) findViewById(R.id.bt_bu);
		// Each view gets its own MyOnClickListener; onClick tells them apart by view id.
		bt_bu.setOnClickListener(new MyOnClickListener());
		im_people.setOnClickListener(new MyOnClickListener());
		mtxt_right.setOnClickListener(new MyOnClickListener());
	}

	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// bt_bu has no case of its own, so its clicks reach default and do nothing.
			switch (v.getId()) {
			case R.id.mimg_left:
				finish();
				break;
			case R.id.mtxt_right:
				Intent intent = new Intent();
				intent.setClass(WealthActivity.this, BillInfoActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}
}
