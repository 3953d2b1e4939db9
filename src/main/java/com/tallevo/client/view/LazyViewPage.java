package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager for pages that load their content lazily. Touch handling is ViewPagerFixed's: the
 * "pointerIndex out of range" errors that a ViewPager throws when a multi-touch gesture in a page
 * (for example zooming an image) ends in an unexpected order are dropped.
 */
public class LazyViewPage extends ViewPagerFixed {

	public LazyViewPage(Context context) {
		super(context);
	}

	public LazyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
