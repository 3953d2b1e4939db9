/*
 * Shows one city name per row using the intercity select layout. The list starts empty and is
 * filled through setData.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.CityBean;

import java.util.ArrayList;

/**
 * 已开通城市列表适配器. The list starts empty; setData replaces it and redraws.
 */
public class CityOpenedAdapter extends ListBaseAdapter<CityBean> {

	public CityOpenedAdapter(Context context) {
		// No list is held until setData is called.
		super(context, null);
	}

	public void setData(ArrayList<CityBean> data) {
		// The caller's list replaces the current one by reference, and the rows are redrawn right
		// away.
		this.mList = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_intercity_select, parent, false);
			holder = new ViewHolder();
			holder.tvCity = (TextView) convertView.findViewById(R.id.select_city_item_tv);
			holder.tvFirstLetter = (TextView) convertView.findViewById(R.id.tv_first_letter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Opened cities are not grouped by letter, so the letter header is never shown.
		holder.tvFirstLetter.setVisibility(View.GONE);
		holder.tvCity.setText(mList.get(position).getCityName());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvCity;
		TextView tvFirstLetter;
	}
}
