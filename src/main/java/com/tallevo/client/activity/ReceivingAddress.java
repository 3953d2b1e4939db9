/*
 * Shows a receiving-address screen with a back button and a title. Tapping the address text shows
 * a confirmation toast and closes the screen. The right-hand text gets a label but no click
 * listener.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.util.ToastUtil;

public class ReceivingAddress extends BaseActivity implements View.OnClickListener{
	private ImageView mimg_left;
	private TextView mtxt_title;
	private TextView mtxt_right;
	private TextView receivingaddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.receivingaddress);
		init();
	}

	private void init() {
		mimg_left=(ImageView) findViewById(R.id.mimg_left);
		mtxt_title=(TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.shdz));
		mtxt_right=(TextView) findViewById(R.id.mtxt_right);
		mtxt_right.setText(getResources().getString(R.string.xiugai));
		receivingaddress=(TextView)findViewById(R.id.receivingaddress);
		mimg_left.setOnClickListener(this);
		receivingaddress.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
			
		// Nothing is stored or sent here; the toast is shown and the activity finishes
		// immediately.
		case R.id.receivingaddress:
			ToastUtil.show(this, "修改地址成功，谢谢合作！");
			finish();
			break;

		default:
			break;
		}
	}
	
	
	
}
