/*
 * Pages a list of AdvertBean banners in a ViewPager, building one FIT_XY ImageView per page and
 * loading its picture through the shared ImageLoader, with a default picture while loading and on
 * failure. Tapping a page records a click event carrying the banner's picture id and, when the
 * banner has a link, opens WebViewActivity on it. heightImage, set through its setter before pages
 * are built, is the requested picture height in dp, while the width is the device width. Each
 * page's view is also its key object, so destroyItem and isViewFromObject work directly on it.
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

/**
 * 广告图viewpager切换
 */
public class ViewPageThreeAdAdapter extends PagerAdapter {

	List<AdvertBean> uriList;
	Context mContext;
	/**
	 * Requested picture height in dp; it stays 0 until setHeightImage is called, so pages built
	 * earlier ask for a height converted from 0 dp.
	 */
	private int heightImage;
	
	public int getHeightImage() {
		return heightImage;
	}
	public void setHeightImage(int heightImage) {
		this.heightImage = heightImage;
	}
	
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public ViewPageThreeAdAdapter(Context context,List<AdvertBean> uriList) {
		this.uriList = uriList;
		mContext = context;
		
		// Options shared by every page: default picture while loading and on failure, memory and
		// disc caching, and RGB_565 decoding, which takes two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_pic)
		.imageScaleType(ImageScaleType.EXACTLY)//设置图片以如何的编码方式显示
		.showImageOnFail(R.drawable.icon_default_pic)
		.cacheInMemory(Boolean.TRUE)
		.cacheOnDisc(Boolean.TRUE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object handed back here is the ImageView that instantiateItem returned, so it can be
		// cast and removed directly.
		ImageView imageView=(ImageView) object;
		imageView.destroyDrawingCache();
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The position wraps around the list size; for example, position 5 with 3 banners shows
		// banner index 2.
		int i = position % uriList.size();
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		//点击后跳转效果
		final int count=i;
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//点击次数统计
		 		Map<String,String> map=new HashMap<String, String>();
		 		map.put("bannerId", uriList.get(count).getPicId());
		 		MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_ADVERTISE_THIRD_BANNER_CLICK, map);
		 		
		 		String url = uriList.get(count).getLinkUrl();
				Intent intent = new Intent();
				// Banners with a null or empty link still record the click event but open nothing.
				if (url != null && url.length() > 0) {
					intent.setClass(mContext, WebViewActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", "卓集送");
					mContext.startActivity(intent);
				} 
			}
		});
		String picUrl=ImageURL.convertUrl(uriList.get(i).getPicUrl(), AppUtil.deviceWidth(mContext), AppUtil.dp2px(mContext, heightImage));
        // The emptiness check is on the raw picture path, not on the converted picUrl built above.
        if(!TextUtils.isEmpty(uriList.get(i).getPicUrl())){
        	//根据uri显示图片
    		imageLoader.displayImage(picUrl, imageView,options);
        }else{
        	imageView.setImageResource(R.drawable.icon_default_pic);
        }
		container.addView(imageView, 0);
		return imageView;
	}

	@Override
	public int getCount() {
		 return uriList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages match by identity because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

}
