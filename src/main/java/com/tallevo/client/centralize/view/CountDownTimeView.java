package com.tallevo.client.centralize.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down shown as "HH:MM:SS". {@link #setTime(int, int, int)} sets the remaining time,
 * {@link #start()} counts it down once a second; when a running count-down reaches zero it stops
 * and {@link OnCountdownEndListener#onEnd(CountDownTimeView)} is told. Starting again (e.g. when
 * a recycled list row is bound) replaces the running count-down.
 */
public class CountDownTimeView extends TextView {

    private long remainingMillis;
    private long endTime;
    private boolean running;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remainingMillis = 0;
                showTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountDownTimeView.this);
                }
                return;
            }
            remainingMillis = left;
            showTime(left);
            // next tick when the shown second changes
            long delay = left % 1000;
            postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public CountDownTimeView(Context context) {
        super(context);
    }

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Told when a running count-down reaches zero.
     */
    public interface OnCountdownEndListener {
        void onEnd(CountDownTimeView cv);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /**
     * Sets the remaining time (negative parts count as 0) and shows it; a running count-down
     * stops.
     */
    public void setTime(int hour, int minute, int second) {
        stop();
        remainingMillis = (Math.max(0, hour) * 3600L + Math.max(0, minute) * 60L + Math.max(0, second)) * 1000L;
        showTime(remainingMillis);
    }

    /**
     * Starts counting the remaining time down. Nothing happens when no time is left.
     */
    public void start() {
        stop();
        if (remainingMillis <= 0) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        postDelayed(tick, 1000);
    }

    private void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void showTime(long millis) {
        long totalSeconds = (millis + 999) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }
}
