/*
 * createDialog stores the context and the bean in fields and builds the sheet in code. It then
 * pins the window to the bottom left, offset by outsideMenuWidth, and shows it only for an
 * Activity that is not finishing. The dialog is returned in every case. onClick is the single
 * listener for all five rows: it dispatches on the view id, starts a ShareAction for the chosen
 * platform and then closes the sheet.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.tallevo.client.R;
import com.tallevo.client.bean.ShareRewardsBean;

/**
 * Bottom sheet for sharing an invitation: WeChat friends, WeChat moments, QQ and SMS, and a cancel
 * row. WeChat and QQ share a link card (title, text, picture and the share URL); SMS sends the
 * title and the URL as text. Any choice closes the sheet.
 */
public class ShareChannelDialog implements View.OnClickListener {

	/**
	 * These ids are given to the rows with setId, and onClick dispatches on them. They must differ
	 * from one another and be positive.
	 */
	private static final int ID_WEIXIN = 1;
	private static final int ID_WEIXIN_CIRCLE = 2;
	private static final int ID_QQ = 3;
	private static final int ID_SMS = 4;
	private static final int ID_CANCEL = 5;

	/**
	 * Each createDialog call replaces these fields, and onClick reads the latest values. onClick
	 * assumes createDialog has already run.
	 */
	private Context context;
	private Dialog customDialog;
	private ShareRewardsBean shareRewardsBean;

	/**
	 * Shows the sheet at the bottom of the screen.
	 *
	 * @param context          the Activity to share from
	 * @param outsideMenuWidth width left free at the left edge (0: full width)
	 * @param shareRewardsBean name, title and URL of the invitation
	 */
	public Dialog createDialog(final Context context, int outsideMenuWidth, ShareRewardsBean shareRewardsBean) {
		this.context = context;
		this.shareRewardsBean = shareRewardsBean;
		LinearLayout dialogView = buildView(context);
		customDialog = new Dialog(context, R.style.add_dialog);
		Window window = customDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// With LEFT gravity, x is the offset from the left edge, so the sheet starts
		// outsideMenuWidth pixels in.
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.x = outsideMenuWidth;
		lp.y = 0;
		window.setWindowAnimations(R.style.share_style);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The minimum width fills the rest of the screen. Example: a 1080px screen and a 200px
		// offset give 880px.
		dialogView.setMinimumWidth(screenWidth - outsideMenuWidth);
		// Pushes the changed gravity and offset to the dialog's window.
		customDialog.onWindowAttributesChanged(lp);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setCancelable(true);
		customDialog.setContentView(dialogView);
		// A non-Activity context or a finishing Activity gets the dialog unshown.
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				customDialog.show();
			}
		}
		return customDialog;
	}

	private LinearLayout buildView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		TextView title = new TextView(context);
		title.setText("分享到");
		title.setTextColor(0xFF333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));

		LinearLayout channels = new LinearLayout(context);
		channels.setOrientation(LinearLayout.HORIZONTAL);
		addChannel(channels, ID_WEIXIN, "微信好友", density);
		addChannel(channels, ID_WEIXIN_CIRCLE, "朋友圈", density);
		addChannel(channels, ID_QQ, "QQ", density);
		addChannel(channels, ID_SMS, "短信", density);
		// The channel row is 64dp high, and its four entries share the width by weight.
		root.addView(channels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (64 * density)));

		View line = new View(context);
		line.setBackgroundColor(0xFFE5E5E5);
		// The divider is at least 1px on low-density screens.
		root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

		TextView cancel = new TextView(context);
		cancel.setId(ID_CANCEL);
		cancel.setText("取消");
		cancel.setTextColor(0xFF666666);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		cancel.setGravity(Gravity.CENTER);
		cancel.setOnClickListener(this);
		root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
		return root;
	}

	private void addChannel(LinearLayout parent, int id, String text, float density) {
		TextView channel = new TextView(parent.getContext());
		channel.setId(id);
		channel.setText(text);
		channel.setTextColor(0xFF333333);
		channel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		channel.setGravity(Gravity.CENTER);
		channel.setOnClickListener(this);
		// A width of 0 with weight 1 splits the row into four equal parts.
		parent.addView(channel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
	}

	@Override
	public void onClick(View view) {
		// Cancel, a non-Activity context or a missing bean skip sharing, but the dialog is still
		// closed below.
		if (view.getId() != ID_CANCEL && context instanceof Activity && shareRewardsBean != null) {
			Activity activity = (Activity) context;
			String title = shareRewardsBean.getActivityTitle();
			String text = shareRewardsBean.getActivityName();
			String url = shareRewardsBean.getShareUrl();
			switch (view.getId()) {
				case ID_WEIXIN:
					// The WeChat, moments and QQ cases build the same link card and differ only in
					// platform.
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
							.withText(text)
							.withMedia(new UMImage(activity, R.drawable.share_zhufuhui))
							.withTitle(title)
							.withTargetUrl(url)
							.share();
					break;
				case ID_WEIXIN_CIRCLE:
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withText(text)
							.withMedia(new UMImage(activity, R.drawable.share_zhufuhui))
							.withTitle(title)
							.withTargetUrl(url)
							.share();
					break;
				case ID_QQ:
					new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
							.withText(text)
							.withMedia(new UMImage(activity, R.drawable.share_zhufuhui))
							.withTitle(title)
							.withTargetUrl(url)
							.share();
					break;
				case ID_SMS:
					// SMS carries plain text only: the title, a comma and the URL.
					new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS)
							.withText(title + "," + url)
							.share();
					break;
				default:
					break;
			}
		}
		// Every click closes the sheet, whether or not a share was started.
		customDialog.dismiss();
	}
}
