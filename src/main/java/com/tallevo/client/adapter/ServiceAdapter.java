/*
 * Lists FounctionBean entries as rows, each with a name, an icon and a divider view. setDataChange
 * replaces the list and redraws. getView reuses rows through a ViewHolder tag. setData then sets
 * the text and icon, and shows the divider on every row except the last.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.FounctionBean;

import java.util.List;

/**
 * 设置（服务）
 */

public class ServiceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null: getCount and setData read its size directly.
     */
    private List<FounctionBean> mOrderBean_list;

    public ServiceAdapter(Context context, List<FounctionBean> mlist) {
	mContext = context;
	mOrderBean_list = mlist;
    }

    public void setDataChange(List<FounctionBean> mlist) {
	mOrderBean_list = mlist;
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	return mOrderBean_list.size();
    }

    @Override
    public Object getItem(int position) {
	return mOrderBean_list.get(position);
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
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.fblist_item, null);
	    holder.mtxt_show = (TextView) convertView
		    .findViewById(R.id.mtxt_show);
	    holder.mimg_show = (ImageView) convertView
		    .findViewById(R.id.mimg_show);
	    holder.mview = convertView.findViewById(R.id.mview);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	setData(holder, position);
	return convertView;
    }

    private void setData(ViewHolder holder, int position) {
	// 最后一项不显示分隔线
	if (position == mOrderBean_list.size() - 1) {
	    holder.mview.setVisibility(View.GONE);
	} else {
	    // Set back to VISIBLE because a recycled row may have been the last row before; e.g. with
	    // 5 items, position 4 hides the divider, and that row reused for position 2 must show it
	    // again.
	    holder.mview.setVisibility(View.VISIBLE);
	}
	holder.mtxt_show.setText(mOrderBean_list.get(position).getmFouncname());
	// The getmFouncresou value is used as a drawable resource ID and set as the image view's
	// background.
	holder.mimg_show.setBackgroundResource(mOrderBean_list.get(position)
		.getmFouncresou());
    }

    public class ViewHolder {
	private TextView mtxt_show;
	private ImageView mimg_show;
	private View mview;
    }

}
