/*
 * Hosts an order-placing screen with two tabs, VEHICLE (0) and LESSVEHICLE (1), each backed by a
 * fragment shown in R.id.mframelay. mRecordOffer records the current tab. initData starts on
 * LESSVEHICLE, and onClick switches only when the other tab button is tapped, updating the button
 * images through reviseBg and the fragment through transFragment. transFragment finds both
 * fragments by their StringManager tags, detaches them, then attaches or adds the chosen one, so
 * each fragment is created once and reattached afterwards. The right-hand text opens
 * XieYiActivity, and onDestroy resets StringManager.INSTANCE.CHOOSEIMAGE to an empty list.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.fragment.LessVehicleFragment;
import com.tallevo.client.fragment.VehicleFragment;
import com.tallevo.client.inteface.StringManager;

import java.util.ArrayList;

/**
 * Description:市内物流（下单）
 */
@SuppressLint("NewApi")
public class CityLogisticsActivity extends BaseFragmentActivity implements
		OnClickListener {

	private static final int VEHICLE = 0;//整车
	private static final int LESSVEHICLE = 1;//零担

	private ImageView mimg_left;//返回箭头
	private ImageView  mimg_right;//
	private TextView mtxt_title;//标题 
	private TextView mtxt_right;//右边文字
	private VehicleFragment mVehicleFragment;//整车订单fragment
	private LessVehicleFragment mLessVehicleFragment;//零担订单fragment
	private FragmentManager fm;
	/**
	 * Holds 0 or 1, matching VEHICLE or LESSVEHICLE, and the guards in onClick compare against it.
	 * Right after start it is 1, so tapping the LESSVEHICLE button does nothing.
	 */
	private int mRecordOffer = 0;//标记是那个fragment
	private ImageView mbut_zc;//整车按钮
	private ImageView mbut_ld;//零担按钮
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.citylogistics_activity);
		
		initView();
		initData();
	}
  
	public void initView() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_right = (TextView) findViewById(R.id.mtxt_right);
		mbut_zc = (ImageView) findViewById(R.id.mbut_zc);
		mbut_ld = (ImageView) findViewById(R.id.mbut_ld);
	}

	public void initData() {
		// reviseBg is not called at start, so the initial button images come from the layout.
		mRecordOffer = 1;
		mimg_right.setVisibility(View.GONE);
		mtxt_right.setVisibility(View.VISIBLE);
		mtxt_right.setText(getResources().getText(R.string.jfsm));
		mtxt_title.setText(getResources().getText(R.string.ddfb));
		initFragment();
		setListen();
	}

	/**
	 * @Description:初始化fragment
	 * @return void
	 */
	private void initFragment() {
		transFragment(mRecordOffer);
	}
 

	/**
	 * @Description:设置监听
	 * @return void
	 */
	private void setListen() {
		mimg_left.setOnClickListener(this);
		mbut_zc.setOnClickListener(this);
		mbut_ld.setOnClickListener(this);
		mtxt_right.setOnClickListener(this);
	}
 
	/**
	 * Empty override: this screen handles no messages.
	 */
	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbut_zc://整车按钮
			// The guard skips a redundant transaction when the tapped tab is already shown.
			if (mRecordOffer != VEHICLE ) {
				mRecordOffer = VEHICLE;
				reviseBg(VEHICLE);
				transFragment(VEHICLE);// 显示/隐藏Fragment
			}
			break; 
		case R.id.mbut_ld://零担按钮
			if (mRecordOffer != LESSVEHICLE ) {
				mRecordOffer = LESSVEHICLE;
				reviseBg(LESSVEHICLE);
				transFragment(LESSVEHICLE);// 显示/隐藏Fragment
			}
			break; 
		case R.id.mimg_left:
			finish();
			break;
		case R.id.mtxt_right://计费说明
			// title, path and type "01" are the extras passed to XieYiActivity; path names the
			// jfsf.txt file.
			Intent intent = new Intent(this,XieYiActivity.class);
			intent.putExtra("title", "计费说明");
			intent.putExtra("path", "jfsf.txt");
			intent.putExtra("type", "01");
			startActivity(intent);
			break; 
		}
	}

	/**
	 * @param freight
	 * @Description:按钮改变背景
	 * @return void
	 */
	private void reviseBg(int freight) {
		switch (freight) {
		case VEHICLE: 
			mbut_zc.setBackgroundResource(R.drawable.zc_1);
			mbut_ld.setBackgroundResource(R.drawable.ld_0);
			break;
		case LESSVEHICLE: 
			mbut_zc.setBackgroundResource(R.drawable.zc_0);
			mbut_ld.setBackgroundResource(R.drawable.ld_1);
			break;
		}
	}

	/**
	 * @param freight
	 * @Description:Fragment切换
	 * @return void
	 */
	private void transFragment(int freight) {
		// The manager and both fragments are looked up fresh on each call by tag, so nothing
		// depends on fragment references kept from an earlier call.
		fm = getSupportFragmentManager();
		mVehicleFragment = (VehicleFragment) fm
				.findFragmentByTag(StringManager.INSTANCE.VEHICLE);
		mLessVehicleFragment = (LessVehicleFragment) fm
				.findFragmentByTag(StringManager.INSTANCE.LESSVEHICLE);
		FragmentTransaction ft = fm.beginTransaction();
		// 如果有一个被创建,让其脱离ACTIVITY
		if (mLessVehicleFragment != null) {
			// Detach, unlike remove, keeps the fragment registered under its tag with its view
			// torn down. The next call can then find it and reattach it instead of creating a new
			// one.
			ft.detach(mLessVehicleFragment);
		}
		if (mVehicleFragment != null) {
			ft.detach(mVehicleFragment);
		}

		switch (freight) {
		case VEHICLE: 
			// The first visit to this tab adds a new instance tagged VEHICLE, and later visits
			// take the attach branch.
			if (mVehicleFragment == null) {// 如果没有被创建
				VehicleFragment vehicleFragment = new VehicleFragment();
				ft.add(R.id.mframelay, vehicleFragment,
						StringManager.INSTANCE.VEHICLE);// 放在当前activity
														// layout的位置
			} else {
				ft.attach(mVehicleFragment);// 附在activity中
			}
			break;
		case LESSVEHICLE: 
			if (mLessVehicleFragment == null) {// 如果有没有被创建
				LessVehicleFragment lessVehicleFragment = new LessVehicleFragment();
				ft.add(R.id.mframelay, lessVehicleFragment,
						StringManager.INSTANCE.LESSVEHICLE);// 放在当前activity
			} else {
				ft.attach(mLessVehicleFragment);// 附在activity中
			}
			break;
		}
		// commit schedules the transaction to run later on the main thread rather than
		// immediately.
		ft.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the shared CHOOSEIMAGE list with a fresh empty one, so the next use starts from
		// an empty list.
		StringManager.INSTANCE.CHOOSEIMAGE = new ArrayList<>();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
