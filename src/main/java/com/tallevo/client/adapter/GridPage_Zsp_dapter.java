/*
 * Fills a grid of listing cells from ZSPBean items using the home_zspgridview_item layout. getView
 * inflates a cell only when none is recycled and findView stores its views in a ViewHolder tag.
 * initDatas starts an asynchronous image load and writes the description and an area line ending
 * in a rent or transfer label. That label comes from getTypeTitle. The list is set once in the
 * constructor.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.ZSPBean;

import java.util.List;

public class GridPage_Zsp_dapter extends BaseAdapter {

	private List<ZSPBean> mFoun_Data;

	private Context context;
	private LayoutInflater inflater;


	/**
	 * One options object for all cells: disk cache on, memory cache off, EXIF ignored, exact
	 * scaling and RGB_565 decoding, and no placeholder image.
	 */
	private DisplayImageOptions optionCacheInDisc = new DisplayImageOptions.Builder().cacheInMemory(false)
			.cacheOnDisc(true).considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public GridPage_Zsp_dapter(Context contexts, List<ZSPBean> mFoun_Data
			) {
		super();
		this.mFoun_Data = mFoun_Data;

		this.context = contexts;
		// The inflater is created once and reused in getView for each new cell.
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return mFoun_Data.size();
	}

	@Override
	public Object getItem(int position) {
		return mFoun_Data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a new cell is inflated and wired; findView attaches the holder as the tag that the
		// else branch reads.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_zspgridview_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 initDatas(holder,position);

		return convertView;
	}

	/**
	 * Returns 火热招租 when the value is "1" or contains 租; null or any other value gives 低价转让.
	 */
	private String getTypeTitle(String type) {
		return  type != null && (type.equals("1")||type.contains("租"))
				? "火热招租"
				: "低价转让";
	}


	/**
	 * The holder is tagged here, so this must run on a view before getView calls getTag on it.
	 */
	private void findView(ViewHolder holder, View convertView) {

		holder.mimg_new = (ImageView) convertView.findViewById(R.id.mimg_new);
		holder.mtxt_name = (TextView) convertView.findViewById(R.id.mtxt_name);
		holder.mtxt_mianji = (TextView) convertView.findViewById(R.id.mtxt_mianji);
		holder.mreal_zsp = (RelativeLayout) convertView.findViewById(R.id.mreal_zsp);
		holder.mimg_image = (ImageView) convertView.findViewById(R.id.mimg_image);
		convertView.setTag(holder);
		
		
	}

	private void initDatas(ViewHolder holder,int position) {
		
		// The image path from the bean is handed to the loader as is.
		String imgPath = mFoun_Data.get(position).getImgpath();
		
		ImageLoader.getInstance().displayImage(imgPath, holder.mimg_image,optionCacheInDisc);

		holder.mtxt_name.setText(mFoun_Data.get(position).getTextSay());
		// Example: area "120" and rental "出租" give "120㎡火热招租"; rental "2" gives "120㎡低价转让".
		holder.mtxt_mianji.setText(mFoun_Data.get(position).getArea()+"㎡"+
				getTypeTitle(mFoun_Data.get(position).getRental()));
		
	}

	public class ViewHolder {

		private ImageView mimg_image;
		private ImageView mimg_new;


		private RelativeLayout mreal_zsp;

		private TextView mtxt_mianji;

		private TextView mtxt_name;


	}

}
