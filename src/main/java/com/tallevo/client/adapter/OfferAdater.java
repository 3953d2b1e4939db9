/*
 * Shows rent and sale listings, one row per OfferBean. getView inflates offerworchoice_item for
 * new rows, caches six views in a ViewHolder tag and binds title, location, area, price text,
 * update time and a thumbnail. The price text depends on the rental code and on whether the price
 * string is one of a few zero spellings. setDataChange swaps the list and refreshes, and images
 * load asynchronously through the shared ImageLoader with the options built in the constructor.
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
import com.tallevo.client.bean.OfferBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

/**
 *  
 * 列表适配器(招租/出售)
 */
public class OfferAdater extends BaseAdapter {
	private Context mContext;
	private List<OfferBean> listData;
	/**
	 * Overwritten on every getView call with the holder of the row currently being bound.
	 */
	private ViewHolder viewHolder; // view控件
	protected ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * empty_photo shows while loading and on failure, images are cached in memory, and RGB_565
     * decoding stores 2 bytes per pixel instead of 4.
     */
    DisplayImageOptions options; // 图片配置
     
	/***
	 * 供外部刷新Adapter使用
	 * @param listData
	 */
	public void setDataChange(List<OfferBean> listData) {
		// Keeps the caller's list by reference and notifies, so the list calls getCount and
		// getView again.
		this.listData = listData;
		notifyDataSetChanged();
	}
	public OfferAdater(Context context, List<OfferBean> mlist) {
		this.mContext = context;
		this.listData = mlist;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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
		// Inflation and findViewById run only for new rows, and a recycled row's holder comes back
		// from its tag.
		if (convertView == null) {
			 viewHolder = new ViewHolder();
			 convertView = LayoutInflater.from(mContext).inflate(
					R.layout.offerworchoice_item, null);
			 viewHolder.title = (TextView) convertView.findViewById(R.id.offerwork_item_tv_title);
			 viewHolder.area = (TextView) convertView.findViewById(R.id.offerwork_item_tv_area);
			 viewHolder.district = (TextView) convertView.findViewById(R.id.offerwork_item_tv_district);
			 viewHolder.rent = (TextView) convertView.findViewById(R.id.offerwork_item_tv_rent);
			 viewHolder.time = (TextView) convertView.findViewById(R.id.offerwork_item_tv_time);
			 viewHolder.pic = (ImageView) convertView.findViewById(R.id.offerwork_list_item_img_pic);			
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		OfferBean listBean=listData.get(position);
		viewHolder.title.setText(listBean.getTitle());
		viewHolder.district.setText(listBean.getLocation());
		// The raw area string gets the unit appended, so "80" shows as "80㎡".
		viewHolder.area.setText(listBean.getArea() + "㎡");
		String rental=listBean.getRental();
//		租金
		String price=listBean.getPrice();
//		rental 1 出租 0 不限 2出售
		if ("1".equals(rental) || "租".equals(rental)){
			if(!("0".equals(price) || "0.0".equals(price)||"0.00".equals(price) || "0.000".equals(price))){
				viewHolder.rent.setText(price+" 元/月");
			}else{
				viewHolder.rent.setText("价格面议");
			}
		}else{
			// "2" or "售" means sale, which shows a whole price such as "500 元" unless the price is
			// one of the zero strings.
			if("2".equals(rental) || "售".equals(rental)){
				if(!("0".equals(price) || "0.0".equals(price)||"0.00".equals(price) || "0.000".equals(price))){
					viewHolder.rent.setText(price+" 元");
				}else{
					viewHolder.rent.setText("价格面议");
				}
			}else{
				// Any other code, including "0" for unlimited, always shows 价格面议 whatever the
				// price.
				viewHolder.rent.setText("价格面议");
			}
		}
		viewHolder.time.setText(listBean.getUpdateTime());
		String pic = StringUtil.channgeImgPath(listBean.getPicPath(),"_100x100");
		
		// Asynchronous; the placeholder from options fills the ImageView until the thumbnail
		// arrives.
		imageLoader.displayImage(pic, viewHolder.pic, options);
		return convertView;
	}
	
	/**
	 * 租金类型
	 */
	private interface RentalType{
		/**无限制*/
		String unlimited = "0";
		/**租*/
		String rental = "1";
		/**销售*/
		String sall = "2";
	}
	/***
	 * 
	 * @param rental
	 * @return 租金类型
	 */
	private String setRetenl(String rental){
		// Maps "1" to "月/元" and "2" to "元"; any other value, null included, returns "面议", because
		// equals is called on the constant.
		if(RentalType.rental.equals(rental)){
			return "月/元";
		}else if(RentalType.sall.equals(rental)){
			return "元";
		}else{
			return "面议";
		}
	}
	
	class ViewHolder{
		TextView title,area,district,rent,time;
		ImageView pic;
	}

}
