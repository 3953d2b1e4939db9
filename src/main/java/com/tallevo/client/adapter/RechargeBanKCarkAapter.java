/*
 * Shows the supported banks. Each row gets a logo from the bean's drawable resource id and the
 * bean's bank name, and recycled rows are reused through the tag-held ViewHolder.
 */
package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.RechargeBanKCarkBean;

import java.util.List;

/**
 * 充值说明-支持银行列表适配器: bank logo and bank name per row.
 */
public class RechargeBanKCarkAapter extends ListBaseAdapter<RechargeBanKCarkBean> {

	public RechargeBanKCarkAapter(Activity context, List<RechargeBanKCarkBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps the layout params
			// from its XML; the ListView attaches the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_bank_card, parent, false);
			holder = new ViewHolder();
			holder.ivBank = (ImageView) convertView.findViewById(R.id.recharge_bank_item_iv_logo);
			holder.tvBank = (TextView) convertView.findViewById(R.id.recharge_bank_item_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeBanKCarkBean bean = mList.get(position);
		// The logo is a local resource id, so it is set directly and never loaded over the
		// network.
		holder.ivBank.setImageResource(bean.getImageResid());
		holder.tvBank.setText(bean.getBanmName());
		return convertView;
	}

	static class ViewHolder {
		ImageView ivBank;
		TextView tvBank;
	}
}
