package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip of all items of a {@link HorizontalScrollViewAdapter}. A tap reports the item
 * to {@link OnItemClickListener}; {@link #setChoose(int)} marks one item as selected and scrolls it
 * into view.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout mContainer;
	private HorizontalScrollViewAdapter mAdapter;
	private OnItemClickListener mOnClickListener;
	private int mChoose = -1;

	public MyHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Called with the tapped item view and its position.
	 */
	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * Replaces the strip's items with one view per adapter item.
	 */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		mAdapter = adapter;
		if (mContainer == null) {
			if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
				mContainer = (LinearLayout) getChildAt(0);
			} else {
				removeAllViews();
				mContainer = new LinearLayout(getContext());
				mContainer.setOrientation(LinearLayout.HORIZONTAL);
				addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
		}
		mContainer.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = mAdapter.getView(i, null, mContainer);
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onClick(v, position);
					}
				}
			});
			view.setSelected(i == mChoose);
			mContainer.addView(view);
		}
	}

	/**
	 * Shows the item at this position as chosen (the others not) and scrolls it into view.
	 */
	public void setChoose(int position) {
		mChoose = position;
		if (mContainer == null) {
			return;
		}
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			mContainer.getChildAt(i).setSelected(i == position);
		}
		if (position >= 0 && position < mContainer.getChildCount()) {
			final View chosen = mContainer.getChildAt(position);
			post(new Runnable() {
				@Override
				public void run() {
					int left = chosen.getLeft();
					int right = chosen.getRight();
					if (left < getScrollX()) {
						smoothScrollTo(left, 0);
					} else if (right > getScrollX() + getWidth()) {
						smoothScrollTo(right - getWidth(), 0);
					}
				}
			});
		}
	}
}
