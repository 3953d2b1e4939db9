/*
 * Lists vehicle types in a ListView, one row per CarTypeBean. Each row has an image plus text for
 * the name, starting distance, starting amount, load, specification and per-kilometre detail. The
 * image is fetched through Universal Image Loader's shared ImageLoader, using options built once
 * in the constructor. setData replaces the list and triggers a redraw.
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
import com.tallevo.client.bean.CarTypeBean;

import java.util.List;

public class CarTypeAdapter extends BaseAdapter {

	private List<CarTypeBean> mData;
	private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    public CarTypeAdapter(Context context, List<CarTypeBean> data) {
        inflater = LayoutInflater.from(context);
        mData = data;
        // One options object serves every row. The same drawable shows while loading, for an empty
        // URI and on failure. Images are cached in memory and on disk, scaled EXACTLY, and decoded
        // as RGB_565, which takes two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.new_driver)
                .showImageForEmptyUri(R.drawable.new_driver).showImageOnFail(R.drawable.new_driver).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before any data arrives.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_type, null);
		}

        // Children are found again on every call, because no holder is kept on the recycled view.
        ImageView tvCarTypeIcon = (ImageView) convertView.findViewById(R.id.iv_car_type_icon);
        TextView tvCarTypeName = (TextView) convertView.findViewById(R.id.tv_car_type_name);
        TextView tvMinKm = (TextView) convertView.findViewById(R.id.car_type_min_km);
        TextView tvMinPrice = (TextView) convertView.findViewById(R.id.car_type_min_price);
        TextView tvCarTypeRule = (TextView) convertView.findViewById(R.id.car_type_rule);
        TextView tvLoadage = (TextView) convertView.findViewById(R.id.tv_loadage);
        TextView tvKmPrice = (TextView) convertView.findViewById(R.id.tv_kilometre_price);
        // displayImage loads asynchronously, so a recycled row shows the loading drawable until
        // the new image arrives.
        imageLoader.displayImage(mData.get(position).getHomePageCarImage(), tvCarTypeIcon, options);
        tvCarTypeName.setText(mData.get(position).getCarTypeName());
        tvMinKm.setText(mData.get(position).getStartDistance() + "公里");
        tvMinPrice.setText(mData.get(position).getStartAmount() + "元");
        tvLoadage.setText("载重量:" + mData.get(position).getLoading());
        tvCarTypeRule.setText("规&#160;&#160;格:" + mData.get(position).getStandard());
        tvKmPrice.setText("超公里:" + mData.get(position).getDetailExplain());

		return convertView;
	}

    public void setData(List<CarTypeBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
