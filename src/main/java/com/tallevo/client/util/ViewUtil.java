package com.tallevo.client.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a ScrollView to the full height of its rows, so it does not
 * scroll on its own.
 */
public class ViewUtil {

    /** Height of all rows of the list's own adapter. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setHeight(listView, listView.getAdapter(), Integer.MAX_VALUE);
    }

    /** Height of all rows of adapter (the adapter shown by listView). */
    public static void setListViewHeightBasedOnChildren(ListView listView, ListAdapter adapter) {
        setHeight(listView, adapter, Integer.MAX_VALUE);
    }

    /** Height of at most maxItems rows of the list's adapter; further rows scroll. */
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxItems) {
        setHeight(listView, listView.getAdapter(), maxItems);
    }

    private static void setHeight(ListView listView, ListAdapter adapter, int maxItems) {
        if (listView == null || adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), maxItems);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight + listView.getDividerHeight() * Math.max(0, count - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }
}
