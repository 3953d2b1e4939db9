/*
 * Hosts the order management screen, where a radio group switches between two fragment pages shown
 * in one container. onCreate binds the views and listeners, then builds the fragment list, and
 * then checks the first radio button. That check fires onCheckedChanged, which shows the first
 * page. The title bar's back, website and special-line entries are handled in onClick.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.fragment.ConfirmOrderFragment;
import com.tallevo.client.fragment.IntentionOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class LogisticsOrderManagerActivity extends BaseFragmentActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	// 布局条目
	private ImageView backImageView;// 返回
	private TextView titleTextView;// 标题栏信息
	private TextView addrTextView;	//官网
	private TextView netTextView;	//专线
	
	private RadioGroup mRadioGroup;
	// 按钮
	private RadioButton affirmBtn;
	private RadioButton intentionBtn;
	// 页面集合
	private List<Fragment> fragmentList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_logisticordermanager);
		// 初始化子View
		initView();
		// 设置监听器
		setListener();
		// 设置数据源
		fragmentList = new ArrayList<Fragment>();
		// List order must match the radio buttons' order in the group: index 0 is the confirm page
		// and index 1 is the intention page.
		fragmentList.add(new ConfirmOrderFragment());// 确认订单页面
		fragmentList.add(new IntentionOrderFragment());// 意向订单页面
		
		// 设置默认显示数据
		((RadioButton)mRadioGroup.getChildAt(0)).setChecked(true);
	}
	
	private void initView() {
		// 订单按钮
		mRadioGroup = (RadioGroup) findViewById(R.id.ordermanager_radiogroup);
		affirmBtn = (RadioButton) findViewById(R.id.ordermanager_affirm_btn);		//确认订单
		intentionBtn = (RadioButton) findViewById(R.id.ordermanager_intention_btn);	//意向订单
		// 标题信息
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		titleTextView = (TextView) findViewById(R.id.mtxt_title);
		addrTextView = (TextView) findViewById(R.id.mtxt_right_website);		//官网
		netTextView = (TextView) findViewById(R.id.mtxt_right_specialline);		//专线
	}
	
	/**
	 * 设置监听器
	 */
	private void setListener() {
		titleTextView.setText("订单管理");
		backImageView.setOnClickListener(this);
		addrTextView.setOnClickListener(this);
		netTextView.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.mimg_left://返回
			finish();
			break;
		case R.id.mtxt_right_website://官网
			intent = new Intent(this, WebsiteActivity.class);
			startActivity(intent);
			break;
		case R.id.mtxt_right_specialline://专线
			intent = new Intent(this, SpecialLineActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 根据RadioGroup位置获取对应按钮
		int index = group.indexOfChild(group.findViewById(checkedId));
		// 从数据源中获取对应的页面
		Fragment fragment = fragmentList.get(index);
		// 替换一个Fragment显示
		getSupportFragmentManager().beginTransaction().replace(R.id.logisticordermanager_container, fragment).commit();
	}
	
	
}
