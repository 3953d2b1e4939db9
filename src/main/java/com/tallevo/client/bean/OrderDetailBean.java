/*
 * Declares the private fields of one order's detail, including a picture list and a list of pass
 * addresses, with no constructors or methods. Only the implicit no-argument constructor exists,
 * and every field starts null.
 */
package com.tallevo.client.bean;

import java.util.List;

public class OrderDetailBean {
	private String carrierId;
	private String weight;
	private String memberId;
	private String receiver;
	private String lineId;
	private String weightText;
	private List<OrderPicListBean> picList;
	private String totalAmount;
	private String orderType;
	private String orderTime;
	private String freightCost;
	private String orderStatus;
	private String payStatus;
	private String carTypeId;
	private String planDeliveryTime;
	private String orderId;
	private String volumeText;
	private String mobile;
	private String freightType;
	private String receiverTel;
	private String volume;
	private String specialReq;
	private String realName;
	private List<PassAddressBean> passAddressList;
	
}
