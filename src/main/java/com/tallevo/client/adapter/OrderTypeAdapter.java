/*
 * Fills a grid of order-category tabs from OrderCountBean entries. Each cell shows the tab text,
 * and the last cell uses a smaller font. The cell whose position equals Constant.CLICK_ITEM is
 * drawn with the highlighted background and orange text, and all others use the normal look.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.bean.OrderCountBean;

import java.util.List;

public class OrderTypeAdapter extends BaseAdapter{
	
    private List<OrderCountBean> mData;
    private LayoutInflater inflater;
    private int clickItem = 0;
    private Context mContext;
   
    public OrderTypeAdapter(Context mContext, List<OrderCountBean> data){
        inflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mContext = mContext;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cell is inflated without a parent and reused when recycled. The text view is
			// looked up again on each call.
			convertView = inflater.inflate(R.layout.item_gridview_layout, null);
		}
		TextView tvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
		// With five tabs, position 4 gets 12dip and positions 0 to 3 get 14dip. The size is set on
		// every bind because cells are recycled.
		if(position == mData.size() - 1){
			 tvTypeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		 }else{
			 tvTypeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		 }
		tvTypeName.setText(mData.get(position).getTabStr());
        // Both branches set the background and the text color, so a recycled cell drops any
        // earlier highlight.
        if(position == Constant.CLICK_ITEM){
			tvTypeName.setBackgroundResource(R.drawable.white_orange_circle_bg);
			tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.orange_color));
		} else{
			tvTypeName.setBackgroundResource(R.drawable.bg_choose_codition_nomal);
			tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.home_base_text_color));
		}
		return convertView;
	}
	
	/**
	 * Stores the position and asks the grid to redraw every cell.
	 */
	public void setClickItem(int position){
		clickItem = position ;
		this.notifyDataSetChanged();
		
	}
}
