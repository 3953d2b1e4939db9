/*
 * Text holder for one order row of a shipper's order list, with getter and setter pairs and no
 * checks or conversion.
 */
package com.tallevo.client.bean;

/**
 * One order of the shipper's order list (OrderManagerModel).
 */
public class DeliverGoodsBean {
	private String orderId;
	private String orderType;
	/**
	 * orderStatus and payStatus are separate text fields, so a row can hold any mix of the two;
	 * nothing here keeps them consistent.
	 */
	private String orderStatus;
	private String payStatus;
	/**
	 * agreeTime is stored as given, with no date parsing.
	 */
	private String agreeTime;
	private String startAddress;
	private String stopAddress;
	/**
	 * totalAmount is text; callers that sum or compare amounts must parse it and handle null.
	 */
	private String totalAmount;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public void setAgreeTime(String agreeTime) {
		this.agreeTime = agreeTime;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getStopAddress() {
		return stopAddress;
	}

	public void setStopAddress(String stopAddress) {
		this.stopAddress = stopAddress;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
