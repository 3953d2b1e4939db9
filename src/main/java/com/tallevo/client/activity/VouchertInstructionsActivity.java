/*
 * Shows the voucher instructions screen from a fixed layout with the window title bar removed.
 * onCreate sets the layout first and then runs injectView and init, because findViewById only
 * finds views once the content is set.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

/**
 * 代金券使用说明
 */
public class VouchertInstructionsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_voucher_instructions);

		injectView();
		init();
	}

	private void injectView() {
		// The looked-up views are kept only in local variables, so none of them can be reached
		// after this method returns.
		TextView first_title = (TextView) findViewById(R.id.vouchertInstructions_first_title);
		TextView first_content = (TextView) findViewById(R.id.vouchertInstructions_first_content);

		TextView second_title = (TextView) findViewById(R.id.vouchertInstructions_second_title);
		TextView second_content = (TextView) findViewById(R.id.vouchertInstructions_second_content);

		TextView third_title = (TextView) findViewById(R.id.vouchertInstructions_third_title);
		TextView third_content = (TextView) findViewById(R.id.vouchertInstructions_third_content);

		TextView fouth_title = (TextView) findViewById(R.id.vouchertInstructions_fouth_title);
		TextView fouth_content = (TextView) findViewById(R.id.vouchertInstructions_fouth_content);
		TextView phone = ( TextView)findViewById(R.id.vouchertInstructions_phone);

	}

	private void init() {

	}
}
