/*
 * Shows a full-width drop-down list of CodeBean entries under an anchor view and reports the
 * picked entry. The constructor builds the PopupWindow and fills the list through AreaAdapter. A
 * tap passes the position, that entry's code id and the caller's anchorType to the listener, then
 * dismisses the popup. showAsDropDown marks the anchor arrow and text as active, and the dismiss
 * listener restores them, so the highlight lasts while the popup is open.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.client.PopupWinPickListener;
import com.tallevo.client.R;
import com.tallevo.client.bean.CodeBean;

import java.util.List;

public class PickPopupWindow {
	private Activity mActivity;
	private PopupWindow popupWindow;
	private ListView AreaListView;
	private List<CodeBean> listData;
	private PopupWinPickListener popupWinpickListener;
	private ImageView anchorArrow;
	private TextView anchorText;
	/**
	 * Returned unchanged with each pick.
	 */
	private String anchorType;

	public PickPopupWindow(Activity activity,List<CodeBean> listData,
			PopupWinPickListener popupWinpickListener,ImageView anchorArrow,TextView anchorText,String anchorType) {
		this.listData=listData;
		this.mActivity = activity;
		this.popupWinpickListener = popupWinpickListener;
		this.anchorArrow=anchorArrow;
		this.anchorText=anchorText;
		this.anchorType=anchorType;
		View popView = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_district_view, null);
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		popupWindow = new PopupWindow(popView, dm.widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background drawable, focus and outside touches enabled, tapping outside or
		// pressing back dismisses the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		initView(popView);
		setListener();
	}

	private void initView(View view) {
		AreaListView = (ListView) view.findViewById(R.id.popupwindow_district_listview);
		// With null data no adapter is set and the list stays empty.
		if(listData!=null){
			AreaListView.setAdapter(new AreaAdapter(mActivity, listData));
		}
	}

	private void setListener() {
		AreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listData directly, the same list the adapter shows, so row
				// order and data order must match.
				popupWinpickListener.onItemPick(position,listData.get(position).getCodeId(),anchorType);
				popupWindow.dismiss();
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// These null checks let dismissal work without anchor views, but showAsDropDown
				// uses both without checking.
				if(anchorArrow!=null){
					anchorArrow.setImageResource(R.drawable.choice);
				}
				if(anchorText!=null){
					anchorText.setTextColor(mActivity.getResources().getColor(R.color.basic_text_color));
				}
			}
		});
	}

	private class AreaAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * Shared across getView calls; it only holds the holder of the row currently being bound.
		 */
		ViewHolder viewHolder = null;
		private List<CodeBean> listData;
		public AreaAdapter(Context context,List<CodeBean> listData) {
			mContext = context;
			this.listData=listData;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in their tag, so findViewById runs once per
			// inflated row.
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.popupwindow_district_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvArea = (TextView) convertView
						.findViewById(R.id.popupwindow_district_item_text);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvArea.setText(listData.get(position).getCodeValue());
			return convertView;
		}

	}

	class ViewHolder {
		TextView tvArea;
	}

	/**
	 * 显示下拉列表
	 * 
	 * @param anchor 参考的控件
	 */
	public void showAsDropDown(View anchor) {
		popupWindow.update();
		// Offsets are in pixels: 5 left and 10 down from the anchor's bottom-left corner.
		popupWindow.showAsDropDown(anchor, -5, 10);
		anchorArrow.setImageResource(R.drawable.redchoice);
		anchorText.setTextColor(mActivity.getResources().getColor(R.color.zall_orange));
	}

}
