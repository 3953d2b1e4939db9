/*
 * Stand-in for the "ace" core library's page indicator type (com.ace.core.indicator.PageIndicator):
 * a view that follows a ViewPager's page changes and passes them on to one listener of the app.
 */
package com.ace.core.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Follows {@code view}'s pages from now on. */
    void setViewPager(ViewPager view);

    /** The listener that gets the pager's page changes after the indicator has seen them. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
