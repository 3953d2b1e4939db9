package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.HomeNavigatBean;

import java.util.List;

/**
 * 首页导航网格适配器 for the built-in entries: each cell shows the entry's drawable and name.
 */
public class GridViewHomeAdapter extends BaseAdapter {
	private Context context;
	private List<HomeNavigatBean> mFoun_Data;
	private LayoutInflater inflater;

	public GridViewHomeAdapter(Context context, List<HomeNavigatBean> mFoun_Data) {
		this.context = context;
		this.mFoun_Data = mFoun_Data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mFoun_Data == null ? 0 : mFoun_Data.size();
	}

	@Override
	public Object getItem(int position) {
		return mFoun_Data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_wlgridview_item, null);
			holder.mimg_wl = (ImageView) convertView.findViewById(R.id.mimg_wl);
			holder.mtxt_dazhe = (TextView) convertView.findViewById(R.id.mtxt_dazhe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeNavigatBean bean = mFoun_Data.get(position);
		holder.mimg_wl.setImageResource(bean.getmFouncresou());
		holder.mtxt_dazhe.setText(bean.getImageName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView mimg_wl;
		TextView mtxt_dazhe;
	}
}
