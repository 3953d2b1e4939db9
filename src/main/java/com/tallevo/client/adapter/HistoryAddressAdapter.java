/*
 * Lists saved addresses, each row showing the contact name, phone and address of a
 * HistoryAddressBean. getView looks up the row's three text views into adapter fields on every
 * call, and initDatas then fills those fields, so the two run as a pair for one row at a time.
 * setDataChange swaps the list and refreshes, and a null list gives zero rows.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.HistoryAddressBean;

import java.util.List;

public class HistoryAddressAdapter extends BaseAdapter {
	private List<HistoryAddressBean> mdata;
	private Context contexte;

	private int selectedPosition;
	private SparseBooleanArray selectionMap;

	private int current;

	private TextView mtxt_name, mtxt_phone, mtxt_address;
	private View ll_address;

	public HistoryAddressAdapter(Context context, List<HistoryAddressBean> dlist) {
		this.contexte = context;
		this.selectionMap = new SparseBooleanArray();
		this.mdata = dlist;
	}

	public void setDataChange(List<HistoryAddressBean> dlist) {
		this.mdata = dlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mdata == null ? 0 : mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(contexte).inflate(R.layout.adress_litem, null);
		}

            // These fields are rewritten for every row, which is why initDatas runs right after
            // and before any other getView call.
            mtxt_name = (TextView) convertView.findViewById(R.id.mtxt_name);
            mtxt_phone = (TextView) convertView.findViewById(R.id.mtxt_phone);
            mtxt_address = (TextView) convertView.findViewById(R.id.mtxt_address);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_address);

            initDatas(position);

		return convertView;
	}

	private void initDatas(int position) {
		HistoryAddressBean cAdressBeean = mdata.get(position);
		mtxt_name.setText(cAdressBeean.getContact());
		mtxt_phone.setText(cAdressBeean.getContactTel());
		mtxt_address.setText(mdata.get(position).getAddress());

	}
}
