/*
 * Shows bill entries in a ListView, grouped under a header that appears only where an entry's
 * getData value differs from the one before it. getView recycles rows through a ViewHolder in the
 * view tag. setData fills name, time, money and week, then isShowTitle decides the header.
 * setDataChange replaces the list and triggers a redraw.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.BillInfoBean;

import java.util.List;

public class BillInfoAdapter extends BaseAdapter {
	private List<BillInfoBean> mOrderBean_list;
	private Context mContext;

	public BillInfoAdapter(Context context, List<BillInfoBean> mlist) {
		this.mContext = context;
		mOrderBean_list = mlist;
	}

	public void setDataChange(List<BillInfoBean> mlist) {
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
					R.layout.billinfo_item, null);

			holder.mtxt_money = (TextView) convertView
					.findViewById(R.id.mtxt_money);
			holder.mtxt_name = (TextView) convertView
					.findViewById(R.id.mtxt_name);
			holder.mtxt_time = (TextView) convertView
					.findViewById(R.id.mtxt_time);
			holder.mtxt_title = (TextView) convertView
					.findViewById(R.id.mtxt_title);
			holder.mtxt_week = (TextView) convertView
					.findViewById(R.id.mtxt_week);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		holder.mtxt_name.setText(mOrderBean_list.get(position).getName());
		holder.mtxt_time.setText(mOrderBean_list.get(position).getTime());
		holder.mtxt_money.setText(mOrderBean_list.get(position).getMoney());
		holder.mtxt_week.setText(mOrderBean_list.get(position).getWeek());
		isShowTitle(holder, position);
	}

	/**
	 * The header depends on the previous element, so grouping works only if equal getData values
	 * sit next to each other; e.g. data A, A, B shows headers at positions 0 and 2 only.
	 */
	private void isShowTitle(ViewHolder holder, int position) {
		if (position == 0) {
			holder.mtxt_title.setVisibility(View.VISIBLE);
			String str = mOrderBean_list.get(position).getData();
			holder.mtxt_title.setText(str);
		} else {
			String old_type = mOrderBean_list.get(position - 1).getData();
			String new_type = mOrderBean_list.get(position).getData();

			// The previous entry's getData value is the receiver of equals, so it must not be
			// null; visibility is set on both branches because a recycled row may arrive in either
			// state.
			if (old_type.equals(new_type)) {
				holder.mtxt_title.setVisibility(View.GONE);
			} else {
				holder.mtxt_title.setVisibility(View.VISIBLE);
				holder.mtxt_title.setText(new_type);
			}
		}

	}

	public class ViewHolder {
		private TextView mtxt_title, mtxt_name, mtxt_time, mtxt_money,mtxt_week;
	}
}
