/*
 * Lets the user pick one of six cancellation reasons and submit them for an order. Each reason
 * image maps to an index from 0 to 5. changeZLColor returns the previous choice to the unselected
 * drawable and marks the new one, while mZL_record keeps the current index. Submitting sends the
 * order id and that index through HttpDataRequest with this activity's handler and shows a loading
 * dialog. handleCallBack then closes the dialog and either shows a failure toast, or clears
 * Constant.isruning, exits the application and finishes.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.model.CancleOrderModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.util.ToastUtil;

public class Cancel_order_activity extends BaseActivity {

	private ImageView mimg_left;
	private LoadingDataDialog mDialog;
	private TextView mtxt_title;
	private ImageView mimg_right;
	private ImageView im_one, im_two, im_thr, im_forue, im_wu, im_liu;
	private Button bu_tj;
	private String orderId;

	/**
	 * Index of the selected reason, from 0 to 5. -1 means nothing has been chosen yet, and that
	 * value is sent as-is if submit is pressed first.
	 */
	private int mZL_record = -1;

	public void initView() {

	}

	public void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cancel_order_activity);
		init();
	}

	private void init() {
		// Without the extra, orderId stays null and the request carries a null orderId property.
		if (getIntent().hasExtra("orderId")) {
			orderId = getIntent().getStringExtra("orderId");
		}
		mDialog = new LoadingDataDialog();
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText("取消定单");
		im_one = (ImageView) findViewById(R.id.im_one);
		im_two = (ImageView) findViewById(R.id.im_two);
		im_thr = (ImageView) findViewById(R.id.im_thr);
		im_forue = (ImageView) findViewById(R.id.im_forue);
		im_wu = (ImageView) findViewById(R.id.im_wu);
		im_liu = (ImageView) findViewById(R.id.im_liu);
		bu_tj = (Button) findViewById(R.id.bu_tj);
		im_one.setOnClickListener(new MyOnClickListener());
		im_two.setOnClickListener(new MyOnClickListener());
		im_thr.setOnClickListener(new MyOnClickListener());
		im_forue.setOnClickListener(new MyOnClickListener());
		im_wu.setOnClickListener(new MyOnClickListener());
		im_liu.setOnClickListener(new MyOnClickListener());
		mimg_left.setOnClickListener(new MyOnClickListener());
		bu_tj.setOnClickListener(new MyOnClickListener());
	}

	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mimg_left:
				finish();
				break;
			case R.id.im_one:
				changeZLColor(0);
				break;
			case R.id.im_two:
				changeZLColor(1);
				break;
			case R.id.im_thr:
				changeZLColor(2);
				break;
			case R.id.im_forue:
				changeZLColor(3);
				break;
			case R.id.im_wu:
				changeZLColor(4);
				break;
			case R.id.im_liu:
				changeZLColor(5);
				break;
			case R.id.bu_tj:
				// The index is sent as a decimal string; for example, choosing the third image
				// makes mZL_record 2 and cancelReason "2".
				String cancelReason_ = mZL_record + "";
				JsonObject handshakeData = new JsonObject();
				handshakeData.addProperty("orderId", orderId);
				handshakeData.addProperty("cancelReason", cancelReason_);
				CancleOrderModel taskNumModel = new CancleOrderModel(
						URLConstant.CANCLEORDER, handshakeData);
				HttpDataRequest.request(taskNumModel, handler);
				// The dialog is shown after the request is queued, and handleCallBack closes it
				// only if it is still showing.
				mDialog.startProgressDialog(Cancel_order_activity.this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Example: with reason 1 selected, tapping the fourth image calls changeZLColor(1, 3), which
	 * resets im_two and marks im_forue, then records 3. Tapping the same image again changes
	 * nothing, so a reason cannot be deselected.
	 */
	private void changeZLColor(int now) {
		changeZLColor(mZL_record, now);
		mZL_record = now;
	}

	private void changeZLColor(int old, int now) {
		// When old is -1, no image is reset and only the new one is marked.
		if (old != now) {
			if (old == 0) {
				im_one.setImageResource(R.drawable.quxiao);
			} else if (old == 1) {
				im_two.setImageResource(R.drawable.quxiao);
			} else if (old == 2) {
				im_thr.setImageResource(R.drawable.quxiao);
			} else if (old == 3) {
				im_forue.setImageResource(R.drawable.quxiao);
			} else if (old == 4) {
				im_wu.setImageResource(R.drawable.quxiao);
			} else if (old == 5) {
				im_liu.setImageResource(R.drawable.quxiao);
			}

			if (now == 0) {
				im_one.setImageResource(R.drawable.ok);
			} else if (now == 1) {
				im_two.setImageResource(R.drawable.ok);
			} else if (now == 2) {
				im_thr.setImageResource(R.drawable.ok);
			} else if (now == 3) {
				im_forue.setImageResource(R.drawable.ok);
			} else if (now == 4) {
				im_wu.setImageResource(R.drawable.ok);
			} else if (now == 5) {
				im_liu.setImageResource(R.drawable.ok);
			}

		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is closed before the result code is examined, so it goes away for every
		// message.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		int what = msg.what;
		// Only the codes -1 and 0 are handled; any other code just closes the dialog.
		switch (what) {
		case -1:
			ToastUtil.show(Cancel_order_activity.this, "订单取消失败...");
			break;

		case 0:
			Constant.isruning = false;
			mApplication.exit();
			finish();
			break;
		}
	}

}
