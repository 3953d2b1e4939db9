/*
 * Binds a list of LogisticsBean routes to rows of the route selection layout. setDataChange swaps
 * the list and redraws, and getCount treats a null list as empty. getView inflates or recycles a
 * row with its ViewHolder tag. setData then writes the name, days, prices, minimum price and score
 * from the bean at that position, and sets some labels to fixed text.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.LogisticsBean;

import java.util.List;

/**
 * 
 * @description 线路列表的Adapter
 * 
 */
public class RouteAdapter extends BaseAdapter {
    private Context contexte;
    private List<LogisticsBean> mLogisticsBean;

    public RouteAdapter(Context context, List<LogisticsBean> mLogisticsBean) {
	contexte = context;
	this.mLogisticsBean = mLogisticsBean;
    }

    public void setDataChange(List<LogisticsBean> mLogisticsBean) {
	this.mLogisticsBean = mLogisticsBean;
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	// A null list counts as zero rows, so the list view does not call getView or getItem while no
	// data is set.
	return mLogisticsBean == null ? 0 : mLogisticsBean.size();
    }

    @Override
    public Object getItem(int position) {
	return mLogisticsBean.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = View
		    .inflate(contexte, R.layout.route_selection_item, null);
	    holder.memberId = (TextView) convertView.findViewById(R.id.memberId);// 姓名
	    holder.agreeTime = (TextView) convertView
		    .findViewById(R.id.agreeTime);// 时限
	    holder.orderAmount = (TextView) convertView
		    .findViewById(R.id.orderAmount);// 笔数
	    holder.mtxt_djz = (TextView) convertView.findViewById(R.id.mtxt_djz);// 单价/重
	    holder.mtxt_djq = (TextView) convertView.findViewById(R.id.mtxt_djq);// 单价/体积
	    holder.remark = (TextView) convertView.findViewById(R.id.remark);
	    holder.totalKm = (TextView) convertView.findViewById(R.id.totalKm);// 公里
	    holder.mtxt_score = (TextView) convertView.findViewById(R.id.mtxt_score);// 评分
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	// All field binding goes through setData so new and recycled rows are filled the same way.
	setData(holder, position);
	return convertView;
    }

    class ViewHolder {
	TextView memberId;
	TextView agreeTime;
	TextView orderAmount;
	TextView mtxt_djz;
	TextView mtxt_djq;
	TextView remark;
	TextView totalKm;
	TextView mtxt_score;
    }

    private void setData(ViewHolder holder, int position) {
	holder.memberId.setText(mLogisticsBean.get(position).getRealName());
	// Days are followed by "天"; e.g. 3 shows as "3天".
	holder.agreeTime.setText(mLogisticsBean.get(position).getDays() + "天");
	holder.orderAmount.setText("笔");
	// The heavy price is shown per kilogram and the light price per cubic meter; e.g. 2.5 shows
	// "2.5元/公斤".
	holder.mtxt_djz.setText(mLogisticsBean.get(position).getHeavyPrice()+"元/公斤");
	holder.mtxt_djq.setText(mLogisticsBean.get(position).getLightPrice()+"元/立方");
	// The remark view shows the minimum price in yuan, e.g. 50 shows "50元".
	holder.remark.setText(mLogisticsBean.get(position).getMinPrice()+"元");
	holder.totalKm.setText("公里");
	// 没有评分时默认显示5.0
	if(TextUtils.isEmpty(mLogisticsBean.get(position).getScore())  || "0".equals(mLogisticsBean.get(position).getScore())){
		holder.mtxt_score.setText("5.0");	
	}else{
		holder.mtxt_score.setText(mLogisticsBean.get(position).getScore());	
	}
	
    }

}
