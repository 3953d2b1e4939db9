/*
 * Shows intercity orders awaiting payment by hosting one IntercityItemFragment, built with status
 * "7" and the query type passed in the intent. When the screen is opened with a "notification"
 * extra and no stored memberId, it first launches LoginActivity with request code 30. It builds
 * its content only when that request returns result code 31. A RESULT_OK from that request closes
 * the screen instead, and any other result leaves it without content.
 */
package com.tallevo.client.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.R;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.intercity.fragment.IntercityItemFragment;

//首页跨城离开发货点车  待支付  
public class IntercityWaitPayActivity extends BaseFragmentActivity{
	
	private String queryType = "1";  //1 代收货    2 代发货

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intercity_wait_pay);
		if (getIntent() != null) {
			// getStringExtra returns null when the extra is absent, which replaces the default
			// "1".
			queryType = getIntent().getStringExtra("INTERCITY_RECEIVE_SEND_TYPE");
		}
		// 接收消息通知 是否需要重新登录
		receiveNotificatio();
	}
	
	@Override
	public void handleCallBack(Message msg) {
		
	}
	
	// 接收消息通知
	private void receiveNotificatio() {
		if (getIntent().getStringExtra("notification") != null) {
			if (TextUtils.isEmpty(PreferencesUtils.getString(this, "memberId"))) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 30);
			} else
				initView();
		} else {
			initView();
		}
	}
	
	private void initView(){
		((TextView)findViewById(R.id.mtxt_title)).setText(getString(R.string.intercity_order_wait_pay));
		findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		IntercityItemFragment fragment = new IntercityItemFragment();
		fragment = IntercityItemFragment.newInstance("7", queryType);  //OrderStauteType 状态
		getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 30 is handled. Code 31 builds the content, and RESULT_OK closes the screen.
		if (requestCode == 30
				&& resultCode == 31) {
			initView();
		} else if (requestCode == 30
				&& resultCode == RESULT_OK) {
			finish();
		}
	}
	
}
