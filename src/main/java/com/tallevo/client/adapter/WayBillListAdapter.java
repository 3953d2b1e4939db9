/*
 * Shows waybills, one row each with company, waybill number and creation time, reusing recycled
 * rows through the tag-held ViewHolder. setDataChange replaces the whole list and redraws.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.WaybillBean;
import com.tallevo.client.util.StringUtil;

import java.util.List;

/**
 * 运单列表适配器: express company, waybill number and creation time of each waybill. Row taps are
 * handled by the list's item click listener.
 */
public class WayBillListAdapter extends ListBaseAdapter<WaybillBean> {

	public WayBillListAdapter(Context context, List<WaybillBean> list) {
		super(context, list);
	}

	/**
	 * Replaces the list instead of merging into it. A null list shows zero rows, because
	 * ListBaseAdapter counts it as empty.
	 */
	public void setDataChange(List<WaybillBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_way_bill_list, parent, false);
			holder = new ViewHolder();
			holder.tvCompany = (TextView) convertView.findViewById(R.id.way_bill_item_tv_company);
			holder.tvMailNo = (TextView) convertView.findViewById(R.id.way_bill_item_tv_mail_no);
			holder.tvTime = (TextView) convertView.findViewById(R.id.way_bill_item_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaybillBean bean = mList.get(position);
		holder.tvCompany.setText(bean.getShortName());
		// The number always carries the fixed prefix; the bean's value goes through
		// StringUtil.replaceNull first.
		holder.tvMailNo.setText("运单号：" + StringUtil.replaceNull(bean.getMailNo()));
		// The time is the bean's own preformatted string and is not formatted here.
		holder.tvTime.setText(bean.getCreateTimeStr());
		return convertView;
	}

	static class ViewHolder {
		TextView tvCompany, tvMailNo, tvTime;
	}
}
