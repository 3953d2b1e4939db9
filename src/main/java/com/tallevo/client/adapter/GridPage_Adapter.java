package com.tallevo.client.adapter;

import android.app.Activity;
import android.widget.GridView;

import java.util.List;

/**
 * 
 * @Description: Viewpage分页显示GridView的适配器, one prepared GridView per page.
 */
public class GridPage_Adapter extends ViewListPagerAdapter<GridView> {

	public GridPage_Adapter(List<GridView> gridList, Activity context) {
		super(gridList);
	}
}
