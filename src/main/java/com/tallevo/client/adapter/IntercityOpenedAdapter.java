/*
 * Lists cities under first-letter headers. A row's letter header shows only when its letter
 * differs from the row above, so a list sorted by letter forms grouped sections. Row views are
 * looked up once and cached in a holder kept as the view's tag.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.IntercityRows;

import java.util.List;

public class IntercityOpenedAdapter extends ArrayAdapter<IntercityRows> {
    private Context mContext;
    private List<IntercityRows> mDatas;

    public IntercityOpenedAdapter(Context context, int textViewResourceId, List<IntercityRows> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mDatas = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when there is no view to reuse, and caches its lookups in the
        // tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_intercity_select, parent, false);
            holder = new ViewHolder();
            holder.tvCity = (TextView) convertView.findViewById(R.id.select_city_item_tv);
            holder.tvFirstLetter = (TextView) convertView.findViewById(R.id.tv_first_letter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntercityRows city = getItem(position);
        holder.tvCity.setText(city.getName());
        holder.tvFirstLetter.setText(city.getFirstCode());
        // The header shows on row 0 and wherever the previous letter differs: letters A, A, B show
        // headers on rows 0 and 2 only. TextUtils.equals also counts two nulls as equal.
        int prePosition = position - 1;
        if (prePosition >= 0) {
            // Reads the previous entry from the list passed to the constructor, while the current
            // one comes from getItem.
            String preLetter = mDatas.get(prePosition).getFirstCode();
            String currentLetter = city.getFirstCode();
            if (TextUtils.equals(preLetter, currentLetter)) {
                holder.tvFirstLetter.setVisibility(View.GONE);
            } else {
                holder.tvFirstLetter.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvFirstLetter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvCity;
        TextView tvFirstLetter;
    }
}
