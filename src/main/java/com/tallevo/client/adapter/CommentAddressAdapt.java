package com.tallevo.client.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.tallevo.client.bean.CommonAdressBeean;

import java.util.List;

/**
 * 常用地址列表适配器 of the older screens: contact, phone and address of each saved address,
 * whose street text comes as location. Row taps are handled by the list's item click listener.
 */
public class CommentAddressAdapt extends ContactAddressAdapter<CommonAdressBeean> {

	public CommentAddressAdapt(Activity context, List<CommonAdressBeean> data) {
		super(context, data);
	}

	@Override
	void bindRow(CommonAdressBeean bean, TextView name, TextView phone, TextView address) {
		name.setText(bean.getContact());
		phone.setText(bean.getContactTel());
		address.setText(getAddressText(bean.getProvince(), bean.getCity(), bean.getDistrict(),
				bean.getLocation()));
	}
}
