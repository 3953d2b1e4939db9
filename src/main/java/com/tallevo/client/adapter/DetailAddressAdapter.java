package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

/**
 * 详细地址联想列表适配器: the POI results for the typed detail address, each row showing the POI
 * title followed by its district and street. The screen fills and clears the list it passed in
 * and calls notifyDataSetChanged.
 */
public class DetailAddressAdapter extends ListBaseAdapter<LocationBean> {

    public DetailAddressAdapter(List<LocationBean> data, Activity activity) {
        super(activity, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi_address, parent, false);
            holder = new ViewHolder();
            holder.tvAddress = (TextView) convertView.findViewById(R.id.item_tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocationBean bean = mList.get(position);
        holder.tvAddress.setText(StringUtil.replaceNull(bean.getPoiTitle())
                + " " + StringUtil.replaceNull(bean.getDistrictAndStreet()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvAddress;
    }
}
