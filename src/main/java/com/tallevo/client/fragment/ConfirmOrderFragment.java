/*
 * Shows the list of orders waiting for confirmation and opens a detail screen when one is tapped.
 * Once the view exists, onViewCreated finds the list, registers the click listener and sends a
 * single request. The server's answer arrives in handleCallBack, which closes the loading dialog
 * and binds the returned orders. mList is shared: the list handed to the adapter is the same one
 * onItemClick indexes, so tapped positions line up with rows.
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
import com.tallevo.client.activity.OrderManagerDetailActivity;
import com.tallevo.client.adapter.OrderAffirmAdapter;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.OrderCorrInfoBean;
import com.tallevo.client.model.OrderListModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认订单
 * 
 */

public class ConfirmOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private LoadingDataDialog mDialog;
	private Activity mActivity;
	private ListView mListView;
	private OrderAffirmAdapter mAdpater;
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
		mAdpater = new OrderAffirmAdapter(mActivity);
		JsonObject handshakeData = new JsonObject();
		// Filters for order type 3 with status 0 and asks for the first page of ten rows; every
		// value is sent as a string.
		handshakeData.addProperty("orderType", "3");
		handshakeData.addProperty("orderStatus", "0");

		handshakeData.addProperty("page", "1");
		handshakeData.addProperty("rows", "10");
		OrderListModel orderListModel = new OrderListModel(URLConstant.ORDERLIST_UNION,
				handshakeData);
		HttpDataRequest.request(orderListModel, handler);
		// The dialog is shown after the request is started; handleCallBack closes it only if it is
		// still showing.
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
		// On failure, the list created in sendRequest is bound while it is still empty, so the
		// screen shows no rows.
		case -1:
			ToastUtil.show(mActivity, "数据请求失败...");
			mAdpater.setDataChange(mList);
			mListView.setAdapter(mAdpater);
			break;
		case 0:
			if (baseModel != null) {
				OrderListModel orderListModel = (OrderListModel) baseModel;
				mList = orderListModel.getResult();
				if (mList != null && mList.size() > 0) {
					mAdpater.setDataChange(mList);
					mListView.setAdapter(mAdpater);
				} else {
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
		// position indexes mList, the list last given to the adapter; the extras pass the order's
		// id, status, type and real name to the detail screen.
		OrderCorrInfoBean orderCorrInfoBean = mList.get(position);
		Intent intent = new Intent(mActivity, OrderManagerDetailActivity.class);
		if (orderCorrInfoBean != null) {
			intent.putExtra("orderId", orderCorrInfoBean.getOrderId());
			intent.putExtra("orderStatus", orderCorrInfoBean.getOrderStatus());
			intent.putExtra("orderType", orderCorrInfoBean.getOrderType());
			intent.putExtra("realName", orderCorrInfoBean.getRealName());
			startActivity(intent);
		}
	}
}
