package com.tallevo.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;

import java.util.List;

/**
 * 地址搜索历史适配器: one row per stored address string. Tapping a row copies it into the
 * address field the screen passed in.
 */
public class AddressCommonAdapte extends ListBaseAdapter<String> {
	private TextView mAddressView;

	public AddressCommonAdapte(Context context, List<String> data, TextView addressView) {
		super(context, data);
		this.mAddressView = addressView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_history, parent, false);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.histoty_item_tv_text);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.histoty_item_imag_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// History rows cannot be deleted here, so the delete icon stays hidden.
		holder.ivDelete.setVisibility(View.GONE);
		final String address = mList.get(position);
		holder.tvAddress.setText(address);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAddressView != null && !TextUtils.isEmpty(address)) {
					mAddressView.setText(address);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView tvAddress;
		ImageView ivDelete;
	}
}
