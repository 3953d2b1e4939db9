/*
 * Holds an order id and a price string; a reply that sends only one of them leaves the other null.
 */
package com.tallevo.client.bean;

/**
 * Reply of gatherLineOrderSubmit / caculateGatherPrice.
 */
public class SubmitBean {
	private String orderId;
	private String gatherPrice;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGatherPrice() {
		return gatherPrice;
	}

	public void setGatherPrice(String gatherPrice) {
		this.gatherPrice = gatherPrice;
	}
}
