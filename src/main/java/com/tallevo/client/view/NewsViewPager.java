/*
 * A ViewPager that claims drags from its parent when it has more than one child, and treats an
 * almost motionless release as a tap. onInterceptTouchEvent returns the public isonclic flag.
 * While it is true, the pager takes events from its children; after the first tap it becomes
 * false, and this class never sets it back to true. onSingleTouch forwards an index to the
 * registered listener, and no method here calls it.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可拦截事件的viewpager
 */
public class NewsViewPager extends ViewPager{
    /**
     * Holds the ACTION_DOWN position, which ACTION_UP compares against to detect a tap.
     */
    PointF downPoint = new PointF();
    public boolean isonclic=true;
    public NewsViewPager(Context context , AttributeSet set){
        super(context, set);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt){
        switch( evt.getAction() ){
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                downPoint.x = evt.getX();
                downPoint.y = evt.getY();

                // 通知其父控件，现在进行的是本控件的操作，不允许拦截
                if (getChildCount() > 1) {
                    // With one child there is nothing to swipe, so the parent may still intercept.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时移动距离很小则视为点击，之后不再拦截事件
                if (PointF.length(evt.getX() - downPoint.x,
                        evt.getY() - downPoint.y) < 5) {
                    // The threshold is under 5 pixels: a move of (3, 4) has length 5 and is not a
                    // tap, while (2, 2) at about 2.8 is. A tap is consumed here and never reaches
                    // ViewPager.
                    isonclic=false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 当手指滑动时，通知父控件，不允许其拦截
                if (getChildCount() > 1) {
                    // Falls through to default, which only breaks.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
            default:

                break;
        }

        return super.onTouchEvent(evt);
    }
    /**
     * The return value is the flag alone, not the gesture, so while isonclic is true every event
     * is taken from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // isonclic 为 false 时不拦截
        return isonclic;

    }
    /**
     * Null until setOnSingleTouchListener is called; onSingleTouch does nothing while it is null.
     */
    OnSingleTouchListener onSingleTouchListener;
    public void onSingleTouch(int index)
    {
        if(onSingleTouchListener!=null)
        {
            onSingleTouchListener.onSingleTouch(index);
        }
    }
    /**
     * 轮播图的监听方法
     */
    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener)
    {
        this.onSingleTouchListener= onSingleTouchListener;
    }
    public interface OnSingleTouchListener
    {
        public void onSingleTouch(int index);
    }
}
