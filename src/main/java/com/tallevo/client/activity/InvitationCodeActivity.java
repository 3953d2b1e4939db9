/*
 * Sends an invitation by opening a messaging app addressed to a typed phone number with a fixed
 * message, and links to the code-exchange screen. onClick checks the number and only then hands it
 * to sendMsg, which builds a smsto: intent. The dhyqm row starts ExchangeInvitationCodeActivity.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.util.ToastUtil;

/**
 * 设计：发送邀请码界面 功能：发送邀请码界面
 */
public class InvitationCodeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView im_person;
	private TextView ok;
	private TextView mtxt_title;
	private LinearLayout dhyqm;
	private EditText mEditText_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitationcod_activity);
		init();
	}

	private void init() {
		im_person = (ImageView) findViewById(R.id.im_person);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.fsyqm));
		dhyqm = (LinearLayout) findViewById(R.id.dhyqm);
		ok = (TextView) findViewById(R.id.ok);
		mEditText_phone = (EditText) findViewById(R.id.mEdtTxt_phone);
		im_person.setOnClickListener(this);
		dhyqm.setOnClickListener(this);
		ok.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_person:
			finish();
			break;

		case R.id.ok:
			// The input is trimmed so surrounding spaces do not count. After that only length is
			// checked: any 11-character entry passes, while 10 or 12 characters show the error
			// toast.
			String phoneNum = mEditText_phone.getText().toString().trim();
			String msg = "我邀请你，来自示例APP";
			if (TextUtils.isEmpty(phoneNum)) {
				ToastUtil.show(this, "请输入手机号码");
				break;
			}
			if (phoneNum.length() !=11) {
				ToastUtil.show(this, "请输入正确的手机号码");
				break;
			}
			sendMsg(phoneNum,msg);
			break;

		case R.id.dhyqm:
			Intent intent = new Intent(this, ExchangeInvitationCodeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	
	private void sendMsg(String phoneNum,String msg) {
		// ACTION_SENDTO with a smsto: URI opens a messaging app addressed to the number, and
		// "sms_body" pre-fills the text; the user still sends it.
		Uri smsToUri = Uri.parse("smsto:"+phoneNum);
		Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
		intent.putExtra("sms_body",msg);
		startActivity(intent);
		
	}
}
