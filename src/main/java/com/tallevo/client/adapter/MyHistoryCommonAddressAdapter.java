/*
 * Shows saved common addresses as list rows. Each row has the address and its province, city and
 * district in separate text views. The list comes from the constructor or setList, and getView
 * fills a recycled row from the entry at the given position.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.CommonAddressBeean;

import java.util.List;

/**
 * 常用地址历史记录
 */
public class MyHistoryCommonAddressAdapter extends BaseAdapter
{
	/**
	 * The entries to show. getCount and getItem treat null as an empty list.
	 */
	private List<CommonAddressBeean> list;
	private Context mContext;
	
	public MyHistoryCommonAddressAdapter(){
		
	}
	
	public MyHistoryCommonAddressAdapter(Context context) {
		this.mContext = context;
	}
	
	public MyHistoryCommonAddressAdapter(Context context,List<CommonAddressBeean> list) {
		this.mContext = context;
		this.list = list;
	}
	

	public List<CommonAddressBeean> getList() {
		return list;
	}
	
	/**
	 * 绑定数据集合
	 */
	public void setList(List<CommonAddressBeean> list) {
		// A null argument is ignored, so the current list and what is on screen stay as they are.
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row layout is inflated only when no view is recycled. Its four text views are looked
		// up once and kept in the tag.
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.route_address_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.addressText = (TextView) convertView.findViewById(R.id.route_address_item_tv_address);
			viewHolder.provinceNameTextView = (TextView) convertView.findViewById(R.id.route_address_item_tv_provinceName);
			viewHolder.cityNameTextView = (TextView) convertView.findViewById(R.id.route_address_item_tv_cityName);
			viewHolder.districtTextView = (TextView) convertView.findViewById(R.id.route_address_item_tv_district);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All four fields are set on every bind, so a recycled row never keeps text from the entry
		// it showed before.
		CommonAddressBeean address = list.get(position);
		viewHolder.addressText.setText(address.getAddress());
		viewHolder.provinceNameTextView.setText(address.getProvince());
		viewHolder.cityNameTextView.setText(address.getCity());
		viewHolder.districtTextView.setText(address.getDistrict());
		return convertView;
	}
	
   class ViewHolder
  {
       TextView addressText;
       TextView provinceNameTextView;
       TextView cityNameTextView;
       TextView districtTextView;
     }

}
