/*
 * A ScrollView that will not take over gestures that have drifted more sideways than up or down,
 * so horizontally scrolling children keep them. Each ACTION_DOWN resets the counters and stores
 * the start point.
 */
package com.tallevo.client.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    float distanceX = 0;
    float distanceY = 0;
    float downX = 0;
    float downY = 0;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                distanceX = distanceY = 0;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Each move adds its whole offset from the down point, not the step since the last
                // move. For example, two moves at (30, 5) from the start give 60 against 10, so
                // the gesture is left to the child.
                distanceX += Math.abs(curX - downX);
                distanceY += Math.abs(curY - downY);
                // Returning false hands the event to the child. Otherwise ScrollView's own
                // interception logic decides.
                if (distanceX > distanceY) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
