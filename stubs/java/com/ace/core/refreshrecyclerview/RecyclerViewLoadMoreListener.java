/*
 * Stand-in for the "ace" core library's load-more helper
 * (com.ace.core.refreshrecyclerview.RecyclerViewLoadMoreListener): a RecyclerView scroll listener
 * that asks for the next page when the list is scrolled down to its last item.
 */
package com.ace.core.refreshrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    /** Told when the list reached its end; it decides itself whether more can be loaded. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;
    private final int pageSize;

    /**
     * @param pageSize rows of one page; a list holding fewer items than one page has no next page,
     *                 so it never asks
     */
    public RecyclerViewLoadMoreListener(LinearLayoutManager layoutManager, OnLoadMoreListener listener, int pageSize) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || listener == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount < pageSize) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            listener.onLoadMore();
        }
    }
}
