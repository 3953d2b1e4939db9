/*
 * Builds the rows of a list of office listings from HomeOfficeBean items. Each row shows a
 * picture, a rental badge, a short office title, the title, area, zone and price with its symbol,
 * plus tags split from a comma-separated string. getView reuses recycled views through a
 * ViewHolder stored as the view's tag. It also assigns the shared viewHolder field, which
 * displayTags and createView then use to fill the current row's tag strip. The tag count is capped
 * by screen density. Images are fetched asynchronously with one shared set of loading options.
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
import com.tallevo.client.bean.HomeOfficeBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class HomeOfficeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Read without null checks by getCount, getItem and getView; setDataChange replaces this
	 * reference with the caller's list.
	 */
	private List<HomeOfficeBean> mList;
	private String type;
	/**
	 * Always the holder of the row being bound; the tag helpers depend on getView having set it
	 * first.
	 */
	private ViewHolder viewHolder;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;


	public HomeOfficeAdapter(Context mContext, List<HomeOfficeBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
		// One options object for all rows: placeholder icon while loading and on failure, memory
		// caching, exact scaling to the view, and two-byte RGB_565 pixels.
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

	public void setDataChange(List<HomeOfficeBean> list) {
		this.mList = list;
		// The attached list then asks again for the count and rebinds the rows on screen from the
		// new list.
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they stay valid only while the list is unchanged.
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New holder for a freshly inflated row; its child lookups run once and are reused
			// whenever the view is recycled.
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_item_office, null);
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
					.findViewById(R.id.ll_office_tags);
			convertView.setTag(viewHolder);
		} else {
			// Reused row: its tag holds the holder stored when it was first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HomeOfficeBean mWareBean = mList.get(position);
		String type = mWareBean.getRental();

		// Shown by default and hidden only for unknown rental codes; without this reset a recycled
		// row could stay hidden, and a null rental code would fail at equals.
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
		// The short office title goes into the view whose id names a shop type.
		viewHolder.mtxt_shop_type.setText(mWareBean.getOfficeShortTitle());
		viewHolder.mtxt_title.setText(mWareBean.getTitle());
		// The area gets a square-metre suffix, so 120 shows as 120㎡.
		viewHolder.mtxt_area.setText(mWareBean.getArea() + "㎡");
		viewHolder.mtxt_zone.setText(mWareBean.getCzoneName());
		viewHolder.mtxt_money.setText(mWareBean.getTotalPrice()
				+ mWareBean.getTotalSymbol());
		String[] flowDsps = null;
		String flagDsp = mWareBean.getFlagDsp();
		// Leaves flowDsps null for a null or empty string, in which case no tags are drawn; "A,,B"
		// gives three entries, the middle one empty.
		if (!TextUtils.isEmpty(flagDsp)) {
			flowDsps = flagDsp.split(",");
		}
		int density = mContext.getResources().getDisplayMetrics().densityDpi;
		// For example a 240 dpi screen falls in the middle bucket and shows up to 3 tags; 480 dpi
		// shows up to 4.
		if (density <= 160) {
			displayTags(flowDsps, 2);
		} else if (density < 320) {
			displayTags(flowDsps, 3);
		} else {
			displayTags(flowDsps, 4);
		}
		if (TextUtils.isEmpty(mWareBean.getPicPath())) {
			// Stops any pending load bound to this recycled ImageView so a late image cannot
			// overwrite the default icon.
			imageLoader.cancelDisplayTask(viewHolder.mimg_imgpath);
			viewHolder.mimg_imgpath
					.setImageResource(R.drawable.icon_default_pic);
		} else {
			// The URL asks for an image matching the 100 by 75 dp thumbnail in device pixels.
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
	 * Removes the tags left from the previous binding, then draws the first min(count, length)
	 * entries; with count 4 and entries A,B only A and B are added.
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
	 * Makes one fixed-width 50 dp tag, full container height with a 6 dp right margin, in the
	 * office tag background and colour, and adds it to the current row's strip.
	 */
	private void createView(String flow, String type) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_homeacc_tags, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tags);
		tv.setText(flow);
		view.setBackgroundResource(R.drawable.home_officetag);
		tv.setTextColor(mContext.getResources().getColor(
				R.color.home_officetag));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtil.dp2px(mContext, 50),
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, AppUtil.dp2px(mContext, 6), 0);
		view.setLayoutParams(lp);
		viewHolder.layout_tag.addView(view);
	}
}
