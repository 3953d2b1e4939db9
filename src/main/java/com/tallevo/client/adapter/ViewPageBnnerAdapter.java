/*
 * Feeds a ViewPager with banner images from a list of ads, creating one ImageView per page on
 * demand and removing it when the pager lets it go. Each page loads a size-adjusted image URL
 * through the shared ImageLoader, sized from the device width and heightImage converted from dp to
 * pixels. Tapping a page logs an analytics event with the selected city and banner id, then opens
 * the ad's link in WebViewActivity if it has one. setHeightImage must be called before pages are
 * created, because the height is read when a page is built. setData swaps the list and asks the
 * pager to refresh.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.PreferencesUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.activity.WebViewActivity;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.util.ImageURL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPageBnnerAdapter extends PagerAdapter {

	protected ImageLoader imageLoader;
	Context mContext;
	List<AdvertBean> uriList;

	private DisplayImageOptions options;

	public int getHeightImage() {
		return heightImage;
	}

	public void setHeightImage(int heightImage) {
		this.heightImage = heightImage;
	}

	/**
	 * Banner height in dp, converted to pixels when building image URLs; it stays 0 until set.
	 */
	private int heightImage;

	public ViewPageBnnerAdapter(Context context, List<AdvertBean> list) {
		imageLoader = ImageLoader.getInstance();
		this.uriList = list;
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.home_default_banner)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.home_default_banner)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 获得图片的个数
	 * 
	 * @return
	 */
	public int getCount() {

		// With this count every position is below the list size, so the modulo in instantiateItem
		// maps each position to itself, e.g. position 2 of 5 stays 2.
		return uriList.size();

	}

	/**
	 * 判断view和object的对应关系
	 * 
	 * @param arg0
	 * @param arg1
	 * @return
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// The page key is the ImageView returned by instantiateItem, so matching is by identity.
		return arg0 == arg1;

	}

	/**
	 * 实例化一页
	 * 
	 * @return
	 */
	public Object instantiateItem(ViewGroup container, final int position) {

		// 使用模数运算获得传入的position 对 图片总数的模数所对应的图片位置，
		// position是从0开始的，
		final int count = position % uriList.size();
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The click handler uses the index captured when the page was created.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> mapCity = new HashMap<String, String>();
				// The city comes from the saved "selected_city_code" preference, or an empty
				// string if none is saved.
				mapCity.put("cityId", PreferencesUtils.getString(mContext,
						"selected_city_code", ""));
				mapCity.put("bannerId", uriList.get(count).getPicId());
				MobclickAgent.onEvent(mContext,
						EventId.HOMEPAGE_BANNER_CLICK, mapCity);
				String link = uriList.get(count).getLinkUrl();
				Intent intent = new Intent();
				// A null or empty link still logs the event but opens nothing.
				if (link != null && link.length() > 0) {
					intent.setClass(mContext, WebViewActivity.class);
					intent.putExtra("url", link);
					intent.putExtra("title", "卓集送");
					mContext.startActivity(intent);
				}
			}
		});

		String url = ImageURL.convertUrl(uriList.get(count).getPicUrl(),
				AppUtil.deviceWidth(mContext), AppUtil.dp2px(mContext, heightImage));
		// A null or empty picUrl shows the default banner instead of starting a load.
		if (!TextUtils.isEmpty(uriList.get(count).getPicUrl())) {
			imageLoader.displayImage(url, imageView, options);
		} else {
			imageView.setImageResource(R.drawable.home_default_banner);
		}
		container.addView(imageView, 0);

		return imageView;

	}

	/**
	 * 销毁一页
	 * 
	 * @param view
	 * @param position
	 * @param object
	 */
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		ImageView imageView = (ImageView) object;
		imageView.destroyDrawingCache();

		// Removes the same view that instantiateItem added, so the container does not keep
		// discarded pages.
		view.removeView((View) object);

	}

	public void setData(List<AdvertBean> list) {

		// PagerAdapter's default getItemPosition keeps pages that already exist, so those pages
		// keep their old images until the pager recreates them.
		this.uriList = list;
		this.notifyDataSetChanged();
	};

}
