/*
 * Lists the user's bound bank cards, one row per BankCardBindBean. getCount and getItem treat a
 * null list as empty, so a ListView handed null shows no rows. getView inflates
 * item_mybankcard_listview only for new rows, caches its text views in a ViewHolder tag, and
 * setData writes the bank name and the account number formatted by
 * NumberDivider.divideLast4Number.
 */
package com.tallevo.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.BankCardBindBean;
import com.tallevo.client.util.NumberDivider;

import java.util.List;

public class MyBankCardAdpater extends BaseAdapter {
	private List<BankCardBindBean> mBankCardBindBeanList;
	private Context mContext;

	public MyBankCardAdpater(List<BankCardBindBean> bankCardList,
			Context context) {
		this.mBankCardBindBeanList = bankCardList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the ListView never asks for a view in that case.
		return (mBankCardBindBeanList == null ? 0 : mBankCardBindBeanList
				.size());
	}

	@Override
	public BankCardBindBean getItem(int position) {
		// Returns null instead of throwing when no list was supplied; with a list, an out-of-range
		// position still throws.
		return (mBankCardBindBeanList == null ? null
				: mBankCardBindBeanList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Suppresses lint's warning about inflating with a null parent.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only brand-new rows inflate the layout and look up their views, and recycled rows read
		// the holder from their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mybankcard_listview, null);
			viewHolder.bankNameTv = (TextView) convertView
					.findViewById(R.id.mybankcard_listview_item_bankName);
			viewHolder.bankCardTypeTv = (TextView) convertView
					.findViewById(R.id.mybankcard_listview_item_bankCardType);
			viewHolder.bankAccountNumberTv = (TextView) convertView
					.findViewById(R.id.mybankcard_listview_item_bankAccountNumber);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setData(viewHolder, position);
		return convertView;
	}

	private void setData(ViewHolder viewHolder, int position) {
		// Nothing is written to the row when the list is null or empty; with a count of 0 this
		// path is reached only if getView is called directly.
		if (mBankCardBindBeanList == null
				|| mBankCardBindBeanList.size() == 0) {
			BankCardBindBean bankCardBindBean = new BankCardBindBean();
		} else {
			BankCardBindBean bankCardBindBean = mBankCardBindBeanList
					.get(position);
			viewHolder.bankNameTv.setText(bankCardBindBean.getBankName());
			// The raw account string goes through NumberDivider before display, so the row never
			// receives it unformatted.
			String str = bankCardBindBean.getBankAccountNumber();
			viewHolder.bankAccountNumberTv.setText(NumberDivider
					.divideLast4Number(str));
		}
	}

	private class ViewHolder {
		ImageView logoIv;
		TextView bankNameTv;
		TextView bankCardTypeTv;
		TextView bankAccountNumberTv;
	}
}
