/*
 * Fills a grid of expert-adviser cells from AdviserBean items using the home_zgwgridview_item
 * layout. getView inflates a cell only when none is recycled, and findView caches its views in a
 * ViewHolder tag. initDatas loads the head photo asynchronously, picks a service-type icon and
 * sets the name and star text. It also shows or hides mimg_view according to the cell's position.
 * Image options are built once in the constructor and shared by all cells.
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
import com.tallevo.client.bean.AdviserBean;

import java.util.List;

/**
 * 专家顾问Adapter
 */
public class GridPage_Zgw_Newdapter extends BaseAdapter {

	//专家顾问数据列表
	private List<AdviserBean> mFoun_Data;
	//上下文
	private Context context;
	/**
	 * Created once in the constructor and reused for every new cell.
	 */
	private LayoutInflater inflater;


    protected ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Built in the constructor: empty_photo shows while a head photo loads or when it fails, and
     * images are cached in memory, scaled exactly and decoded as RGB_565.
     */
    DisplayImageOptions options;
	public GridPage_Zgw_Newdapter(Context contexts, List<AdviserBean> mFoun_Data) {
		super();
		this.mFoun_Data = mFoun_Data;
		this.context = contexts;
		inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.empty_photo) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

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
		
		// Only fresh cells are inflated and wired; findView sets the tag that recycled cells read
		// back here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_zgwgridview_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initDatas(holder, position);
		return convertView;
	}

	/**
	 * Looks up the five views and attaches the holder as the tag; getTag in getView depends on
	 * this having run for that view.
	 */
	private void findView(ViewHolder holder, View convertView) {
		holder.mimg_zgw = (ImageView) convertView.findViewById(R.id.mimg_zgw);
		holder.mimg_type = (ImageView) convertView.findViewById(R.id.mimg_type);
		holder.mtxt_name = (TextView) convertView.findViewById(R.id.mtxt_name);
		holder.mtxt_work = (TextView) convertView.findViewById(R.id.mtxt_work);
		holder.mimg_view = convertView.findViewById(R.id.mimg_view);
		convertView.setTag(holder);
	}
	
	/**
	 * Every view is set on each call, so a recycled cell takes all its content from the new
	 * position.
	 */
	private void initDatas(ViewHolder holder ,int position) {
		// The photo URL from getHeadPhoto goes straight to the loader, with the placeholder shown
		// until it arrives.
		imageLoader.displayImage(mFoun_Data.get(position).getHeadPhoto(), holder.mimg_zgw,options);
		String type = mFoun_Data.get(position).getServiceType();
		// A null serviceType, or a code outside "1" to "4", leaves the background cleared, so a
		// recycled cell shows no icon from the item it showed before. The mapping is "1" pu,
		// "2" cang, "3" ban and "4" su.
		holder.mimg_type.setBackgroundResource(0);
		if (type != null) {
			if(type.equals("2")){
				holder.mimg_type.setBackgroundResource(R.drawable.cang);
			}else if(type.equals("3")){
				holder.mimg_type.setBackgroundResource(R.drawable.ban);
			}else if(type.equals("4")){
				holder.mimg_type.setBackgroundResource(R.drawable.su);
			}else if(type.equals("1")){
				holder.mimg_type.setBackgroundResource(R.drawable.pu);
			}
		}

		// mimg_view is hidden on every fourth item, at positions 3, 7, 11 and so on, where
		// (position + 1) % 4 == 0. Every other position sets it visible again, which undoes the
		// hide on a recycled cell.
		if((position + 1) % 4 == 0){
			holder.mimg_view.setVisibility(View.GONE);
		}else{
			holder.mimg_view.setVisibility(View.VISIBLE);
		}

		// The name comes from getRealName, and the second text view shows getStar.
		holder.mtxt_name.setText(mFoun_Data.get(position).getRealName());
		holder.mtxt_work.setText(mFoun_Data.get(position).getStar());
	}
	
	public class ViewHolder {
		private ImageView mimg_zgw,mimg_type;
		private TextView mtxt_name,mtxt_work;
		private View mimg_view;
	}
}
