/*
 * Lists bound bank cards, each row showing a logo chosen by bank name, the bank name, the account
 * number passed through NumberDivider.divideLast4Number, and a card-type label. getView recycles
 * rows with a ViewHolder held in the view tag and hands the filling to setData, which in turn
 * calls setBankLogo. A null list is treated as empty by getCount and getItem rather than throwing.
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

public class BankCardBindAdpater extends BaseAdapter {
	private List<BankCardBindBean> mBankCardBindBeanList;
	private Context mContext;

	public BankCardBindAdpater(List<BankCardBindBean> bankCardBindBeanList,
			Context context) {
		mBankCardBindBeanList = bankCardBindBeanList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mBankCardBindBeanList == null ? 0 : mBankCardBindBeanList.size();
	}

	@Override
	public BankCardBindBean getItem(int position) {
		return mBankCardBindBeanList == null ? null : mBankCardBindBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bankcard_listview, null);

			holder.logoIv = (ImageView) convertView
					.findViewById(R.id.item_bankcard_listview_bankLogo);
			holder.bankNameTv = (TextView) convertView
					.findViewById(R.id.item_bankcard_listview_bankName);
			holder.bankAccountNumberTv = (TextView) convertView
					.findViewById(R.id.item_bankcard_listview_cardNumber);
			holder.bankCardTypeTv = (TextView) convertView
					.findViewById(R.id.item_bankcard_listview_cardType);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		setData(holder,position);
		
		return convertView;
	}
	
	private void setData(ViewHolder holder,int position){
		// Leaves the row untouched when there is no data; getCount already reports 0 for a null or
		// empty list, so this only guards direct calls.
		if(mBankCardBindBeanList==null||mBankCardBindBeanList.size()==0){
			BankCardBindBean bb = new BankCardBindBean();
			return;
		}
		BankCardBindBean bean = mBankCardBindBeanList.get(position);
		String bankName = bean.getBankName();
		setBankLogo(holder.logoIv,bankName);
		holder.bankNameTv.setText(bean.getBankName());
		String accountNumber = bean.getBankAccountNumber();
		holder.bankAccountNumberTv.setText(NumberDivider.divideLast4Number(accountNumber));
		// Only CASH and CREDIT set the label; for any other type the TextView keeps whatever text
		// it already had.
		if("CASH".equals(bean.getBankCardType())){
			holder.bankCardTypeTv.setText("储蓄卡");
		}else if("CREDIT".equals(bean.getBankCardType())){
			holder.bankCardTypeTv.setText("信用卡");
		}
	}
	
	
	/**
	 * Matches the bank name exactly against ten known names, each with its own drawable; an
	 * unmatched or null name leaves the ImageView's current image in place.
	 */
	private void setBankLogo(ImageView iv,String bankName){
		if("汉口银行".equals(bankName)){
			iv.setImageResource(R.drawable.hankou);
		}else if("中国建设银行".equals(bankName)){
			iv.setImageResource(R.drawable.jianshe);
		}else if("中国农业银行".equals(bankName)){
			iv.setImageResource(R.drawable.nongye);
		}else if("中国工商银行".equals(bankName)){
			iv.setImageResource(R.drawable.gongshang);
		}else if("招商银行".equals(bankName)){
			iv.setImageResource(R.drawable.zhaoshang);
		}else if("浦发银行".equals(bankName)){
			iv.setImageResource(R.drawable.pufa);
		}else if("广发银行".equals(bankName)){
			iv.setImageResource(R.drawable.guangfa);
		}else if("中国银行".equals(bankName)){
			iv.setImageResource(R.drawable.zhongguo);
		}else if("交通银行".equals(bankName)){
			iv.setImageResource(R.drawable.jiaotong);
		}else if("华夏银行".equals(bankName)){
			iv.setImageResource(R.drawable.huaxia);
		}
		
	}
	
	
	
	/**
	 * Caches the four child views of one row so findViewById runs only when the row is first
	 * inflated.
	 */
	private class ViewHolder {
		ImageView logoIv;
		TextView bankNameTv;
		TextView bankAccountNumberTv;
		TextView bankCardTypeTv;
	}

}
