package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * Reply of express confirmOrder: the order to pay.
 * Serializable: passed to PayOrderActivity as an Intent extra.
 */
public class SurePayCucBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderAmount;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
}
