/*
 * Lets the user type a line name and returns it to the calling activity. The flow is inflate,
 * bind, title "专线名称" (line name), then listen on back and confirm. Confirm puts the text under
 * lineName and finishes with result code 0, and back finishes with code 0 and no extra.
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

public class SpecialLineAddItemLineNameActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mimg_left;
	private TextView mtxt_title;
	private EditText etInput;
	private TextView tvDeclare;
	private Button btnConfirm;
	
	/**
	 * Handed to setResult as the result code, so the caller receives 0 whether the user confirms
	 * or goes back.
	 */
	private int requestCode = 0; 
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features.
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
		mtxt_title.setText("专线名称");
		// INVISIBLE hides the declaration text but keeps its space, so the layout does not shift.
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
			// The Editable is turned into a String, and an untouched field gives an empty string.
			intent.putExtra("lineName", etInput.getText()+"");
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
