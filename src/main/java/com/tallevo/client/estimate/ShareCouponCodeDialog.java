/*
 * Shows a share sheet for a coupon code at the bottom of the screen, full screen width.
 * createDialog stores the code, its text and the sum, fills the code and details views, then
 * places and shows the dialog. Each share button sends through Umeng's ShareAction to WeChat,
 * WeChat Moments, QQ or SMS, and then the dialog closes. Only the QQ share adds an image, a title
 * and a link built from the sum and the code. Clicks rely on the fields and customDialog that
 * createDialog sets, so it must run first.
 */
package com.tallevo.client.estimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.MapUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;

import java.util.HashMap;

public class ShareCouponCodeDialog implements View.OnClickListener {

	private Context context;
	/**
	 * Nothing here changes it from 0, so the dialog sits at x 0 and its minimum width is the full
	 * screen width.
	 */
	private int outsideMenuWidth = 0;
	private Dialog customDialog;
	private String shareCode;
	private String shareInfo;
	/**
	 * Read only when the QQ link is built.
	 */
	private String shareSum;

	public Dialog createDialog(final Context context, String shareCode, String shareInfo, String shareSum) {
		this.context = context;
		// The fields must be set before initview, which copies shareInfo and shareCode into the
		// views.
		this.shareCode = shareCode;
		this.shareInfo = shareInfo;
		this.shareSum = shareSum;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout dialogView = (LinearLayout)inflater.inflate(R.layout.dialog_coupon_code_share,null);
		initview(dialogView);
		customDialog = new Dialog(context, R.style.add_dialog);
		Window window = customDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.x = outsideMenuWidth;
		lp.y = 0;
		window.setWindowAnimations(R.style.share_style);

		// context is cast to Activity here without a check, so a context that is not an Activity
		// throws ClassCastException before the dialog is shown.
		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

		int w = screenWidth - outsideMenuWidth;

		dialogView.setMinimumWidth(w);

		// Applies the bottom-left gravity and the offsets set above to the dialog window.
		customDialog.onWindowAttributesChanged(lp);
		customDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		customDialog.setCanceledOnTouchOutside(false);// 点击外部不关闭
		customDialog.setCancelable(true);// 可按返回键关闭
		customDialog.setCanceledOnTouchOutside(true);// 点击外部关闭
		customDialog.setContentView(dialogView);
		// The dialog is shown only for an Activity that is not finishing, but it is returned in
		// every case, possibly unshown.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				customDialog.show();
			}
		}
		return customDialog;
	}

	public void initview(LinearLayout dialogView) {
		dialogView.findViewById(R.id.sharechan_tv_cancel).setOnClickListener(this);
		dialogView.findViewById(R.id.share_tv_weixing).setOnClickListener(this);
		dialogView.findViewById(R.id.share_tv_weixing_friends).setOnClickListener(this);
		dialogView.findViewById(R.id.share_tv_qq).setOnClickListener(this);
		dialogView.findViewById(R.id.share_tv_phone_messge).setOnClickListener(this);
		TextView tvCodeDetails = (TextView) dialogView.findViewById(R.id.share_channel_tv_coupon_code_details);
		tvCodeDetails.setText(shareInfo);
		TextView tvCode = (TextView) dialogView.findViewById(R.id.share_channel_tv_coupon_code);
		tvCode.setText(shareCode);
	}


	/**
	 * Builds the QQ target link from the base share URL, with shareSum and shareCode as
	 * parameters.
	 */
	private String buildUrl() {
		HashMap<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("shareSum", shareSum);
		paraMap.put("shareCode", shareCode);
		return MapUtil.buildPara(URLConstant.COUPON_CODE_SHARE_QQ, paraMap);
	}

	@Override
	public void onClick(View view) {
		// Cancel is handled before the empty check, so it closes the dialog even when the code or
		// the text is empty.
		if (view.getId() == R.id.sharechan_tv_cancel) {// 关闭分享窗口
			customDialog.dismiss();
			return;
		}
		// With an empty code or an empty text, no share button reacts and the dialog stays open.
		if (!TextUtils.isEmpty(shareCode) && !TextUtils.isEmpty(shareInfo)) {
			switch (view.getId()) {
				case R.id.sharechan_tv_cancel:// 关闭分享窗口
					customDialog.dismiss();
					break;
				case R.id.share_tv_weixing:// 微信好友分享
					// Each share case runs only for an Activity context; otherwise nothing is
					// shared, yet the dialog is still dismissed below.
					if (context instanceof Activity) {
						new ShareAction((Activity) context)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withText(shareInfo)
								.share();
					}
					break;
				case R.id.share_tv_weixing_friends:// 微信朋友圈分享
					if (context instanceof Activity) {
						new ShareAction((Activity) context)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withText(shareInfo)
								.share();
					}
					break;
				case R.id.share_tv_qq:// QQ分享
					if (context instanceof Activity) {
						// QQ is the only channel that sends an image, a title and a link; the
						// other three send shareInfo as text alone.
						new ShareAction((Activity) context)
								.setPlatform(SHARE_MEDIA.QQ)
								.withMedia(new UMImage(context, R.drawable.share_zhufuhui))
								.withTitle(context.getString(R.string.coupon_code_qq_share_title))
								.withText(shareInfo)
								.withTargetUrl(buildUrl())
								.share();
					}
					break;
				case R.id.share_tv_phone_messge:// 短信分享
					if (context instanceof Activity) {
						new ShareAction((Activity) context)
								.setPlatform(SHARE_MEDIA.SMS)
								.withText(shareInfo)
								.share();
					}
					break;
				default:
					break;
			}
			// Reached after any share button is pressed while the code and the text are both
			// non-empty.
			customDialog.dismiss();
		}
	}
}
