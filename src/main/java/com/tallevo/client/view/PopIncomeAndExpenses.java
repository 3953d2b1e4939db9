/*
 * The constructor builds the menu in code: one 44dp row per type, with hairlines between rows,
 * inside a focusable full-width popup. A click goes through choose, which records the index,
 * recolours the rows, dismisses the popup and posts the code to the caller's handler.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down of the account-flow filter of the income and expenses list. Choosing a type sends
 * message 101 with the type's operateType code in obj to the handler ("" = all, "1" = income,
 * "2" = expenses) and closes the popup. The current choice is shown in orange.
 */
public class PopIncomeAndExpenses {

	/**
	 * Receivers match msg.what against this value and read the code as a String from msg.obj.
	 */
	public static final int MSG_TYPE_CHOSEN = 101;

	/**
	 * TYPE_NAMES and TYPE_CODES are parallel arrays indexed alike, and typeViews is sized from
	 * TYPE_NAMES. Adding a type means adding to both arrays.
	 */
	private static final String[] TYPE_NAMES = {"全部", "收入", "支出"};
	private static final String[] TYPE_CODES = {"", "1", "2"};
	private static final int COLOR_CHOSEN = 0xFFFE6600;
	private static final int COLOR_NORMAL = 0xFF333333;

	private final Handler mHandler;
	private final PopupWindow popupWindow;
	private final TextView[] typeViews = new TextView[TYPE_NAMES.length];
	/**
	 * The index into the arrays of the highlighted row. It starts at the first entry.
	 */
	private int chosen = 0;

	public PopIncomeAndExpenses(Context context, Handler handler) {
		this.mHandler = handler;
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFFFFFFFF);
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			TextView item = new TextView(context);
			item.setText(TYPE_NAMES[i]);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			item.setGravity(Gravity.CENTER);
			final int index = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(index);
				}
			});
			typeViews[i] = item;
			// The row height is 44dp converted to pixels, for example 132px at density 3.
			content.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));
			// Dividers go only between rows, so three rows get two lines.
			if (i < TYPE_NAMES.length - 1) {
				View line = new View(context);
				line.setBackgroundColor(0xFFE5E5E5);
				// The divider is at least 1px. At density 0.75 the cast gives 0, which is raised
				// to 1.
				content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
			}
		}
		updateColors();
		// Because the popup is focusable it takes the back key. A background drawable is set so
		// outside touches dismiss it on older platform versions.
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
	}

	private void choose(int index) {
		chosen = index;
		updateColors();
		popupWindow.dismiss();
		// Message.obtain takes a message from the shared pool. Once sent, it belongs to the
		// handler.
		Message msg = Message.obtain();
		msg.what = MSG_TYPE_CHOSEN;
		msg.obj = TYPE_CODES[index];
		mHandler.sendMessage(msg);
	}

	private void updateColors() {
		// The current row gets the highlight colour and all the others the normal one.
		for (int i = 0; i < typeViews.length; i++) {
			typeViews[i].setTextColor(i == chosen ? COLOR_CHOSEN : COLOR_NORMAL);
		}
	}

	/**
	 * Opens the popup below the anchor, or closes it when it is open.
	 */
	public void showPopupWindow(View parent) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(parent);
		}
	}
}
