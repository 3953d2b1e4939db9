/*
 * Holds one intercity order: sender and receiver details, addresses, status codes with their
 * display text, payment fields and a line coupon, all as strings. getFreightAmount and
 * setFreightAmount read and write the same orderAmount field as getOrderAmount and setOrderAmount,
 * so the freight and order amounts cannot differ. Several values come in pairs, a raw field and a
 * Str field for display, and each is set independently.
 */
package com.tallevo.client.bean;

public class IntercityOrderItemBean {
	/**
	 * Paid amount kept apart from payAmount and orderAmount; nothing here computes one from the
	 * others or from lineCouponAmount.
	 */
	private String actualPayAmount;
	/**
	 * Shared by two accessor pairs. For example, setFreightAmount("30") followed by
	 * getOrderAmount() returns "30", and a later setOrderAmount overwrites it.
	 */
	private String orderAmount;
	private String lineCouponId;
	/**
	 * Coupon amount as text; lineCouponAmountStr holds its separate display form.
	 */
	private String lineCouponAmount;
	private String receiver;
	private String receiverTel;
	private String stopAddress;
	private String orderStatusStr;
	/**
	 * The raw status and orderStatusStr are separate fields, so updating one does not update the
	 * other.
	 */
	private String orderStatus;
	private String senderName;
	private String senderTel;
	private String startAddress;
	private String orderId;
	private String payPerson;
	/**
	 * Payment status code; payStatusStr holds text that is set on its own.
	 */
	private String payStatus;
	private String lineCouponAmountStr;
	private String payStatusStr;
	private String payAmount;
	private String payPersonStr;
	
	public String getActualPayAmount() {
		return actualPayAmount;
	}
	public void setActualPayAmount(String actualPayAmount) {
		this.actualPayAmount = actualPayAmount;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	
	public String getLineCouponId() {
		return lineCouponId;
	}
	public void setLineCouponId(String lineCouponId) {
		this.lineCouponId = lineCouponId;
	}
	public String getLineCouponAmount() {
		return lineCouponAmount;
	}
	public void setLineCouponAmount(String lineCouponAmount) {
		this.lineCouponAmount = lineCouponAmount;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getReceiverTel() {
		return receiverTel;
	}
	public void setReceiverTel(String receiverTel) {
		this.receiverTel = receiverTel;
	}
	public String getStopAddress() {
		return stopAddress;
	}
	public void setStopAddress(String stopAddress) {
		this.stopAddress = stopAddress;
	}
	public String getOrderStatusStr() {
		return orderStatusStr;
	}
	public void setOrderStatusStr(String orderStatusStr) {
		this.orderStatusStr = orderStatusStr;
	}
	/**
	 * Alias of getOrderAmount; there is no separate freightAmount field.
	 */
	public String getFreightAmount() {
		return orderAmount;
	}
	public void setFreightAmount(String freightAmount) {
		this.orderAmount = freightAmount;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSenderTel() {
		return senderTel;
	}
	public void setSenderTel(String senderTel) {
		this.senderTel = senderTel;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPayPerson() {
		return payPerson;
	}
	public void setPayPerson(String payPerson) {
		this.payPerson = payPerson;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getLineCouponAmountStr() {
		return lineCouponAmountStr;
	}
	public void setLineCouponAmountStr(String lineCouponAmountStr) {
		this.lineCouponAmountStr = lineCouponAmountStr;
	}
	public String getPayStatusStr() {
		return payStatusStr;
	}
	public void setPayStatusStr(String payStatusStr) {
		this.payStatusStr = payStatusStr;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayPersonStr() {
		return payPersonStr;
	}
	public void setPayPersonStr(String payPersonStr) {
		this.payPersonStr = payPersonStr;
	}

}
