package com.tallevo.client.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.tallevo.client.bean.CommonAddressBeean;

import java.util.List;

/**
 * 常用地址列表适配器: contact, phone and address of each saved address. Row taps are handled by
 * the list's item click listener.
 */
public class CommentAddressAdapter extends ContactAddressAdapter<CommonAddressBeean> {

	public CommentAddressAdapter(Activity context, List<CommonAddressBeean> data) {
		super(context, data);
	}

	@Override
	void bindRow(CommonAddressBeean bean, TextView name, TextView phone, TextView address) {
		name.setText(bean.getContact());
		phone.setText(bean.getContactTel());
		address.setText(getAddressText(bean.getProvince(), bean.getCity(), bean.getDistrict(),
				bean.getAddress()));
	}
}
