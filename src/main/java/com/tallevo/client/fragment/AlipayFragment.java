/*
 * Shows a list of bank entries, with a footer, under the Alipay explanation layout. onCreateView
 * inflates the layout and keeps the inflater. onViewCreated then finds the ListView and attaches
 * the footer. After that, initData pairs a fixed drawable array with a string-array resource by
 * index, turns each pair into a bean and hands the list to RechargeBanKCarkAapter. The footer is
 * added before the adapter is set, so intView has to run before initData.
 */
package com.tallevo.client.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallevo.client.R;
import com.tallevo.client.adapter.RechargeBanKCarkAapter;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.RechargeBanKCarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝
 * 
 *
 */
public class AlipayFragment extends BaseFragment {
	/** 自定义适配器 */
	private RechargeBanKCarkAapter mRechargeBanKCarkAapter;
	/** 上下文对象 */
	private Activity mContext;
	/** 图片数组 */
	private int[] bankImageResid;
	/** 名称数组 */
	private String[] bankName;
	
	private ListView mlistView;
	/** Item对象集合 */
	private List<RechargeBanKCarkBean> mList;
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so intView can inflate the footer later; onCreateView runs before onViewCreated, so
		// the field is set by the time intView needs it.
		mInflater = inflater;
		return inflater.inflate(R.layout.fragment_alipay_explain,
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
		//添加footView
		View footView = mInflater.inflate(R.layout.footview_aliay_explain, null);
		mlistView = (ListView) view.findViewById(R.id.alipay_explain_lv);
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
	 * 获取银行图片集合
	 * 
	 * @return int[]
	 * */
	private int[] getbanKImage() {

		int[] bankImageResid = { 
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

		return bankImageResid;
	}

	/**
	 * 获取Item对象list集合
	 * */
	private List<RechargeBanKCarkBean> getList() {

		List<RechargeBanKCarkBean> list = new ArrayList<RechargeBanKCarkBean>();

		// 遍历图片数组和名称数组
		for (int i = 0; i < bankImageResid.length; i++) {
			// Both arrays are read at the same index, so the alipay_bank string array needs at
			// least as many entries as the 15 drawables, or this throws
			// ArrayIndexOutOfBoundsException; extra names are simply ignored.
			list.add(new RechargeBanKCarkBean(bankImageResid[i], bankName[i]));
		}

		return list;
	}

	@Override
	public void handleCallBack(Message msg) {

	}
}
