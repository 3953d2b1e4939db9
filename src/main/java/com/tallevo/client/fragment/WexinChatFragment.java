package com.tallevo.client.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.adapter.RechargeBanKCarkAapter;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.RechargeBanKCarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信: the WeChat Pay tab of the recharge explanation. Like the Alipay tab it lists the bank
 * cards that can pay (the same bank list), with the WeChat Pay notes as the list's footer.
 */
public class WexinChatFragment extends BaseFragment {
	private RechargeBanKCarkAapter mRechargeBanKCarkAapter;
	private Activity mContext;
	private int[] bankImageResid;
	private String[] bankName;
	private ListView mlistView;
	private List<RechargeBanKCarkBean> mList;
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		return inflater.inflate(R.layout.fragment_wexinchat_explain,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();
		intView(view);
		initData();
	}

	private void intView(View view) {
		View footView = mInflater.inflate(R.layout.footview_wexinchat_explain, null);
		((TextView) footView.findViewById(R.id.wexinchat_explain_tv_note))
				.setText("以上银行卡均可通过微信支付充值");
		mlistView = (ListView) view.findViewById(R.id.wexinchat_explain_lv);
		// Added before setAdapter, as older ListViews require.
		mlistView.addFooterView(footView);
	}

	private void initData() {
		bankImageResid = getbanKImage();
		bankName = mContext.getResources().getStringArray(R.array.alipay_bank);
		mList = getList();
		mRechargeBanKCarkAapter = new RechargeBanKCarkAapter(mContext, mList);
		mlistView.setAdapter(mRechargeBanKCarkAapter);
	}

	/**
	 * Bank logos in the order of the alipay_bank names.
	 */
	private int[] getbanKImage() {
		return new int[] {
				R.drawable.ic_bank_zg,
				R.drawable.ic_bank_ny,
				R.drawable.ic_bank_gs,
				R.drawable.ic_bank_jt,
				R.drawable.ic_bank_js,
				R.drawable.ic_bank_pa,
				R.drawable.ic_bank_zx,
				R.drawable.ic_bank_gd,
				R.drawable.ic_bank_pf,
				R.drawable.ic_bank_zs,
				R.drawable.ic_bank_gf,
				R.drawable.ic_bank_cx,
				R.drawable.ic_bank_ms,
				R.drawable.ic_bank_xy,
				R.drawable.ic_bank_sh
				};
	}

	private List<RechargeBanKCarkBean> getList() {
		List<RechargeBanKCarkBean> list = new ArrayList<RechargeBanKCarkBean>();
		// Pairs logo i with name i; a shorter name array stops the list early.
		int count = Math.min(bankImageResid.length, bankName.length);
		for (int i = 0; i < count; i++) {
			list.add(new RechargeBanKCarkBean(bankImageResid[i], bankName[i]));
		}
		return list;
	}

	@Override
	public void handleCallBack(Message msg) {

	}
}
