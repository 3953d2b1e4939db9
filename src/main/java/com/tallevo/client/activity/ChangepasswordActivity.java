/*
 * Shows the change-password form and sets its header title from a string resource. Both the
 * confirm button and the left header icon only finish the screen, so nothing entered is read or
 * sent. The dialog click callback is implemented but empty.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;

@SuppressLint("CutPasteId")
public class ChangepasswordActivity extends Activity implements DialogInterface.OnClickListener,
		android.view.View.OnClickListener {
	private TextView mtxt_title;
	private ImageView mimg_left;
	private Button bu_OK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_password_actiovity);
		init();
	}

	@SuppressLint("CutPasteId")
	private void init() {
		bu_OK = (Button) findViewById(R.id.bu_OK);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.xgmm));
		bu_OK.setOnClickListener(this);
		mimg_left.setOnClickListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm and back have the same effect: the screen closes.
		case R.id.bu_OK:
			finish();
			break;
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}
}
