/*
 * Shows shop listings with title, area, price, update time, a thumbnail and a pinned marker.
 * getView stores the current row's holder in the shared viewHolder field and then calls
 * selectTruePrice, which writes the price text into that same field. The price must therefore be
 * set within the same getView call, after the holder is assigned. Rent listings show the price
 * along with utility and agency fee labels, while other listings show the total price with those
 * labels hidden. Images load through Universal Image Loader, which shows a placeholder while
 * loading and on failure.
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
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.ShopBaseBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class ShopBaseAdapter extends BaseAdapter {

	private List<ShopBaseBean> mList;
	private Context mContext;
	/**
	 * Shared loader singleton; Universal Image Loader needs it initialised with a configuration
	 * before displayImage is called.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Holds the holder of the row currently being bound. selectTruePrice reads it, so it is only
	 * meaningful during getView.
	 */
	private ViewHolder viewHolder;

	public ShopBaseAdapter(Context context, List<ShopBaseBean> list) {
		mList = list;
		mContext = context;
		// Images are cached in memory, scaled exactly to the target size and decoded as RGB_565,
		// which uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_pic)
				.showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setDataChange(List<ShopBaseBean> list) {
		mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// mList must not be null; neither the constructor nor setDataChange checks it.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopschoice_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.shopschoice_item_tv_title);
			viewHolder.area = (TextView) convertView.findViewById(R.id.shopschoice_item_tv_area);
			viewHolder.district = (TextView) convertView.findViewById(R.id.shopschoice_item_tv_district);
			viewHolder.rent = (TextView) convertView.findViewById(R.id.shopschoice_item_tv_rent);
			viewHolder.time = (TextView) convertView.findViewById(R.id.shopschoice_item_tv_time);
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.shopcoice_list_item_img_pic);
			viewHolder.mimg_isTop = (ImageView) convertView.findViewById(R.id.shopcoice_list_item_mimg_isTop);
			viewHolder.mediumFee = (TextView) convertView.findViewById(R.id.shopschoice_item_tv_medium_fee);
			viewHolder.hydropower = (TextView) convertView.findViewById(R.id.shopschoice_hydropower);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShopBaseBean mShopBean = mList.get(position);
		// The marker shows only when the top flag is exactly the string 1; any other value,
		// including null, hides it.
		if ("1".equals(mShopBean.getIsTop())) {
			viewHolder.mimg_isTop.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mimg_isTop.setVisibility(View.GONE);
		}
		viewHolder.title.setText(mShopBean.getTitle());
		viewHolder.area.setText(mShopBean.getArea() + "㎡");
		// Visibility is set in both branches so that a row recycled from the other kind of listing
		// does not keep the wrong labels.
		if("租".equals(mShopBean.getRental())){//出租屋--有价格和中介费
			viewHolder.hydropower.setVisibility(View.VISIBLE);//水电
			viewHolder.mediumFee.setVisibility(View.VISIBLE);//中介费
			// Values become text through concatenation with an empty string. A null price
			// therefore becomes the text null and is printed with its symbol, since
			// selectTruePrice treats only empty and zero strings specially.
			selectTruePrice(mShopBean.getPrice()+"",mShopBean.getSymbol()+"");
		}else{//出售屋--有总价
			viewHolder.hydropower.setVisibility(View.GONE);
			viewHolder.mediumFee.setVisibility(View.GONE);
			selectTruePrice(mShopBean.getTotalPrice()+"",mShopBean.getTotalSymbol()+"");
		}

		viewHolder.time.setText(mShopBean.getUpdateTime());
		// Asks ImageURL.convertUrl for a picture URL sized to a 120 by 80 dp box, converted to
		// pixels for this screen.
		String showPic = ImageURL.convertUrl(mShopBean.getPicPath(),AppUtil.dp2px(mContext, 120),AppUtil.dp2px(mContext, 80));
		imageLoader.displayImage(showPic, viewHolder.pic, options); // 加载图片
		return convertView;
	}
	class ViewHolder {
		TextView title; // 标题
		TextView area; // 面积
		TextView rent; // 租金
		TextView time; // 更新时间
		TextView district;
		ImageView pic; // 图片
		ImageView mimg_isTop;// 置顶
		TextView hydropower;//水电
		TextView mediumFee;//中介费
	}

	/**
	 * An empty price or the strings 0, 0.0, 0.00 or 0.000 show the price_toface string instead of
	 * a number. For example, 0.00 with any symbol shows that string, while 0.5 with symbol s shows
	 * 0.5s. Other spellings of zero, such as 00, are printed as they are.
	 */
	private void selectTruePrice(String price,String symbol){
		if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price)
				|| "0.00".equals(price)||"0.000".equals(price)) {
			viewHolder.rent.setText(mContext.getResources().getString(R.string.price_toface));
		} else {
			viewHolder.rent.setText(price+symbol);
		}
	}
}
