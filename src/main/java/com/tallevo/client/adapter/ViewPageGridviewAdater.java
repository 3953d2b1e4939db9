/*
 * Pages a list of AdviserBean items in a ViewPager, where each page holds a GridView bound to a
 * GridPage_Zgw_dapter. For the page's adviser a single ZGWBean is built from its service type,
 * real name, an empty string and star rating, so each grid shows one entry.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.AdviserBean;
import com.tallevo.client.bean.ZGWBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 使用Viewpage实现顾问列表左右翻页效果 适配器
 */
public class ViewPageGridviewAdater extends PagerAdapter {

	Context mContext;
	private List<AdviserBean> viewLists;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options;

	public ViewPageGridviewAdater(Context context, List<AdviserBean> uriList) {
		this.viewLists = uriList;
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return viewLists.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page key is handled as a plain View here, matching the GridView returned from
		// instantiateItem.
		View itemView = (View) object;
		itemView.destroyDrawingCache();
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		position = position % viewLists.size();
		// The page layout is inflated without a parent; only its GridView is added to the
		// container and returned as the key that isViewFromObject compares by identity.
		View  view1 = LayoutInflater.from(mContext).inflate(R.layout.gridviewpage, null, false);
		GridView mGridView = (GridView) view1.findViewById(R.id.mgridView_lt);
        // Arguments follow the ZGWBean constructor order; the third is left as an empty string.
        ZGWBean bean11 = new ZGWBean(viewLists.get(position).getServiceType(),viewLists.get(position).getRealName(),"",viewLists.get(position).getStar());
        List<ZGWBean> listB = new ArrayList<ZGWBean>();
        listB.add(bean11);
        GridPage_Zgw_dapter adapter = new GridPage_Zgw_dapter(mContext, listB);
        mGridView.setAdapter(adapter);
		view.addView(mGridView, 0);
		return mGridView;
	}

}
