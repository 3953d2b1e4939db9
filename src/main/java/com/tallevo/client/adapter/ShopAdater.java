/*
 * Binds ShopsBean items to shop choice rows showing title, area, district, rent, time and an image
 * loaded from the bean's URL. The constructor takes the ImageLoader singleton and initializes it
 * with the default configuration for the context. setDataChange replaces the list and redraws.
 * getView reuses rows with the ViewHolder kept in the row tag and sets every field on each bind.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tallevo.client.R;
import com.tallevo.client.bean.ShopsBean;

import java.util.List;

public class ShopAdater extends BaseAdapter {

	private Context mContext;
	private List<ShopsBean> listData;
	/**
	 * Shared field reassigned on each getView call; it only refers to the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder;
	private ImageLoader imageLoader;

	// 构造方法，完成数据的初始化
	public ShopAdater(Context context, List<ShopsBean> listData) {
		mContext = context;
		this.listData = listData;
		imageLoader = ImageLoader.getInstance();
		// init configures the process-wide loader that displayImage relies on; Universal Image
		// Loader keeps the first configuration and ignores later init calls.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public void setDataChange(List<ShopsBean> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	// 数据集大小
	@Override
	public int getCount() {
		return listData.size();
	}

	// 获取数据集中与指定索引对应的数据项
	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	// 获取指定行对应的ID
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取每一个Item的显示内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 判断convertView是否为空，如果为空，则新创建，否则使用之前的视图
		// 用于减少内存的占用以及空间的浪费
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获取xml中的视图
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shopschoice_item, null);

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.shopschoice_item_tv_title);
			viewHolder.area = (TextView) convertView
					.findViewById(R.id.shopschoice_item_tv_area);
			viewHolder.district = (TextView) convertView
					.findViewById(R.id.shopschoice_item_tv_district);
			viewHolder.rent = (TextView) convertView
					.findViewById(R.id.shopschoice_item_tv_rent);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.shopschoice_item_tv_time);

			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.shopcoice_list_item_img_pic);

			// 标记viewHolder,用于以后重用
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 获取当前项数据，进行绑定
		ShopsBean shopsBean = listData.get(position);
		viewHolder.title.setText(shopsBean.getTitle());
		viewHolder.area.setText(shopsBean.getArea());
		viewHolder.district.setText(shopsBean.getDistrict());
		viewHolder.rent.setText(shopsBean.getRent());
		viewHolder.time.setText(shopsBean.getTime());

		// No display options are given, so the loader's defaults apply. The image is requested on
		// each bind, so a recycled row shows the new shop's picture.
		imageLoader.displayImage(shopsBean.getImgUrl(), viewHolder.pic);

		return convertView;
	}

	// 视图持有者，用来加载控件
	class ViewHolder {
		TextView title;
		TextView area;
		TextView district;
		TextView rent;
		TextView time;
		ImageView pic;
	}

}
