/*
 * Shows saved phone-history strings in a popup list where each row can be picked or deleted.
 * getView binds one string to a recycled row. Tapping the text passes the row position to the
 * registered OnItemClickListener. Tapping the delete icon removes the entry from the in-memory
 * list and, through delete, from the comma-separated preferences value. When the list becomes
 * empty, it also closes the popup given to setPopupWindow.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.R;
import com.tallevo.client.view.OnItemClickListener;

import java.util.ArrayList;

/**
 * 历史记录
 */
public class MyHistoryAdpter extends BaseAdapter
{
	/**
	 * The list being shown. It may be null until it is set, and getCount then reports zero. Delete
	 * clicks change this same list in place.
	 */
	private ArrayList<String> data;
	private Context context;
	/**
	 * The popup that holds this list. closePop dismisses it when the last entry is deleted.
	 */
	private PopupWindow popupWindow;

	public OnItemClickListener getOnItemClickListener()
	{
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	private OnItemClickListener onItemClickListener;

	public MyHistoryAdpter(Context context)
	{
		this.context = context;
	}

	public MyHistoryAdpter(Context context, ArrayList<String> data)
	{
		this.context = context;
		this.data = data;
	}

	public void setData(ArrayList<String> data)
	{
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A row is inflated only when none is recycled. Its two views are found once and cached in
		// the tag, so reused rows skip findViewById.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_phone_history, parent, false);
			holder.tv = (TextView) convertView.findViewById(R.id.histoty_item_tv_text);
			holder.iv = (ImageView) convertView.findViewById(R.id.histoty_item_imag_delete);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
	     // The text is read before any removal. This lets the preferences delete match by content
	     // rather than by a position that shifts once the list changes.
	     final String historyText = data.get(position);
		holder.tv.setText(historyText);
		holder.iv.setVisibility(View.VISIBLE);
		holder.iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The removal comes first, so the size check below sees the list after deletion.
				// Deleting the only entry therefore closes the popup.
				data.remove(position);
				if (data.size() == 0)
				{
					closePop(popupWindow);
				}
				delete(historyText);
				notifyDataSetChanged();
			}
		});
		holder.tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onItemClickListener != null)
				{
					onItemClickListener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}


     /**
      * Stored history is one string with each entry followed by a comma. Every entry equal to text
      * is removed, and nothing is written if none is found.
      */
     public void delete(String text){
    	 // With limit -1, split keeps the trailing empty segment, so "a,b,a," gives
    	 // ["a","b","a",""]. Deleting "a" keeps "b," and then adds the empty tail, so "b," is
    	 // written back.
    	 String old_text = PreferencesUtils.getString(context, "driver_historyphone");
    	 String[] parts = old_text.split(",", -1);
    	 StringBuilder kept = new StringBuilder();
    	 boolean found = false;
    	 for (int i = 0; i < parts.length - 1; i++) {
    		 if (parts[i].equals(text)) {
    			 found = true;
    		 } else {
    			 kept.append(parts[i]).append(',');
    		 }
    	 }
    	 // The final segment, after the last comma, is copied unchanged and is never compared with
    	 // text.
    	 kept.append(parts[parts.length - 1]);
    	 if(found){
    		 old_text=kept.toString();
    		 PreferencesUtils.remove(context, "driver_historyphone");
    		 PreferencesUtils.putString(context, "driver_historyphone", old_text);
    	 }
     }
	class ViewHolder
	{
		TextView tv;
		ImageView iv;
	}

	public PopupWindow getPopupWindow()
	{
		return popupWindow;
	}

	public void setPopupWindow(PopupWindow popupWindow)
	{
		this.popupWindow = popupWindow;
	}

	public void closePop(PopupWindow popupWindow)
	{
		// Only a non-null popup that is still showing is dismissed. In any other case the call
		// does nothing.
		if ((null != popupWindow)&&(popupWindow.isShowing()))
		{
			popupWindow.dismiss();
		}
	}
}
