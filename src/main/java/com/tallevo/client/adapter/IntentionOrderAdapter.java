/*
 * Shows intention orders as list rows, one per OrderCorrInfoBean. getView inflates
 * item_ordermanager_listview_confirmed only when no recycled row is supplied, looks up its
 * children into a ViewHolder and stores it as the tag. It then binds agree time, real name, start
 * and stop address and total amount from the bean at that position, which refreshes recycled rows
 * too.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.OrderCorrInfoBean;

import java.util.List;

/**
 * 
 * 意向订单adapter
 * 
 */
public class IntentionOrderAdapter extends BaseAdapter {
	
	private Context mContext;

	/**
	 * Held by reference and must not be null, because getCount and getView read it directly.
	 */
	private List<OrderCorrInfoBean> mList;

	public IntentionOrderAdapter(Context context,
			List<OrderCorrInfoBean> list) {
		mContext = context;
		mList = list;
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * The narrowed return type lets callers use the bean without casting from Object.
	 */
	public OrderCorrInfoBean getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Position doubles as the id, so ids follow list order and change if items are reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and lookups happen only for brand-new rows, and reused rows take their holder
		// from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout_ attributes are not applied by
			// the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ordermanager_listview_confirmed,
					null);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_time);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_name);
			viewHolder.startTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_start);
			viewHolder.stopTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_end);
			viewHolder.priceTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_price);
			viewHolder.avaterImageView = (ImageView) convertView
					.findViewById(R.id.ordermanager_item_avater);
			viewHolder.btnState = (Button) convertView
					.findViewById(R.id.ordermanager_item_qued);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The bean is fetched once and every text below is read from it, so all fields on a row
		// come from the same order.
		OrderCorrInfoBean iTem = mList.get(position);
		viewHolder.timeTextView.setText(iTem.getAgreeTime());
		viewHolder.nameTextView.setText(iTem.getRealName());
		viewHolder.startTextView.setText(iTem.getStartAddress());
		viewHolder.stopTextView.setText(iTem.getStopAddress());
		viewHolder.priceTextView.setText(iTem.getTotalAmount());
		return convertView;
	}

	private class ViewHolder {
		TextView timeTextView;
		TextView nameTextView;
		TextView startTextView;
		TextView stopTextView;
		TextView priceTextView;
		ImageView avaterImageView;
		Button btnState;
	}
}
