/*
 * Shows an offer screen and, when the user confirms, asks the server to grab the offer. If the
 * token state marks the user as logged out, confirm opens the login screen instead of sending
 * anything. Otherwise it posts the launching intent's resId with resType "4" to the grab URL, and
 * mHandler turns the reply's integer result into a toast.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.model.FavorableModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.util.ToastUtil;

public class StayFavorableActivity extends BaseActivity{
	private ImageView mimg_left;
	private TextView mtxt_title;
	private ImageView mimg_right;
	private Button confrim;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_stay_favorable);
	    initView();
	    // This must follow initView, because setListener attaches to the button that initView
	    // looks up.
	    setListener();
	}
	private void initView() {
		confrim = (Button) findViewById(R.id.stay_favirable_btn);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		// GONE hides the right icon and also frees its space in the title bar.
		mimg_right.setVisibility(View.GONE);
		
		mimg_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StayFavorableActivity.this.finish();
			}
		});
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText("抢优惠");
	}

	private void setListener() {
		confrim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// token state 1: not logged in, go to login first
				if(ZallTokenContext.TOKEN_STATE==1){
					Intent intent = new Intent();
					intent.setClass(StayFavorableActivity.this, LoginActivity.class);
					// This branch sends no request, so the grab happens only on a later tap.
					startActivity(intent);
				}else{
					JsonObject jsonObject = new JsonObject();
					// resId is read from the launching intent at the moment of the tap.
					jsonObject.addProperty("resId", getIntent().getStringExtra("resId"));
					jsonObject.addProperty("resType", "4");
					FavorableModel favirableModel = new FavorableModel(URLConstant.GRAB_FAVORABLE, jsonObject);
					// There is no dialog or button lock, so each tap posts a separate request.
					HttpDataRequest.request(favirableModel, mHandler);				}
			}
		});

		
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * replies are handled there and can show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.obj instanceof BaseModel) {
				FavorableModel model = (FavorableModel)msg.obj;
				// The result is unboxed from an Integer. Values other than 99 and 47 all fall
				// through to the "操作失败" (operation failed) toast.
				int result = (Integer)model.getResult();
				// 99: order placed, 47: order already submitted
				switch (result) {
				case 99:
					ToastUtil.show(StayFavorableActivity.this, "下单成功");
					break;
				case 47:
					ToastUtil.show(StayFavorableActivity.this, "已提交订单，请勿重复提交");
					break;
				default:
					ToastUtil.show(StayFavorableActivity.this, "操作失败");
					break;
				}
			}
		}
	};
}
