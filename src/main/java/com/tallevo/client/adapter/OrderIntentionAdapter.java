/*
 * Shows OrderCorrInfoBean orders in rows of the intention order layout, each with an avatar loaded
 * through Universal Image Loader. The constructor creates the display options once. setDataChange
 * replaces the list and triggers a redraw. getView recycles rows through a ViewHolder tag and
 * fills time, name, start and stop addresses and total amount from the bean. The confirm button is
 * hidden on every row.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.OrderCorrInfoBean;

import java.util.List;

public class OrderIntentionAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Null until setDataChange runs, so it must be called before the list view asks for getCount.
	 */
	private List<OrderCorrInfoBean> mList;// 数据源
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public void setDataChange(List<OrderCorrInfoBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public OrderIntentionAdapter(Context context) {
		super();
		mContext = context;

		imageLoader = ImageLoader.getInstance();
		// Both the loading and failure placeholders are ordermanager_header. Bitmaps are kept in
		// the memory cache, scaled exactly to the view and decoded as RGB_565 to halve their
		// memory compared with ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ordermanager_header)
				.showImageOnFail(R.drawable.ordermanager_header)
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OrderCorrInfoBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ordermanager_listview_intention, null);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_time);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_name);
			viewHolder.startTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_start);
			viewHolder.stopTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_end);
			viewHolder.priceTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_price);
			viewHolder.avaterImageView = (ImageView) convertView
					.findViewById(R.id.ordermanager_item_avater);
			viewHolder.btnState = (Button) convertView
					.findViewById(R.id.ordermanager_item_confirm);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OrderCorrInfoBean bean = mList.get(position);
		// Each bind asks the loader for this bean's photo, so a recycled row switches to the new
		// avatar instead of keeping the old one.
		imageLoader.displayImage(bean.getHeadPhoto(),
				viewHolder.avaterImageView, options);
		viewHolder.timeTextView.setText(bean.getAgreeTime());
		viewHolder.nameTextView.setText(bean.getRealName());
		viewHolder.startTextView.setText(bean.getStartAddress());
		viewHolder.stopTextView.setText(bean.getStopAddress());
		viewHolder.priceTextView.setText(bean.getTotalAmount());
		// The button is set GONE on every bind and no path makes it visible, so it takes no space
		// in any row, recycled or new.
		viewHolder.btnState.setVisibility(View.GONE);

		return convertView;
	}

	private class ViewHolder {
		ImageView avaterImageView;
		TextView timeTextView;
		TextView nameTextView;
		TextView startTextView;
		TextView stopTextView;
		TextView priceTextView;
		Button btnState;
	}

}
