/*
 * Lists the add-on services for an order in a ListView, each row showing a title, either a price
 * or a free badge, and an on/off checkbox. Checked state is kept in checkedMap by position, filled
 * with defaults by setChageData and then changed by the user's toggles; getView reads it, so each
 * recycled row shows its own item's state. Each default reset and each toggle passes the whole map
 * to the optional OnsetCheckedCount callback so the owner can recount the chosen services. A list
 * given only to the constructor shows every box unchecked, because defaults are computed only in
 * setChageData.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.GatherLineOrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：混零下单->特殊服务适配器
 *
 */
public class SpecialServiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GatherLineOrderBean.AddService> mData;
    // 记录特殊服务checkbox是否被选中
    private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    public SpecialServiceAdapter(Context mContext,
                                 List<GatherLineOrderBean.AddService> data) {
        super();
        this.inflater = LayoutInflater.from(mContext);
        this.mData = data;
    }

    /**
     * Every index gets an explicit default. Types "1" and "3" start checked unless isOpenService
     * is "0"; all other types start unchecked. The map is cleared first, so no index from an
     * earlier list remains.
     */
    private void initCheckBoxState() {
        checkedMap.clear();
        for (int i = 0; i < mData.size(); i++) {
            // 服务类型为"1"或"3"时，默认选中状态取决于是否开通服务的标识
            if ("1".equals(mData.get(i).getAddedServiceType())
                    || "3".equals(mData.get(i).getAddedServiceType())) {
                if (!"0".equals(mData.get(i).getIsOpenService())) {
                    checkedMap.put(i, true);
                } else {
                    checkedMap.put(i, false);
                }
            } else {
                checkedMap.put(i, false);
            }
        }
    }

    /**
     * The map is rebuilt before notifyDataSetChanged so rows rebind with the new defaults; then
     * the callback gets those defaults, e.g. types "1","2","3" with isOpenService "1","1","0"
     * report {0=true, 1=false, 2=false}. The list must not be null here, because initCheckBoxState
     * reads its size.
     */
    public void setChageData(List<GatherLineOrderBean.AddService> data) {
        this.mData = data;
        initCheckBoxState();
        notifyDataSetChanged();
        if (onsetCheckedCount != null) {
            onsetCheckedCount.setCheckedCount(checkedMap);
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused; with no holder kept, the child views are looked up again
        // on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_special_service, null);
        }
        // 服务title
        TextView tvServiceTitle = (TextView) convertView
                .findViewById(R.id.add_service_tv_title);
        // 服务是否免费
        ImageView ivServiceFree = (ImageView) convertView
                .findViewById(R.id.add_service_iv_free);
        // 服务默认价格
        TextView tvDefaultPrice = (TextView) convertView
                .findViewById(R.id.add_service_tv_default_price);
        // "是否启用"服务文字描述
        TextView tvAboutOpen = (TextView) convertView
                .findViewById(R.id.add_service_tv_about_open);
        // 是否启动服务
        LinearLayout llServiceOpenLayout = (LinearLayout) convertView
                .findViewById(R.id.add_service_ll_open_layout);
        // 增值服务的price加一个元的小标示
        TextView tvMoneyIcon = (TextView) convertView
                .findViewById(R.id.tv_money_icon);

        // 未开通服务时显示文字描述，隐藏开启服务的布局
        if ("0".equals(mData.get(position).getIsOpenService())) {
            // Only "0" counts as not opened; any other value, null included, shows the on/off
            // controls.
            tvAboutOpen.setVisibility(View.VISIBLE);
            llServiceOpenLayout.setVisibility(View.GONE);
        } else {
            tvAboutOpen.setVisibility(View.GONE);
            llServiceOpenLayout.setVisibility(View.VISIBLE);
        }
        tvDefaultPrice.setText(mData.get(position).getDefaultPrice());
        tvServiceTitle.setText(mData.get(position).getAddedServiceName());
        // Only "0" counts as paid; any other value, null included, shows the free icon and hides
        // the price and its currency mark.
        if ("0".equals(mData.get(position).getIsFreeService())) {
            // 不免费
            ivServiceFree.setVisibility(View.GONE);
            tvDefaultPrice.setVisibility(View.VISIBLE);
            tvMoneyIcon.setVisibility(View.VISIBLE);
        } else {
            // 免费
            ivServiceFree.setVisibility(View.VISIBLE);
            tvDefaultPrice.setVisibility(View.GONE);
            tvMoneyIcon.setVisibility(View.GONE);
        }

        CheckBox cbIsOpen = (CheckBox) convertView.findViewById(R.id.cb_is_open);
        // The old listener is removed first, so restoring this row's state does not fire the
        // listener of the position the row last showed and write into that entry.
        cbIsOpen.setOnCheckedChangeListener(null);
        // 是否开启checkbox
        if (Boolean.TRUE.equals(checkedMap.get(position))) {
            // A missing map entry counts as unchecked.
            cbIsOpen.setChecked(true);
        } else {
            cbIsOpen.setChecked(false);
        }

        // This listener is tied to the current position, records each user toggle and reports the
        // full map every time.
        cbIsOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedMap.put(position, true);
                } else {
                    checkedMap.put(position, false);
                }
                if (onsetCheckedCount != null) {
                    onsetCheckedCount.setCheckedCount(checkedMap);
                }
            }
        });
        cbIsOpen.setTag(position);
        return convertView;
    }

    private OnsetCheckedCount onsetCheckedCount;

    /**
     * Register before setChageData to receive the initial defaults as well as later toggles.
     */
    public void SetOnsetCheckedCount(OnsetCheckedCount onsetCheckedCount) {
        this.onsetCheckedCount = onsetCheckedCount;
    }

    public interface OnsetCheckedCount {
        /**
         * Receives the adapter's live map itself after each change.
         */
        void setCheckedCount(Map<Integer, Boolean> map);
    }
}
