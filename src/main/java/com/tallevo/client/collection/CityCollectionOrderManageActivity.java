/*
 * Hosts two tabs of collection orders, a sender list and a receiver list, swapped inside one frame
 * layout. Each radio button sets the shared Constant.QUERY_TYPE_FLAG and calls intiFragment. That
 * method stores the tab index in clickFlag, hides both fragments and then shows the chosen one, or
 * adds it if it does not exist yet. The all-orders link opens WholeOrderActivity with a query_type
 * that matches the current tab. onDestroy sets the shared flag back to 1.
 */
package com.tallevo.client.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.collection.fragment.ReceiverFragment;
import com.tallevo.client.collection.fragment.SenderFragment;

public class CityCollectionOrderManageActivity extends BaseFragmentActivity {
	RadioButton receiveRadioButton;
	RadioButton sendRadioButton;
	SenderFragment sendGoodsFragment;
	ReceiverFragment receiveGoodsFragment;
	private TextView tvAllOrder;
	/**
	 * Holds 0 while the sender tab shows and 1 for the receiver tab; the all-orders link reads it.
	 */
	private int clickFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intercity_order_manage);
		initView();

	}

	@Override
	public void handleCallBack(Message msg) {
		
	}

	private void initView() {
		// Shows the sender tab before any listener exists, so clickFlag starts at 0.
		intiFragment(0);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();
			}
		});

		receiveRadioButton = (RadioButton) findViewById(R.id.receive_goods_order);
		sendRadioButton = (RadioButton) findViewById(R.id.send_goods_order);
		
		tvAllOrder = (TextView) findViewById(R.id.all_order);
		tvAllOrder.setVisibility(View.VISIBLE);
		
		setListen();

	}

	private void setListen() {
		receiveRadioButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The shared flag pairs 2 with the receiver tab and 1 with the sender tab, the
				// same numbers sent as query_type below.
				Constant.QUERY_TYPE_FLAG = 2;
				intiFragment(1);
			}
		});

		sendRadioButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Constant.QUERY_TYPE_FLAG = 1;
				intiFragment(0);
			}
		});
		
		tvAllOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent =  new Intent();
				 // Tab 0 sends query_type "1" and tab 1 sends "2", so the query type follows the
				 // tab currently shown.
				 if(clickFlag ==0){
					 intent.putExtra("query_type", "1");
				 }else{
					 intent.putExtra("query_type", "2");
				 }
				 intent.setClass(CityCollectionOrderManageActivity.this, WholeOrderActivity.class);
				 startActivity(intent);
			}
		});
	}

	private void intiFragment(int index) {
		clickFlag = index;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Fragments are looked up by tag first, so instances the fragment manager restored after
		// recreation are reused instead of being added a second time.
		if (sendGoodsFragment == null) {
			sendGoodsFragment = (SenderFragment) getSupportFragmentManager().findFragmentByTag("send_goods");
		}
		if (receiveGoodsFragment == null) {
			receiveGoodsFragment = (ReceiverFragment) getSupportFragmentManager().findFragmentByTag("receive_goods");
		}
		// Hiding both before showing one leaves only the chosen tab visible.
		hideFragment(ft);
		if (index == 0) {
			if (sendGoodsFragment == null) {
				sendGoodsFragment = new SenderFragment();
				ft.add(R.id.main_frame_layout, sendGoodsFragment, "send_goods");
			} else {
				ft.show(sendGoodsFragment);
			}
		} else {
			if (receiveGoodsFragment == null) {
				receiveGoodsFragment = new ReceiverFragment();
				ft.add(R.id.main_frame_layout, receiveGoodsFragment, "receive_goods");
			} else {
				ft.show(receiveGoodsFragment);
			}
		}
		// Allows the commit even after the activity's state was saved; in that case the switch is
		// lost if the activity is later restored.
		ft.commitAllowingStateLoss();
	}

	private void hideFragment(FragmentTransaction ft) {
		if (receiveGoodsFragment != null) {
			ft.hide(receiveGoodsFragment);
		}
		if (sendGoodsFragment != null) {
			ft.hide(sendGoodsFragment);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Puts the shared flag back to 1, the sender value, so the next reader of
		// Constant.QUERY_TYPE_FLAG does not see the receiver value 2.
		Constant.QUERY_TYPE_FLAG = 1;
	}
}
