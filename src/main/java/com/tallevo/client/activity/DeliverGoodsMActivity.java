/*
 * Shows a list of orders whose query depends on the "type" extra and on which of two area buttons
 * is selected, and opens a detail screen for a tapped row. onResume calls initData, which installs
 * a fresh empty adapter and sends the request. handleCallBack then receives the response, hides
 * the loading dialog and pushes the result list into the adapter. mRecordOffer holds the selected
 * area (0 or 1) and is read by initData, onClick and onItemClick, so it picks both the areaType
 * sent ("4" for 0, "3" for 1) and which screens a row opens.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.DeliverGoodsAdapter;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.DeliverGoodsBean;
import com.tallevo.client.model.OrderManagerModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计：配送管理
 * 功能：配送管理
 */
public class DeliverGoodsMActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mtxt_title;
	private ImageView mimg_left;
	private ImageView mimg_right;
	private ImageView mbut_shin;
	private ImageView mbut_shengn;
	private ListView mlistview_fs;
	/**
	 * Area selection: 0 means mbut_shin and areaType "4", 1 means mbut_shengn and areaType "3". It
	 * is reset to 0 only in initView, so it keeps its value across onResume.
	 */
	private int mRecordOffer;
	private LoadingDataDialog mDialog;
	List<DeliverGoodsBean> mDeliverGoodsBean;
	DeliverGoodsAdapter adapter;// 适配器
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delivergood_activity);
		initView();
	}

	public void initView() {
		mRecordOffer = 0;
		mDialog = new LoadingDataDialog();
		mbut_shin = (ImageView) findViewById(R.id.mbut_shin);
		mbut_shengn = (ImageView) findViewById(R.id.mbut_shengn);
		mbut_shin.setOnClickListener(this);
		mbut_shengn.setOnClickListener(this);
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mlistview_fs = (ListView) findViewById(R.id.mlistview_fs);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_right.setVisibility(View.GONE);
		// The launching intent must carry "type", since equals is called on it here and in
		// initData; "1" picks the first title and any other value the second.
		type = getIntent().getStringExtra("type");
		if (type.equals("1")) {
			mtxt_title.setText(getResources().getString(R.string.my_fh_manager));
		}else{
			mtxt_title.setText(getResources().getString(R.string.my_sh_manager));
		}
		mlistview_fs.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that coming back from a detail screen fetches the list again for
		// the currently selected area.
		initData();
	}

	/**
	 * 功能：初始化有关数据
	 */
	public void initData() {
		// A new list and adapter are built on each resume, so the screen shows an empty list until
		// the response arrives.
		mDeliverGoodsBean= new ArrayList<DeliverGoodsBean>();
		adapter = new DeliverGoodsAdapter(this,mDeliverGoodsBean);
		mlistview_fs.setAdapter(adapter);
		setListen();
		// The first argument becomes orderType ("1" when type is "1", otherwise "2") and
		// mRecordOffer selects areaType; for example, type "1" with mRecordOffer 1 sends
		// ("1","3").
		if (type.equals("1")) {
			if (mRecordOffer == 1) {
				initRequest("1","3");
			}else {
				initRequest("1","4");
			}	
		}else {
			if (mRecordOffer == 1) {
				initRequest("2","3");
			}else {
				initRequest("2","4");
			}	
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		// msg.obj is used only when it is a BaseModel; otherwise baseModel stays null and case 0
		// does nothing, because null fails instanceof.
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// The dialog is stopped before branching on msg.what, so it closes on both the success
		// path and the failure path.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		// -1 marks a failed request; the adapter is refreshed with the current field, which
		// initRequest has already replaced with an empty list.
		case -1: {
			ToastUtil.show(this, "数据请求失败...");
			adapter.setDataChange(mDeliverGoodsBean);
		}
			break;
		case 0:
			if (baseModel instanceof OrderManagerModel) {
				List<DeliverGoodsBean> mcourrent = (List<DeliverGoodsBean>) baseModel
						.getResult();
				// A null or empty result leaves mDeliverGoodsBean as the empty list made by
				// initRequest, so the else branch below shows an empty list.
				if (mcourrent != null && mcourrent.size() > 0) {
					mDeliverGoodsBean = mcourrent;
				}
				if (mDeliverGoodsBean != null && mDeliverGoodsBean.size() > 0) {					
					adapter.setDataChange(mDeliverGoodsBean);
				} else {
					mDeliverGoodsBean=new ArrayList<DeliverGoodsBean>();
					adapter.setDataChange(mDeliverGoodsBean);
				}
			}
			break;
		}
	}

	// 网络请求获取订单列表数据
	private void initRequest(String ordertype,String areaType) {
		// The field is replaced before sending, so row taps and the failure path see an empty list
		// until the new response arrives.
		mDeliverGoodsBean = new ArrayList<DeliverGoodsBean>();
		JsonObject js = new JsonObject();
		// The request body has a fixed status of "0", asks for the first page of 20 rows, and
		// filters by the phone stored in UserInfo.phone.
		js.addProperty("orderType", ordertype);
		js.addProperty("orderStatus", "0");
		js.addProperty("rows", "20");
		js.addProperty("receiverTel", UserInfo.phone);
		js.addProperty("page", "1");
		js.addProperty("areaType", areaType);
		mDeliverGoodsBean.clear();
		// A new dialog is made for each request; handleCallBack stops whichever dialog mDialog
		// points to when the response comes in.
		mDialog = new LoadingDataDialog();
		OrderManagerModel taskNumModel = new OrderManagerModel(URLConstant.OADERMANAGER,
				js);
		// The reply comes back later through handler to handleCallBack; the dialog is started
		// after the request has been queued.
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(this);
	}

	/**
	 * 功能：设置监听
	 */
	private void setListen() {
		mimg_left.setOnClickListener(this);
	}

	/**
	 * 功能：切换两个区域按钮的背景图片
	 * 参数int：0选中mbut_shin，1选中mbut_shengn
	 */
	private void reviseBg(int index) {
		// Index 0 and 1 each set the backgrounds of both buttons; any other value changes nothing.
		switch (index) {
		case 0:
			mbut_shin.setBackgroundResource(R.drawable.shineic);
			mbut_shengn.setBackgroundResource(R.drawable.shengneih);
			break;
		case 1:
			mbut_shin.setBackgroundResource(R.drawable.shinei);
			mbut_shengn.setBackgroundResource(R.drawable.shengnei);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbut_shin:
			// A request is sent only when switching from the other area; tapping the button that
			// is already selected does nothing.
			if (mRecordOffer == 1) {
				mRecordOffer = 0;
				reviseBg(0);
				// Here type is passed as orderType unchanged, whereas initData maps it to "1" or
				// "2".
				initRequest(type,"4");
			}
			break;
		case R.id.mbut_shengn:
			if (mRecordOffer == 0) {
				mRecordOffer = 1;
				reviseBg(1);
				initRequest(type,"3");
			}
			break;
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		// position indexes mDeliverGoodsBean. In area 0, status "2" opens
		// PublishingSuccessActivity with the route, time, a vehicle label (order type "1" gives
		// 整车, anything else 零担), the amount and the id; any other status opens LocalOrderActivity
		// with the id only.
		if (mRecordOffer == 0) {
			Intent intent = new Intent();
			if (mDeliverGoodsBean.get(position).getOrderStatus().equals("2")) {
				intent = new Intent(DeliverGoodsMActivity.this,PublishingSuccessActivity.class);
				intent.putExtra("startad",mDeliverGoodsBean.get(position).getStartAddress());
				intent.putExtra("endadd", mDeliverGoodsBean.get(position).getStopAddress());
				intent.putExtra("time", mDeliverGoodsBean.get(position).getAgreeTime());
				intent.putExtra("chexing",mDeliverGoodsBean.get(position).getOrderType().equals("1")?"整车":"零担");
				intent.putExtra("money",mDeliverGoodsBean.get(position).getTotalAmount());
				intent.putExtra("orderId", mDeliverGoodsBean.get(position).getOrderId());
			}else {
				intent = new Intent(DeliverGoodsMActivity.this,LocalOrderActivity.class);
				intent.putExtra("orderId", mDeliverGoodsBean.get(position).getOrderId());
			}
			startActivity(intent);
		}else {
			// In area 1, status "1" opens RouteSelectionActivity; any other status opens
			// TravelActivity with the id and the order type.
			Intent intent = new Intent();
			if (mDeliverGoodsBean.get(position).getOrderStatus().equals("1")) {
				intent = new Intent(DeliverGoodsMActivity.this,RouteSelectionActivity.class);
				intent.putExtra("orderId", mDeliverGoodsBean.get(position).getOrderId());
				startActivity(intent);
			}else {
				intent = new Intent(DeliverGoodsMActivity.this,TravelActivity.class);
				intent.putExtra("orderId", mDeliverGoodsBean.get(position).getOrderId());
				intent.putExtra("orderType", mDeliverGoodsBean.get(position).getOrderType());
				startActivity(intent);
			}
		}
	}
}
