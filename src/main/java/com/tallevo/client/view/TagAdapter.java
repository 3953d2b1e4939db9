package com.tallevo.client.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a {@link TagFlowLayout}: one view per item, made by
 * {@link #getView(FlowLayout, int, Object)}, and the positions to show as selected.
 */
public abstract class TagAdapter<T> {

	private final List<T> mTagDatas;
	private final Set<Integer> mCheckedPosList = new HashSet<Integer>();
	private OnDataChangedListener mOnDataChangedListener;

	public TagAdapter(List<T> datas) {
		mTagDatas = datas == null ? new ArrayList<T>() : datas;
	}

	interface OnDataChangedListener {
		void onChanged();
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListener = listener;
	}

	/**
	 * Marks these positions as selected and redraws the layout. The set is copied.
	 */
	public void setSelectedList(Set<Integer> set) {
		mCheckedPosList.clear();
		if (set != null) {
			mCheckedPosList.addAll(set);
		}
		notifyDataChanged();
	}

	Set<Integer> getPreCheckedList() {
		return mCheckedPosList;
	}

	public int getCount() {
		return mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
