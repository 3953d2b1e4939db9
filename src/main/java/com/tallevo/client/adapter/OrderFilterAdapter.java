/*
 * Binds a list of OrderCorrInfoBean orders, given to the constructor, to rows inflated from the
 * confirmed order layout. getView reuses rows through a ViewHolder stored in the row's tag. It
 * fills time, order ID, name, start address and total amount from the bean at that position. The
 * avatar and state button are looked up but left as the layout defines them.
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

public class OrderFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderCorrInfoBean> mList;// 数据源

    public OrderFilterAdapter(Context context, List<OrderCorrInfoBean> list) {
	super();
	mContext = context;
	// Held by reference, so changes the caller makes to this list are read on the next getCount
	// and getView calls; it must be non-null.
	mList = list;

    }

    @Override
    public int getCount() {
	return mList.size();
    }

    @Override
    public OrderCorrInfoBean getItem(int position) {
	return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The row ID is the position itself.
	return position;
    }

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
	// Appending "" turns the order ID into a String, so a numeric ID never reaches the
	// setText(int) overload, which reads its argument as a resource ID; e.g. 1024 shows as "1024".
	viewHolder.idTextView.setText(bean.getOrderId() + "");
	viewHolder.nameTextView.setText(bean.getRealName());
	viewHolder.startTextView.setText(bean.getStartAddress());
	viewHolder.priceTextView.setText(bean.getTotalAmount());

	return convertView;
    }

    private class ViewHolder {
	ImageView avaterImageView;
	TextView timeTextView;
	TextView idTextView;
	TextView nameTextView;
	TextView startTextView;
	TextView priceTextView;
	Button btnState;
    }

}
