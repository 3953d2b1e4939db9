package com.tallevo.client.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages that are views the screen prepared itself, one per page (GridPage_Adapter's grids,
 * NewsAdapter's pictures).
 */
abstract class ViewListPagerAdapter<V extends View> extends PagerAdapter {
	private List<V> mViews;

	ViewListPagerAdapter(List<V> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		V view = mViews.get(position);
		// The views may have been taken out of an inflated page layout, so they may still sit in
		// that parent; a view can only be added to one parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}
}
