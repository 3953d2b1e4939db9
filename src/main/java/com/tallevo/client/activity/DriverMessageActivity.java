package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 给司机捎句话: the note for the driver of a same-city order. Opened for a result by
 * VehicFragment / LTLFragment with the current note in "message"; confirm answers with result
 * code 8224 and the edited note in "message". Back leaves the note unchanged.
 */
public class DriverMessageActivity extends BaseActivity implements View.OnClickListener {
	public static final int RESULT_DRIVER_MESSAGE = 8224;

	private EditText etMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_message);
		((TextView) findViewById(R.id.mtxt_title)).setText("给司机捎句话");
		findViewById(R.id.mimg_left).setOnClickListener(this);
		findViewById(R.id.driver_message_btn_sure).setOnClickListener(this);
		etMessage = (EditText) findViewById(R.id.driver_message_et_content);
		String message = getIntent().getStringExtra("message");
		if (message != null) {
			etMessage.setText(message);
			etMessage.setSelection(etMessage.getText().length());
		}
		MobclickAgent.onEvent(this, EventId.LOGISTICS_DESTINE_DRIVER_MESSAGE_PAGE_UV);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.driver_message_btn_sure:
			Intent data = new Intent();
			data.putExtra("message", etMessage.getText().toString().trim());
			setResult(RESULT_DRIVER_MESSAGE, data);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
