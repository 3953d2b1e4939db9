package com.tallevo.client.adapter;

import android.content.Context;

import com.tallevo.client.bean.HomeNavigatBean;

import java.util.List;

/**
 * 首页导航网格适配器 for the built-in entries: each cell shows the entry's drawable and name.
 * The entries have no image URL, so GridViewAdapter's navigation cells show just that.
 */
public class GridViewHomeAdapter extends GridViewAdapter {

	public GridViewHomeAdapter(Context context, List<HomeNavigatBean> mFoun_Data) {
		super(context, mFoun_Data);
	}
}
