package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;

import java.util.List;

/**
 * 常用地址列表的共用部分: contact, phone and address of each saved address in an adress_litem
 * row. CommentAddressAdapt and CommentAddressAdapter fill the row from their own address bean.
 * Row taps are handled by the list's item click listener.
 */
abstract class ContactAddressAdapter<T> extends ListBaseAdapter<T> {

	ContactAddressAdapter(Activity context, List<T> data) {
		super(context, data);
	}

	public void setDataChange(List<T> data) {
		this.mList = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adress_litem, parent, false);
			holder = new ViewHolder();
			holder.mtxt_name = (TextView) convertView.findViewById(R.id.mtxt_name);
			holder.mtxt_phone = (TextView) convertView.findViewById(R.id.mtxt_phone);
			holder.mtxt_address = (TextView) convertView.findViewById(R.id.mtxt_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindRow(mList.get(position), holder.mtxt_name, holder.mtxt_phone, holder.mtxt_address);
		return convertView;
	}

	abstract void bindRow(T bean, TextView name, TextView phone, TextView address);

	/**
	 * Province, city and district followed by the street address; null parts are left out.
	 */
	static String getAddressText(String province, String city, String district, String street) {
		StringBuilder sb = new StringBuilder();
		append(sb, province);
		// Municipalities repeat the province as the city, e.g. 北京市北京市, so it is shown once.
		if (city != null && !city.equals(province)) {
			append(sb, city);
		}
		append(sb, district);
		append(sb, street);
		return sb.toString();
	}

	private static void append(StringBuilder sb, String part) {
		if (part != null) {
			sb.append(part);
		}
	}

	private static class ViewHolder {
		TextView mtxt_name, mtxt_phone, mtxt_address;
	}
}
