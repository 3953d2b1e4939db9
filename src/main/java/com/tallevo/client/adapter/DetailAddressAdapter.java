package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class DetailAddressAdapter extends BaseAdapter {
    private List<LocationBean> mData;
    private LayoutInflater inflater;

    public DetailAddressAdapter(List<LocationBean> data, Activity activity) {
        this.mData = data;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi_address, parent, false);
            holder = new ViewHolder();
            holder.tvAddress = (TextView) convertView.findViewById(R.id.item_tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocationBean bean = mData.get(position);
        holder.tvAddress.setText(StringUtil.replaceNull(bean.getPoiTitle())
                + " " + StringUtil.replaceNull(bean.getDistrictAndStreet()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvAddress;
    }
}
