/*
 * Carries the order id returned after an order submission, as plain text.
 */
package com.tallevo.client.bean;

/**
 * Reply of process_orderSubmit.do.
 */
public class OrderSubmitBean {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
