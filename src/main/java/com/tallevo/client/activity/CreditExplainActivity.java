/*
 * Shows recharge limit explanations in two tabs, switching between an AlipayFragment and a
 * WexinChatFragment inside one container. The radio group drives the switching: each check change
 * opens a transaction that hides every fragment held so far, then adds or shows the selected one.
 * Fragments are first looked up by tag, so after the activity is recreated the existing instances
 * are reused rather than added again.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.fragment.AlipayFragment;
import com.tallevo.client.fragment.WexinChatFragment;

/**
 * describe: 充值限额说明
 */
public class CreditExplainActivity extends BaseFragmentActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * 上下文
	 */
	private Context mContext;
	private Button btLeftBack;
	private TextView tvTitle, tvRightSave;
	private FragmentManager mFragmentManager;
	private AlipayFragment aAlipayFragment;
	private WexinChatFragment wexinChatFragment;
	private RadioGroup rgTab;
	private RadioButton rbAlipay, rbWeixinchat;
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_credit_explain);
		init();
		setListener();
	}

	private void setListener() {
		btLeftBack.setOnClickListener(this);
	}

	private void init() {
		mContext = this;
		mFragmentManager = getSupportFragmentManager();
		// Looking up by tag picks up fragments the FragmentManager restored after recreation; both
		// stay null on a first launch.
		aAlipayFragment = (AlipayFragment) mFragmentManager.findFragmentByTag("AlipayFragment_TAG");
		wexinChatFragment = (WexinChatFragment) mFragmentManager.findFragmentByTag("WexinChatFragment_TAG");
		btLeftBack = (Button) findViewById(R.id.property_bt_left);
		tvTitle = (TextView) findViewById(R.id.property_tv_title);
		tvTitle.setText("充值限额");
		tvRightSave = (TextView) findViewById(R.id.property_tv_right);
		tvRightSave.setVisibility(View.INVISIBLE);
		rgTab = (RadioGroup) findViewById(R.id.credit_explain_rg_tab);
		rbAlipay = (RadioButton) findViewById(R.id.credit_explain_rb_alipay);
		rbWeixinchat = (RadioButton) findViewById(R.id.credit_explain_rb_weixinchat);
		// The listener is attached before the first button is checked. If that button was not
		// already checked, setChecked runs onCheckedChanged, which adds the Alipay fragment.
		rgTab.setOnCheckedChangeListener(this);
		// 初始化第一个Fragment
		rbAlipay.setChecked(true);
		// When the check change above has already created the Alipay fragment, this finds it
		// non-null and only queues a show.
		initData();
	}

	/**
	 * describe: 初始化第一个Fragment
	 */
	private void initData() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (aAlipayFragment == null) {
			aAlipayFragment = new AlipayFragment();
			ft.add(R.id.fl_credit_explain, aAlipayFragment, "AlipayFragment_TAG");
		} else {
			ft.show(aAlipayFragment);
		}
		ft.commit();
	}

	/**
	 * Messages delivered to this callback are ignored.
	 */
	@Override
	public void handleCallBack(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_bt_left:
			finish();
			break;
		}
	}

	/**
	 * Hiding everything first leaves only the selected tab visible after commit. A fragment is
	 * created and added with its tag only the first time its tab is chosen, and later selections
	 * just show it.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideAllFrags(ft);
		switch (checkedId) {
		case R.id.credit_explain_rb_alipay:
			if (aAlipayFragment == null) {
				aAlipayFragment = new AlipayFragment();
				ft.add(R.id.fl_credit_explain, aAlipayFragment, "AlipayFragment_TAG");
			} else {
				ft.show(aAlipayFragment);
			}
			break;
		case R.id.credit_explain_rb_weixinchat:
			if (wexinChatFragment == null) {
				wexinChatFragment = new WexinChatFragment();
				ft.add(R.id.fl_credit_explain, wexinChatFragment, "WexinChatFragment_TAG");
			} else {
				ft.show(wexinChatFragment);
			}
			break;
		}
		ft.commit();
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param ft
	 */
	private void hideAllFrags(FragmentTransaction ft) {
		// The null checks skip tabs whose fragment has not been created yet.
		if (aAlipayFragment != null) {
			ft.hide(aAlipayFragment);
		}
		if (wexinChatFragment != null) {
			ft.hide(wexinChatFragment);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the references drops this activity's hold on both fragments once it is
		// destroyed.
		wexinChatFragment = null;
		aAlipayFragment = null;
	}
}
