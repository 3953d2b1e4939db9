package com.tallevo.client.adapter;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

/**
 * 
 * @Description: 首页资讯轮播适配器, one prepared ImageView per page. The screen loads each page's
 * picture itself.
 */
public class NewsAdapter extends ViewListPagerAdapter<ImageView> {

	public NewsAdapter(List<ImageView> imgList, Activity context) {
		super(imgList);
	}
}
