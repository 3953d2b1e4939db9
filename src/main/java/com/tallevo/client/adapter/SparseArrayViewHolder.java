package com.tallevo.client.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Item holder that looks up child views by id once and keeps them in a SparseArray, so a
 * recycled row does not search its view tree again.
 */
public class SparseArrayViewHolder extends MyRVViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public SparseArrayViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with the given id, typed as the caller's variable (e.g. TextView), or null
     * when the row has no such view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * Sets the text of the TextView with the given id; null shows as an empty text.
     */
    public SparseArrayViewHolder setText(int viewId, Object value) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(value == null ? "" : String.valueOf(value));
        }
        return this;
    }
}
