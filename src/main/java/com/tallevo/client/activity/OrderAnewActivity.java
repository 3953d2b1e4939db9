/*
 * Lets the user add a price raise to an existing order and resubmit it. The seek bar snaps to one
 * of four steps (0, 10, 20 or 30) when a drag ends, and the chosen step is kept in raiseValue. The
 * confirm button sends orderId and that step to URLConstant.ORDER_ANEW through HttpDataRequest,
 * and the reply comes back to handleCallBack through the inherited handler. On a reply whose
 * result code is 99, the shared Constant flags and addprice are set and a dialog shows the amount.
 * Leaving through either title icon sets isJiajiaing true and isJiajiaingFB false, while the
 * dialog's button sets isJiajiaingFB true.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.OrderAnewBean;
import com.tallevo.client.model.OrderAnewModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.AddPriceSucDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

/**
 * 功能：订单加价二次发布界面
 */
public class OrderAnewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created in initData and started just before the request is sent; handleCallBack stops it
	 * whatever the outcome.
	 */
	private LoadingDataDialog mDialog;
	
    private ImageView titleLeft;
    private TextView titleContent;
    private ImageView titleRight;
	
    private SeekBar  seekBar;
    /**
     * Snapped raise amount. It stays 0 until a drag ends, so confirming without dragging only
     * shows the not-add-price toast.
     */
    private int raiseValue;
    private Button btnConfirm;
    private Context mContext;
    /**
     * Order to raise, taken from the "orderId" extra; it is an empty string when the extra is
     * absent, never null.
     */
    private String orderId;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderanew);
		mContext = this;		
		// initView must run first, because setListener and initData both use the views it looks
		// up.
		initView();
		setListener();
		initData();
	}


	private void initView() {
		titleLeft=(ImageView)findViewById(R.id.mimg_left);
		titleRight = (ImageView) findViewById(R.id.mimg_right);
		titleRight.setVisibility(View.VISIBLE);
		titleContent = (TextView)findViewById(R.id.mtxt_title);
		titleContent.setVisibility(View.VISIBLE);
		seekBar = (SeekBar) findViewById(R.id.orderanew_sb_seekBar);
		btnConfirm = (Button) findViewById(R.id.orderanew_btn_Confirm);
	}


	private void setListener() {
		
		btnConfirm.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				// 拖动结束后吸附到最近的加价档位（0/10/20/30）
				int seekProgress = seekBar.getProgress();
				// Thresholds sit halfway between steps. For example, a release at 4 snaps to 0, a
				// release at 14 snaps to 10, and a release at 15 snaps to 20.
				if(seekProgress < 5){
					seekBar.setProgress(0);
					raiseValue = 0;
				}else if(seekProgress >=5  && seekProgress < 15 ){
					seekBar.setProgress(10);
					raiseValue = 10;
				}else if(seekProgress >=15  && seekProgress < 25 ){
					seekBar.setProgress(20);
					raiseValue = 20;
				}else if(seekProgress >=25){
					seekBar.setProgress(30);
					raiseValue = 30;
					
				}
			
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}
		});

	}


	private void initData() {
		titleContent.setText(mContext.getString(R.string.orderanew_add_release));
		mDialog = new LoadingDataDialog();
		// A missing extra gives an empty string, so the request always carries a string orderId.
		if(getIntent().hasExtra("orderId")){
			orderId = getIntent().getStringExtra("orderId");
		}else{
			orderId="";
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderanew_btn_Confirm:
			orderAnew();
			break;
		case R.id.mimg_right:
			// Both title icons behave the same: they set the flags and close the screen without
			// submitting anything.
			Constant.isJiajiaing = true;
			Constant.isJiajiaingFB = false;
			finish();
			break;
		case R.id.mimg_left:	
			Constant.isJiajiaing = true;
			Constant.isJiajiaingFB = false;
			finish();
			break;
		default:
			break;
		}
		
	}

	private void orderAnew() {
		
		if(raiseValue == 0){
			ToastUtil.show(mContext, mContext.getResources().getString(R.string.not_add_price));
		}else{
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("orderId", orderId);
			// The raise is sent as a string, for example "20" rather than the number 20.
			jsonObject.addProperty("addPrice", String.valueOf(raiseValue));

			// The spinner is shown before the request so the user cannot confirm twice while it is
			// pending.
			mDialog.startProgressDialog(this);
			OrderAnewModel anewModel = new OrderAnewModel(URLConstant.ORDER_ANEW,
						jsonObject);
			HttpDataRequest.request(anewModel, handler);

		} 
	}


	@Override
	public void handleCallBack(Message msg) {
		super.handleCallBack(msg);
		BaseModel orderAnewBean = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			orderAnewBean = (BaseModel) msg.obj;
		}
		
		// The spinner is hidden before branching, so it closes on failure, on success and on any
		// other code.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();

		}
		switch (msg.what) {
		//失败
		case -1:
			ToastUtil.show(this, "加价发布失败...请重新加价");
			break;
		//成功
		case 0:
			// msg.obj is the OrderAnewModel built in orderAnew, and its result is cast to
			// OrderAnewBean.
			if (msg != null && msg.obj instanceof BaseModel) {
				OrderAnewModel orderAnewModel = (OrderAnewModel) msg.obj;
				OrderAnewBean bean = (OrderAnewBean) orderAnewModel.getResult();
				// Only code 99 counts as applied. A null bean or any other code leaves the screen
				// open with no message.
				if(bean != null && 99 == bean.getCode()){

					Constant.isJiajiaing = true;
					// Stores the confirmed step, for example 20, in the shared Constant.addprice.
					Constant.addprice = raiseValue;
					buildSucDialog();
				}
				
			}
			break;
		default:
			break;
		}
 
	}
	
	//加价成功dialog
	private void buildSucDialog() {
		final AddPriceSucDialog sucDialog = new AddPriceSucDialog(mContext);
		// Builds the label from the step plus the yuan sign; a raise of 20 becomes "20元".
		sucDialog.setPriceValue(new StringBuilder(String.valueOf(String.valueOf(raiseValue))).append("元").toString());
		sucDialog.setOnPositiveListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isJiajiaing was already set in handleCallBack. This button adds isJiajiaingFB
				// and closes both the dialog and the screen.
				Constant.isJiajiaingFB = true;
				sucDialog.dismiss();
				finish();
				
			}
		});
		sucDialog.show();
		
	}

}
