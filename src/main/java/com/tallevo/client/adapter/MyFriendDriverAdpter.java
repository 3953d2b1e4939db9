/*
 * Shows a friend-driver list, each row with head photo, name, phone, car type, plate number and a
 * work-status icon. When selection mode is on, rows also show a check box. The adapter keeps the
 * picked drivers in a map keyed by driver member id, which callers read with getMapMyFriendDriver
 * or replace with setMapMyFriendDriver. getView restores each check box from that map and updates
 * the map on clicks, so a selection stays correct when rows scroll and are reused. Data comes from
 * the constructor or setDataChange, and only setDataChange also refreshes the list.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.MyFriendDriverBean;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择司机 司机列表
 */
public class MyFriendDriverAdpter extends BaseAdapter {


    private Context mContext;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;

    private List<MyFriendDriverBean> data;

    /**
     * Scratch reference overwritten by each getView call; the holder that belongs to a row lives
     * in that row's tag.
     */
    private ViewHolder viewHolder;

    /**
     * Ordered by driver member id. getView reads this map and the check-box listeners change it,
     * until setMapMyFriendDriver replaces it.
     */
    private Map<String,  MyFriendDriverBean> mapMyFriendDriver = new TreeMap< >();

    /**
     * Switches rows between plain display and selection mode. setChoose does not refresh, so
     * visible rows change only when next bound.
     */
    private boolean isChoose = false;

    public MyFriendDriverAdpter(Context mContext) {
        this.mContext = mContext;
        // Person placeholder while loading and on failure, memory cache only, exact scaling and
        // RGB_565 decoding, for the 40 dp head photo.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person)
                .showImageOnFail(R.drawable.person).cacheInMemory(Boolean.TRUE)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Same image options as the one-argument constructor; here the list is set up front.
     */
    public MyFriendDriverAdpter(Context mContext, List<MyFriendDriverBean> data) {
        this.mContext = mContext;
        this.data = data;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person)
                .showImageOnFail(R.drawable.person).cacheInMemory(Boolean.TRUE)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }



    public boolean isChoose() {
        return isChoose;
    }

    public Map<String, MyFriendDriverBean> getMapMyFriendDriver() {
        return mapMyFriendDriver;
    }

    /**
     * Stores the given map by reference, so later check-box clicks change the caller's map.
     */
    public void setMapMyFriendDriver(Map<String, MyFriendDriverBean> mapMyFriendChecke) {
        this.mapMyFriendDriver = mapMyFriendChecke;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setDataChange(List<MyFriendDriverBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows while no list is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and view lookups happen only for a new row; recycled rows bring their holder
        // in the tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_myfriend_driver_list, parent, false);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.item_myfrienddriver_iv_head);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_myfrienddriver_tv_name);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.item_myfrienddriver_tv_phone);
            viewHolder.tvCartype = (TextView) convertView.findViewById(R.id.item_myfrienddriver_tv_cartype);
            viewHolder.tvPlatenumber = (TextView) convertView.findViewById(R.id.item_myfrienddriver_tv_platenumber);
            viewHolder.cb_choose = (CheckBox) convertView.findViewById(R.id.item_myfrienddriver_tv_cb_choose);
            viewHolder.iv_workstaus = (ImageView) convertView.findViewById(R.id.item_myfrienddriver_iv_workstaus);
            viewHolder.iv_workstausadd = (ImageView) convertView.findViewById(R.id.item_myfrienddriver_iv_workstausadd);
            viewHolder.ll_choosee  = (LinearLayout) convertView.findViewById(R.id.item_myfrienddriver_ll_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        final MyFriendDriverBean bean = data.get(position);

        // In selection mode the second status icon is hidden and the choose area is shown instead.
        if (isChoose) {    //选择数据时
            viewHolder.iv_workstausadd.setVisibility(View.GONE);
            //显示选择框
            viewHolder.ll_choosee.setVisibility(View.VISIBLE);
            // Made visible on every bind, so the work-status check below can hide it again for
            // this row.
            viewHolder.cb_choose.setVisibility(View.VISIBLE);
            //先判断被选择集合中是否存在该数据
            if (mapMyFriendDriver != null && mapMyFriendDriver.size() > 0) {
                // The checked state is set on every bind because a recycled check box keeps the
                // previous row's state. A null or empty map means nothing is picked.
                if (mapMyFriendDriver.containsKey(data.get(position).getDriverMemberId())) {    //存在则显示已选中
                    viewHolder.cb_choose.setChecked(true);
                } else {                                                                        //不存在则显示未选中
                    viewHolder.cb_choose.setChecked(false);
                }
            } else {
                viewHolder.cb_choose.setChecked(false);
            }
            //监听选择按钮
            viewHolder.cb_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When onClick runs the box has already toggled, so isChecked is the new
                    // state. Checked adds this row's bean under its driver member id, which
                    // overwrites any earlier entry; unchecked removes that id.
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {   //把该数据存入集合中
                        mapMyFriendDriver.put(bean.getDriverMemberId(), bean);
                        Log.e("TAG", "--------add-------" + mapMyFriendDriver.toString());
                    } else {
                        //从集合中 移除 该数据
                        mapMyFriendDriver.remove(bean.getDriverMemberId());
                        Log.e("TAG", "--------remve-------" + mapMyFriendDriver.toString());
                    }
                }
            });
        } else {        //正常条件下加载 隐藏选择框
            // Outside selection mode the whole choose area is hidden and the second status icon is
            // shown.
            viewHolder.iv_workstausadd.setVisibility(View.VISIBLE);
            viewHolder.ll_choosee.setVisibility(View.GONE);

        }
        //接单状态
        if (TextUtils.equals("1", bean.getWorkStatus())) {
            // Work status "1" gets the up icon on both status views. Any other value, including
            // null, takes the else branch.
            viewHolder.iv_workstaus.setImageResource(R.drawable.icon_up_xhdpi);
            viewHolder.iv_workstausadd.setImageResource(R.drawable.icon_up_xhdpi);

        } else {
            viewHolder.iv_workstaus.setImageResource(R.drawable.icon_donw_xhdpi);
            viewHolder.iv_workstausadd.setImageResource(R.drawable.icon_donw_xhdpi);
            // Runs after the selection block made the box visible, so a driver whose status is not
            // "1" cannot be picked from the row. INVISIBLE keeps the box's layout space.
            viewHolder.cb_choose.setVisibility(View.INVISIBLE);
        }

        // A non-empty photo string goes through StringUtil.removeYingHao, then through
        // ImageURL.convertUrl with a 40 by 40 dp size in pixels. An empty one sets the person
        // drawable directly, replacing any photo left from a recycled row.
        if (!TextUtils.isEmpty(bean.getHeadPhoto())) {
            String coverUrl = ImageURL.convertUrl(StringUtil.removeYingHao(bean.getHeadPhoto()), AppUtil.dp2px(mContext, 40), AppUtil.dp2px(mContext, 40));
            imageLoader.displayImage(coverUrl, viewHolder.ivHead, options);
        } else {
            viewHolder.ivHead.setImageResource(R.drawable.person);
        }

        // All four texts are set on each bind, so a recycled row always shows this driver's
        // details.
        viewHolder.tvName.setText(bean.getRealName());
        viewHolder.tvPhone.setText(bean.getMobile());
        viewHolder.tvCartype.setText(bean.getCarTypeName());
        viewHolder.tvPlatenumber.setText(bean.getPlateNum());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_workstaus;
        ImageView iv_workstausadd;
        ImageView ivHead;
        TextView tvName;
        TextView tvPhone;
        TextView tvCartype;
        TextView tvPlatenumber;
        LinearLayout ll_choosee;
        CheckBox cb_choose;
    }
}
