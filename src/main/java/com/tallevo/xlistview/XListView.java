/*
 * Turns vertical drags on the list into a refresh header whose height follows the finger, and into
 * a load-more footer whose label follows an accumulated pull count. onTouchEvent reads each move
 * and either resizes the header through its layout params or adds to the footer count. On release
 * it checks the one trigger height to decide whether to call the listener. The refreshing and
 * loading flags block a second start until the owner calls stopRefresh or stopLoadMore, so a
 * listener that never calls them leaves the header open or the footer reading its loading text.
 */
package com.tallevo.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and "load more".
 * <ul>
 * <li>A refresh header is the list's first row (data rows therefore start at position 1). Pulling
 * the list down at its top opens it; released beyond its full height it shows "正在刷新..." and
 * calls {@link IXListViewListener#onRefresh()}; stopRefresh() closes it again.</li>
 * <li>A footer row, shown after setPullLoadEnable(true), reads "查看更多"; a click on it, or pulling
 * up at the end of the list, shows "正在加载..." and calls {@link IXListViewListener#onLoadMore()};
 * stopLoadMore() puts the text back.</li>
 * </ul>
 * Header and footer are built in code.
 */
public class XListView extends ListView {

    /** Pull distance (dp) that starts a refresh or a load. */
    private static final int TRIGGER_DP = 60;
    /** Finger movement is damped by this factor. */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * The READY labels appear once a pull passes the trigger height, and the others appear below
     * it or while work runs.
     */
    private static final String HEADER_NORMAL = "下拉刷新";
    private static final String HEADER_READY = "松开刷新数据";
    private static final String HEADER_REFRESHING = "正在刷新...";
    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_READY = "松开载入更多";
    private static final String FOOTER_LOADING = "正在加载...";

    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private LinearLayout mFooterView;
    private TextView mFooterText;

    /**
     * Trigger distance in pixels, from TRIGGER_DP and the screen density; for example, 60 dp at
     * density 2.0 gives 120 px. Both the header and the footer use it.
     */
    private int mTriggerHeight;
    /**
     * Raw Y of the previous event, or -1 when no gesture is being tracked; any event other than
     * down or move sets it back to -1.
     */
    private float mLastY = -1;
    /**
     * Damped upward pull collected while the footer row is visible; it is compared with the
     * trigger on release and zeroed on down and on release.
     */
    private int mFooterPull;

    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DP,
                context.getResources().getDisplayMetrics());

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderText = newLabel(context, HEADER_NORMAL);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header starts at height 0, so it stays hidden until a pull grows the height in its
        // layout params.
        mHeaderView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so it takes list position 0.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterText = newLabel(context, FOOTER_NORMAL);
        // The footer label is exactly as tall as the trigger height.
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mTriggerHeight));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        // Only the label is hidden, so the footer row stays in the list and a click on it still
        // reaches startLoadMore, which returns early while loading is disabled.
        mFooterText.setVisibility(View.GONE);
    }

    private static TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setText(text);
        return label;
    }

    /**
     * Shows (true) or hides (false) the "load more" footer.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling also clears any loading state left over, so the footer accepts a new load.
            mPullLoading = false;
            mFooterText.setText(FOOTER_NORMAL);
            mFooterText.setVisibility(View.VISIBLE);
        } else {
            mFooterText.setVisibility(View.GONE);
        }
    }

    /** Ends the refresh state and closes the header. */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderText.setText(HEADER_NORMAL);
        setHeaderHeight(0);
    }

    /** Ends the loading state of the footer. */
    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText(FOOTER_NORMAL);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    private void startLoadMore() {
        // Repeated clicks or pulls therefore call onLoadMore only once until stopLoadMore runs.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText(FOOTER_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // The header's layout height is the pull state, and it is 0 when the header is closed.
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Clamped so that an upward drag can never give a negative height.
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no gesture is tracked, this event's Y becomes the start, so the first delta is
        // zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header branch: the list is at its top, no refresh is running, and either the
                // header is already open or the finger moves down.
                if (getFirstVisiblePosition() == 0 && !mPullRefreshing
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Finger travel is divided by 1.8; for example, 90 px down adds 50 px of
                    // header, and an upward move shrinks it.
                    int height = getHeaderHeight() + (int) (deltaY / OFFSET_RADIO);
                    setHeaderHeight(height);
                    mHeaderText.setText(height > mTriggerHeight ? HEADER_READY : HEADER_NORMAL);
                    // Keeps the top row in view and gives the list a cancel so it neither scrolls
                    // nor treats the drag as a click; returning true consumes the move.
                    setSelection(0);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // getCount includes the header and footer rows, so the last position is the footer
                // itself; only upward moves count.
                if (mEnablePullLoad && !mPullLoading
                        && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // With a 120 px trigger, about 216 px of upward finger travel is needed to
                    // reach READY.
                    mFooterPull += (int) (-deltaY / OFFSET_RADIO);
                    mFooterText.setText(mFooterPull > mTriggerHeight ? FOOTER_READY : FOOTER_NORMAL);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture.
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    // Past the trigger, the header stays open at exactly the trigger height while
                    // refreshing; a shorter pull closes it.
                    if (getHeaderHeight() > mTriggerHeight) {
                        mPullRefreshing = true;
                        mHeaderText.setText(HEADER_REFRESHING);
                        setHeaderHeight(mTriggerHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // A short footer pull only resets a READY label, and only when no load is running.
                if (mFooterPull > mTriggerHeight) {
                    startLoadMore();
                } else if (!mPullLoading && mEnablePullLoad) {
                    mFooterText.setText(FOOTER_NORMAL);
                }
                mFooterPull = 0;
                break;
        }
        // The base list gets every event here; only moves consumed by the header branch are kept
        // from it.
        return super.onTouchEvent(ev);
    }

    /**
     * Pull-to-refresh and load-more callbacks.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
