package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.CommonAdressBeean;

import java.util.List;

/**
 * 常用地址列表适配器: contact, phone and address of each saved address. Row taps are handled by
 * the list's item click listener.
 */
public class CommentAddressAdapt extends BaseAdapter {
	private Activity mContext;
	private List<CommonAdressBeean> mData;

	public CommentAddressAdapt(Activity context, List<CommonAdressBeean> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setDataChange(List<CommonAdressBeean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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
		CommonAdressBeean bean = mData.get(position);
		holder.mtxt_name.setText(bean.getContact());
		holder.mtxt_phone.setText(bean.getContactTel());
		holder.mtxt_address.setText(getAddressText(bean));
		return convertView;
	}

	/**
	 * Province, city and district followed by the street address; null parts are left out.
	 */
	private String getAddressText(CommonAdressBeean bean) {
		StringBuilder sb = new StringBuilder();
		append(sb, bean.getProvince());
		// Municipalities repeat the province as the city, e.g. 北京市北京市, so it is shown once.
		if (bean.getCity() != null && !bean.getCity().equals(bean.getProvince())) {
			append(sb, bean.getCity());
		}
		append(sb, bean.getDistrict());
		append(sb, bean.getLocation());
		return sb.toString();
	}

	private void append(StringBuilder sb, String part) {
		if (part != null) {
			sb.append(part);
		}
	}

	private static class ViewHolder {
		TextView mtxt_name, mtxt_phone, mtxt_address;
	}
}
