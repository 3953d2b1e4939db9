/*
 * Shows a titled screen whose back icon and right-hand text both simply close it. The title and
 * the right-hand label are read from string resources.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;

public class MingchenActivity extends Activity implements View.OnClickListener{
	/** 头部控件 */
	private ImageView mimg_left;
	private TextView mtxt_title,mtxt_right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mingchen);
		init();
	}
	
	private void init() {
		mimg_left=(ImageView) findViewById(R.id.mimg_left);
		mtxt_title=(TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.name));
		mtxt_right=(TextView) findViewById(R.id.mtxt_right);
		mtxt_right.setText(getResources().getString(R.string.finish));
		
		mimg_left.setOnClickListener(this);
		mtxt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		// The right-hand text closes the screen just as back does, without setting a result.
		case R.id.mtxt_right:
			finish();
			break;

		default:
			break;
		}
	}


}
