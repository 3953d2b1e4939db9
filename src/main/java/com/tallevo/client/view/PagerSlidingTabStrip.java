/*
 * setViewPager must be called before the strip is used, because notifyDataSetChanged reads pager
 * without a check. Tabs are rebuilt from the adapter's titles. PageListener writes currentPosition
 * and currentPositionOffset, which onDraw reads to place the indicator between two tabs. It also
 * writes selectedPosition, which updateTabStyles reads to colour the chosen tab's text. While the
 * page scrolls, scrollToChild moves the strip so the current tab sits near its centre.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one tab per page (the adapter's page titles), sharing the width
 * equally, an indicator line under the current tab that follows the page scroll, a thin underline
 * along the whole strip and dividers between tabs. Tapping a tab shows its page. The current tab's
 * text takes the indicator colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private int tabCount;
	/**
	 * The page at the left edge of the pager's visible area while it scrolls.
	 */
	private int currentPosition = 0;
	/**
	 * How far, from 0 to 1, the pager has moved past currentPosition towards the next page.
	 */
	private float currentPositionOffset = 0f;
	/**
	 * The page last selected; only this one gets the indicator colour on its text.
	 */
	private int selectedPosition = 0;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int tabTextColor = 0xFF666666;
	/**
	 * Tab text size in pixels, first set from 14sp.
	 */
	private int tabTextSize;
	private final int indicatorHeight;
	private final int underlineHeight;
	private final int dividerPadding;
	private final int dividerWidth;
	private final int tabPadding;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport stretches the container to the strip's width, so weighted tabs fill it
		// when they are narrower.
		setFillViewport(true);
		// A ViewGroup with no background skips onDraw by default, and the indicator is drawn
		// there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		// Line heights and widths are at least 1px on low-density screens.
		underlineHeight = (int) Math.max(1, density);
		dividerPadding = (int) (12 * density);
		dividerWidth = (int) Math.max(1, density);
		tabPadding = (int) (12 * density);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * Builds the tabs from the pager's adapter (again whenever the pager gets another adapter)
	 * and follows its page changes.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageListener());
		pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
			@Override
			public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
				notifyDataSetChanged();
			}
		});
		// Builds the tabs at once for an adapter the pager already has; the adapter listener
		// covers later changes.
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gives no tabs, and onDraw then draws nothing.
		tabCount = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		// The indicator and selected colour start at the pager's current item, not at tab 0.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Zero width with weight 1 gives every tab an equal share of the container.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				// The size is given in PX because tabTextSize already holds pixels.
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(i == selectedPosition ? indicatorColor : tabTextColor);
			}
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		View child = tabsContainer.getChildAt(position);
		if (child == null) {
			return;
		}
		int newScrollX = child.getLeft() + offset;
		// Centres the tab except at the very start: a tab at left 300 and 100 wide in a 360 strip
		// gives 300 - (180 - 50) = 170. Tab 0 with no offset stays at 0.
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 2 - child.getWidth() / 2;
		}
		// The scroll never goes below 0; HorizontalScrollView limits the right end.
		scrollTo(Math.max(0, newScrollX), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// indicator under the current tab, sliding towards the next one while the page scrolls
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab != null) {
			float lineLeft = currentTab.getLeft();
			float lineRight = currentTab.getRight();
			// Blends the bounds by the offset: at 0.25, with a current left of 0 and a next left
			// of 120, the indicator starts at 30. The last tab has no next tab, so it is not
			// blended.
			if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
				View nextTab = tabsContainer.getChildAt(currentPosition + 1);
				lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
				lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
			}
			canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		}

		// underline along the whole strip
		rectPaint.setColor(underlineColor);
		// The underline spans the container's full width, including tabs scrolled out of view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// dividers between tabs
		dividerPaint.setColor(dividerColor);
		// Draws tabCount - 1 dividers, one at the right edge of each tab but the last, inset
		// dividerPadding from top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// The strip scrolls by the same share of the tab's width as the page has moved.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			// Redraws so the indicator follows every scroll step.
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once scrolling stops, the strip settles on the pager's current tab with no
				// offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabStyles();
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		// The indicator colour is also the selected tab's text colour, so the tab styles are
		// refreshed too.
		updateTabStyles();
		invalidate();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/**
	 * @param textSizePx tab text size in pixels
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}
}
