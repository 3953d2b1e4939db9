/*
 * Fills a grid with city tiles from a list of WLCityBean. getView inflates a tile only when the
 * grid offers no recycled view, caching its children in a ViewHolder through findView; otherwise
 * it reads that holder back from the view's tag. initDatas then binds the bean at that position.
 * Tapping a tile's background layout starts ProvinceLogisticsActivity from the stored context,
 * carrying no data about which city was tapped.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.activity.ProvinceLogisticsActivity;
import com.tallevo.client.bean.WLCityBean;

import java.util.List;

/**
 * 城市网格适配器
 */
public class GridView_CityAdapter extends BaseAdapter {
	private Context context; //运行上下文
	/**
	 * Kept by reference and must not be null, because getCount calls size() on it and every
	 * position indexes straight into it.
	 */
	private List<WLCityBean> mFoun_Data;
	private LayoutInflater inflater;
	
	
	/**
	 * 构造函数传入上下文
	 * @param context
	 */
	public GridView_CityAdapter(Context context,List<WLCityBean> mFoun_Data){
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
		// A null convertView means the grid has no recycled tile to offer, so the layout is
		// inflated and its children are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_citygridview_item,
					null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Runs for new and recycled tiles alike, because a recycled tile still shows the previous
		// city's image, texts and badge.
		initDatas(holder,position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.mrela_lay = (RelativeLayout) convertView.findViewById(R.id.mrela_lay);
		holder.mimg_new = (ImageView) convertView.findViewById(R.id.mimg_new);
		holder.mtxt_zhe = (TextView) convertView.findViewById(R.id.mtxt_zhe);
		holder.mtxt_cityname = (TextView) convertView.findViewById(R.id.mtxt_cityname);
		holder.mbut_fh = (Button) convertView.findViewById(R.id.mbut_fh);
		// getView's else branch casts this tag back to a ViewHolder, so it must be set before the
		// view can be recycled.
		convertView.setTag(holder);
		
	}

	private void initDatas(ViewHolder holder,final int position) {
		holder.mrela_lay.setBackgroundResource(mFoun_Data.get(position).getImgpath());
		// Only the exact string "1" shows the badge, and any other value sets GONE, so a reused
		// tile cannot keep a stale badge; a null type would throw here.
		if(mFoun_Data.get(position).getType_new().equals("1")){
			holder.mimg_new.setVisibility(View.VISIBLE);
		}else{
			holder.mimg_new.setVisibility(View.GONE);
		}
		// Each bind attaches a fresh listener, which replaces the one from the tile's previous
		// use.
		holder.mrela_lay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ProvinceLogisticsActivity.class);
				context.startActivity(intent);
			}
		});
		holder.mtxt_zhe.setText(mFoun_Data.get(position).getDiscount());
		holder.mtxt_cityname.setText(mFoun_Data.get(position).getCityname());
	}
	

	public class ViewHolder {
		 private RelativeLayout mrela_lay;
		 private ImageView mimg_new;
		 private TextView mtxt_zhe;
		 private TextView mtxt_cityname;
		 private Button mbut_fh;
	}
}
