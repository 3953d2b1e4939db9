/*
 * Captures the origin city ("起始地") as typed text and hands it back to the starting activity. The
 * shared add-item layout is inflated, its views bound and titled, and the back icon and confirm
 * button routed to onClick. Confirm returns the text as startCity with result code 1, and back
 * returns code 1 without the extra.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

public class SpecialLineAddItemStartCityActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mimg_left;
	private TextView mtxt_title;
	private EditText etInput;
	private TextView tvDeclare;
	private Button btnConfirm;
	
	/**
	 * Used as the result code passed to setResult, so 1 is the value the caller gets on both
	 * exits.
	 */
	private int requestCode = 1; 
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, since Android rejects window features requested
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_specialline_add_item);
		
		initView();
		setListener();
	}
	private void initView() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView)findViewById(R.id.mtxt_title);
		etInput = (EditText)findViewById(R.id.speciallineadd_item_input);
		tvDeclare =(TextView)findViewById(R.id.speciallineadd_item_declare);
		btnConfirm = (Button)findViewById(R.id.speciallineadd_item_btn_comfirm);
		mtxt_title.setText("起始地");
		// INVISIBLE rather than GONE, so the hidden declaration still occupies its place in the
		// layout.
		tvDeclare.setVisibility(View.INVISIBLE);
	}
	private void setListener() {
		mimg_left.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.speciallineadd_item_btn_comfirm://完成
			// The text is converted to a String by concatenation, and an empty input returns "".
			intent.putExtra("startCity", etInput.getText()+"");
			setResult(requestCode, intent);
			finish();
			break;
		case R.id.mimg_left://返回
			setResult(requestCode, intent);
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	
	
}
