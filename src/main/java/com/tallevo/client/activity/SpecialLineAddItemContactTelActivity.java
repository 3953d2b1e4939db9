/*
 * A one-field input screen for the contact number, launched from the add screen's contact row with
 * request code 10. Confirming puts the EditText text under contactTel and returns result code 10,
 * so the add screen writes it into tvContactTel. The back arrow returns code 10 without the extra.
 * A hardware back sets no result, and the caller then ignores the null data.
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

public class SpecialLineAddItemContactTelActivity extends BaseActivity implements OnClickListener{

	private Button btnConfirm;
	private TextView tvDeclare;
	private EditText etInput;
	
	//Top
	private ImageView mimg_left;
	private TextView mtxt_title;
	
	/**
	 * Returned as the result code. It matches case 10 of the add screen's onActivityResult, not
	 * the request extra the caller sends.
	 */
	private int requestCode = 10;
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
		mtxt_title.setText("联系电话");//设置标题
		
		tvDeclare.setVisibility(View.INVISIBLE);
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
			// The value is taken as typed, with no format check on the number.
			intent.putExtra("contactTel", etInput.getText() + "");
			
			setResult(requestCode, intent);
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	
}
