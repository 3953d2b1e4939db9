/*
 * Shows warehouse listings as rows in a list. For each row, getView reuses or inflates a row view
 * and fills it from a HomeWareBean: a rent, sale or transfer badge, the text fields, a capped
 * number of comma-separated tags, and a thumbnail loaded through the shared Universal Image
 * Loader. The viewHolder field is shared state: getView points it at the current row before
 * calling displayTags, and createView writes into that same holder. setDataChange swaps the list
 * and triggers a redraw.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.HomeWareBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class HomeWareAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeWareBean> mList ;
	/**
	 * Holds the holder of the row currently being bound, not a per-row value. displayTags and
	 * createView rely on getView having set it first.
	 */
	private ViewHolder viewHolder;
	/**
	 * Set from outside through setType and handed to createView for each tag. getView declares its
	 * own local named type, which hides this field there.
	 */
	private String type;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Both the loading and the failure placeholder use the default picture. Bitmaps are cached in
	 * memory, decoded as RGB_565 (2 bytes per pixel instead of 4) and scaled exactly to the target
	 * size.
	 */
	public HomeWareAdapter(Context context, List<HomeWareBean> mList) {
		// 得到DisplayImageOptions.Builder() 接口
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		mContext = context;
		this.mList = mList;
		// 设置图片显示状态
		options = builder.showImageOnLoading(R.drawable.icon_default_pic) // 加载中
				.showImageOnFail(R.drawable.icon_default_pic) // 失败
				.cacheInMemory(true) // 设置使图片放在缓存
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Replaces the backing list reference rather than copying it, then asks the list view to
	 * redraw.
	 */
	public void setDataChange(List<HomeWareBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size is called on it directly.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as the view tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_item_ware, null);
			viewHolder.mimg_imgpath = (ImageView) convertView
					.findViewById(R.id.mimg_imgpath);
			viewHolder.mimg_isTop = (ImageView) convertView
					.findViewById(R.id.mimg_isTop);
			viewHolder.mtxt_title = (TextView) convertView
					.findViewById(R.id.mtxt_title);
			viewHolder.mtxt_money = (TextView) convertView
					.findViewById(R.id.mtext_momey);
			viewHolder.mtxt_shop_type = (TextView) convertView
					.findViewById(R.id.mtxt_shop_type);
			viewHolder.mtxt_area = (TextView) convertView
					.findViewById(R.id.mtxt_area);
			viewHolder.mtxt_zone = (TextView) convertView
					.findViewById(R.id.mtxt_zone);
			viewHolder.layout_tag = (LinearLayout) convertView
					.findViewById(R.id.ll_ware_tags);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HomeWareBean mWareBean = mList.get(position);
		String type = mWareBean.getRental();
		// The badge is made visible again on every bind, because a recycled row may have been
		// hidden by an earlier item that had no known rental code.
		viewHolder.mimg_isTop.setVisibility(View.VISIBLE);
		// The rental code must be non-null here because equals is called on it. "1", "2" and "3"
		// pick the three badge images, and any other value hides the badge.
		if (type.equals("1")) {
			viewHolder.mimg_isTop.setImageResource(R.drawable.zu);
		} else if (type.equals("2")) {
			viewHolder.mimg_isTop.setImageResource(R.drawable.shou);
		} else if (type.equals("3")) {
			viewHolder.mimg_isTop.setImageResource(R.drawable.home_zhuan);
		} else {
			viewHolder.mimg_isTop.setVisibility(View.GONE);
		}

		viewHolder.mtxt_title.setText(mWareBean.getTitle());
		// The area gets a square-metre suffix, so an area of 120 is shown as "120㎡".
		viewHolder.mtxt_area.setText(mWareBean.getArea() + "㎡");
		viewHolder.mtxt_money.setText(mWareBean.getTotalPrice()
				+ mWareBean.getTotalSymbol());
		viewHolder.mtxt_zone.setText(mWareBean.getCzoneName());
		viewHolder.mtxt_shop_type.setText(mWareBean.getWarehouseCtgyName());
		String flagDsp = mWareBean.getFlagDsp();
		String[] flowDsps = null;
		// A null or empty flag string leaves flowDsps null, and displayTags then only clears the
		// old tags.
		if (!TextUtils.isEmpty(flagDsp)) {
			flowDsps = flagDsp.split(",");
		}
		// 按屏幕密度决定显示的标签数量
		int screenDensity = mContext.getResources().getDisplayMetrics().densityDpi;
		// The tag limit follows the screen density. A densityDpi of 160 or less allows 2 tags, 161
		// to 319 allows 3, and 320 or more allows 4. For example, 240 dpi with flags "a,b,c,d,e"
		// shows a, b and c.
		if (screenDensity <= 160) {
			displayTags(flowDsps, 2);
		} else if (screenDensity < 320) {
			displayTags(flowDsps, 3);
		} else {
			displayTags(flowDsps, 4);
		}
		// Cancelling any pending load for this ImageView stops an image requested for the row's
		// earlier item from replacing the placeholder.
		if (TextUtils.isEmpty(mWareBean.getPicPath())) {
			imageLoader.cancelDisplayTask(viewHolder.mimg_imgpath);
			viewHolder.mimg_imgpath
					.setImageResource(R.drawable.icon_default_pic);
		} else {
			// The thumbnail path is passed with a 100 by 75 dp target size, converted to pixels
			// for this screen.
			String picPath = ImageURL.convertUrl(mWareBean.getPicPath(),
					AppUtil.dp2px(mContext, 100f),
					AppUtil.dp2px(mContext, 75f));
			imageLoader.displayImage(picPath, viewHolder.mimg_imgpath, options);
		}
		return convertView;
	}

	/**
	 * Shows at most size tags, in order. With flags {"a","b"} and size 3, both are shown; with
	 * five flags and size 2, only the first two are.
	 */
	private void displayTags(String[] flowDsps, int size) {
		// Recycled rows still hold the tag views from their previous item, so they are removed
		// before new ones are added.
		viewHolder.layout_tag.removeAllViews();
		if (flowDsps != null) {
			if (flowDsps.length > 0) {
				if (flowDsps.length >= size) {
					for (int i = 0; i < size; i++) {
						createView(flowDsps[i], type);
					}
				} else {
					for (int i = 0; i < flowDsps.length; i++) {
						createView(flowDsps[i], type);
					}
				}
			}
		}
	}

	/**
	 * Each tag is inflated without a parent, so its layout params are set here: 50 dp wide, full
	 * height, with a 6 dp right margin. It is then appended to the current holder's tag row.
	 */
	private void createView(String flow, String type) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_homeacc_tags, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tags);
		tv.setText(flow);
		view.setBackgroundResource(R.drawable.home_waretag);
		tv.setTextColor(mContext.getResources().getColor(R.color.home_waretag));
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
				AppUtil.dp2px(mContext, 50f), ViewGroup.LayoutParams.MATCH_PARENT);
		rp.setMargins(0, 0, AppUtil.dp2px(mContext, 6f), 0);
		view.setLayoutParams(rp);
		viewHolder.layout_tag.addView(view);
	}

	/**
	 * Caches the child views of one row and is stored as the row view's tag.
	 */
	class ViewHolder {
		private ImageView mimg_imgpath, mimg_isTop;
		private TextView mtxt_title, mtxt_money, mtxt_shop_type, mtxt_area,mtxt_zone;
		private TextView tv_shop_tag1;// 标签1
		private TextView tv_shop_tag2;// 标签2
		private TextView tv_shop_tag3;// 标签3
		private TextView tv_shop_tag4;// 标签4
		private LinearLayout layout_tag;

	}

}
