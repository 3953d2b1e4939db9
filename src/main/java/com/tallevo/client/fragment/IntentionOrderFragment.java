/*
 * Lists intention orders and opens the logistics order detail screen when a row is tapped.
 * onViewCreated finds the list, sets the click listener and sends a single paged request.
 * handleCallBack closes the loading dialog and binds whatever list results. The adapter and list
 * created in sendRequest are reused for the reply, and onItemClick reads from the same mList the
 * adapter was last given.
 */
package com.tallevo.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.activity.LogisticsOrderDetailActivity;
import com.tallevo.client.adapter.OrderIntentionAdapter;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.OrderCorrInfoBean;
import com.tallevo.client.model.OrderListModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 意图订单fragment
 * 
 */

public class IntentionOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private LoadingDataDialog mDialog;
	private Activity mActivity;
	private ListView mListView;
	private OrderIntentionAdapter mAdpater;
	private List<OrderCorrInfoBean> mList;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_manager, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mActivity = getActivity();
		mDialog = new LoadingDataDialog();
		initView();
		setListener();
		sendRequest();
	}

	private void initView() {
		mListView = (ListView) mActivity.findViewById(R.id.fragment_order_manager_listview);
	}

	private void setListener() {
		mListView.setOnItemClickListener(this);
	}

	private void sendRequest() {
		Log.i("TAG", "意图请求参数");
		mDialog = new LoadingDataDialog();
		mList = new ArrayList<OrderCorrInfoBean>();
		mAdpater = new OrderIntentionAdapter(mActivity);
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("page", "1");
		// No type or status filter is sent, only a request for the first page of ten rows, with
		// both values as strings.
		handshakeData.addProperty("rows", "10");
		OrderListModel orderListModel = new OrderListModel(URLConstant.ORDER_INTENTION,
				handshakeData);
		HttpDataRequest.request(orderListModel, handler);
		// The dialog is shown after the request is queued; if the reply arrives while the dialog
		// is not showing, handleCallBack leaves it alone.
		mDialog.startProgressDialog(mActivity);
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case -1:
			// The failure branch binds the list from sendRequest while it is still empty, so no
			// rows are shown.
			ToastUtil.show(mActivity, "数据请求失败...");
			mAdpater.setDataChange(mList);
			mListView.setAdapter(mAdpater);
			break;
		case 0:
			// A successful reply whose payload is not a BaseModel leaves the list and the adapter
			// unchanged.
			if (baseModel != null) {
				OrderListModel orderListModel = (OrderListModel) baseModel;
				mList = orderListModel.getResult();
				if (mList != null && mList.size() > 0) {
					mAdpater.setDataChange(mList);
					mListView.setAdapter(mAdpater);
				} else {
					// A null or empty result becomes a new empty list, which keeps mList non-null
					// for onItemClick.
					mList = new ArrayList<OrderCorrInfoBean>();
					mAdpater.setDataChange(mList);
					mListView.setAdapter(mAdpater);
					ToastUtil.show(mActivity, "未查询到数据...");
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position maps straight into mList because the adapter was given this same
		// list; the order's id, status, type and real name go to the detail screen as extras.
		OrderCorrInfoBean orderCorrInfoBean = mList.get(position);
		Intent intent = new Intent(mActivity, LogisticsOrderDetailActivity.class);
		if (orderCorrInfoBean != null) {
			intent.putExtra("orderId", orderCorrInfoBean.getOrderId());
			intent.putExtra("orderStatus", orderCorrInfoBean.getOrderStatus());
			intent.putExtra("orderType", orderCorrInfoBean.getOrderType());
			intent.putExtra("realName", orderCorrInfoBean.getRealName());
			startActivity(intent);
		}
	}
}
