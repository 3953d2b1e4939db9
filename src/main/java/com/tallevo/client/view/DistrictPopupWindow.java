/*
 * A popup as wide as the screen that lists district names. Tapping a row passes its position and
 * name to the PopupWinPickListener with the tag "anchor_district", then closes the popup. The
 * constructor inflates and configures everything, so the popup is ready to show once built. The
 * inner adapter shows the same array in order, which lets the click position index the array
 * directly.
 */
package com.tallevo.client.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.client.PopupWinPickListener;
import com.tallevo.client.R;

@Deprecated
public class DistrictPopupWindow extends PopupWindow {
    /**
     * Used for the screen metrics, and as the Context both for inflation and for the adapter.
     */
    private Activity mActivity;
    private String[] districtArray;
    private ListView districtListView;
    private PopupWinPickListener popupWinpickListener;

    public DistrictPopupWindow(String[] addrArray, final Activity activity, PopupWinPickListener popupWinpickListener) {
        // The array is kept by reference, not copied, and the adapter and click handler share it.
        this.districtArray = addrArray;
        mActivity = activity;
        this.popupWinpickListener = popupWinpickListener;
        // With a null root, the layout's own root size is ignored; the popup's size comes from
        // setWidth and setHeight.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_district_view, null);
        initView(view);
    }

    private void initView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width is the display width in pixels, for example 1080 on a 1080-wide screen; height
        // wraps the list.
        this.setWidth(dm.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);
        this.setOutsideTouchable(Boolean.TRUE);
        // Outside touches are accepted while the popup stays non-focusable, so it does not take
        // key focus from the window beneath.
        this.setFocusable(Boolean.FALSE);

        districtListView = (ListView) view.findViewById(R.id.popupwindow_district_listview);
        districtListView.setAdapter(new DistrictAdapter(mActivity, districtArray));
        districtListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The listener is called before dismiss, so it runs while the popup is
                        // still showing.
                        popupWinpickListener.onItemPick(position, districtArray[position], "anchor_district");
                        DistrictPopupWindow.this.dismiss();
                    }
                });
    }

    private class DistrictAdapter extends BaseAdapter {
        private Context mContext;
        private String[] arr;
        /**
         * Scratch holder for the row currently being bound; it holds no state across calls.
         */
        ViewHolder viewHolder = null;

        public DistrictAdapter(Context context, String[] arr) {
            this.mContext = context;
            this.arr = arr;
        }

        @Override
        public int getCount() {
            return arr.length;
        }

        @Override
        public Object getItem(int position) {
            return arr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its holder stored as the tag. A recycled row gets its
            // holder back from the tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_district_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvDistrict = (TextView) convertView.findViewById(R.id.popupwindow_district_item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvDistrict.setText(arr[position]);

            return convertView;
        }
    }

    /**
     * An inner, non-static class, so each holder is tied to an outer instance.
     */
    class ViewHolder {
        TextView tvDistrict;
    }
}
