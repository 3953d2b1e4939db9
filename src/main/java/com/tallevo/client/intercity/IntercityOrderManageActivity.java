/*
 * Hosts two order-list fragments in one frame layout and lets two radio buttons switch between
 * them, showing one at a time. onCreate first looks the fragments up by the same tags that
 * intiFragment uses when adding them. A fragment the framework restored after recreation is
 * therefore reused rather than added a second time. intiFragment hides whatever exists, then adds
 * the chosen fragment on first use or shows it again afterwards, all in one transaction.
 */
package com.tallevo.client.intercity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.tallevo.client.R;
import com.tallevo.client.base.BaseFragmentActivity;
import com.tallevo.client.intercity.fragment.IntercityReceiveGoodsFragment;
import com.tallevo.client.intercity.fragment.IntercitySendGoodsFragment;

//首页跨城到达发货点车
public class IntercityOrderManageActivity extends BaseFragmentActivity{
	
	IntercitySendGoodsFragment sendGoodsFragment;  //已关闭
	IntercityReceiveGoodsFragment receiveGoodsFragment;   //进行中
	RadioButton receiveRadioButton; //进行中
	RadioButton sendRadioButton;    //已关闭
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intercity_order_manage);
		// Both lookups return null on a fresh start, and intiFragment then creates the fragments
		// lazily.
		sendGoodsFragment = (IntercitySendGoodsFragment) getSupportFragmentManager().findFragmentByTag("send_goods");
		receiveGoodsFragment = (IntercityReceiveGoodsFragment) getSupportFragmentManager().findFragmentByTag("receive_goods");
		initView();
	}
	
	@Override
	public void handleCallBack(Message msg) {
		
	}
	
	private void initView(){
		// The send-goods fragment (position 0) is the one shown first.
		intiFragment(0);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		receiveRadioButton = (RadioButton) findViewById(R.id.receive_goods_order);
		sendRadioButton = (RadioButton) findViewById(R.id.send_goods_order);
		setListen();
	}
	
	private void setListen(){
		receiveRadioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				intiFragment(1);
			}
		});
		
		sendRadioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				intiFragment(0);
			}
		});
	}
	
	/**
	 * Position 0 selects the send-goods fragment; any other value selects the receive-goods
	 * fragment.
	 */
	private void intiFragment(int position){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// Hiding both before adding or showing the target keeps the previously visible fragment
		// from staying on screen underneath it.
		hideFragment(fragmentTransaction);
		if (position == 0) {
			if (sendGoodsFragment == null) {
				sendGoodsFragment = new IntercitySendGoodsFragment();
				fragmentTransaction.add(R.id.main_frame_layout, sendGoodsFragment, "send_goods");
			} else {
				fragmentTransaction.show(sendGoodsFragment);
			}
		} else {
			if (receiveGoodsFragment == null) {
				receiveGoodsFragment = new IntercityReceiveGoodsFragment();
				fragmentTransaction.add(R.id.main_frame_layout, receiveGoodsFragment, "receive_goods");
			} else {
				fragmentTransaction.show(receiveGoodsFragment);
			}
		}
		// Allows committing even after the activity state was saved; such a change may be lost if
		// the activity is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (receiveGoodsFragment != null)
			fragmentTransaction.hide(receiveGoodsFragment);
		if (sendGoodsFragment != null)
			fragmentTransaction.hide(sendGoodsFragment);
	}
	
}
