package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.WangDianBean;

import java.util.List;

/**
 * 收货网点列表适配器: one row per branch (网点) name.
 */
public class MeshPointAdapter extends ListBaseAdapter<WangDianBean> {

	public MeshPointAdapter(Activity context, List<WangDianBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the parent so the row's own size is kept; TravelActivity measures the
			// rows to size the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_district_item, parent, false);
			holder = new ViewHolder();
			holder.tvDotName = (TextView) convertView.findViewById(R.id.popupwindow_district_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvDotName.setText(mList.get(position).getDotName());
		return convertView;
	}

	static class ViewHolder {
		TextView tvDotName;
	}
}
