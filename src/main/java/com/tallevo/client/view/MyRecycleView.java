package com.tallevo.client.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tallevo.client.adapter.BaseRecyclerViewAdapter;

/**
 * Vertical list that asks for the next page when the footer row of its
 * {@link BaseRecyclerViewAdapter} scrolls into view while the adapter can load more and is idle.
 */
public class MyRecycleView extends RecyclerView {

	private BaseRecyclerViewAdapter mAdapter;
	private PTLoadMoreListener mLoadMoreListener;
	private LinearLayoutManager mLayoutManager;

	public MyRecycleView(Context context) {
		super(context);
	}

	public MyRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Asked for the next page.
	 */
	public interface PTLoadMoreListener {
		void loadMore();
	}

	/**
	 * Gives the list a vertical layout and starts watching the scroll.
	 */
	public void init(Context context) {
		mLayoutManager = new LinearLayoutManager(context);
		setLayoutManager(mLayoutManager);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				checkLoadMore();
			}
		});
	}

	public void setRecyclerAdapter(BaseRecyclerViewAdapter adapter) {
		mAdapter = adapter;
		setAdapter(adapter);
	}

	public void setLoadMoreListener(PTLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	private void checkLoadMore() {
		if (mAdapter == null || mLayoutManager == null || !mAdapter.getCanLoadMore()) {
			return;
		}
		int state = mAdapter.getLoadState();
		if (state != BaseRecyclerViewAdapter.STATE_DEFAULT) {
			return;
		}
		int itemCount = mAdapter.getItemCount();
		int lastVisible = mLayoutManager.findLastVisibleItemPosition();
		// The footer is the last row; its appearance below at least one item means the end of the
		// list is reached (a footer alone means the first page has not arrived yet).
		if (itemCount > 1 && lastVisible != NO_POSITION && lastVisible >= itemCount - 1) {
			startLoadMore();
		}
	}

	/**
	 * Marks the adapter as loading and asks the listener for the next page.
	 */
	public void startLoadMore() {
		if (mAdapter != null) {
			mAdapter.setLoadState(BaseRecyclerViewAdapter.STATE_LOADING);
		}
		if (mLoadMoreListener != null) {
			mLoadMoreListener.loadMore();
		}
	}
}
