/*
 * Edits the age in the personal center. The current value arrives as the "age" extra and fills the
 * text field. The back arrow and the confirm button both send the field text back under "age" with
 * result code 3 and close the screen, but confirm refuses an empty field and shows a toast
 * instead.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.tallevo.client.R;

/**
 * 个人中心—年龄
 */
public class MemberAgeeActivity extends Activity implements View.OnClickListener {
	private EditText etAge;

	/**
	 * Passed to setResult as the result code, not used as a request code; the caller tells the
	 * profile edit screens apart by this value.
	 */
	private int requestCode = 3;
	// 标题img和文字
	private ImageView title_img_left;
	private TextView mtxt_title;
	private Button btnConfirm;
	private LinearLayout ll;

	private String age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member_age);
		Intent intent = getIntent();

		age = intent.getStringExtra("age");

		init();

	}

	private void init() {
		title_img_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		ll = (LinearLayout) findViewById(R.id.ordermananger_ll);
		// This row of the layout is hidden but keeps its space, because INVISIBLE is used rather
		// than GONE.
		ll.setVisibility(View.INVISIBLE);

		etAge = (EditText) findViewById(R.id.membernick_et_age);
		etAge.setText(age);
		btnConfirm = (Button) findViewById(R.id.membernick_btn_comfirm);

		mtxt_title.setText("年龄");

		// 设置点击监听
		title_img_left.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mimg_left:
			// The back arrow returns the text without checking it, so an empty age can come back
			// this way; appending "" turns the Editable into a String.
			intent.putExtra("age", etAge.getText() + "");
			setResult(requestCode, intent);
			finish();
			break;
		case R.id.membernick_btn_comfirm:
			if (TextUtils.isEmpty(etAge.getText())) {
				ToastUtil.show(MemberAgeeActivity.this, "请输入年龄...");
			} else {
				intent.putExtra("age", etAge.getText() + "");
				setResult(requestCode, intent);
				finish();
			}
			break;
		}
	}
}
