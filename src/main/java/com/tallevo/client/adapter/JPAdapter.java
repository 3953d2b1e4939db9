/*
 * Shows a shop listing for 精品, one row per ShopHomeBean. getView inflates sy_jplist_item only for
 * new rows, caches its children in a ViewHolder tag and calls setData for each bind. setData marks
 * the first row as top and builds the price text from the rental code and price string. It shows
 * the utility line only for rentals and loads a thumbnail asynchronously through the shared
 * ImageLoader. setDataChange swaps the list and triggers a redraw.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.ShopHomeBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

/*
 * 精品列表
 */
public class JPAdapter extends BaseAdapter {
	
	private Context mContext;
	
	private List<ShopHomeBean> mOrderBean_list;
	
	/**
	 * Shared library singleton; the library needs a configuration initialised before displayImage
	 * is called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Built in the constructor. It uses empty_photo while loading and on failure, caches in
	 * memory, and decodes as RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's 4,
	 * halving thumbnail memory.
	 */
	DisplayImageOptions options;
	
	/***
	 * 供外部刷新Adapter使用
	 * @param mlist
	 */
	public void setDataChange(List<ShopHomeBean> mlist){
		// Replaces the list reference rather than copying it, then notifies so the list re-reads
		// getCount and rebinds visible rows.
		this.mOrderBean_list = mlist;
		notifyDataSetChanged();
	}
	/***
	 * 构造方法
	 * @param context
	 * @param mlist
	 */
	public JPAdapter(Context context,List<ShopHomeBean> mlist){
		mContext = context;
		mOrderBean_list = mlist;
		
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true)				
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();	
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
		ViewHolder holder = null;
		// New rows inflate and look up views once, and recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sy_jplist_item, null);	
			holder.mimg_imgpath = (ImageView) convertView.findViewById(R.id.mimg_imgpath);
			holder.mimg_isTop = (ImageView) convertView.findViewById(R.id.mimg_isTop);
			holder.mtxt_title = (TextView) convertView.findViewById(R.id.mtxt_title);
			holder.mtxt_money = (TextView) convertView.findViewById(R.id.mtxt_money);
			holder.mtxt_area = (TextView) convertView.findViewById(R.id.mtxt_area);
			holder.mtxt_time = (TextView) convertView.findViewById(R.id.mtxt_time);
			holder.hydropower = (TextView) convertView.findViewById(R.id.shopschoice_hydropower);
			convertView.setTag(holder);		
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}
	
	private void setData(ViewHolder holder, int position) {
		ShopHomeBean shopHomeBean = mOrderBean_list.get(position);
		// Only position 0 shows the top badge, and every other row hides it explicitly so a
		// recycled first row does not leak the badge.
		if(position == 0){
			holder.mimg_isTop.setVisibility(View.VISIBLE);
		}else{
			holder.mimg_isTop.setVisibility(View.GONE);
		}
		holder.mtxt_title.setText(shopHomeBean.getTitle());
		holder.mtxt_time.setText(shopHomeBean.getUpdateTime());
		// Appends the unit to the raw area string, so "120" displays as "120㎡".
		holder.mtxt_area.setText(shopHomeBean.getArea()+"㎡");
		String rental = shopHomeBean.getRental();
		String price = shopHomeBean.getPrice();
		
//		 1 表示租
		if("租".equals(rental)||"1".equals(rental)){
			// The zero test is an exact string match on "0", "0.0", "0.00" and "0.000". So "35"
			// shows "35 元/㎡·月", "0.00" shows "价格面议", and "0.0000" would still print as a price.
			if (!("0".equals(price)||"0.0".equals(price) || "0.00".equals(price) || "0.000".equals(price))) {
				holder.mtxt_money.setText(price + " 元/㎡·月");
			}else {
				holder.mtxt_money.setText("价格面议");
			}
		}else{
//			2表示售
			if("售".equals(rental)||"2".equals(rental)){
				if (!("0".equals(price)||"0.0".equals(price) || "0.00".equals(price) || "0.000".equals(price))) {
					holder.mtxt_money.setText(price + " 元");
				}else{
					holder.mtxt_money.setText("价格面议");
				}
			}else{
				// Any rental value other than the rent or sale forms falls through to 价格面议.
				holder.mtxt_money.setText("价格面议");
			}
		}
		
		// The utility line is shown only for rentals, and hidden otherwise so recycled rows stay
		// correct.
		if("租".equals(rental)||"1".equals(rental)){
			holder.hydropower.setVisibility(View.VISIBLE);
		}else{
			holder.hydropower.setVisibility(View.GONE);
		}
		String picPath = StringUtil.channgeImgPath(shopHomeBean.getPicPath(),"_100x100");
		// Loading is asynchronous, and the loading placeholder from options covers the ImageView
		// until the thumbnail arrives.
		imageLoader.displayImage(picPath, holder.mimg_imgpath, options);
	}
	
	public class ViewHolder {
		private TextView mtxt_title,mtxt_money,mtxt_area,mtxt_time,hydropower;
		private ImageView mimg_imgpath,mimg_isTop;
	}
}
