package com.tallevo.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.bean.ExpressPayModeBean;
import com.tallevo.client.enums.PayGatewayType;

import java.util.List;

/**
 * 支付方式列表适配器: one row per pay gateway the server offers, with a check mark on the row at
 * the selected index (0 until setSelectIndex is called).
 */
public class PayModeAdapter extends ListBaseAdapter<ExpressPayModeBean> {
	private int selectIndex = 0;

	public PayModeAdapter(Activity context, List<ExpressPayModeBean> list) {
		super(context, list);
	}

	/**
	 * The caller redraws with notifyDataSetChanged.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_mode, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.pay_mode_item_tv_name);
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.pay_mode_item_iv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(getGatewayName(mList.get(position).getGatewayCode()));
		holder.ivCheck.setImageResource(position == selectIndex ? R.drawable.form_btn_checkmark
				: R.drawable.form_btn_check);
		return convertView;
	}

	/**
	 * Name shown for a gateway code; an unknown code is shown as it is.
	 */
	private String getGatewayName(String gatewayCode) {
		if (PayGatewayType.ALIPAY.getValue().equals(gatewayCode)) {
			return "支付宝支付";
		} else if (PayGatewayType.WECATPAY.getValue().equals(gatewayCode)) {
			return "微信支付";
		} else if (PayGatewayType.REMAIN_PAY.getValue().equals(gatewayCode)) {
			return "账户余额支付";
		}
		return gatewayCode == null ? "" : gatewayCode;
	}

	static class ViewHolder {
		TextView tvName;
		ImageView ivCheck;
	}
}
