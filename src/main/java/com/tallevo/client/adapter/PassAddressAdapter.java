/*
 * Shows the midway stops of an order as recycler rows with the address, contact name and contact
 * phone. Row creation and data handling come from BaseRecyclerViewAdapter, and this class only
 * binds values through the SparseArrayViewHolder view lookups. The parent order's status, given to
 * the constructor, decides whether each row also shows a delivery label with a colored dot for
 * that stop.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.MidwayAddress;

import java.util.List;

public class PassAddressAdapter extends BaseRecyclerViewAdapter<MidwayAddress, MyRVViewHolder> {
    @Override
    protected void bindDataToItemView(MyRVViewHolder holder, MidwayAddress object, int position) {
        // Nothing is bound for any other holder type.
        if (holder instanceof SparseArrayViewHolder) {
            ((SparseArrayViewHolder) holder).setText(R.id.address, object.getAddress());
            ((SparseArrayViewHolder) holder).setText(R.id.person, object.getContactName());
            ((SparseArrayViewHolder) holder).setText(R.id.phone, object.getContactMobile());
            // The delivery label is filled only when the parent order's status is "99" or "5". For
            // other statuses, the label keeps whatever the layout or an earlier bind left.
            if ("99".equals(orderStatus) || "5".equals(orderStatus)) {
                TextView orderState = (TextView) ((SparseArrayViewHolder) holder).getView(R.id.order_state);
                // A stop whose own status is "99" gets the delivered text with a green dot. Any
                // other stop status gets the in-delivery text with a red dot.
                if ("99".equals(object.getMidwayOrderStatus())) {
                    orderState.setText("已送达");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.green_point_shape);
                    // setCompoundDrawables draws using the drawable's own bounds. Without this
                    // line the bounds stay at zero size and no dot appears.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    orderState.setCompoundDrawables(drawable, null, null, null);
                } else {
                    orderState.setText("配送中");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.red_point_shape);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    orderState.setCompoundDrawables(drawable, null, null, null);
                }

            }
        }


    }
	 private LayoutInflater inflater;
	 /**
	  * The parent order's status, compared in bindDataToItemView.
	  */
	 private String orderStatus;
	 private Context context;
	 private List<MidwayAddress> mData;
	 private int viewId;
	/**
	 * The list and layout id go to the base adapter, which builds and counts the rows. orderStatus
	 * is kept only for binding.
	 */
	public PassAddressAdapter(Context context, List<MidwayAddress> data,int viewId,String orderStatus) {
		super(context, data,viewId);
		this.context = context;
		inflater = LayoutInflater.from(context);
		mData = data;
		this.viewId = viewId;
		this.orderStatus = orderStatus;

	}

}
