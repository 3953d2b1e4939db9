package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pull-to-refresh / load-more list as com.tallevo.xlistview.XListView, under the name
 * the client screens use.
 */
public class XListView extends com.tallevo.xlistview.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Pull-to-refresh and load-more callbacks (the same as the base list's). */
    public interface IXListViewListener extends com.tallevo.xlistview.XListView.IXListViewListener {
    }
}
