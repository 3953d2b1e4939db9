/*
 * Stand-in for the "ace" core library's pull-to-refresh helper
 * (com.ace.core.refreshrecyclerview.RefreshLayoutUtils): sets up a SwipeRefreshLayout and starts
 * its first refresh.
 */
package com.ace.core.refreshrecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshLayoutUtils {

    /** Hooks the listener up and gives the spinner its colours. */
    public static void initOnCreate(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        layout.setOnRefreshListener(listener);
        layout.setColorSchemeColors(0xFFFF8800, 0xFF33B5E5, 0xFF99CC00);
    }

    /** Shows the spinner and runs the listener's onRefresh once, as a pull would. */
    public static void refreshOnCreate(final SwipeRefreshLayout layout, final SwipeRefreshLayout.OnRefreshListener listener) {
        layout.setRefreshing(true);
        listener.onRefresh();
    }
}
