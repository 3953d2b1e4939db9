/*
 * Binds a list of OfferworkBean items to rows inflated from the offer recommendation layout for a
 * ListView. The list view calls getCount and getView. getView either inflates a new row and caches
 * its child views in a ViewHolder stored as the row's tag, or reuses a recycled row and reads that
 * holder back. Each row shows the bean's district, and its area followed by a string resource.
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
import com.tallevo.client.bean.OfferworkBean;

import java.util.List;

public class OfferRecommendAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied; it must be non-null because getCount reads its size directly.
	 */
	private List<OfferworkBean> listData;
	/**
	 * Shared field overwritten on every getView call, so it only refers to the holder of the row
	 * being bound at that moment.
	 */
	private ViewHolder  viewHolder;
	private Context mContext;
	
	//构造方法进行初始化
	public OfferRecommendAdapter(Context context, List<OfferworkBean> listData) {
		this.listData = listData;
		mContext = context;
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
		// The row ID is just the position, so it is not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			viewHolder = new ViewHolder();
			//获取视图
			convertView = LayoutInflater.from(mContext).inflate(R.layout.offerwor_recommend_item, null);
			//获取每一个组件
			viewHolder.shopImg = (ImageView) convertView.findViewById(R.id.offer_recommend_img_shoppic);
			viewHolder.district = (TextView) convertView.findViewById(R.id.offer_recommend_tv_district);
			viewHolder.area = (TextView) convertView.findViewById(R.id.offer_recommend_tv_area);
			
			//绑定
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//获取相应列表项
		OfferworkBean offerBeen = listData.get(position);
		
		//填充相应数据
		viewHolder.district.setText(offerBeen.getDistrict());
		// The area value is concatenated with the hot_rent_text resource string; e.g. an area of
		// "80" shows "80" immediately followed by that string.
		viewHolder.area.setText(offerBeen.getArea()+mContext.getResources().getString(R.string.hot_rent_text));
		
		return convertView;
	}
	
	//定义视图持有者类
	class ViewHolder {
		ImageView shopImg;
		TextView district;
		TextView area;
	}
}
