/*
 * Shows a list of delivery orders as rows of the ordering_item layout in an Android list view.
 * getView inflates a row only when there is none to recycle and caches its text views in a
 * ViewHolder stored as the row's tag. setData then fills that holder from the order at the same
 * position. The status code sets both the status cell's background colour and its label, which
 * comes from getType. setDataChange swaps in a new list and asks the list view to redraw.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.DeliverGoodsBean;

import java.util.List;

public class DeliverGoodsAdapter extends BaseAdapter {


	private Context mContext;
	/**
	 * Backing list read by getCount, getItem and setData on every call; it is the caller's list,
	 * assigned as is, not a copy.
	 */
	private List<DeliverGoodsBean> mOrderBean_list;

	public DeliverGoodsAdapter(Context context,List<DeliverGoodsBean> mlist) {
		mContext = context;
		mOrderBean_list = mlist;
	}

	/**
	 * 	adapter数据更新
	 *
	 * @param mlist
	 */
	public void setDataChange(List<DeliverGoodsBean> mlist) {
		// Replacing the reference alone would not redraw anything; notifyDataSetChanged makes the
		// list view call getCount and getView again against the new list.
		mOrderBean_list = mlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count equals the list size, so an empty list shows no rows and valid positions
		// run from 0 to size minus one.
		return mOrderBean_list.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderBean_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the order, when
		// setDataChange changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and the seven findViewById lookups; setTag below
		// keeps the holder so a recycled row gets it back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ordering_item, null);
			//包车类型
			holder.mtxt_title = (TextView) convertView
					.findViewById(R.id.mtxt_title);
			//订单类型
			holder.mtext_dd_type = (TextView) convertView
					.findViewById(R.id.mtext_dd_type);
			//订单号
			holder.mtext_dd = (TextView) convertView
					.findViewById(R.id.mtext_dd);
			//起点
			holder.mtext_dd_q = (TextView) convertView
					.findViewById(R.id.mtext_dd_q);
			//终点
			holder.mtext_dd_z = (TextView) convertView
					.findViewById(R.id.mtext_dd_z);
			//预约时间
			holder.mtext_dd_time = (TextView) convertView
					.findViewById(R.id.mtext_dd_time);
			//订单状态
			holder.mtext_dd_money = (TextView) convertView
					.findViewById(R.id.mtext_dd_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so each value set in setData overwrites
		// what a recycled row showed before.
		setData(holder, position);
		return convertView;
	}

	private void setData(final ViewHolder holder, int position) {
		// This one status code drives both the background colour and the label passed through
		// getType.
		String type = mOrderBean_list.get(position).getOrderStatus();
		// Example: status "1" gives an orange background; any other code gives grey.
		if (type.equals("1")) {
			holder.mtext_dd_money.setBackgroundColor(Color.parseColor("#fe6600"));
		} else {
			holder.mtext_dd_money.setBackgroundColor(Color.parseColor("#999999"));
		}
		//订单号
		holder.mtext_dd.setText("订单号："+mOrderBean_list.get(position).getOrderId());
		//订单金额
		holder.mtext_dd_type.setText(mOrderBean_list.get(position).getTotalAmount());
		//起点位置
		holder.mtext_dd_q.setText(mOrderBean_list.get(position).getStartAddress());
		//终点位置
		holder.mtext_dd_z.setText(mOrderBean_list.get(position).getStopAddress());
		//预约时间
		holder.mtext_dd_time.setText("预约时间:"+mOrderBean_list.get(position).getAgreeTime());
		//订单状态
		holder.mtext_dd_money.setText(
				getType(type, mOrderBean_list.get(position).getOrderStatus(), mOrderBean_list.get(position).getPayStatus()));

	}
	/**
	 * orderStatus is checked first: "1" gives 未完成; "3" gives 已付款 only when payStatus is "1" and
	 * 未付款 otherwise, null included; "99", "98" and "97" give done, cancelled and error. Only for
	 * other codes does the chain fall through to type, where "2" to "7" give the listed stages and
	 * anything unmatched gives 订单异常. setData passes the same status as both arguments, so status
	 * "5" yields 配送中.
	 */
	private String getType(String type, String orderStatus,String payStaus) {
		return  orderStatus.equals("1") ? "未完成" :
				orderStatus.equals("3") ? (payStaus != null && payStaus.equals("1") ? "已付款" : "未付款") :
						orderStatus.equals("99") ? "订单完成" :
								orderStatus.equals("98") ? "订单取消" :
										orderStatus.equals("97") ? "订单异常" :

				type.equals("1") ? "已保存(省内)" :
						type.equals("2") ? "已提交" :
								type.equals("3") ? "待取货" :
										type.equals("4") ? "接货中" :
												type.equals("5") ? "配送中" :
														type.equals("6") ? "已签收" :
																type.equals("7") ? "已回执" :
																		type.equals("99") ? "订单完成" :
																				type.equals("98") ? "订单取消" :
																						"订单异常";


	}

	public class ViewHolder {
		private TextView mtext_dd;
		private TextView mtext_dd_money;
		private TextView mtext_dd_q;
		private TextView mtext_dd_time;
		private TextView mtext_dd_type;
		private TextView mtext_dd_z;
		private TextView mtxt_title;
	}


}
