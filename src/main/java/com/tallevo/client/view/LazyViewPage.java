package com.tallevo.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages that load their content lazily. Touch handling ignores the
 * "pointerIndex out of range" errors that a ViewPager throws when a multi-touch gesture in a page
 * (for example zooming an image) ends in an unexpected order.
 */
public class LazyViewPage extends ViewPager {

	public LazyViewPage(Context context) {
		super(context);
	}

	public LazyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
