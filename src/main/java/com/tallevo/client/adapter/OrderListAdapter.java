/*
 * Shows OrderCorrInfoBean orders in rows of the confirmed order layout and forwards clicks on each
 * row's state button to a caller-supplied listener along with that row's position. getView
 * recycles rows through a ViewHolder tag and fills the order fields. It then tags the button with
 * its position and attaches the one shared listener. ItemBtnClickListener.onClick reads that tag
 * back and calls myOnClick, so callers only implement myOnClick.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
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

public class OrderListAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderCorrInfoBean> mList;// 数据源
	/**
	 * One listener instance is shared by every row; it tells rows apart only by the button's tag.
	 */
	private ItemBtnClickListener mListener;

	public OrderListAdapter(Context context,
			List<OrderCorrInfoBean> list, ItemBtnClickListener listener) {
		super();
		mContext = context;
		mList = list;
		mListener = listener;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ordermanager_listview_confirmed, null);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_time);
			viewHolder.idTextView = (TextView) convertView
					.findViewById(R.id.ordermanager_item_orderId);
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

		OrderCorrInfoBean bean = mList.get(position);
		viewHolder.timeTextView.setText(bean.getAgreeTime());
		// Appending "" makes a String of the order ID, keeping it away from the setText(int)
		// overload that expects a resource ID.
		viewHolder.idTextView.setText(bean.getOrderId() + "");
		viewHolder.nameTextView.setText(bean.getRealName());
		viewHolder.startTextView.setText(bean.getStartAddress());
		viewHolder.stopTextView.setText(bean.getStopAddress());
		viewHolder.priceTextView.setText(bean.getTotalAmount());
		// Reset on each bind because a recycled button still carries the position of the row it
		// showed before; e.g. a button first bound at position 0 and reused for position 12 must
		// report 12.
		viewHolder.btnState.setTag(position);
		// Setting the listener again on each bind replaces any earlier one, so a button never
		// holds more than one listener.
		viewHolder.btnState.setOnClickListener(mListener);

		return convertView;
	}

	class ViewHolder {
		ImageView avaterImageView;
		TextView timeTextView;
		TextView idTextView;
		TextView nameTextView;
		TextView startTextView;
		TextView stopTextView;
		TextView priceTextView;
		Button btnState;
	}

	/**
	 * Base class for the button listener; it turns a click into a position-aware callback.
	 */
	public static abstract class ItemBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only views tagged with an Integer position, as getView does, can use this listener,
			// because the tag is cast to Integer and unboxed.
			myOnClick((Integer) v.getTag(), v);
		}

		/**
		 * Receives the row position read from the tag and the clicked button.
		 */
		public abstract void myOnClick(int position, View v);
	}

}
