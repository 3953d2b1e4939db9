package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Ticker for the time of the latest payments, right-aligned in grey; scrolls like
 * {@link AutoTextView}.
 */
public class AutoPayTimeText extends AutoTextView {

	public AutoPayTimeText(Context context) {
		super(context);
	}

	public AutoPayTimeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTextGravity() {
		return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	}

	@Override
	protected float getTextSizeSp() {
		return 12;
	}

	@Override
	protected int getTextColor() {
		return 0xFF999999;
	}
}
