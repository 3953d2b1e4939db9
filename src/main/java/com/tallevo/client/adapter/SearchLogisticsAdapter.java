/*
 * Binds logistics search results into list rows that show a company name and, when present, a line
 * count formatted through a string resource. The same list is passed to ArrayAdapter and kept in
 * mDatas. The row count therefore comes from ArrayAdapter while getView reads mDatas, and both see
 * the same list object.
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
import com.tallevo.client.bean.SearchLogisticsBean;

import java.util.List;

/**
 * Package_Name:com.tallevo.client.adapter
 * 描述 物流搜索结果数据适配器
 */

public class SearchLogisticsAdapter extends ArrayAdapter<SearchLogisticsBean> {

    private LayoutInflater mInflater;
    private List<SearchLogisticsBean> mDatas;

    public SearchLogisticsAdapter(Context context, int resource, List<SearchLogisticsBean> list) {
        super(context, resource, list);
        mInflater = LayoutInflater.from(context);
        mDatas = list;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.logistics_list_item, parent,
                    false);
            mHolder = new ViewHolder();
            mHolder.tvCompanyName = (TextView) convertView
                    .findViewById(R.id.tv_company_name);
            mHolder.tvLineNums = (TextView) convertView
                    .findViewById(R.id.tv_line_nums);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        SearchLogisticsBean searchLogisticsBean = mDatas.get(position);
        mHolder.tvCompanyName.setText(searchLogisticsBean.getCompanyName());
        // Visibility is set in both branches because rows are recycled. Without the VISIBLE call,
        // a row reused after an entry with no line number would stay hidden.
        if (TextUtils.isEmpty(searchLogisticsBean.getLineNum())) {
            mHolder.tvLineNums.setVisibility(View.GONE);
        } else {
            // The line number fills the format argument of line_numbers_hint.
            mHolder.tvLineNums.setText(String.format(mContext.getString(R.string.line_numbers_hint), searchLogisticsBean.getLineNum()));
            mHolder.tvLineNums.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Set in the constructor and used only to load the format string above.
     */
    private Context mContext;

    private static class ViewHolder {
        private TextView tvCompanyName;
        private TextView tvLineNums;
    }

}
