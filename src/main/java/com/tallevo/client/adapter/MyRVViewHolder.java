package com.tallevo.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common holder type of BaseRecyclerViewAdapter: the item rows (SparseArrayViewHolder) and the
 * load-more footer (FooterHolder) both extend it.
 */
public class MyRVViewHolder extends RecyclerView.ViewHolder {

    public MyRVViewHolder(View itemView) {
        super(itemView);
    }
}
