/*
 * Lists saved favourites, one row per CollectionBean, showing title, favourite type and update
 * time. Rows are recycled with a ViewHolder kept in the view tag, and setDataChange swaps the
 * backing list and redraws.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.CollectionBean;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private List<CollectionBean> mOrderBean_list;
	private Context mContext;

	/**
	 * Stores the list reference as given; getCount calls size() on it directly, so the list must
	 * not be null.
	 */
	public CollectionAdapter(Context context, List<CollectionBean> mlist) {
		this.mContext = context;
		mOrderBean_list = mlist;
	}

	public void setDataChange(List<CollectionBean> mlist) {
		this.mOrderBean_list = mlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mOrderBean_list.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderBean_list.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.collectionlist_item, null);

			holder.mtxt_title = (TextView) convertView
					.findViewById(R.id.mtxt_title);
			holder.mtxt_type = (TextView) convertView
					.findViewById(R.id.mtxt_type);
			holder.mtxt_time = (TextView) convertView
					.findViewById(R.id.mtxt_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	/**
	 * Each null field becomes an empty string before setText, and all three fields are set on
	 * every call, so a recycled row shows nothing from the bean it displayed before.
	 */
	private void setData(ViewHolder holder, int position) {
		holder.mtxt_title
				.setText(mOrderBean_list.get(position).getTitle() == null ? ""
						: mOrderBean_list.get(position).getTitle());
		holder.mtxt_type
				.setText(mOrderBean_list.get(position).getFavoriteType() == null ? ""
						: mOrderBean_list.get(position).getFavoriteType());
		holder.mtxt_time
				.setText(mOrderBean_list.get(position).getUpdateTime() == null ? ""
						: mOrderBean_list.get(position).getUpdateTime());

	}

	/**
	 * Holds the three TextViews of a row so lookups happen only when the row is first inflated.
	 */
	public class ViewHolder {
		private TextView mtxt_title, mtxt_type, mtxt_time;
	}
}
