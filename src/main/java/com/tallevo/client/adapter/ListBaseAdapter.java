package com.tallevo.client.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The common part of the plain list adapters: the screen's context and the list of row items it
 * handed in, counted (a null list counts as empty) and read by position. Subclasses draw the rows.
 */
abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList;

	ListBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
