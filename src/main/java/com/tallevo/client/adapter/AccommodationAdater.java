/*
 * Binds AccommBean listings to ListView rows, building a price label from the bean's rental kind
 * and price and loading a thumbnail through Universal Image Loader. The constructor builds one
 * DisplayImageOptions that every getView call reuses. setDataChange swaps in a new list and asks
 * for a redraw. getView recycles rows through a ViewHolder kept in the view tag, fills the text
 * fields, then starts the image load.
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
import com.tallevo.client.bean.AccommBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

public class AccommodationAdater extends BaseAdapter {
	private List<AccommBean> listData;
	private Context mContext;
	private ViewHolder viewHolder;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public AccommodationAdater(Context context, List<AccommBean> listData) {
		mContext = context;
		this.listData = listData;
		// Shows R.drawable.empty_photo while loading and on failure, keeps decoded bitmaps in
		// memory, and decodes as RGB_565, which takes two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * Keeps the passed list reference itself, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setDataChange(List<AccommBean> listData) {
		this.listData = listData;
		notifyDataSetChanged();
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

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.offerworchoice_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.offerwork_item_tv_title);
			viewHolder.area = (TextView) convertView
					.findViewById(R.id.offerwork_item_tv_area);
			viewHolder.district = (TextView) convertView
					.findViewById(R.id.offerwork_item_tv_district);
			viewHolder.rent = (TextView) convertView
					.findViewById(R.id.offerwork_item_tv_rent);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.offerwork_item_tv_time);
			viewHolder.mtxt_type = (TextView) convertView
					.findViewById(R.id.mtxt_type);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.offerwork_list_item_img_pic);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AccommBean offerBean = listData.get(position);

		viewHolder.title.setText(offerBean.getTitle());
		
		String rental=offerBean.getRental();
		
		
		String price=offerBean.getPrice();
		// Rental may arrive as the word or as a code: 租 or "1" is a rental priced per month and
		// shows the mtxt_type label, 售 or "2" is a sale priced in total; any other value, null
		// included, gets the negotiable-price text.
		if ("租".equals(rental)||"1".equals(rental)) {
			// Zero is recognised only in these four spellings and replaced by the negotiable-price
			// text; any other price gets the unit appended, e.g. "1500" becomes "1500 元/月".
			if ("0".equals(price) || "0.0".equals(price)
					|| "0.00".equals(price) || "0.000".equals(price)) {
				viewHolder.rent.setText("价格面议");
			} else {
				viewHolder.rent.setText(price + " 元/月");
			}
			viewHolder.mtxt_type.setVisibility(View.VISIBLE);
		}else if("售".equals(rental)||"2".equals(rental)){
			if ("0".equals(price) || "0.0".equals(price)
					|| "0.00".equals(price) || "0.000".equals(price)) {
				viewHolder.rent.setText("价格面议");
			} else {
				viewHolder.rent.setText(price + " 元");
			}
			viewHolder.mtxt_type.setVisibility(View.GONE);
		}else{
			viewHolder.rent.setText("价格面议");
			viewHolder.mtxt_type.setVisibility(View.GONE);
		}
		viewHolder.area.setText(offerBean.getArea()+"㎡");
		viewHolder.district.setText(offerBean.getLocation());
		viewHolder.time.setText(offerBean.getUpdateTime());

		String paht = offerBean.getPicPath();
		// The picture path goes through StringUtil.channgeImgPath with the suffix "_100x100"
		// before loading; until the load finishes or fails, the placeholder from options is shown.
		String url = StringUtil.channgeImgPath(paht, "_100x100");
		imageLoader.displayImage(url, viewHolder.pic, options);
		return convertView;
	}

	class ViewHolder {
		TextView title, area, district, rent, time;
		ImageView pic;
		TextView mtxt_type;
	}
}
