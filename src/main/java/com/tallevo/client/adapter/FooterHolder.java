/*
 * Shows the load-more footer and lets a tap on it retry a failed load. The constructor finds the
 * first ProgressBar and the first TextView in the row, searching depth-first, and adds any that
 * are missing. The adapter, once given through bindAdapter, changes the footer through
 * setProgressBarVisible and setMessage. onClick asks that adapter for its load state, so taps do
 * nothing until bindAdapter has been called.
 */
package com.tallevo.client.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer row of BaseRecyclerViewAdapter (layout footer_layout): a progress bar and a
 * message. The views are found by type, the first ProgressBar and the first TextView of the row;
 * a row that has none gets them added.
 * A tap while the adapter is in STATE_FAILURE ("加载失败，点击重试") starts loading again.
 */
public class FooterHolder extends MyRVViewHolder implements View.OnClickListener {
    private ProgressBar progressBar;
    private TextView tvMessage;
    private BaseRecyclerViewAdapter<?, ?> adapter;

    public FooterHolder(View itemView) {
        super(itemView);
        progressBar = findFirst(itemView, ProgressBar.class);
        tvMessage = findFirst(itemView, TextView.class);
        // A row that is not a ViewGroup cannot take children, so a missing view stays null; this
        // is why both setters check for null.
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            if (progressBar == null) {
                progressBar = new ProgressBar(itemView.getContext());
                group.addView(progressBar, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (tvMessage == null) {
                tvMessage = new TextView(itemView.getContext());
                tvMessage.setGravity(Gravity.CENTER);
                group.addView(tvMessage, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The listener is on the whole row, so a tap anywhere on the footer counts, not only a tap
        // on the message.
        itemView.setOnClickListener(this);
    }

    public void bindAdapter(BaseRecyclerViewAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setProgressBarVisible(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps in any other state, such as while loading, are ignored. The progress bar and text
        // change before reload so the user sees the retry at once, whatever the adapter does next.
        if (adapter != null && adapter.getLoadState() == BaseRecyclerViewAdapter.STATE_FAILURE) {
            setProgressBarVisible(View.VISIBLE);
            setMessage("正在加载...");
            adapter.reload();
        }
    }

    /**
     * Pre-order search: the view itself is tested before its children, and children in index
     * order. So a match inside child 0 wins over a direct match at child 1.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
