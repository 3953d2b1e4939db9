package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.ExpressWaybillInfoBean;

import java.util.ArrayList;

/**
 * 物流跟踪列表适配器: one route record of the waybill per row, its time and description. The
 * top line above the first row and the bottom line below the last row are hidden so the dots
 * form one timeline.
 */
public class ExpressWaybillInfoAdapter extends ListBaseAdapter<ExpressWaybillInfoBean> {

    public ExpressWaybillInfoAdapter(Activity context) {
        super(context, null);
    }

    /**
     * Keeps the given list; the caller redraws with notifyDataSetChanged.
     */
    public void setData(ArrayList<ExpressWaybillInfoBean> data) {
        this.mList = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express_waybill_info, parent, false);
            holder = new ViewHolder();
            holder.tvContent = (TextView) convertView.findViewById(R.id.express_waybill_info_item_tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.express_waybill_info_item_tv_time);
            holder.topLine = convertView.findViewById(R.id.express_waybill_info_item_top_line);
            holder.bottomLine = convertView.findViewById(R.id.express_waybill_info_item_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpressWaybillInfoBean bean = mList.get(position);
        holder.tvContent.setText(bean.getRemark());
        holder.tvTime.setText(bean.getAcceptTime());
        holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.bottomLine.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvContent, tvTime;
        View topLine, bottomLine;
    }
}
