/*
 * Builds the rows of a list of house listings from HomeHouseBean items. Each row shows a picture,
 * a rental badge, the title, the area, the price with its symbol, the zone, and a strip of tags
 * cut from a comma-separated string. getView inflates a row only when no recycled view is given
 * and caches the row's child views in a ViewHolder kept as the view's tag. It then points the
 * shared viewHolder field at the row being bound, and displayTags and createView write tags
 * through that field. How many tags fit depends on screen density. Pictures load asynchronously
 * through Universal Image Loader with one shared options object.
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
import com.tallevo.client.bean.HomeHouseBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class HomeHouseAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Backing list read directly by getCount, getItem and getView, so it must be non-null;
	 * setDataChange swaps the reference rather than copying the list.
	 */
	private List<HomeHouseBean> mList;
	private String type;
	/**
	 * Holder of the row most recently bound by getView; displayTags and createView add tag views
	 * through it, so they only reach the right row during that getView call.
	 */
	private ViewHolder viewHolder;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;


	public HomeHouseAdapter(Context mContext, List<HomeHouseBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
		// Shared by every image request: the default icon shows while loading and on failure, and
		// RGB_565 uses two bytes per pixel against four for ARGB_8888, with no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_pic)
				.showImageOnFail(R.drawable.icon_default_pic)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * @return 房源类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type 房源类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setDataChange(List<HomeHouseBean> list) {
		this.mList = list;
		// Makes the attached list re-query getCount and rebind its visible rows against the new
		// list.
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a particular bean once
		// the list changes.
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the XML layout params of the row's root are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_item_house, null);
			viewHolder.mimg_imgpath = (ImageView) convertView
					.findViewById(R.id.mimg_imgpath);
			viewHolder.mimg_isTop = (ImageView) convertView
					.findViewById(R.id.mimg_isTop);
			viewHolder.mtxt_title = (TextView) convertView
					.findViewById(R.id.mtxt_title);
			viewHolder.mtxt_money = (TextView) convertView
					.findViewById(R.id.mtext_momey);
			viewHolder.mtxt_area = (TextView) convertView
					.findViewById(R.id.mtxt_area);
			viewHolder.mtxt_zone = (TextView) convertView
					.findViewById(R.id.mtxt_zone);
			viewHolder.layout_tag = (LinearLayout) convertView
					.findViewById(R.id.ll_house_tags);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder stored as its tag, which skips the
			// findViewById lookups.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HomeHouseBean mWareBean = mList.get(position);
		String type = mWareBean.getRental();

		// Reset to visible first because a recycled row may still be hidden from an item whose
		// rental code matched no case; getRental must not return null, since equals is called on
		// it.
		viewHolder.mimg_isTop.setVisibility(View.VISIBLE);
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
		// An area of 89 is shown as 89㎡.
		viewHolder.mtxt_area.setText(mWareBean.getArea() + "㎡");
		viewHolder.mtxt_money.setText(mWareBean.getTotalPrice()
				+ mWareBean.getTotalSymbol());
		viewHolder.mtxt_zone.setText(mWareBean.getCzoneName());

		String[] flowDsps = null;
		String flagDsp = mWareBean.getFlagDsp();
		// A null or empty flag string leaves flowDsps null, so displayTags only clears old tags;
		// split drops trailing empty strings, so "A,B," yields two tags.
		if (!TextUtils.isEmpty(flagDsp)) {
			flowDsps = flagDsp.split(",");
		}
		int density = mContext.getResources().getDisplayMetrics().densityDpi;
		// The tag limit follows densityDpi: 160 gives 2, 240 gives 3, and 320 or above gives 4.
		if (density <= 160) {
			displayTags(flowDsps, 2);
		} else if (density < 320) {
			displayTags(flowDsps, 3);
		} else {
			displayTags(flowDsps, 4);
		}
		if (TextUtils.isEmpty(mWareBean.getPicPath())) {
			// Cancelling keeps an image still loading for the recycled view's earlier item from
			// replacing the placeholder.
			imageLoader.cancelDisplayTask(viewHolder.mimg_imgpath);
			viewHolder.mimg_imgpath
					.setImageResource(R.drawable.icon_default_pic);
		} else {
			// Requests a picture sized to the 100 by 75 dp slot, converted to pixels for this
			// screen.
			String picUrl = ImageURL.convertUrl(mWareBean.getPicPath(),
					AppUtil.dp2px(mContext, 100), AppUtil.dp2px(mContext,
					75));
			imageLoader.displayImage(picUrl, viewHolder.mimg_imgpath, options);
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView mimg_imgpath, mimg_isTop;
		private TextView mtxt_title, mtxt_money, mtxt_area, mtxt_shop_type,
				mtxt_zone;
		private TextView tv_shop_tag1, tv_shop_tag2, tv_shop_tag3, tv_shop_tag4;
		private LinearLayout layout_tag;
	}

	/**
	 * Clears the current row's tag container, then adds one tag per entry up to count; with five
	 * entries and count 3 only the first three appear, with two entries both appear.
	 */
	private void displayTags(String[] flowDsps, int count) {
		viewHolder.layout_tag.removeAllViews();
		// 标签处理
		if (flowDsps != null && flowDsps.length > 0) {
			if (flowDsps.length >= count) {
				for (int i = 0; i < count; i++) {
					createView(flowDsps[i], type);
				}
			} else {
				for (int i = 0; i < flowDsps.length; i++) {
					createView(flowDsps[i], type);
				}
			}
		}
	}

	/**
	 * Builds one tag 50 dp wide and as tall as its container, with a 6 dp gap on the right, styled
	 * with the house tag background and colour, and appends it to the current holder's container.
	 */
	private void createView(String flow, String type) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_homeacc_tags, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tags);
		tv.setText(flow);
		view.setBackgroundResource(R.drawable.home_housetag);
		tv.setTextColor(mContext.getResources().getColor(
				R.color.home_housetag));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtil.dp2px(mContext, 50),
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, AppUtil.dp2px(mContext, 6), 0);
		view.setLayoutParams(lp);
		viewHolder.layout_tag.addView(view);
	}
}
