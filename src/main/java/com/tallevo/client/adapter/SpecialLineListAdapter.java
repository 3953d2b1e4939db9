/*
 * Shows transport lines. Each row has the line name and a one-line route built from the start and
 * destination cities, and rows are reused through the tag-held ViewHolder. Only the text is bound
 * here; taps are handled elsewhere.
 */
package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.SpecialLineListBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

/**
 * 专线列表适配器: line name and its start and destination cities. Row taps are handled by the
 * list's item click listener (details by lineId).
 */
public class SpecialLineListAdapter extends ListBaseAdapter<SpecialLineListBean> {

    public SpecialLineListAdapter(Activity context, List<SpecialLineListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_line_list, parent, false);
            holder = new ViewHolder();
            holder.tvLineName = (TextView) convertView.findViewById(R.id.special_line_item_tv_name);
            holder.tvRoute = (TextView) convertView.findViewById(R.id.special_line_item_tv_route);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpecialLineListBean bean = mList.get(position);
        holder.tvLineName.setText(bean.getLineName());
        // The route is one string: start city, a spaced dash, then destination city. Each city
        // passes through StringUtil.replaceNull before the join.
        holder.tvRoute.setText(StringUtil.replaceNull(bean.getStartCity()) + " — "
                + StringUtil.replaceNull(bean.getDestCity()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvLineName, tvRoute;
    }
}
