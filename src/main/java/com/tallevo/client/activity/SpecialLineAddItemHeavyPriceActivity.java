/*
 * A one-field input screen for the heavy-goods price, opened from the add screen with request code
 * 5. Confirming puts the EditText text under heavyPrice and returns result code 5, so the add
 * screen shows the price and makes its unit label visible. The back arrow returns code 5 without
 * the extra. Unlike the other item screens here, this one leaves the declaration text visible.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

public class SpecialLineAddItemHeavyPriceActivity extends BaseActivity implements OnClickListener{

	private Button btnConfirm;
	private TextView tvDeclare;
	private EditText etInput;
	
	//Top
	private ImageView mimg_left;
	private TextView mtxt_title;
	
	/**
	 * Fixed result code. The requestCode extra the caller puts on the launching intent is not
	 * read.
	 */
	private int requestCode = 5;
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消默认标题栏
		setContentView(R.layout.activity_specialline_add_item);
		
		initView();
		setListener();
	}
	
	private void initView(){

		//标题栏
		mimg_left 	= (ImageView) findViewById(R.id.mimg_left);
		mtxt_title 	= (TextView) findViewById(R.id.mtxt_title);
		
		btnConfirm = (Button) findViewById(R.id.speciallineadd_item_btn_comfirm);
		tvDeclare  = (TextView) findViewById(R.id.speciallineadd_item_declare);
		etInput  = (EditText) findViewById(R.id.speciallineadd_item_input);
		
		//标题栏设置
		mtxt_title.setText("重货价格");//设置标题
		
	}
	
	private void setListener(){
		//标题栏
		mimg_left.setOnClickListener(this);
		//控件
		btnConfirm .setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:  
			setResult(requestCode, intent);
			finish();
			break;
			
		case R.id.speciallineadd_item_btn_comfirm:
			// The text is sent back unparsed, and the caller displays it as given.
			intent.putExtra("heavyPrice", etInput.getText() + "");
			
			setResult(requestCode, intent);
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	
}
