package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change, e.g. to fade a title bar in.
 */
public class MyScrollViewTitle extends ScrollView {

	private OnScrollChangedListener mOnScrollChangedListener;

	public MyScrollViewTitle(Context context) {
		super(context);
	}

	public MyScrollViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollViewTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Told the new (l, t) and old scroll position after each change.
	 */
	public interface OnScrollChangedListener {
		void onScrollChanged(MyScrollViewTitle who, int l, int t, int oldl, int oldt);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
