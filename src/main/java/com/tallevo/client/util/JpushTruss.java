/*
 * Registers a member id as the JPush alias and comma-separated codes as tags, and records success
 * in preferences. trussJpush checks the stored flag, setAliasAndTag validates input and posts a
 * message to jpushHandler, the handler calls JPushInterface.setAliasAndTags, and
 * mAliasTagsCallback stores the flag on success or reposts the same message after a timeout.
 * removeAliasAndTag sends an empty alias and empty tag set down the same path.
 */
package com.tallevo.client.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.R;
import com.tallevo.client.third.jpush.JpushUtil;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class JpushTruss {
	private Context context;

	public JpushTruss(Context c) {
		context = c;
	}

	public void trussJpush(String memberId, String cityCode) {
		String isHvaeSetAliasAndTags = PreferencesUtils.getString(context, "jpush_alias_tag_set_flag");
		// Runs when the flag was never stored or equals "3", the value written after a successful
		// call.
		if (TextUtils.isEmpty(isHvaeSetAliasAndTags) || isHvaeSetAliasAndTags.equals("3")) {
			setAliasAndTag(memberId, cityCode);
		}
	}

	private void setAliasAndTag(String alias, String tags) {

		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(context, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!JpushUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(context, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// LinkedHashSet keeps tag order and drops duplicates: "1100,1200,1100" gives {1100, 1200}.
		// Any invalid tag shows a toast and cancels the whole call.
		Set<String> tagSet = new LinkedHashSet<String>();
		if (!TextUtils.isEmpty(tags)) {
			String[] sArray = tags.split(",");
			for (String sTagItme : sArray) {
				if (!JpushUtil.isValidTagAndAlias(sTagItme)) {
					Toast.makeText(context, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				tagSet.add(sTagItme);
			}
		}
		

		// 调用JPush API设置别名和Tag
		Message message = jpushHandler.obtainMessage(MSG_SET_TAGS);
		message.obj = tagSet;
		Bundle bundle = new Bundle();
		bundle.putString("alias", alias);
		message.setData(bundle);
		message.sendToTarget();
	}

	private static final int MSG_SET_TAGS = 1001;
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing this object, so that
	 * thread must have one; posted and retried calls run there.
	 */
	private final Handler jpushHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_TAGS:
				@SuppressWarnings("unchecked")
				Set<String> tags = (Set<String>) msg.obj;
				String alias = msg.getData().getString("alias");
				android.util.Log.d("JPush", "Set alias and tags in handler.");
				JPushInterface.setAliasAndTags(context, alias, tags, mAliasTagsCallback);
				break;

			default:
				android.util.Log.i("JPush", "Unhandled msg - " + msg.what);
			}
		}
	};
	
	private final TagAliasCallback mAliasTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				PreferencesUtils.putString(context, "jpush_alias_tag_set_flag", "3");
				break;

			// Code 6002 is the timeout case; when the device is connected the same alias and tags
			// are resent after 60000 ms, otherwise nothing is retried.
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				android.util.Log.i("JPush", logs);
				if (JpushUtil.isConnected(context)) {
					Message message = jpushHandler.obtainMessage(MSG_SET_TAGS);
					message.obj =tags;
					Bundle bundle = new Bundle();
					bundle.putString("alias", alias);
					message.setData(bundle);
					jpushHandler.sendMessageDelayed(message, 1000 * 60);
				} else {
					android.util.Log.i("JPush", "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				android.util.Log.e("JPush", logs);
			}
		}
	};

	public void removeAliasAndTag() {
		Message message = jpushHandler.obtainMessage(MSG_SET_TAGS);
		message.obj  = new HashSet<String>();
		Bundle bundle = new Bundle();
		bundle.putString("alias", "");
		message.setData(bundle);
		message.sendToTarget();
		
	}
}
