package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.intercity.IntercityWaitPayActivity;
import com.tallevo.client.intercity.LogisticsOrderDetailsActivity;

/**
 * Screen without a view that MainActivity starts (in a new task) for a push notification, with
 * "actionTpye" (what the push is about: MainActivity's RECHARGE, INVITED,
 * UN_PAYED_CARRIER_ORDER_LIST, CARRIER_ORDER_DETAIL), "action" (the notification) and "otherId"
 * (the carrier order of CARRIER_ORDER_DETAIL). It opens that screen, passes the notification on as
 * the "notification" extra (read by the recharge, invitation and unpaid-orders screens, which ask
 * for a login first) and closes itself. Other types open nothing.
 */
public class EmptyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String actionType = intent.getStringExtra("actionTpye");
		Intent target = null;
		if ("RECHARGE".equals(actionType)) {
			target = new Intent(this, CreditAccountCenterActivity.class);
		} else if ("INVITED".equals(actionType)) {
			target = new Intent(this, ShareRewardsActivity.class);
		} else if ("UN_PAYED_CARRIER_ORDER_LIST".equals(actionType)) {
			target = new Intent(this, IntercityWaitPayActivity.class);
		} else if ("CARRIER_ORDER_DETAIL".equals(actionType)) {
			target = new Intent(this, LogisticsOrderDetailsActivity.class);
			target.putExtra("orderId", intent.getStringExtra("otherId"));
		}
		if (target != null) {
			target.putExtra("notification", intent.getStringExtra("action"));
			startActivity(target);
		}
		finish();
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
