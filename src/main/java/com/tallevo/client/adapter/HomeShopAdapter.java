/*
 * Builds the rows of a list of shop listings from HomeShopBean items. Each row shows a picture, a
 * rental badge, a shop category name, the title, area, zone and price followed by its currency
 * symbol. It also shows a tag strip cut from a comma-separated flag string. getView caches child
 * views in a ViewHolder kept as the row's tag and points the shared viewHolder field at it.
 * displayTags and createView then use that field to add tags, up to a density-dependent limit.
 * Pictures come asynchronously from Universal Image Loader with one options object built in the
 * constructor.
 */
package com.tallevo.client.adapter;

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
import com.tallevo.client.bean.HomeShopBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Listing data for the rows; must be non-null because size and get are called on it directly.
	 */
	private List<HomeShopBean> mListShop;
	/**
	 * Set on every getView call to the row being bound, and read by displayTags and createView to
	 * reach that row's tag strip.
	 */
	private ViewHolder viewHolder;
	/**
	 * The image loader singleton, shared with any subclass through protected access.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String type;

	public HomeShopAdapter(Context mContext, List<HomeShopBean> mlist) {
		this.mContext = mContext;
		this.mListShop = mlist;
		// Options for every row image: default icon while loading and on failure, in-memory
		// caching, exact scaling and RGB_565 at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_pic)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.icon_default_pic)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * @return 房源类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            房源类型
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 更新商铺集合
	 */
	public void setDataChange(List<HomeShopBean> list) {
		this.mListShop = list;
		// Triggers a rebind so the visible rows reflect the new list.
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mListShop.size();
	}

	public Object getItem(int position) {
		return mListShop.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it does not follow a shop when items move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the XML layout params of the root are not applied; this
			// runs only when no view is offered for reuse.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_shop_item, null);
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
					.findViewById(R.id.ll_shop_tags);
			convertView.setTag(viewHolder);
		} else {
			// The holder saved as the tag on first inflation avoids repeated findViewById calls.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HomeShopBean mShopBean = mListShop.get(position);

		// The symbol is appended straight after the total price, for example 350 and a symbol
		// shown together with no space.
		String memoyType = mShopBean.getTotalSymbol();
		String type = mShopBean.getRental();

		// Made visible before the rental switch so a recycled row hidden by an earlier unmatched
		// code can show again; getRental must be non-null since equals is called on it.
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
		viewHolder.mtxt_title.setText(mShopBean.getTitle());
		// An area of 60 appears as 60㎡.
		viewHolder.mtxt_area.setText(mShopBean.getArea() + "㎡");
		viewHolder.mtxt_money.setText(mShopBean.getTotalPrice() + memoyType);
		viewHolder.mtxt_zone.setText(mShopBean.getCzoneName());
		viewHolder.mtxt_shop_type.setText(mShopBean.getShopCtgyName());

		String[] flowDsps = null;
		String flagDsp = mShopBean.getFlagDsp();
		// Null or empty flags keep flowDsps null and the strip stays empty; "A,B," splits into two
		// tags because trailing empties are dropped.
		if (!TextUtils.isEmpty(flagDsp)) {
			flowDsps = flagDsp.split(",");
		}
		int density = mContext.getResources().getDisplayMetrics().densityDpi;
		// Density decides how many tags fit: 160 dpi or less allows 2, 240 allows 3, 320 and up
		// allows 4.
		if (density <= 160) {
			displayTags(flowDsps, 2);
		} else if (density < 320) {
			displayTags(flowDsps, 3);
		} else {
			displayTags(flowDsps, 4);
		}
		if (TextUtils.isEmpty(mShopBean.getPicPath())) {
			// Cancelling the display task stops an earlier request on this reused ImageView from
			// landing after the placeholder is set.
			imageLoader.cancelDisplayTask(viewHolder.mimg_imgpath);
			viewHolder.mimg_imgpath
					.setImageResource(R.drawable.icon_default_pic);
		} else {
			// Asks for an image scaled to the 100 by 75 dp thumbnail in pixels.
			String picUrl = ImageURL.convertUrl(mShopBean.getPicPath(),
					AppUtil.dp2px(mContext, 100), AppUtil.dp2px(mContext,
							75));
			imageLoader.displayImage(picUrl, viewHolder.mimg_imgpath, options);
		}
		return convertView;
	}

	public class ViewHolder {
		private ImageView mimg_imgpath, mimg_isTop;
		private TextView mtxt_title, mtxt_money, mtxt_area, mtxt_shop_type,
				mtxt_zone;
		private TextView tv_shop_tag1, tv_shop_tag2, tv_shop_tag3, tv_shop_tag4;
		private LinearLayout layout_tag;
	}

	private void setData(ViewHolder viewHolder, int position) {
	}

	/**
	 * Empties the current row's tag strip and adds tags for the leading entries, at most count of
	 * them; three entries with count 2 give the first two.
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
	 * Creates a single tag 50 dp wide, filling the strip's height, with a 6 dp right margin and
	 * the shop tag background and text colour, then appends it to the current holder's strip.
	 */
	private void createView(String flow, String type) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_homeacc_tags, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_tags);
		tv.setText(flow);
		view.setBackgroundResource(R.drawable.home_shoptag);
		tv.setTextColor(mContext.getResources().getColor(R.color.home_shoptag));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtil.dp2px(mContext, 50),
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, 0, AppUtil.dp2px(mContext, 6), 0);
		view.setLayoutParams(lp);
		viewHolder.layout_tag.addView(view);

	}
}
