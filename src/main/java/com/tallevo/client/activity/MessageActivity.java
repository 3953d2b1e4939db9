/*
 * Menu screen with three rows, one for each message list: system, activity and assistant messages.
 * A tap on a row logs that row's analytics click event and then opens its list screen.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息中心: the entry to the three message lists — system messages (MyMessageSysActivity),
 * activity messages (MyMessageActActivity) and the little assistant's messages
 * (MyMessageAidActivity).
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		((TextView) findViewById(R.id.mtxt_title)).setText("消息中心");
		findViewById(R.id.mimg_left).setOnClickListener(this);
		findViewById(R.id.message_rl_system).setOnClickListener(this);
		findViewById(R.id.message_rl_activity).setOnClickListener(this);
		findViewById(R.id.message_rl_aid).setOnClickListener(this);
	}

	/**
	 * The page-view event is logged in onStart, not onCreate, so it counts each time the screen
	 * becomes visible again, for example when coming back from one of the lists.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_MESSAGE_PAGE_UV);
	}

	@Override
	public void onClick(View v) {
		// Each row sends its own click event before opening its screen, which keeps the analytics
		// count tied to the row that was tapped.
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.message_rl_system:
			MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_MESSAGE_SYSTEM_CLICK);
			startActivity(new Intent(this, MyMessageSysActivity.class));
			break;
		case R.id.message_rl_activity:
			MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_MESSAGE_ACTIVITY_CLICK);
			startActivity(new Intent(this, MyMessageActActivity.class));
			break;
		case R.id.message_rl_aid:
			MobclickAgent.onEvent(this, EventId.ASSISTANT_MINE_MESSAGE_LITTERAID_CLICK);
			startActivity(new Intent(this, MyMessageAidActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * This screen uses no handler messages.
	 */
	@Override
	public void handleCallBack(Message msg) {
	}
}
