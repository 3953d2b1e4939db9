/*
 * create builds the whole dialog in code. A vertical card with a rounded white background holds
 * the title, the message and a rounded button, all sized in dp scaled by the screen density. The
 * dialog is returned without being shown, so the caller adds the cancel handling and calls show.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;

/**
 * Builds the small centred message dialogs of the password screens: a title, a message and one
 * orange button, on a white rounded card four fifths of the screen wide.
 */
final class ResultDialogHelper {

	/**
	 * Only the static factory is used; the class is never instantiated.
	 */
	private ResultDialogHelper() {
	}

	/**
	 * The button only runs onButton. Closing the dialog is left to that listener.
	 */
	static Dialog create(Activity activity, String title, String message, String buttonText,
			View.OnClickListener onButton) {
		float density = activity.getResources().getDisplayMetrics().density;
		Dialog dialog = new Dialog(activity, R.style.add_dialog);
		// The title feature has to be requested before setContentView, which comes last here.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (20 * density);
		// The bottom padding is smaller than the rest, 14dp against 20dp.
		root.setPadding(pad, pad, pad, (int) (14 * density));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFFFFFFFF);
		bg.setCornerRadius(8 * density);
		root.setBackgroundDrawable(bg);

		TextView tvTitle = new TextView(activity);
		tvTitle.setText(title);
		tvTitle.setTextColor(0xFF333333);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tvTitle.setGravity(Gravity.CENTER);
		root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tvMessage = new TextView(activity);
		tvMessage.setText(message);
		tvMessage.setTextColor(0xFF666666);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvMessage.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageLp.topMargin = (int) (12 * density);
		root.addView(tvMessage, messageLp);

		TextView button = new TextView(activity);
		button.setText(buttonText);
		button.setTextColor(0xFFFFFFFF);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setGravity(Gravity.CENTER);
		GradientDrawable buttonBg = new GradientDrawable();
		buttonBg.setColor(0xFFFE6600);
		buttonBg.setCornerRadius(4 * density);
		button.setBackgroundDrawable(buttonBg);
		button.setOnClickListener(onButton);
		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (40 * density));
		buttonLp.topMargin = (int) (20 * density);
		root.addView(button, buttonLp);

		// The card width is four fifths of the screen width in pixels, for example 864px on a
		// 1080px screen. The height wraps the content.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		dialog.setContentView(root, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
}
