package com.tallevo.client.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 
 * @Description: 首页资讯轮播适配器, one prepared ImageView per page. The screen loads each page's
 * picture itself.
 */
public class NewsAdapter extends PagerAdapter {
	private List<ImageView> mImgList;
	private Activity mContext;

	public NewsAdapter(List<ImageView> imgList, Activity context) {
		this.mImgList = imgList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mImgList == null ? 0 : mImgList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = mImgList.get(position);
		if (imageView.getParent() instanceof ViewGroup) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		container.addView(imageView);
		return imageView;
	}
}
