package com.tallevo.client.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 
 * @Description: Viewpage分页显示GridView的适配器, one prepared GridView per page.
 */
public class GridPage_Adapter extends PagerAdapter {
	private List<GridView> mGridList;
	private Activity mContext;

	public GridPage_Adapter(List<GridView> gridList, Activity context) {
		this.mGridList = gridList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mGridList == null ? 0 : mGridList.size();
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
		GridView gridView = mGridList.get(position);
		// The grids were taken out of an inflated page layout, so they may still sit in that
		// parent; a view can only be added to one parent.
		if (gridView.getParent() instanceof ViewGroup) {
			((ViewGroup) gridView.getParent()).removeView(gridView);
		}
		container.addView(gridView);
		return gridView;
	}
}
