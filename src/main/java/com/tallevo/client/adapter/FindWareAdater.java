/*
 * Shows warehouse listings as rows of the offerworchoice_item layout, each with title, area,
 * location, rent, update time and a thumbnail. getView inflates and wires a row only when none is
 * recycled and keeps the row's views in a ViewHolder tag. It then binds the bean at that position
 * and starts an asynchronous thumbnail load through the shared ImageLoader. The display options
 * are built once in the constructor and reused for every row. setDataChange replaces the list and
 * triggers a redraw.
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
import com.tallevo.client.bean.WarehouseBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

public class FindWareAdater extends BaseAdapter{
	
	/**
	 * A single holder field shared by all calls; getView reassigns it at the start of each call,
	 * so it only refers to the row currently being bound.
	 */
	private ViewHolder viewHolder;		//ViewHolder

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private List<WarehouseBean> listData;	//数据源

	private Context mContext;		//上下文

    /**
     * Built once and reused for every thumbnail: empty_photo shows while loading and on failure,
     * images are kept in the memory cache, scaled exactly and decoded as RGB_565.
     */
    DisplayImageOptions options;
	
	public FindWareAdater(Context context,List<WarehouseBean> listData) {
		super();
		this.mContext = context;
		this.listData = listData;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.empty_photo) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.empty_photo) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
	}
	
	/**
	 * The list reference is replaced, not copied, and notifyDataSetChanged makes the list view
	 * re-read count and rows.
	 */
	public void setDataChange (List<WarehouseBean> listData) {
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
		// The position serves as the id, so ids are not tied to a particular warehouse.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their six views looked up once; setTag lets recycled rows skip
		// that through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.offerworchoice_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.offerwork_item_tv_title);
			viewHolder.area = (TextView) convertView.findViewById(R.id.offerwork_item_tv_area);//面积
			viewHolder.district = (TextView) convertView.findViewById(R.id.offerwork_item_tv_district);//地点
			viewHolder.rent = (TextView) convertView.findViewById(R.id.offerwork_item_tv_rent);//租金
			viewHolder.time = (TextView) convertView.findViewById(R.id.offerwork_item_tv_time);//时间
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.shopcoice_list_item_img_pic);//图片
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every call, so nothing from the row's previous item stays visible.
		WarehouseBean bean = listData.get(position);
		viewHolder.title.setText(bean.getTitle());
		// Units are appended as text: area 50 shows as "50㎡", and below price 800 shows as "800元".
		viewHolder.area.setText(bean.getArea()+"㎡");
		viewHolder.district.setText(bean.getLocation());
		viewHolder.rent.setText(bean.getPrice()+"元");
		viewHolder.time.setText(bean.getUpdateTime());
        // The picture path and the suffix "_100x100" go through StringUtil.channgeImgPath, and the
        // result is what the loader fetches, with the empty_photo placeholder shown until it
        // arrives.
        String imgPath = StringUtil.channgeImgPath(bean.getPicPath(),"_100x100");
        imageLoader.displayImage(imgPath,viewHolder.pic, options);
		return convertView;
	}

    class ViewHolder {
        TextView title;//标题
        TextView area;//面积
        TextView district;//地点
        TextView rent;//租金
        TextView time;//时间
        ImageView pic;//图片
    }
	
}
