/*
 * Edits the nickname in the personal center. The "name" extra fills the text field, and the back
 * arrow and the confirm button both return the field text under "name" with result code 1 and
 * close the screen.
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

/**
 * 个人中心—昵称
 */
public class MemberNickActivity extends BaseActivity implements View.OnClickListener {
	private EditText etName;

	/**
	 * Sent as the result code, not used as a request code; the caller reads it to know that the
	 * nickname has come back.
	 */
	private int requestCode = 1;
	// 标题img和文字
	private ImageView title_img_left;
	private TextView mtxt_title;
	private Button btnConfirm;

	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mingchen);
		Intent intent = getIntent();

		name = intent.getStringExtra("name");

		initView();
		setListener();
	}


	private void initView() {

		title_img_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		etName = (EditText) findViewById(R.id.member_age_et);
		etName.setText(name);
		btnConfirm = (Button) findViewById(R.id.member_btn_comfirm);
		mtxt_title.setText("个人昵称");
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
			// Appending "" turns the Editable into a String; the back arrow saves the edited text
			// just as confirm does, so leaving never discards changes.
			intent.putExtra("name", etName.getText() + "");
			setResult(requestCode, intent);
			finish();
			break;
		case R.id.member_btn_comfirm:
			intent.putExtra("name", etName.getText() + "");
			setResult(requestCode, intent);
			finish();
			break;
		}

	}

	
}
