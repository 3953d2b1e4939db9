/*
 * Shows address suggestions from an AMap POI search. Each result's title, province, city and
 * district go into four text views. The list is empty until setList hands in results, and each
 * later setList replaces them all.
 */
package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tallevo.client.R;

import java.util.List;

/**
 * 地址输入联想列表适配器: one POI search result per row (title, province, city, district).
 */
public class PoiItemAddressAdapter extends ListBaseAdapter<PoiItem> {

	public PoiItemAddressAdapter(Activity context) {
		// Starts with a null list, which ListBaseAdapter counts as zero rows, so nothing is drawn
		// before the first search.
		super(context, null);
	}

	/**
	 * Keeps the given list and redraws; null shows an empty list.
	 */
	public void setList(List<PoiItem> list) {
		// Keeps the caller's list object itself. Changes the caller makes to it later appear on
		// the next redraw.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.route_address_item, parent, false);
			holder = new ViewHolder();
			holder.addressText = (TextView) convertView.findViewById(R.id.route_address_item_tv_address);
			holder.provinceNameText = (TextView) convertView.findViewById(R.id.route_address_item_tv_provinceName);
			holder.cityNameText = (TextView) convertView.findViewById(R.id.route_address_item_tv_cityName);
			holder.districtText = (TextView) convertView.findViewById(R.id.route_address_item_tv_district);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is always below the size of mList, because the list asked getCount for that
		// size.
		PoiItem poiItem = mList.get(position);
		holder.addressText.setText(poiItem.getTitle());
		holder.provinceNameText.setText(poiItem.getProvinceName());
		holder.cityNameText.setText(poiItem.getCityName());
		holder.districtText.setText(poiItem.getAdName());
		return convertView;
	}

	static class ViewHolder {
		TextView addressText, provinceNameText, cityNameText, districtText;
	}
}
