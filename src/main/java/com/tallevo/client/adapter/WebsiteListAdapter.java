/*
 * Binds WebsiteListBean entries to list rows, showing each entry's name and address and wiring a
 * phone icon to a caller-supplied click listener. setDataChange swaps in a new list and refreshes
 * the view. The listener works with getView through the icon's tag: each bind stores the row
 * position there, and ItemViewClickListener reads it back to call myOnClick with that position.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.WebsiteListBean;

import java.util.List;

/**
 * 附近网点
 * 
 */
public class WebsiteListAdapter extends BaseAdapter {
	private List<WebsiteListBean> mList;
	private Context mContext;
	private ItemViewClickListener mListener;
	
	public WebsiteListAdapter(Context mContext, List<WebsiteListBean> mList,ItemViewClickListener listener) {
		this.mContext = mContext;
		this.mList = mList;
		this.mListener=listener;
	}

	public void setDataChange(List<WebsiteListBean> mlist) {
		this.mList = mlist;
		// Swapping the reference alone would not redraw; notifyDataSetChanged makes the list call
		// getCount and getView again for the new data.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		private TextView tvDotName;// 网点名称
		private TextView tvDotAddress;// 网点地址
		private ImageView website_item_qshd;
		private ImageView website_item_bjys;
		private ImageView website_item_aqbz;
		private ImageView website_item_bgyw;
		private ImageView website_item_dshk;
		private ImageView website_item_phone;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_website_listview, null);
			holder.tvDotName = (TextView) convertView
					.findViewById(R.id.website_item_title);
			holder.tvDotAddress = (TextView) convertView
					.findViewById(R.id.website_item_content);
			holder.website_item_qshd = (ImageView) convertView.findViewById(R.id.website_item_qshd);
			holder.website_item_bjys = (ImageView) convertView.findViewById(R.id.website_item_bjys);
			holder.website_item_aqbz = (ImageView) convertView.findViewById(R.id.website_item_aqbz);
			holder.website_item_bgyw = (ImageView) convertView.findViewById(R.id.website_item_bgyw);
			holder.website_item_dshk = (ImageView) convertView.findViewById(R.id.website_item_dshk);
			holder.website_item_phone = (ImageView) convertView.findViewById(R.id.website_item_phone);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WebsiteListBean bean = mList.get(position);
		// A null name or address shows as empty text, so a recycled row never keeps the previous
		// item's text.
		holder.tvDotName.setText(bean.getDotName() == null ? "" : bean
				.getDotName());
		holder.tvDotAddress.setText(bean.getDotAddress() == null ? "" : bean
				.getDotAddress());
		
		// One listener instance serves every row's phone icon; the position tag is rewritten on
		// each bind because recycled rows move, e.g. a row first shown at 0 and reused at 12 must
		// report 12.
		holder.website_item_phone.setOnClickListener(mListener);
		holder.website_item_phone.setTag(position);
		
		return convertView;
	}
	public static abstract class ItemViewClickListener implements View.OnClickListener{
        public abstract void myOnClick(int position,View v);
        @Override
        public void onClick(View v){
            // The tag must be the Integer set in getView; the cast fails for any view whose tag is
            // not an Integer.
            int position=(Integer)v.getTag();
            myOnClick(position, v);
        }
    }

}
