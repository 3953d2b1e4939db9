/*
 * Builds and fills item views for the strip. MyHorizontalScrollView calls getCount and then
 * getView with a null convertView, once per item. getView creates the item layout in code only
 * when convertView is null, keeps its two children in a ViewHolder tag, and then binds the item by
 * its runtime type. A null list is treated as empty.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.client.bean.CarBean;
import com.tallevo.client.bean.CarTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Item views for {@link MyHorizontalScrollView}: a car picture over its name. Items are
 * {@link CarTypeBean}s (picture loaded from the order-car image URL) or {@link CarBean}s (picture
 * from a drawable resource). The chosen item is shown selected: orange name.
 */
public class HorizontalScrollViewAdapter {

	/**
	 * Name colours for the selected and the normal state.
	 */
	private static final int COLOR_SELECTED = 0xFFFE6600;
	private static final int COLOR_NORMAL = 0xFF666666;

	private final Context mContext;
	private final List<?> mDatas;

	public HorizontalScrollViewAdapter(Context context, List<?> mDatas) {
		this.mContext = context;
		this.mDatas = mDatas == null ? new ArrayList<Object>() : mDatas;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A non-null convertView must come from this method, since its tag is cast to ViewHolder.
		if (convertView == null) {
			float density = mContext.getResources().getDisplayMetrics().density;
			LinearLayout item = new LinearLayout(mContext);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			// Sizes are dp times density, truncated: 8dp at density 2.75 gives 22px.
			int pad = (int) (8 * density);
			item.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.mImg = new ImageView(mContext);
			holder.mImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The image and text take their drawable state from the item, so setSelected on the
			// item reaches the text colour list.
			holder.mImg.setDuplicateParentStateEnabled(true);
			item.addView(holder.mImg, new LinearLayout.LayoutParams((int) (64 * density), (int) (40 * density)));
			holder.mText = new TextView(mContext);
			holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.mText.setGravity(Gravity.CENTER);
			holder.mText.setDuplicateParentStateEnabled(true);
			// A ColorStateList uses the first entry whose states match. The empty set matches
			// everything, so it must come after state_selected.
			holder.mText.setTextColor(new ColorStateList(
					new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
					new int[]{COLOR_SELECTED, COLOR_NORMAL}));
			LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textLp.topMargin = (int) (4 * density);
			item.addView(holder.mText, textLp);
			item.setTag(holder);
			convertView = item;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object data = mDatas.get(position);
		if (data instanceof CarTypeBean) {
			CarTypeBean bean = (CarTypeBean) data;
			holder.mText.setText(bean.getCarTypeName());
			// The picture is loaded by URL through the shared ImageLoader instance,
			// asynchronously, into this image view.
			ImageLoader.getInstance().displayImage(bean.getOrderCarImage(), holder.mImg);
		} else if (data instanceof CarBean) {
			CarBean bean = (CarBean) data;
			holder.mText.setText(bean.getCarname());
			holder.mImg.setImageResource(bean.getImg_path());
		} else {
			// Any other item type shows only its string form as the name.
			holder.mText.setText(String.valueOf(data));
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView mImg;
		TextView mText;
	}
}
