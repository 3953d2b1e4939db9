/*
 * Runs an advert carousel in a ViewPager, one full-size ImageView per AdvertBean, with images
 * loaded through the shared image loader. Tapping a page opens the advert's link in
 * WebViewActivity, or, when there is no link, opens one of four detail activities chosen by the
 * advert's srcType and passes its srcId. Pages are added in instantiateItem, matched to their key
 * by identity and removed in destroyItem.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.activity.AccommodationDetailsActivity;
import com.tallevo.client.activity.OfficeDetailsActivity;
import com.tallevo.client.activity.ShopDetailsActivity;
import com.tallevo.client.activity.WarehouseDetailsActivity;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

/**
 * 
 * @Description: 使用Viewpage实现图片左右轮播效果 适配器
 */
public class ViewPageBeanAdater extends PagerAdapter {

	Context mContext;
	List<AdvertBean> uriList;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public ViewPageBeanAdater(Context context, List<AdvertBean> uriList) {
		this.uriList = uriList;
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return uriList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView iv = (ImageView) object;
		iv.destroyDrawingCache();
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		position = position % uriList.size();
		ImageView imageView = new ImageView(mContext);
		// FIT_XY stretches the image to the page bounds, ignoring aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The click listener captures this final copy of the wrapped index so each page opens its
		// own advert.
		final int count = position;
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 判断是否为地址URL(linkUrl)
				String linkUrl = uriList.get(count).getLinkUrl();
				Intent intent = new Intent();
				// A non-empty linkUrl takes priority over srcType; the page opens in the web view
				// with a fixed title string.
				if (linkUrl != null && linkUrl.length() > 0) {// URL
					intent.setClass(mContext, WebViewActivity.class);
					intent.putExtra("url", linkUrl);
					intent.putExtra("title", "示例平台");
					mContext.startActivity(intent);
				} else {
					// 判断当前点击的活动的类型（srcType）
					String srcType = uriList.get(count).getSrcType();
					// The srcId goes under the extra key shopId whichever detail activity is
					// chosen.
					intent.putExtra("shopId", uriList.get(count).getSrcId());
					// Each of the four srcType codes picks one detail activity; any other code
					// builds the intent but starts nothing.
					if (srcType.equals("01")) {// 商铺
						intent.setClass(mContext, ShopDetailsActivity.class);
						mContext.startActivity(intent);
					} else if (srcType.equals("02")) {// 仓库
						intent.setClass(mContext,
								WarehouseDetailsActivity.class);
						mContext.startActivity(intent);
					} else if (srcType.equals("03")) {// 办公室
						intent.setClass(mContext, OfficeDetailsActivity.class);
						mContext.startActivity(intent);
					} else if (srcType.equals("04")) {// 住宿
						intent.setClass(mContext,
								AccommodationDetailsActivity.class);
						mContext.startActivity(intent);
					}
				}
			}
		});
		// The picture path is rewritten by StringUtil.channgeImgPath with the suffix _800x800
		// before loading.
		String url = StringUtil.channgeImgPath(uriList.get(position).getPicUrl(), "_800x800");
		imageLoader.displayImage(url, imageView, options);
		view.addView(imageView, 0);
		return imageView;
	}
}
