/*
 * Feeds a ViewPager with static images from a list of ads, creating one ImageView per page and
 * removing it when the pager lets it go. Each page loads a URL resized to the device width and to
 * heightImage converted from dp to pixels, falling back to the default picture when the ad has no
 * image. Pages do not respond to taps, and the list is fixed once the adapter is built.
 * setHeightImage must come before pages are created.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.AdvertBean;
import com.tallevo.client.util.ImageURL;

import java.util.List;

public class ViewPageCreditAdapter extends PagerAdapter {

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
	 * Image height in dp, read when each page is built; it stays 0 until set.
	 */
	private int heightImage;

	public ViewPageCreditAdapter(Context context, List<AdvertBean> list) {
		imageLoader = ImageLoader.getInstance();
		this.uriList = list;
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_pic)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.icon_default_pic)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 获得图片的个数
	 * 
	 * @return
	 */
	public int getCount() {

		// Positions never exceed the list size, so the modulo below leaves each position
		// unchanged.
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

		// Pages are matched by identity with the ImageView returned from instantiateItem.
		return arg0 == arg1;

	}

	/**
	 * 实例化一页
	 * 
	 * @return
	 */
	public Object instantiateItem(ViewGroup container, int position) {

		// 使用模数运算获得传入的position 对 图片总数的模数所对应的图片位置，
		// position是从0开始的，
		int count = position % uriList.size();
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		String url = ImageURL.convertUrl(uriList.get(count).getPicUrl(),
				AppUtil.deviceWidth(mContext), AppUtil.dp2px(mContext, heightImage));
		// A null or empty picUrl shows the default picture instead of starting a load.
		if (!TextUtils.isEmpty(uriList.get(count).getPicUrl())) {
			imageLoader.displayImage(url, imageView, options);
		} else {
			imageView.setImageResource(R.drawable.icon_default_pic);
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

		// Removes the view added in instantiateItem, so pages the pager discards do not stay in
		// the container.
		view.removeView((View) object);

	}
}
