/*
 * Shows common addresses with a checkbox each and tracks which one is ticked in selectionMap,
 * keyed by position. Tapping a row's ll_address area toggles its checkbox. Ticking clears the
 * entry stored at current, records the new position and redraws every row. getView restores each
 * checkbox from the map, and callers read the choice through getSelectionMap.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.CommonAdressBeean;

import java.util.List;

public class CommentAddressChooseAdapt extends BaseAdapter {
	private List<CommonAdressBeean> mdata;
	private Context contexte;
	private int selectedPosition;
	private View ll_address;
	private SparseBooleanArray selectionMap;
	/**
	 * Position of the row last tapped; it stays at 0 until a row is clicked.
	 */
	private int current;

	public CommentAddressChooseAdapt(Context context,
			List<CommonAdressBeean> mdata) {
		this.contexte = context;
		selectionMap = new SparseBooleanArray();
		this.mdata = mdata;
	}

	public void setDataChange(List<CommonAdressBeean> mdata) {
		this.mdata = mdata;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mdata.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder1;
		if (convertView == null) {
			convertView = LayoutInflater.from(contexte).inflate(
					R.layout.adresschoose_litem, null);

			holder1 = new ViewHolder();

			holder1.mtxt_name = (TextView) convertView
					.findViewById(R.id.mtxt_name);
			holder1.mtxt_phone = (TextView) convertView
					.findViewById(R.id.mtxt_phone);
			holder1.mtxt_address = (TextView) convertView
					.findViewById(R.id.mtxt_address);
			holder1.mcheck_box = (CheckBox) convertView
					.findViewById(R.id.mcheck_box);
			holder1.ll_address = (LinearLayout) convertView
					.findViewById(R.id.ll_address);
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder) convertView.getTag();

		}
		// A new listener is set on every bind so that it captures this call's position and holder;
		// otherwise a recycled row would act on the position it showed before.
		holder1.ll_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder1.mcheck_box.isChecked()) {
					holder1.mcheck_box.setChecked(false);
					current = position;
					selectionMap.put(position, false);
				} else {
					// Clearing the old entry and then calling notifyDataSetChanged unticks the
					// previously chosen row, so at most one entry in the map is true after a tick.
					selectionMap.put(current, false);
					holder1.mcheck_box.setChecked(true);
					current = position;
					selectionMap.put(position, holder1.mcheck_box.isChecked());
					notifyDataSetChanged();
				}
			}
		});

		initDatas(holder1, position);
		// SparseBooleanArray.get returns false for positions never stored, so rows not yet tapped
		// start unticked.
		holder1.mcheck_box.setChecked((selectionMap.get(position)==true)?selectionMap.get(position):false);
		return convertView;
	}

	private class ViewHolder {
		private TextView mtxt_name, mtxt_phone, mtxt_address;
		private CheckBox mcheck_box;
		private LinearLayout ll_address;
	}

	public SparseBooleanArray getSelectionMap() {
		return selectionMap;

	}

	private void initDatas(ViewHolder holder, int position) {
		holder.mtxt_name.setText(mdata.get(position).getContact());
		holder.mtxt_phone.setText(mdata.get(position).getContactTel());
		holder.mtxt_address.setText(mdata.get(position).getProvince());
	}

}
