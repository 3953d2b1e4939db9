package com.tallevo.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-down-to-refresh container. Its content is the first child of the layout; a header with
 * the pull state sits hidden above it. Pulling down while the content is at its top shows the
 * header ({@link GsonListener#gsonTopLister} is told when a pull starts); releasing after pulling
 * farther than the header height starts a refresh ({@link RefreshListener#onRefresh}), otherwise
 * the header hides again. {@link #finishRefresh()} ends a refresh. Whenever the header is hidden
 * again, {@link ShowLister#getShowLister} is told.
 */
public class RefreshableView extends LinearLayout {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private TextView headerView;
	private int headerHeight;
	private int state = STATE_NORMAL;
	private float downY;
	private final int touchSlop;

	private RefreshListener refreshListener;
	private ShowLister showLister;
	private GsonListener gsonListener;

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		headerView.setTextColor(0xFF999999);
		headerView.setText("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerView, 0, lp);
	}

	/** Told to refresh. */
	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	/** Told when the header has been hidden again (the pull or the refresh is over). */
	public interface ShowLister {
		void getShowLister(RefreshableView view);
	}

	/** Told when a pull starts and the header begins to show. */
	public interface GsonListener {
		void gsonTopLister(RefreshableView view);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setShowLister(ShowLister showLister) {
		this.showLister = showLister;
	}

	public void setGsonListener(GsonListener gsonListener) {
		this.gsonListener = gsonListener;
	}

	/**
	 * Ends a refresh and hides the header.
	 */
	public void finishRefresh() {
		hideHeader();
	}

	private View getContentView() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private boolean isContentAtTop() {
		View content = getContentView();
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (state != STATE_REFRESHING && ev.getY() - downY > touchSlop && isContentAtTop()) {
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == STATE_REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				int distance = (int) ((ev.getY() - downY) / 2);
				if (distance <= 0) {
					if (state != STATE_NORMAL) {
						hideHeader();
					}
					return true;
				}
				if (state == STATE_NORMAL && gsonListener != null) {
					gsonListener.gsonTopLister(this);
				}
				if (distance > headerHeight) {
					state = STATE_RELEASE;
					headerView.setText("释放立即刷新");
				} else {
					state = STATE_PULL;
					headerView.setText("下拉刷新");
				}
				setHeaderTopMargin(Math.min(distance, headerHeight * 2) - headerHeight);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_RELEASE) {
					state = STATE_REFRESHING;
					headerView.setText("正在刷新...");
					setHeaderTopMargin(0);
					if (refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				} else if (state != STATE_NORMAL) {
					hideHeader();
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	private void hideHeader() {
		state = STATE_NORMAL;
		headerView.setText("下拉刷新");
		setHeaderTopMargin(-headerHeight);
		if (showLister != null) {
			showLister.getShowLister(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = topMargin;
		headerView.setLayoutParams(lp);
	}
}
