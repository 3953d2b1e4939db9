/*
 * Fills a grid with function tiles from FounctionBean entries. getView inflates
 * home_wlgridview_item when no recycled view is given, and findView caches the image, text and
 * layout in a ViewHolder kept as the view's tag. initDatas binds the icon and name for the
 * position and attaches a click listener to the tile layout.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.FounctionBean;

import java.util.List;

/**
 * 物流功能网格适配器
 */
public class GridView_WLAdapter extends BaseAdapter {
	private Context context; //运行上下文
	/**
	 * Indexed directly by grid position, so its size is exactly the tile count and it must not be
	 * null.
	 */
	private List<FounctionBean> mFoun_Data;
	
	private LayoutInflater inflater;
	
	
	/**
	 * 构造函数传入上下文
	 * @param context
	 */
	public GridView_WLAdapter(Context context,List<FounctionBean> mFoun_Data){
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
		// New tiles are inflated and looked up once, while recycled ones reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_wlgridview_item,
					null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		initDatas(holder,position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.mimg_wl = (ImageView) convertView.findViewById(R.id.mimg_wl);
		holder.mtxt_dazhe = (TextView) convertView.findViewById(R.id.mtxt_dazhe);
		holder.mrelative = (RelativeLayout) convertView.findViewById(R.id.mrelative);
		convertView.setTag(holder);
		
	}

	private void initDatas(ViewHolder holder,int position) {
		// Uses setImageResource, so the icon is drawn as the ImageView's content and follows its
		// scale type rather than filling the background.
		holder.mimg_wl.setImageResource(mFoun_Data.get(position).getmFouncresou());
		holder.mtxt_dazhe.setText(mFoun_Data.get(position).getmFouncname());
		// A new listener object is attached on every bind, replacing any earlier one on a recycled
		// tile.
		holder.mrelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
			
	}
	

	public class ViewHolder {
		 private ImageView mimg_wl;
		 private TextView mtxt_dazhe;
		 private RelativeLayout mrelative;
	}
}
