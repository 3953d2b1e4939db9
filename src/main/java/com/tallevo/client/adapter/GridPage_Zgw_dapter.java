/*
 * Fills a grid of expert-adviser cells from ZGWBean items using the same home_zgwgridview_item
 * layout, with local drawables only and no network images. getView inflates a cell only when none
 * is recycled, and findView caches its views in a ViewHolder tag. initDatas sets a fixed person
 * picture, a type icon, the visibility of mimg_view and the name and work text. The list is fixed
 * at construction.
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
import com.tallevo.client.bean.ZGWBean;

import java.util.List;

/**
 * 专家顾问Adapter
 */
public class GridPage_Zgw_dapter extends BaseAdapter {

	//专家顾问数据列表
	private List<ZGWBean> mFoun_Data;
	//上下文
	private Context context;
	/**
	 * Made once from the constructor's context and reused for every new cell.
	 */
	private LayoutInflater inflater;
	public GridPage_Zgw_dapter(Context contexts, List<ZGWBean> mFoun_Data) {
		super();
		this.mFoun_Data = mFoun_Data;
		this.context = contexts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mFoun_Data.size();
	}

	@Override
	public Object getItem(int position) {
		return mFoun_Data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Fresh cells are inflated and wired by findView, which sets the tag; recycled cells get
		// their holder back from getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_zgwgridview_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initDatas(holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.mimg_zgw = (ImageView) convertView.findViewById(R.id.mimg_zgw);
		holder.mimg_type = (ImageView) convertView.findViewById(R.id.mimg_type);
		holder.mtxt_name = (TextView) convertView.findViewById(R.id.mtxt_name);
		holder.mtxt_work = (TextView) convertView.findViewById(R.id.mtxt_work);
		holder.mimg_view = convertView.findViewById(R.id.mimg_view);
		convertView.setTag(holder);
	}
	
	private void initDatas(ViewHolder holder ,int position) {
		// Every cell gets the same person drawable as its picture; nothing from the bean is used
		// for it.
		holder.mimg_zgw.setBackgroundResource(R.drawable.person);
		// Here "1" maps to cang, "2" to ban, "3" to su and "4" to pu, a different mapping from the
		// one in GridPage_Zgw_Newdapter.
		if(mFoun_Data.get(position).getType().equals("1")){
			holder.mimg_type.setBackgroundResource(R.drawable.cang);
		}else if(mFoun_Data.get(position).getType().equals("2")){
			holder.mimg_type.setBackgroundResource(R.drawable.ban);
		}else if(mFoun_Data.get(position).getType().equals("3")){
			holder.mimg_type.setBackgroundResource(R.drawable.su);
		}else if(mFoun_Data.get(position).getType().equals("4")){
			holder.mimg_type.setBackgroundResource(R.drawable.pu);
		}
		// Hides mimg_view on every fourth item, at positions 3, 7 and 11, and shows it on all
		// others, so recycled cells are reset.
		if((position + 1) % 4 == 0){
			holder.mimg_view.setVisibility(View.GONE);
		}else{
			holder.mimg_view.setVisibility(View.VISIBLE);
		}
		// Name and work come from getName and getWork on the bean at this position.
		holder.mtxt_name.setText(mFoun_Data.get(position).getName());
		holder.mtxt_work.setText(mFoun_Data.get(position).getWork());
	}
	
	public class ViewHolder {
		private ImageView mimg_zgw,mimg_type;
		private TextView mtxt_name,mtxt_work;
		private View mimg_view;
	}
}
