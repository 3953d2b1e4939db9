/*
 * Shows goods type names, one text row each. A recycled row is reused through the ViewHolder kept
 * in its tag, so findViewById runs only when a row is first inflated.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.GoodTypeBean;

import java.util.List;

/**
 * 货物种类列表适配器: the goods type names of the bottom pop window. The window appends created
 * types to the same list and calls notifyDataSetChanged.
 */
public class GoodsTypeAdapter extends ListBaseAdapter<GoodTypeBean> {

    public GoodsTypeAdapter(Context context, List<GoodTypeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_* attributes on the item's root are ignored
            // and the list gives the row its default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_district_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.popupwindow_district_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the shared list directly. A type the window appends shows up only
        // after the window's notifyDataSetChanged call.
        holder.tvName.setText(mList.get(position).getGoodsTypeName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
