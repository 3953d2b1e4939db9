/*
 * Lets the user type an invitation code and answers with a toast: a non-empty entry gets a coupon
 * message and an empty one a prompt to enter a code. onClick only checks that the field is not
 * empty, and the code is not sent anywhere in this class. It extends plain Activity, so it has no
 * handleCallBack.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.util.ToastUtil;

/**
 * 设计：兑换邀请码
 * 功能：兑换邀请码
 */
public class ExchangeInvitationCodeActivity extends Activity implements View.OnClickListener {
	private ImageView im_person;
	private TextView ok;
	private TextView mtxt_title;
	private EditText mEditText_yqCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangeinvitationcodactivity);
		init();
	}

	private void init() {
		im_person = (ImageView) findViewById(R.id.im_person);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.duiyqm));
		mEditText_yqCode= (EditText) findViewById(R.id.mEditText_yqCode);
		ok = (TextView) findViewById(R.id.ok);

		im_person.setOnClickListener(this);
		// The title is registered as well, but onClick has no case for its id, so taps on it fall
		// through to default.
		mtxt_title.setOnClickListener(this);
		ok.setOnClickListener(this);
	}
	

	private void startActivityFromFragment(
			ExchangeInvitationCodeActivity activity, Intent intent,
			Class<PersonalCenterActivity> class1) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_person:
			finish();
			break;
		case R.id.ok:
			String yqCode = mEditText_yqCode.getText().toString();
			// TextUtils.isEmpty treats both null and "" as empty; spaces count as input because
			// the text is not trimmed.
			if (!TextUtils.isEmpty(yqCode)) {
				ToastUtil.show(this, "恭喜你获得十元的优惠券");
			}else {
				ToastUtil.show(this, "请输入兑换的邀请码");
			}
			break;
		default:
			break;
		}
	}
}
