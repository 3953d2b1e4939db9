/*
 * Lists WarehouseBean entries in a BaseAdapter, reusing rows through a ViewHolder kept in each
 * row's tag. getView fills in the title, the area in square metres, the price and the update time,
 * and loads a thumbnail requested at 120 by 80 dp through ImageLoader. The viewHolder field is
 * shared: getView points it at the row being bound before calling selectTruePrice, which writes
 * into that holder, so selectTruePrice only works during getView. setDataChange swaps in a new
 * list and refreshes the rows.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.WarehouseBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

/**
 * 仓库列表adapter
 * 
 */
public class WarehouseAdapter extends BaseAdapter {

	private Context mContext;
	private List<WarehouseBean> mList;
	/**
	 * Holder of the row currently being bound; getView reassigns it on every call, and
	 * selectTruePrice writes through it.
	 */
	private ViewHolder viewHolder;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public WarehouseAdapter(Context context,
			List<WarehouseBean> warehouse_list) {
		mContext = context;
		mList = warehouse_list;

		// Memory caching only, with no disc cache; the default picture shows while loading and on
		// failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_pic)
				.showImageOnFail(R.drawable.icon_default_pic)
				.cacheInMemory(Boolean.TRUE).imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的解码类型
	}

	public void setDataChange(List<WarehouseBean> warehouseBeans) {
		mList = warehouseBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.warehouse_list, null);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.warehouse_item_pic);
			viewHolder.mimg_isTop = (ImageView) convertView.findViewById(R.id.warehouse_item_isTop);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.warehouse_item_title);
			viewHolder.ctgyName = (TextView) convertView
					.findViewById(R.id.warehouse_item_warehousectgyname);
			viewHolder.area = (TextView) convertView
					.findViewById(R.id.warehouse_item_area);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.warehouse_item_price);
			viewHolder.updateTime = (TextView) convertView
					.findViewById(R.id.warehouse_item_updateTime);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		WarehouseBean bean = mList.get(position);

		viewHolder.title.setText(bean.getTitle());

		viewHolder.area.setText(bean.getArea() + "㎡");

		// A rental value of "2" shows the total price and its symbol and hides the category. Any
		// other value, including null, shows the unit price and category.
		if(("2").equals(bean.getRental())){
			selectTruePrice(bean.getTotalPrice() + "", bean.getTotalSymbol() + "");
			viewHolder.ctgyName.setVisibility(View.GONE);
		}else{
			viewHolder.ctgyName.setVisibility(View.VISIBLE);
			selectTruePrice(bean.getPrice() + "", bean.getSymbol() + "");
		}
		
		viewHolder.updateTime.setText(bean.getUpdateTime());
		
		// 加载图片
		if (TextUtils.isEmpty(bean.getPicPath())) {
			// The pending load is cancelled so an earlier request for a recycled row cannot later
			// replace the default picture.
			imageLoader.cancelDisplayTask(viewHolder.pic);
			viewHolder.pic.setImageResource(R.drawable.icon_default_pic);
		} else {
	 
			// The thumbnail is requested at 120 by 80 dp converted to pixels for this device.
			String picUrl = ImageURL.convertUrl(bean.getPicPath(),
					AppUtil.dp2px(mContext, 120.0F), AppUtil.dp2px(mContext, 80.0F));
			imageLoader.displayImage(picUrl, viewHolder.pic, options);
		}

		return convertView;
	}
	
	/**
	 * 显示面价还是具体价格
	 */
	private void selectTruePrice(String price,String unit){
		// An empty price, or zero written with up to three decimals, shows the negotiable-price
		// text; for example, "0.00" shows 价格面议, while "12.5" with unit "元" shows "12.5元".
		if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price) || "0.00".equals(price) || "0.000".equals(price)) {
			viewHolder.price.setText("价格面议");//显示面价
		}else {
			viewHolder.price.setText(price+unit);
		}
	}

	class ViewHolder {
		ImageView pic;
		ImageView mimg_isTop;
		TextView title;
		TextView ctgyName;
		TextView area;
		TextView price;
		TextView updateTime;
	}
}
