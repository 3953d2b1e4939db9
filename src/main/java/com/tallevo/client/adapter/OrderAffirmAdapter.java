/*
 * Shows a list of OrderCorrInfoBean orders in rows of the confirmed order layout, with each row's
 * avatar loaded through Universal Image Loader. The constructor builds the display options once.
 * setDataChange swaps in a new list and asks the list view to redraw. getView reuses rows through
 * a ViewHolder tag, fills the text fields from the bean and sets the state button from the order
 * status. Because rows are recycled, the button is first reset to the text and background it had
 * when the row was inflated, and only then changed for the listed statuses.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class OrderAffirmAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setDataChange runs, so setDataChange must be called before the adapter is
	 * attached, because getCount reads the size directly.
	 */
	private List<OrderCorrInfoBean> mList;// 数据源
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public void setDataChange(List<OrderCorrInfoBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public OrderAffirmAdapter(Context context) {
		super();
		mContext = context;

		imageLoader = ImageLoader.getInstance();
		// The ordermanager_header drawable shows both while loading and on failure. Images are
		// cached in memory and decoded as RGB_565, which uses two bytes per pixel instead of four
		// for ARGB_8888.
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
					R.layout.item_ordermanager_listview_confirmed, null);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_time);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_name);
			viewHolder.startTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_start);
			viewHolder.priceTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_price);
			viewHolder.avaterImageView = (ImageView) convertView
					.findViewById(R.id.ordermanager_item_avater);
			viewHolder.btnState = (Button) convertView
					.findViewById(R.id.ordermanager_item_qued);
			// Captured once per inflated row, before any status is applied, so a recycled row can
			// be restored to the layout's own button look.
			viewHolder.defaultStateText = viewHolder.btnState.getText();
			viewHolder.defaultStateBackground = viewHolder.btnState.getBackground();

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OrderCorrInfoBean bean = mList.get(position);
		// The loader shows the placeholder until the bean's head photo arrives, and keeps it if
		// loading fails.
		imageLoader.displayImage(bean.getHeadPhoto(),
				viewHolder.avaterImageView, options);
		viewHolder.timeTextView.setText(bean.getAgreeTime());
		viewHolder.nameTextView.setText(bean.getRealName());
		viewHolder.startTextView.setText(bean.getStartAddress());
		viewHolder.priceTextView.setText(bean.getTotalAmount());
		// Only statuses "0" and "3" change the button. Any other status shows the button's
		// layout text and background.
		viewHolder.btnState.setText(viewHolder.defaultStateText);
		viewHolder.btnState.setBackgroundDrawable(viewHolder.defaultStateBackground);
		// equals is called on the literal, so a null status falls through to the default look
		// instead of throwing.
		if ("0".equals(bean.getOrderStatus())) {
			viewHolder.btnState.setText("待确认");
		}else if ("3".equals(bean.getOrderStatus())) {
			viewHolder.btnState.setText("已确认");
			// A solid gray rgb(169, 169, 169) background replaces the layout background only for
			// status "3".
			viewHolder.btnState.setBackgroundDrawable(new ColorDrawable(Color.rgb(169, 169, 169)));
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView avaterImageView;
		TextView timeTextView;
		TextView nameTextView;
		TextView startTextView;
		TextView priceTextView;
		Button btnState;
		/**
		 * Layout's original button text and background, used to undo a status change left over
		 * from the row's previous item.
		 */
		CharSequence defaultStateText;
		Drawable defaultStateBackground;
	}

}
