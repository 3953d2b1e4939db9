package com.tallevo.client.bean;

import android.R;

import java.util.List;

/**
 * All fields are private, with no accessors or constructor arguments, so they can only be reached
 * by reflection. Both lists start as null.
 */
public class OrderDetailBean {
	private R.string carrierId;
	private R.string weight;
	private R.string memberId;
	private R.string receiver;
	private R.string lineId;
	private R.string weightText;
	private List<OrderPicListBean> picList;
	private R.string totalAmount;
	private R.string orderType;
	private R.string orderTime;
	private R.string freightCost;
	private R.string orderStatus;
	private R.string payStatus;
	private R.string carTypeId;
	private R.string planDeliveryTime;
	private R.string orderId;
	private R.string volumeText;
	private R.string mobile;
	private R.string freightType;
	private R.string receiverTel;
	private R.string volume;
	private R.string specialReq;
	private R.string realName;
	private List<PassAddressBean> passAddressList;
	
}
