/*
 * Shows a grid of chosen photos, each with a delete button and a loading spinner. Pressing delete
 * removes the entry from the shared list and posts message 200 to the caller's Handler, carrying
 * the item's attribute and id. The flag and firstItemCount fields let the spinner appear on at
 * most one item until resetFlag is called. Images load from the local file when a local path is
 * set, otherwise from the web URL, and only while refresh is true.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tallevo.client.R;
import com.tallevo.client.bean.UpLoadBitMap;

import java.util.LinkedList;

public class ImgChioseAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private LinkedList<UpLoadBitMap> mData = new LinkedList<UpLoadBitMap>();
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * -1 means no spinner has been shown yet; after the first item with state 0 and attribute 1
	 * shows it, this becomes 1 and later items hide theirs.
	 */
	private int flag = -1;
	private boolean refresh = true;
	/**
	 * Counts getView calls for position 0 since the last reset.
	 */
	private int firstItemCount = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private int selectItem = -1;

	/**
	 * Lets the spinner be assigned once more and restarts the position-0 call count.
	 */
	public void resetFlag() {
		this.flag = -1;
		this.firstItemCount = 0;
	}

	/**
	 * When false, getView skips reloading images, so rebinding does not restart image loads.
	 */
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	/**
	 * Replaces the list reference, not a copy, and redraws.
	 */
	public void changeData(LinkedList<UpLoadBitMap> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	public ImgChioseAdapter(LinkedList<UpLoadBitMap> mList, Context mContext,
			Handler handler) {
		this.mData = mList;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.handler = handler;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_pic)
				.showImageOnFail(R.drawable.icon_default_pic)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chiosed_photo_item, null);
		}

		ImageView imgShowImg = (ImageView) convertView
				.findViewById(R.id.iv_show_img_item);
		ProgressBar pbLoading = (ProgressBar) convertView
				.findViewById(R.id.pb_loading);
		ImageView imgDelete = (ImageView) convertView
				.findViewById(R.id.iv_delete);

		// Position is captured per bind, so the listener acts on whatever item held that index
		// when the row was last bound.
		imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 200;
				// The attribute and id are read before the removal, since afterwards the same
				// index would point at the next item.
				msg.arg1 = mData.get(position).getImgAttribute();
				msg.obj = mData.get(position).getId();

				mData.remove(position);

				handler.sendMessage(msg);
			}
		});

		// For items other than the first, the spinner shows only when the state is 0, the
		// attribute is 1 and no spinner has been shown yet.
		if (position != 0) {
			if (mData.get(position).getState() == 0) {

				if (flag == -1
						&& mData.get(position).getImgAttribute() == 1) {
					pbLoading.setVisibility(View.VISIBLE);
					flag = 1;
				} else {
					pbLoading.setVisibility(View.GONE);
				}
			} else {
				pbLoading.setVisibility(View.GONE);
			}
		} else {// （因第0个会刷新两次）
			++firstItemCount;
			// Position 0 is evaluated only on its second call since reset. On any other call, the
			// spinner keeps whatever visibility the reused view already had.
			if (firstItemCount == 2) {
				if (mData.get(position).getState() == 0) {
					if (flag == -1
							&& mData.get(position).getImgAttribute() == 1) {
						pbLoading.setVisibility(View.VISIBLE);
						flag = 1;
					} else {
						pbLoading.setVisibility(View.GONE);
					}
				} else {
					pbLoading.setVisibility(View.GONE);
				}
			}
		}

		if (refresh) {
			String localUrl = mData.get(position).getLocalUrl();
			String webUrl = mData.get(position).getWebUrl();
			if (!localUrl.equals("")) {

				String imageUrl = ImageDownloader.Scheme.FILE.wrap(localUrl);

				imageLoader.displayImage(imageUrl, imgShowImg, options);
			} else if (!webUrl.equals("")) {

				imageLoader.displayImage(webUrl, imgShowImg, options);
			}
		}
		// Items in state 2 are drawn at alpha 120 out of 255, about 47% opacity; all others are
		// drawn fully opaque.
		if (mData.get(position).getState() == 2) {
			imgShowImg.setAlpha(120);
		} else {
			imgShowImg.setAlpha(255);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}

}
