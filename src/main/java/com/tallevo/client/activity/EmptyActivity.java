package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.collection.CityBeforeOrderInfoActivity;
import com.tallevo.client.intercity.LogisticsOrderDetailsActivity;
import com.tallevo.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Screen without a view that MainActivity starts (in a new task) for a push notification, with
 * "actionTpye" (the message cause, the same codes as the system message list), "action" (the
 * notification text) and "otherId" (the id of the order the message is about). It opens the
 * screen the cause points to, as MyMessageSysActivity does for a tapped message, passes the
 * notification on as the "notification" extra and closes itself. Causes without a screen of
 * their own open the system message list.
 */
public class EmptyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String actionType = intent.getStringExtra("actionTpye");
		String action = intent.getStringExtra("action");
		String otherId = intent.getStringExtra("otherId");
		Intent target = getTargetIntent(actionType == null ? "" : actionType, otherId);
		if (target != null) {
			target.putExtra("notification", action);
			startActivity(target);
		}
		finish();
	}

	/**
	 * The screen for a message cause, or null when the cause only needs a short notice.
	 */
	private Intent getTargetIntent(String actionType, String otherId) {
		boolean hasTarget = !TextUtils.isEmpty(otherId);
		Intent intent;
		switch (actionType) {
		case "201":
		case "202":
		case "203":
		case "207":
			if (!hasTarget) {
				break;
			}
			intent = new Intent(this, CityBeforeOrderInfoActivity.class);
			intent.putExtra("orderType", "1");
			intent.putExtra("orderId", otherId);
			intent.putExtra("message_cause", actionType);
			return intent;
		case "204":
		case "205":
		case "206":
		case "302":
		case "505":
		case "602":
			if (!hasTarget) {
				break;
			}
			intent = new Intent(this, LogisticsOrderDetailsActivity.class);
			intent.putExtra("orderId", otherId);
			return intent;
		case "301":
			if (!hasTarget) {
				break;
			}
			intent = new Intent(this, CityOrderCompleteInfoActivity.class);
			intent.putExtra("orderId", otherId);
			return intent;
		case "502":
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-000-0000"));
			return intent;
		case "701":
		case "702":
		case "704":
			EventBus.getDefault().post(new EventBusBean("event_coupon_cancle_notification"));
			intent = new Intent(this, VoucherActivity.class);
			intent.putExtra("form_serviceassistant", "1");
			return intent;
		case "703":
			ToastUtil.show(mAppContext, "此优惠券已过期");
			return null;
		case "801":
			if (!hasTarget) {
				break;
			}
			intent = new Intent(this, CityBeforeOrderInfoActivity.class);
			intent.putExtra("orderType", "6");
			intent.putExtra("orderId", otherId);
			return intent;
		default:
			break;
		}
		return new Intent(this, MyMessageSysActivity.class);
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
