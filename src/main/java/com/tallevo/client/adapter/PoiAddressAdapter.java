/*
 * Feeds a list of address entries into a ListView using three row layouts, picked for each entry
 * by its template type: 0 is a single address line, 1 is a history row with contact, mobile and
 * full address, and 2 is a current-location row. When no recycled row is passed in, getView
 * inflates the layout for the type and stores a matching holder in the view's tag. Otherwise it
 * reads the holder back from the tag. This relies on the framework handing back only rows built
 * for the same view type. changeData swaps in a new list and asks the list to redraw.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.PoiAddressInfoModle;
import com.tallevo.client.util.StringUtil;

import java.util.List;

public class PoiAddressAdapter extends BaseAdapter {

    /**
     * Each holder caches the findViewById lookups for one row layout, and the instance is stored
     * as that row's tag so later binds skip the lookups.
     */
    static class PoiViewHolder {
        TextView tvAddress;
    }

    static class HistoryViewHolder {
        TextView tvHistoryName, tvHistoryMobile, tvHistoryAddress;
    }

    static class LocationViewHolder {
        TextView locationAddress;
    }

    private List<PoiAddressInfoModle> mData;
    private LayoutInflater inflater;

    public PoiAddressAdapter(List<PoiAddressInfoModle> data, Context context) {
        mData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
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
    public int getItemViewType(int position) {
        // getView handles only the values 0, 1 and 2, which match the three types declared in
        // getViewTypeCount.
        return mData.get(position).getTemplateType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder poiHolder = null;
        HistoryViewHolder historyHolder = null;
        LocationViewHolder locationHolder = null;
        // Recycled rows come back only for the same type, so each cast in the else branch below
        // matches the holder class built for that type.
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.item_poi_address, parent,
                        false);
                poiHolder = new PoiViewHolder();
                poiHolder.tvAddress = (TextView) convertView
                        .findViewById(R.id.item_tv_address);
                convertView.setTag(poiHolder);
            } else if (type == 1) {
                convertView = inflater.inflate(R.layout.item_history_address,
                        parent, false);
                historyHolder = new HistoryViewHolder();
                historyHolder.tvHistoryName = (TextView) convertView.findViewById(R.id.item_history_name);
                historyHolder.tvHistoryMobile = (TextView) convertView.findViewById(R.id.item_history_mobile);
                historyHolder.tvHistoryAddress = (TextView) convertView.findViewById(R.id.item_history_address);
                convertView.setTag(historyHolder);
            } else if (type == 2) {
                convertView = inflater.inflate(R.layout.item_location, parent, false);
                locationHolder = new LocationViewHolder();
                locationHolder.locationAddress = (TextView) convertView.findViewById(R.id.item_location_address);
                convertView.setTag(locationHolder);
            }
        } else {
            if (type == 0) {
                poiHolder = (PoiViewHolder) convertView.getTag();
            } else if (type == 1) {
                historyHolder = (HistoryViewHolder) convertView.getTag();
            } else if (type == 2) {
                locationHolder = (LocationViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            poiHolder.tvAddress.setText(mData.get(position).getLevelName());
        } else if (type == 1){
            // History rows put the contact behind a fixed label. Their address line joins
            // province, city and district, each passed through StringUtil.replaceNull, followed by
            // the POI title.
            historyHolder.tvHistoryName.setText("[历史] " + mData.get(position).getContact());
            historyHolder.tvHistoryMobile.setText(mData.get(position).getMobile());
            historyHolder.tvHistoryAddress.setText(StringUtil.replaceNull(mData.get(position).getProvinceName())
                    + StringUtil.replaceNull(mData.get(position).getCityName())
                    + StringUtil.replaceNull(mData.get(position).getDistrictName())
                    + mData.get(position).getPoiTitle());
        } else if (type == 2) {
            // Location rows use only district and POI title, without the null replacement that the
            // history row applies.
            locationHolder.locationAddress.setText("[当前位置] " + mData.get(position).getDistrictName() + mData.get(position).getPoiTitle());
        }
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying its contents, then triggers a redraw;
     * passing null leaves zero rows through getCount.
     */
    public void changeData(List<PoiAddressInfoModle> data){
        this.mData = data;
        notifyDataSetChanged();
    }
}
