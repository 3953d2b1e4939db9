/*
 * Edits the contact phone number in the personal center. The "phone" extra fills the field. The
 * back arrow returns the field text under "phone" with result code 4 as it stands, while confirm
 * first checks the trimmed text with StringUtil.verifyMobile and only returns and closes when the
 * check passes.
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
import com.tallevo.client.util.StringUtil;

/**
 * 个人中心—联系电话
 */
public class MemberPhoneActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEditText;

	/**
	 * Passed to setResult as the result code, so the caller knows the phone edit has come back.
	 */
	private int requestCode = 4;
	// 标题img和文字
	private ImageView title_img_left;
	private TextView mtxt_title;
	private Button btnConfirm;

	private String moblie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_memberphone);
		Intent intent = getIntent();

		moblie = intent.getStringExtra("phone");

		initView();
		setListener();
	}


	private void initView() {
		title_img_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mEditText = (EditText) findViewById(R.id.memberphone_et);
		mEditText.setText(moblie);
		btnConfirm = (Button) findViewById(R.id.memberphone_btn_comfirm);

		mtxt_title.setText("联系电话");
	}

	private void setListener() {
		// 设置点击监听
		title_img_left.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mimg_left:
			intent.putExtra("phone", mEditText.getText() + "");
			setResult(requestCode, intent);
			finish();
			break;
		case R.id.memberphone_btn_comfirm:
			// If the check fails, the screen stays open and nothing is returned.
			if (!StringUtil.verifyMobile(this, mEditText.getText().toString().trim())) {
				break;
			}
			// The untrimmed text is returned, so spaces around a number that passed the trimmed
			// check are kept.
			intent.putExtra("phone", mEditText.getText() + "");
			setResult(requestCode, intent);
			finish();
			break;
		}

	}

	
}
