/*
 * Shows a bottom-anchored, full-width cost breakdown for an order and forwards the submit tap to
 * OrderConfirmActivity. onCreate inflates the layout and wires the price row and the submit row.
 * setShowPrice then fills in the figures, so it must run after the dialog has been created, since
 * the views it looks up exist only once onCreate has set the content. Tapping the price row closes
 * the dialog. Tapping submit calls doSubmitCheck on the host only when the Context is that
 * activity, and leaves the dialog open.
 */
package com.tallevo.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.intercity.OrderConfirmActivity;

public class OrderCostDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	
	public OrderCostDialog(Context context) {
		super(context);
		mContext=context;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_order_cost);
		final Window window = getWindow();
		// Bottom gravity plus full width, set below, pins the dialog to the screen's lower edge.
		window.getAttributes().gravity = Gravity.BOTTOM;
		// A tap outside the dialog closes it, just as the price row does.
		setCanceledOnTouchOutside(true);

		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		ImageView arrowIv = (ImageView) findViewById(R.id.iv_arrow);
		arrowIv.setImageResource(R.drawable.form_btn_arrow_down);
		
		findViewById(R.id.ll_pay_price).setOnClickListener(this);
		
		findViewById(R.id.ll_submit_order).setOnClickListener(this);
	}

	/**
	 * Each amount is formatted by OrderConfirmActivity.getShowPrice and followed by the yuan unit.
	 * The total also appears in a second view, after getPricePrefix instead of the unit.
	 */
	public void setShowPrice(double insurancePrice, double pickupPrice, double totalPrice, int count) {
		TextView tvTotalCost = (TextView) findViewById(R.id.tv_total_cost);
		TextView tvPickupCost = (TextView) findViewById(R.id.tv_pickup_cost);
		TextView tvInsranceCost = (TextView) findViewById(R.id.tv_insrance_cost);
		TextView tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		
		tvTotalCost.setText(OrderConfirmActivity.getShowPrice(totalPrice)+"元");
		tvPickupCost.setText(OrderConfirmActivity.getShowPrice(pickupPrice)+"元");
		tvInsranceCost.setText(OrderConfirmActivity.getShowPrice(insurancePrice)+"元");
		tvTotalPrice.setText(OrderConfirmActivity.getPricePrefix()+
				OrderConfirmActivity.getShowPrice(totalPrice));
		
		TextView tvSubmitOrder = (TextView) findViewById(R.id.tv_submit_order);
		// Only a strictly positive total shows the pay label; for example, 12.5 gives to_pay,
		// while 0.0 gives submit_order.
		if (totalPrice > 0) {
			tvSubmitOrder.setText(R.string.to_pay);
		} else {
			tvSubmitOrder.setText(R.string.submit_order);
		}
		
		// For example, count 2 shows "x2" followed by the pickup unit string. With count 0 the
		// view is left as it is, so an earlier call's visibility remains.
		if (count > 0) {
			TextView tvPickupCount = (TextView) findViewById(R.id.tv_pickup_count);
			tvPickupCount.setText("x"+count+mContext.getString(R.string.pickup_count_unit));
			tvPickupCount.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pay_price:
			dismiss();
			break;
		case R.id.ll_submit_order:
			// The submit check runs on the host activity; no other Context type reacts.
			if (mContext instanceof OrderConfirmActivity) {
				((OrderConfirmActivity) mContext).doSubmitCheck();
			}
			break;
		}
	}
}
