/*
 * Shows a list of LocationBean stops in a ListView, one row per entry, and reports row taps to the
 * Handler given at construction. getView reuses or inflates a row and looks up its child views
 * into the adapter's fields. initData then fills those views and attaches click listeners that
 * post Messages with the row position in arg1. A null entry is shown as a hint line instead of the
 * address block. changeData swaps in a new list and asks the list to redraw.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.LocationBean;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private List<LocationBean> mData;
	private LayoutInflater inflater;
	private Handler mHandler;
	/**
	 * These hold the child views of the row most recently bound; initItemView overwrites them on
	 * every getView call.
	 */
	private TextView txtViaAddress, txtViaContact, txtViaPhone,txtViaHint;
	private ImageView imgViaMinus, imgExchanged;
	private LinearLayout linerAddressChoise;

	public AddressAdapter(List<LocationBean> data, Context context,
			Handler handler) {
		this.mData = data;
		this.mHandler = handler;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 更新列表数据
	 */
	public void changeData(List<LocationBean> data) {
		this.mData = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.via_place_item, null);
		}
		// Views are looked up again even for a recycled row, so the fields point at the row about
		// to be returned.
		initItemView(convertView);
		initData(position);
		return convertView;
	}

	private void initItemView(View convertView) {
		txtViaAddress = (TextView) convertView
				.findViewById(R.id.tv_via_address);
		txtViaContact = (TextView) convertView
				.findViewById(R.id.tv_via_contact);
		txtViaPhone = (TextView) convertView.findViewById(R.id.tv_via_phone);
		imgViaMinus = (ImageView) convertView.findViewById(R.id.iv_via_minus);
		imgExchanged = (ImageView) convertView.findViewById(R.id.iv_exchanged);
		linerAddressChoise = (LinearLayout) convertView.findViewById(R.id.ll_address_choise);
		txtViaHint = (TextView) convertView.findViewById(R.id.tv_via_hint_txt);
	}

	private void initData(final int position) {
		// The first row hides the exchange icon; INVISIBLE rather than GONE keeps its layout
		// space.
		if (position == 0) {
			imgExchanged.setVisibility(View.INVISIBLE);
		} else {
			imgExchanged.setVisibility(View.VISIBLE);
		}

		// Listeners are replaced on each bind, so a recycled row reports its current position, not
		// the one it was first built for.
		imgViaMinus.setOnClickListener(new View.OnClickListener() {// 删除行地址

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 180;
						msg.arg1 = position;
						mHandler.sendMessage(msg);
					}
				});

		// The what code differs from the delete tap's, so the handler can tell the two taps apart;
		// arg1 again carries the position.
		imgExchanged.setOnClickListener(new View.OnClickListener() {// 交换前后地址

					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 102;
						msg.arg1 = position;
						mHandler.sendMessage(msg);
					}
				});

		// A null entry at this position hides the address block and shows the hint text instead.
		if (mData.size() > 0 && mData.get(position) != null) {
			linerAddressChoise.setVisibility(View.VISIBLE);
			txtViaHint.setVisibility(View.GONE);
			txtViaAddress.setText(mData.get(position).getLocation());
			txtViaContact.setText(mData.get(position).getContact());
			txtViaPhone.setText(mData.get(position).getContactTel());
		} else{
			linerAddressChoise.setVisibility(View.GONE);
			txtViaHint.setVisibility(View.VISIBLE);
		}
	}

}
