/*
 * A LazyViewPage that works out childVPHeight from the display width when constructed and passes
 * touch interception straight to LazyViewPage.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

public class ViewPagerNews extends LazyViewPage {
    private int childVPHeight;
    public ViewPagerNews(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private  void init(Context context) {
    	   WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
           int disWidth = windowManager.getDefaultDisplay().getWidth();
           // Scales the pixel width by density and rounds: 1080 pixels at density 3 gives 3240.5,
           // stored as 3240.
           childVPHeight    = (int) (context.getResources().getDisplayMetrics().density*disWidth+0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns the superclass decision unchanged.
        boolean p=super.onInterceptTouchEvent(ev);
        return p;
    }
}
