/*
 * Fills a grid with business tiles, one per DaiBean, each showing an image and a name. getView
 * inflates home_dgridview_item only when no recycled view is offered, and caches the two children
 * in a ViewHolder stored as the view's tag. initDatas then rebinds both on every call, so recycled
 * tiles never keep an old entry.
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
import com.tallevo.client.bean.DaiBean;

import java.util.List;

/**
 * 业务网格适配器
 */
public class GridView_Dai_dapter extends BaseAdapter {
	private Context context; //运行上下文
	/**
	 * Must not be null, because getCount calls size() on it directly.
	 */
	private List<DaiBean> mFoun_Data;
	private LayoutInflater inflater;
	
	
	/**
	 * 构造函数传入上下文
	 * @param context
	 */
	public GridView_Dai_dapter(Context context,List<DaiBean> mFoun_Data){
		this.mFoun_Data = mFoun_Data;
		this.context =context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	
	/**
	 * 获取数量
	 */
	public int getCount() {
		return mFoun_Data.size();
	}
	
	/**
	 * 获取对应的Item
	 */
	public Object getItem(int position) {
		
		return mFoun_Data.get(position);
	}
	/**
	 * 获取item的id
	 */
	
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder in the tag that findView set, so the lookups
		// are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_dgridview_item,
					null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		initDatas(holder,position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.mimg_dai = (ImageView) convertView.findViewById(R.id.mimg_dai);
		holder.mtxt_dai = (TextView) convertView.findViewById(R.id.mtxt_dai);
		convertView.setTag(holder);
		
	}

	private void initDatas(ViewHolder holder,final int position) {
		// getImgpath is applied as a drawable resource id for the background, not as a file path.
		holder.mimg_dai.setBackgroundResource(mFoun_Data.get(position).getImgpath());
		holder.mtxt_dai.setText(mFoun_Data.get(position).getYwname());
			
	}
	

	public class ViewHolder {
		 private ImageView mimg_dai;
		 private TextView mtxt_dai;
	}
}
