/*
 * Reads a branch name ("网点名称") from a single text field and returns it to the calling activity.
 * The common add-item layout is shown, and its back icon and confirm button are handled in
 * onClick. Confirm returns the name under websiteName with result code 3, and back returns code 3
 * without the name.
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

public class SpecialLineAddItemWebsiteNameActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mimg_left;
	private TextView mtxt_title;
	private EditText etInput;
	private TextView tvDeclare;
	private Button btnConfirm;
	
	/**
	 * This is the result code given to setResult, and 3 identifies this screen's reply to the
	 * caller.
	 */
	private int requestCode = 3; 
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws when the window feature is requested.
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
		mtxt_title.setText("网点名称");
		// INVISIBLE hides the declaration line while leaving its space reserved.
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
			// The concatenation yields a String copy of the field, which is an empty string if
			// nothing was typed.
			intent.putExtra("websiteName", etInput.getText()+"");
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
