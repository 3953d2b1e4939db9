/*
 * Drops a grid of order types below an anchor view and reports the chosen type's tab index and
 * label to a listener. The constructor inflates the content and binds the list to OrderTypeAdapter
 * once. showPopupWindow creates the PopupWindow lazily at full device size, reuses it on later
 * calls and reapplies its settings each time. A grid click records the position in
 * Constant.CLICK_ITEM and in the adapter, notifies the head-data listener, and then dismisses the
 * popup. Dismissing fires the dismiss callback and clears isShow.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ace.common.utils.AppUtil;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.adapter.OrderTypeAdapter;
import com.tallevo.client.bean.OrderCountBean;

import java.util.List;

public class OrderTypePopWindow {
	private PopupWindow popupWindow;
	private Context mContext;
	private OnHeadDataClickListener onHeadDataClickListener;
	private View popView;
	private List<OrderCountBean> orderCountList;
	/**
	 * Starts true and is set only to false, inside the dismiss listener.
	 */
	private boolean isShow = true;
	private OnPopWindowDismissListener onPopWindowDismissListener;
	/**
	 * Final and shared with the click listener, which marks the chosen position on it.
	 */
	private final OrderTypeAdapter mAdapter;
	public OrderTypePopWindow(Context context,
			List<OrderCountBean> orderCountList) {
		mContext = context;
		popView = LayoutInflater.from(context).inflate(R.layout.popwindow_order_type, null);
		this.orderCountList = orderCountList;
		GridView tvOrderType = (GridView) popView.findViewById(R.id.gv_order_type);
		mAdapter = new OrderTypeAdapter(mContext, orderCountList);
		tvOrderType.setAdapter(mAdapter);
		tvOrderType.setOnItemClickListener(new MyListener());
		popView.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
	}

	/**
	 * Settings, the touch interceptor and the dismiss listener are reapplied on every call,
	 * replacing the previous listener instances.
	 */
	public void showPopupWindow(View layout) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popView, AppUtil.deviceWidth(mContext),
					AppUtil.deviceHeight(mContext));
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// A non-null background lets the focusable popup respond to the back key and close.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.showAsDropDown(layout);
		popupWindow.setTouchable(true);
		// Returning false passes every touch on to the popup's content unchanged.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isShow = false;
				Log.i("TAG", "=================================================");
				if (onPopWindowDismissListener != null) {
					onPopWindowDismissListener.onPopWindowDismiss();
				}
			}
		});

	}
	
	/**
	 * Does nothing before the first showPopupWindow, because popupWindow is created there.
	 */
	public void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	class MyListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is written to global state as well as to the adapter, so other code
			// reading CLICK_ITEM sees the last choice.
			Constant.CLICK_ITEM = position;
			mAdapter.setClickItem(position);
			// setOnHeadDataClickListener must be called before any click, because this call has no
			// null check. orderCountList must match the adapter's positions.
			onHeadDataClickListener.onHandDataClick(
					orderCountList.get(position).getTabIndex()
					, orderCountList.get(position).getTabStr());
			// Dismissing here triggers the dismiss listener installed in showPopupWindow.
			popupWindow.dismiss();
		}
	}

	public void setOnHeadDataClickListener(OnHeadDataClickListener onHeadDataClickListener) {
		this.onHeadDataClickListener = onHeadDataClickListener;
	}
	
	public void setOnPopWindowDismissListener(OnPopWindowDismissListener onPopWindowDismissListener) {
		this.onPopWindowDismissListener = onPopWindowDismissListener;
	}
	
	//定义接口
	public interface OnHeadDataClickListener {
		/**
		 * Receives the chosen item's tab index and tab label as strings.
		 */
		public void onHandDataClick(String tabIndex, String tabStr);
	}
	
	public interface OnPopWindowDismissListener{
		public void onPopWindowDismiss();
	}
}
