/*
 * Binds a list of LocationBean entries into the rows of an address list. Each row shows a title
 * with an optional prefix and icon chosen by show type, plus a district-and-street line. Callers
 * fill the adapter through setList and receive row taps as a position through the listener set
 * with setOnItemClickListener. Rows are inflated with the Context from the one-argument
 * constructor and reused through a ViewHolder kept in each row's tag.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.inteface.IOnItemClickListener;
import com.tallevo.client.util.StringUtil;

import java.util.List;

public class MapPoiItemAddressAdapter extends BaseAdapter {
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * PoiAddress 集合
     */
    private List<LocationBean> list;

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 构造方法
     */
    public MapPoiItemAddressAdapter() {
    }

    public List<LocationBean> getList() {
        return list;
    }

    /**
     * 设置数据的方法
     *
     * @param list
     */
    public void setList(List<LocationBean> list) {
        // A null argument is ignored, so the previous list stays and no refresh is requested. A
        // non-null list is kept by reference.
        if (list != null) {
            this.list = list;
            this.notifyDataSetChanged();
        }

    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public MapPoiItemAddressAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 获取item个数
     */
    @Override
    public int getCount() {
        // Reports zero rows until a list has been set.
        return list == null ? 0 : list.size();
    }

    /**
     * 获取item对象
     */
    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /**
     * 获取item id
     */
    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an id follows the position, not the item, when the list
        // order changes.
        return position;
    }

    /**
     * 获取View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        //判断convertView是否为空
        if (convertView == null) {
            // Inflated without attaching to the parent. The holder goes into the tag so recycled
            // views skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.amap_address_item, parent, false);

            holder = new ViewHolder();

            holder.addressText = (TextView) convertView
                    .findViewById(R.id.route_address_item_tv_address);
            holder.provinceNameTextView = (TextView) convertView
                    .findViewById(R.id.route_address_item_tv_provinceName);
            holder.cityNameTextView = (TextView) convertView
                    .findViewById(R.id.route_address_item_tv_cityName);
            holder.districtTextView = (TextView) convertView
                    .findViewById(R.id.route_address_item_tv_district);
            holder.ivLocation = (ImageView) convertView.findViewById(R.id.iv_location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every visible field is set on each call, because a recycled view still shows the
        // previous row's icon and text.
        LocationBean locationBean = list.get(position);
        // Show type 1 prefixes the title with "[当前]" and the location icon, and type 2 with "[历史]"
        // and the search_time icon. For example, type 2 with title "A" shows "[历史]A".
        String title = "" + locationBean.getPoiTitle();
        //ShowType 1:当前定位  2:最近搜索历史
        if (locationBean.getShowType() == 1) {
            title = "[当前]" + title;
            holder.ivLocation.setImageResource(R.drawable.search_location);
        } else if (locationBean.getShowType() == 2) {
            title = "[历史]" + title;
            holder.ivLocation.setImageResource(R.drawable.search_time);
        } else {
            // Any other show type keeps the plain title but still sets the location icon, so a
            // recycled row does not keep the history icon.
            holder.ivLocation.setImageResource(R.drawable.search_location);
        }
        holder.addressText.setText(title);
        holder.provinceNameTextView.setText(""+ StringUtil.replaceNull(locationBean.getDistrictAndStreet()));
        // A new listener is set on every bind because it captures this call's position; keeping an
        // older listener would report the row the view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        TextView addressText;
        TextView provinceNameTextView;
        TextView cityNameTextView;
        TextView districtTextView;
        ImageView ivLocation;
    }
}
