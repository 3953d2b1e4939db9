/*
 * Turns each bean into one entry in three parallel lists: name, drawable id and icon URL. Index i
 * of each list describes the same cell. Both constructors add exactly one entry to each list per
 * bean, which keeps the lists the same length. getView picks the icon in this order: a non-empty
 * URL through the image loader, then a non-zero drawable, then the default picture.
 */
package com.tallevo.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.FounctionBean;
import com.tallevo.client.bean.HomeNavigatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能/导航网格适配器: an icon and a name per cell. Built either from local function entries
 * (drawable + name) or from the navigation entries the server returns, whose icon is an image
 * URL (a navigation entry without a URL falls back to its drawable).
 */
public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * getCount and getItem read only this list, so its length sets the cell count. The other two
	 * lists must match it index for index.
	 */
	private List<String> mNames = new ArrayList<String>();
	private List<Integer> mIcons = new ArrayList<Integer>();
	private List<String> mIconUrls = new ArrayList<String>();

	/**
	 * One options object is shared by every URL cell. It shows the default picture while loading
	 * and on failure, keeps bitmaps in memory and decodes them in RGB_565, which uses 2 bytes per
	 * pixel instead of 4.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_pic)
			.showImageOnFail(R.drawable.icon_default_pic).cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public GridViewAdapter(Activity context, List<FounctionBean> mFoun_Data) {
		this.inflater = LayoutInflater.from(context);
		for (FounctionBean bean : mFoun_Data) {
			mNames.add(bean.getmFouncname());
			mIcons.add(bean.getmFouncresou());
			// A null URL makes getView skip the image loader, so function cells always use their
			// drawable.
			mIconUrls.add(null);
		}
	}

	public GridViewAdapter(Context context, List<HomeNavigatBean> mListNavigat) {
		this.inflater = LayoutInflater.from(context);
		for (HomeNavigatBean bean : mListNavigat) {
			mNames.add(bean.getImageName());
			mIcons.add(bean.getmFouncresou());
			mIconUrls.add(bean.getImagePath());
		}
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_wlgridview_item, null);
			holder.mimg_wl = (ImageView) convertView.findViewById(R.id.mimg_wl);
			holder.mtxt_dazhe = (TextView) convertView.findViewById(R.id.mtxt_dazhe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mtxt_dazhe.setText(mNames.get(position));
		// For example, a URL of "" counts as empty and a drawable id of 0 counts as none, so that
		// cell shows icon_default_pic. Setting an image in every branch also replaces whatever a
		// recycled cell showed before.
		String url = mIconUrls.get(position);
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, holder.mimg_wl, options);
		} else if (mIcons.get(position) != 0) {
			holder.mimg_wl.setImageResource(mIcons.get(position));
		} else {
			holder.mimg_wl.setImageResource(R.drawable.icon_default_pic);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView mimg_wl;
		TextView mtxt_dazhe;
	}
}
