/*
 * Feeds a ListView with one row per AccommodatBean, in list order. getView inflates
 * R.layout.accomchoice_item only when no recycled row is offered, keeps the child views in a
 * ViewHolder stored as the row's tag, and then copies the bean's title, area, district, rent and
 * time strings into them.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.AccommodatBean;

import java.util.List;

public class AccommAdater extends BaseAdapter {
	private List<AccommodatBean> listData;
	private Context mContext;
	/**
	 * Reassigned on every getView call, so it only ever holds the holder of the row being bound at
	 * that moment.
	 */
	private ViewHolder viewHolder;

	public AccommAdater(Context context, List<AccommodatBean> listData) {
		mContext = context;
		this.listData = listData;

	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row only while the list stays
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means the ListView has no row to reuse, so inflation and the
		// findViewById lookups run once here; recycled rows get their holder back from the tag
		// instead.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.accomchoice_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.accmchoice_item_tv_title);
			viewHolder.area = (TextView) convertView
					.findViewById(R.id.accmchoice_item_tv_area);
			viewHolder.district = (TextView) convertView
					.findViewById(R.id.accmchoice_item_tv_district);
			viewHolder.rent = (TextView) convertView
					.findViewById(R.id.accmchoice_item_tv_rent);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.accmchoice_item_tv_time);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.accmcoice_list_item_img_pic);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AccommodatBean aBeans = listData.get(position);

		viewHolder.title.setText(aBeans.getTitle());
		viewHolder.area.setText(aBeans.getArea());
		viewHolder.district.setText(aBeans.getDistrict());
		viewHolder.rent.setText(aBeans.getRent());
		viewHolder.time.setText(aBeans.getTime());
		return convertView;
	}

	class ViewHolder {
		TextView title, area, district, rent, time;
		ImageView pic;
	}
}
