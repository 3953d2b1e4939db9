/*
 * Builds every page up front in the constructor. The list is cut into pages of PAGE_SIZE items,
 * and each page is a GridView whose adapter maps its local positions to list indexes start +
 * position. The PagerAdapter only adds and removes these prebuilt views, and the overridden pager
 * measure reads the same mPages list to size itself. initDots builds the dot row once; a
 * page-change listener recolours it through selectDot. A null list is treated as empty, which
 * gives no pages and no dots.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.bean.ChannelInfoBean;
import com.tallevo.client.bean.InterCityBean;
import com.tallevo.client.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pages of intercity routes, {@link #PAGE_SIZE} per page in two columns, with page dots
 * below when there is more than one page. A cell shows "start city → end city", the two areas and
 * the coupon text; a tap calls the cell's listener with the cell's index in the whole list.
 */
public class GridViewGallery extends LinearLayout {

	private static final int PAGE_SIZE = 4;
	private static final int COLUMNS = 2;
	/**
	 * ARGB colours of the current page's dot and the other dots.
	 */
	private static final int DOT_SELECTED = 0xFFFE6600;
	private static final int DOT_NORMAL = 0xFFDDDDDD;

	private final Context mContext;
	private final List<ChannelInfoBean> mList;
	private final ViewPager mViewPager;
	private final LinearLayout mDots;
	private final List<View> mPages = new ArrayList<View>();

	public GridViewGallery(Context context, List<ChannelInfoBean> list) {
		super(context);
		mContext = context;
		mList = list == null ? new ArrayList<ChannelInfoBean>() : list;
		setOrientation(VERTICAL);

		mViewPager = new ViewPager(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// A pager has no height of its own (the home page scrolls): it takes that of its
				// tallest page, each grid with all of its rows.
				int width = MeasureSpec.getSize(widthMeasureSpec);
				// A zero width is passed on as UNSPECIFIED so the pages can measure their own
				// width.
				int pageWidth = MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
				int height = 0;
				for (View page : mPages) {
					// GridView measures all of its rows under AT_MOST. A huge limit therefore
					// yields the full grid height, and shifting by 2 keeps the size inside
					// MeasureSpec's size bits.
					page.measure(pageWidth, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
					height = Math.max(height, page.getMeasuredHeight());
				}
				// With no pages the height is 0, so the pager takes no room.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
		};
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mDots = new LinearLayout(context);
		mDots.setGravity(Gravity.CENTER);
		addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, dp(16)));

		final List<View> pages = mPages;
		// Ceiling division: 9 items give (9 + 3) / 4 = 3 pages holding 4, 4 and 1 items; an empty
		// list gives 0.
		int pageCount = (mList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		for (int i = 0; i < pageCount; i++) {
			pages.add(createPage(i));
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view is its own key object, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				// The same prebuilt view is added again whenever the pager needs the page;
				// destroyItem only detaches it, so its state survives.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Dots are built after the adapter and before the listener, so the first dot starts
		// selected.
		initDots(pageCount);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: 0.5dp at density 3 is 1.5 + 0.5 = 2.0, giving 2px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private View createPage(int pageIndex) {
		final int start = pageIndex * PAGE_SIZE;
		// Clamps the last page: with 9 items, page 2 covers index 8 up to 9, which is one cell.
		final int end = Math.min(start + PAGE_SIZE, mList.size());
		GridView grid = new GridView(mContext);
		grid.setNumColumns(COLUMNS);
		grid.setVerticalSpacing(dp(8));
		grid.setHorizontalSpacing(dp(8));
		grid.setPadding(dp(10), dp(6), dp(10), dp(6));
		// A transparent selector hides the grid's pressed and selected highlight.
		grid.setSelector(new android.graphics.drawable.ColorDrawable(0x00000000));
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return end - start;
			}

			@Override
			public Object getItem(int position) {
				return mList.get(start + position);
			}

			@Override
			public long getItemId(int position) {
				// The item id is the index in the whole list, not in the page.
				return start + position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return createCell(convertView, mList.get(start + position));
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts a page position to the list index: page 1, cell 2 gives 4 + 2 = 6, and
				// that index is what the bean's listener receives.
				int index = start + position;
				ChannelInfoBean bean = mList.get(index);
				// The listener is optional per bean; beans without one ignore taps.
				if (bean.getOnClickListener() != null) {
					bean.getOnClickListener().ongvItemClickListener(index);
				}
			}
		});
		return grid;
	}

	private View createCell(View convertView, ChannelInfoBean bean) {
		LinearLayout cell;
		TextView tvRoute;
		TextView tvArea;
		TextView tvCoupon;
		// A recycled LinearLayout is taken to be a cell made below, with the route, area and
		// coupon texts as children 0, 1 and 2 in that order.
		if (convertView instanceof LinearLayout) {
			cell = (LinearLayout) convertView;
			tvRoute = (TextView) cell.getChildAt(0);
			tvArea = (TextView) cell.getChildAt(1);
			tvCoupon = (TextView) cell.getChildAt(2);
		} else {
			cell = new LinearLayout(mContext);
			cell.setOrientation(VERTICAL);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(dp(6), dp(8), dp(6), dp(8));
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(0xFFFFFFFF);
			// The border is at least 1px wide, so it stays visible where 0.5dp rounds to 0.
			bg.setStroke(Math.max(1, dp(0.5f)), 0xFFE5E5E5);
			bg.setCornerRadius(dp(4));
			cell.setBackgroundDrawable(bg);
			tvRoute = createText(15, 0xFF333333);
			tvArea = createText(12, 0xFF999999);
			tvCoupon = createText(12, 0xFFFE6600);
			cell.addView(tvRoute);
			cell.addView(tvArea);
			cell.addView(tvCoupon);
		}
		InterCityBean route = bean.getInterCityBean();
		if (route != null) {
			tvRoute.setText(StringUtil.replaceNull(route.getStartCityName()) + " → "
					+ StringUtil.replaceNull(route.getEndCityName()));
			tvArea.setText(StringUtil.replaceNull(route.getStartAreaName()) + " - "
					+ StringUtil.replaceNull(route.getEndAreaName()));
			tvCoupon.setText(StringUtil.replaceNull(route.getCouponDesc()));
			// Visibility is set both ways because a recycled cell may come from a bean that had a
			// coupon, or one that had none.
			tvCoupon.setVisibility(TextUtils.isEmpty(route.getCouponDesc()) ? GONE : VISIBLE);
		} else {
			// A bean without a route clears the texts, so a recycled cell shows nothing of its
			// previous bean.
			tvRoute.setText("");
			tvArea.setText("");
			tvCoupon.setVisibility(GONE);
		}
		return cell;
	}

	private TextView createText(float sizeSp, int color) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		tv.setTextColor(color);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private void initDots(int pageCount) {
		mDots.removeAllViews();
		// With one page or none the dot row stays empty but keeps its 16dp height.
		if (pageCount <= 1) {
			return;
		}
		for (int i = 0; i < pageCount; i++) {
			View dot = new View(mContext);
			LayoutParams lp = new LayoutParams(dp(6), dp(6));
			lp.leftMargin = dp(3);
			lp.rightMargin = dp(3);
			mDots.addView(dot, lp);
		}
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// Every dot is recoloured with a fresh oval on each call; a position outside the dots
			// leaves none highlighted.
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == position ? DOT_SELECTED : DOT_NORMAL);
			mDots.getChildAt(i).setBackgroundDrawable(shape);
		}
	}
}
