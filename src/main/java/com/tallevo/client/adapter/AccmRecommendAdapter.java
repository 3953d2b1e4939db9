/*
 * Fills recommended-accommodation rows using the shop recommendation row layout. Each row shows a
 * picture, a location and an area followed by the hot_rent_text string.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.client.R;
import com.tallevo.client.bean.AccommBean;

import java.util.List;

/**
 * 住宿详情-推荐住宿 适配器 (same row as the recommended shops: picture, location, area).
 */
public class AccmRecommendAdapter extends ListBaseAdapter<AccommBean> {

	public AccmRecommendAdapter(Context context, List<AccommBean> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is passed in. Its holder is then stored as
		// the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shops_recommend_item, null);
			viewHolder.accmImg = (ImageView) convertView
					.findViewById(R.id.shops_recommend_img_shoppic);
			viewHolder.district = (TextView) convertView
					.findViewById(R.id.shops_recommend_tv_district);
			viewHolder.area = (TextView) convertView
					.findViewById(R.id.shops_recommend_tv_area);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AccommBean accommBean = mList.get(position);
		viewHolder.district.setText(accommBean.getLocation()); // 住宿位置
		// The area value is shown with the hot_rent_text resource string added after it.
		viewHolder.area.setText(accommBean.getArea()
				+ mContext.getResources().getString(R.string.hot_rent_text));
		String picPath = accommBean.getPicPath();
		// The default picture is set explicitly when there is no path, so a recycled row never
		// keeps the previous row's image.
		if (!TextUtils.isEmpty(picPath)) {
			ImageLoader.getInstance().displayImage(picPath, viewHolder.accmImg);
		} else {
			viewHolder.accmImg.setImageResource(R.drawable.icon_default_pic);
		}
		return convertView;
	}

	/**
	 * Holds the row's picture, location and area views so they are looked up once per inflated
	 * row.
	 */
	class ViewHolder {
		ImageView accmImg; // 住宿图片
		TextView district; // 住宿位置
		TextView area; // 住宿面积
	}

}
