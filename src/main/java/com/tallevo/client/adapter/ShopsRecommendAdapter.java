/*
 * Feeds a list of ShopsBean items to a list view, one inflated row per shop. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag, then writes the shop's district, and
 * its area followed by a string resource, into the row's text views.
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
import com.tallevo.client.bean.ShopsBean;

import java.util.List;

/**
 * 首页-推荐店铺 适配器
 */
public class ShopsRecommendAdapter extends BaseAdapter {

	private List<ShopsBean> listData;
	private ViewHolder viewHolder;
	private Context mContext;

	public ShopsRecommendAdapter(Context context, List<ShopsBean> listData) {
		this.listData = listData;
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row exists, so the layout is inflated and its child
		// views are looked up once and cached; otherwise the cached holder is read back from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shops_recommend_item, null);
			viewHolder.shopImg = (ImageView) convertView
					.findViewById(R.id.shops_recommend_img_shoppic);
			viewHolder.district = (TextView) convertView
					.findViewById(R.id.shops_recommend_tv_district);
			viewHolder.area = (TextView) convertView
					.findViewById(R.id.shops_recommend_tv_area);
			convertView.setTag(viewHolder); // 把本地控件缓存起来
		} else {
			viewHolder = (ViewHolder) convertView.getTag(); // 从缓存中取出刚才存放的本地控件
		}

		ShopsBean shopsBean = listData.get(position);
		viewHolder.district.setText(shopsBean.getDistrict()); // 商铺区域
		// The area text is the bean value with the hot_rent_text resource appended, rebuilt on
		// every bind.
		viewHolder.area.setText(shopsBean.getArea()
				+ mContext.getResources().getString(R.string.hot_rent_text));
		return convertView;
	}

	class ViewHolder { // 自定义控件集合
		ImageView shopImg; // 商铺图片
		TextView district; // 商铺区域
		TextView area; // 商铺面积
	}

}
