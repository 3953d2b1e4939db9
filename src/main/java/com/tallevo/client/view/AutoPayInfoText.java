package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ticker for the title of the latest payments ("大家都在跑"); scrolls like {@link AutoTextView}.
 */
public class AutoPayInfoText extends AutoTextView {

	public AutoPayInfoText(Context context) {
		super(context);
	}

	public AutoPayInfoText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getTextSizeSp() {
		return 13;
	}
}
