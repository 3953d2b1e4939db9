/*
 * setAdapter registers the layout as the adapter's change listener. After that, setSelectedList
 * and notifyDataChanged on the adapter rebuild the layout through onChanged. changeAdapter wraps
 * each adapter view in a checkable TagView, adds one child per position in order, and checks the
 * positions the adapter marks as selected. Clicks go to doSelect, which applies the limit and
 * updates mSelectedView, where a position equals its child index.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * FlowLayout of selectable tags from a {@link TagAdapter}. A click toggles a tag; at most
 * {@link #setMaxSelectCount(int)} tags can be selected (-1: no limit; with 1 a click moves the
 * selection). A selected tag and its view are in the checked state, so selector drawables apply.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

	/**
	 * The adapter is held as a raw type, so item types are not checked here.
	 */
	private TagAdapter mTagAdapter;
	private int mSelectedMax = -1;
	/**
	 * Holds selected positions. They double as child indices, since changeAdapter adds exactly one
	 * child per position after removeAllViews.
	 */
	private final Set<Integer> mSelectedView = new HashSet<Integer>();
	private OnSelectListener mOnSelectListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Receives the selected positions after every change made by a click.
	 */
	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public void setAdapter(TagAdapter adapter) {
		mTagAdapter = adapter;
		mTagAdapter.setOnDataChangedListener(this);
		// Cleared first because changeAdapter fills it again from the adapter's selected set.
		mSelectedView.clear();
		changeAdapter();
	}

	/**
	 * @param count the most tags selectable at once, -1 for no limit
	 */
	public void setMaxSelectCount(int count) {
		// When the current selection exceeds the new limit, every tag is unchecked rather than
		// trimmed. Example: three selected with a limit of 2 leaves none. The listener is not
		// told.
		if (count >= 0 && mSelectedView.size() > count) {
			for (Integer pos : mSelectedView) {
				View v = getChildAt(pos);
				if (v instanceof TagView) {
					((TagView) v).setChecked(false);
				}
			}
			mSelectedView.clear();
		}
		mSelectedMax = count;
	}

	@SuppressWarnings("unchecked")
	private void changeAdapter() {
		// Each rebuild starts from an empty layout, so child indices match positions.
		removeAllViews();
		TagAdapter adapter = mTagAdapter;
		Set<Integer> preChecked = adapter.getPreCheckedList();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tagView = adapter.getView(this, i, adapter.getItem(i));
			final TagView container = new TagView(getContext());
			// The inner view copies the container's state, so its selector drawables follow the
			// checked state.
			tagView.setDuplicateParentStateEnabled(true);
			ViewGroup.LayoutParams childLp = tagView.getLayoutParams();
			// The margins move to the container because the container is the layout's direct
			// child. The inner view keeps only its width and height.
			if (childLp instanceof MarginLayoutParams) {
				MarginLayoutParams mlp = (MarginLayoutParams) childLp;
				MarginLayoutParams outer = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				outer.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
				container.setLayoutParams(outer);
			} else {
				container.setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			container.addView(tagView, new FrameLayout.LayoutParams(
					childLp != null ? childLp.width : LayoutParams.WRAP_CONTENT,
					childLp != null ? childLp.height : LayoutParams.WRAP_CONTENT));
			addView(container);
			// Positions in the adapter's set that are not below the count are never reached and
			// have no effect.
			if (preChecked.contains(i)) {
				container.setChecked(true);
				mSelectedView.add(i);
			}
			final int position = i;
			container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doSelect(container, position);
				}
			});
		}
	}

	private void doSelect(TagView child, int position) {
		if (!child.isChecked()) {
			// With a limit of 1 a click moves the single selection: the old tag is unchecked and
			// the new one checked.
			if (mSelectedMax == 1 && mSelectedView.size() == 1) {
				Iterator<Integer> iterator = mSelectedView.iterator();
				Integer preIndex = iterator.next();
				View pre = getChildAt(preIndex);
				if (pre instanceof TagView) {
					((TagView) pre).setChecked(false);
				}
				mSelectedView.remove(preIndex);
			} else if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
				return;
			}
			child.setChecked(true);
			mSelectedView.add(position);
		} else {
			child.setChecked(false);
			mSelectedView.remove(position);
		}
		if (mOnSelectListener != null) {
			// The listener gets a copy, so changing it does not affect the layout's state.
			mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
		}
	}

	@Override
	public void onChanged() {
		// Click-made selections are dropped, and the rebuild checks only the adapter's own
		// selected set.
		mSelectedView.clear();
		changeAdapter();
	}

	/**
	 * Frame around one tag view that carries the checked state.
	 */
	private static class TagView extends FrameLayout implements Checkable {
		private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
		private boolean isChecked;

		TagView(Context context) {
			super(context);
		}

		@Override
		protected int[] onCreateDrawableState(int extraSpace) {
			// One extra slot is reserved so that state_checked can be merged in.
			int[] states = super.onCreateDrawableState(extraSpace + 1);
			if (isChecked()) {
				mergeDrawableStates(states, CHECK_STATE);
			}
			return states;
		}

		@Override
		public void setChecked(boolean checked) {
			// The drawable state is refreshed only when the value actually changes.
			if (isChecked != checked) {
				isChecked = checked;
				refreshDrawableState();
			}
		}

		@Override
		public boolean isChecked() {
			return isChecked;
		}

		@Override
		public void toggle() {
			setChecked(!isChecked);
		}
	}
}
