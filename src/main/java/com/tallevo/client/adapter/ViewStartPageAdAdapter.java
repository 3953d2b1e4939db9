/*
 * Pages start-screen AdvertBean pictures in a ViewPager, one FIT_XY ImageView per page. Each
 * picture is requested at the full device width and height and shown through ImageLoader, with the
 * start-page drawable as both the loading and the failure image. There is no click handling, and
 * each page's view is its own key object.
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

/**
 * viewpager滚动切换
 * 
 */
public class ViewStartPageAdAdapter extends PagerAdapter {

	List<AdvertBean> uriList;
	Context mContext;

	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ViewStartPageAdAdapter(Context context, List<AdvertBean> uriList) {
		this.uriList = uriList;
		mContext = context;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_start_page)
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.showImageOnFail(R.drawable.user_start_page)
				.cacheInMemory(Boolean.TRUE).cacheOnDisc(Boolean.TRUE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView imageView = (ImageView) object;
		imageView.destroyDrawingCache();
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// The position wraps around the list size; for example, position 4 with 3 pictures shows
		// index 1.
		int i = position % uriList.size();
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		String picUrl = ImageURL
				.convertUrl(uriList.get(i).getPicUrl(), AppUtil.deviceWidth(mContext), AppUtil.deviceHeight(mContext));
		// Unlike the banner adapter, the check is on the converted URL, so the fallback drawable
		// is used only when convertUrl gives null or an empty string.
		if (!TextUtils.isEmpty(picUrl)) {
			// 根据uri显示图片
			imageLoader.displayImage(picUrl, imageView, options);
		} else {
			imageView.setImageResource(R.drawable.user_start_page);
		}
		container.addView(imageView, 0);

		return imageView;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages, so the ViewPager never asks for a page from it.
		return uriList == null ? 0 : uriList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
