package com.tallevo.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The dot row of the older screens' picture pagers (their layouts' *_indicator views, which the
 * screens use as {@link PageIndicator}).
 */
public class CirclePageIndicator extends com.ace.core.indicator.CirclePageIndicator implements PageIndicator {

	private ViewPager mViewPager;

	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// A screen may hand over its pager before it has looked it up; it is set again later.
		mViewPager = view;
		if (view != null) {
			super.setViewPager(view);
		}
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(item);
		}
		onPageSelected(item);
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}
}
