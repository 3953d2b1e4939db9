/*
 * Serves a ViewPager with one ImageView page per entry in a list of local file paths, loading each
 * image through the shared image loader instance. instantiateItem creates and adds each page,
 * isViewFromObject matches a page to its key by identity, and destroyItem removes it from the
 * container.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tallevo.client.R;

import java.util.List;

/**
 * 
 * @Description: Viewpage实现图片左右轮播效果适配器
 */
public class ViewPageAdater extends PagerAdapter {
	Context mContext;
	List<String> uriList;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public ViewPageAdater(Context context, List<String> uriList) {
		this.uriList = uriList;
		this.mContext = context;
		// Display options used by every page: a placeholder while loading and on failure, exact
		// scaling, memory caching and RGB_565 bitmaps at two bytes per pixel.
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
		// The modulo keeps the index inside the list; since getCount equals the list size,
		// positions already fall in range, so position 3 of 5 stays 3.
		position = position % uriList.size();
		ImageView imageView = new ImageView(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		// Each path gets the loader's file scheme so the image is read from local storage.
		String imageUrl = ImageDownloader.Scheme.FILE.wrap(uriList.get(position));
		imageLoader.displayImage(imageUrl, imageView, options);
		view.addView(imageView, 0);
		return imageView;
	}
}
