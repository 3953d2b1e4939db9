/*
 * Holds one managed order as fifteen text fields, set through setters and returned unchanged, with
 * no checks or derived values. Flags such as canEvaluation, hasFriendDriver and hasMidwayUnloading
 * are strings rather than booleans. Callers therefore decide what counts as true by comparing
 * text, and an unset flag is null.
 */
package com.tallevo.client.bean;

/**
 * One order of the order management lists (query_queryOrderManageList.do, queryOrderListForUser rows).
 */
public class OrderManageBean {
	private String orderId;
	private String orderType;
	/**
	 * orderTypeStr is stored apart from orderType; nothing here derives one from the other, so
	 * both must be set for them to stay in step.
	 */
	private String orderTypeStr;
	private String orderStatus;
	/**
	 * Likewise, orderStatusStr is independent of orderStatus and is not recomputed when
	 * orderStatus changes.
	 */
	private String orderStatusStr;
	/**
	 * payStatus is raw text and separate from orderStatus; no rule here ties the two.
	 */
	private String payStatus;
	private String agreeType;
	private String agreeTime;
	private String startAddress;
	private String stopAddress;
	/**
	 * totalAmount is text, returned exactly as set; parse it before any sum or comparison.
	 */
	private String totalAmount;
	/**
	 * carrierId stays null when no carrier was set; nothing here requires it.
	 */
	private String carrierId;
	private String canEvaluation;
	private String hasFriendDriver;
	private String hasMidwayUnloading;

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

	public String getOrderTypeStr() {
		return orderTypeStr;
	}

	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusStr() {
		return orderStatusStr;
	}

	public void setOrderStatusStr(String orderStatusStr) {
		this.orderStatusStr = orderStatusStr;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getAgreeType() {
		return agreeType;
	}

	public void setAgreeType(String agreeType) {
		this.agreeType = agreeType;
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

	public String getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(String carrierId) {
		this.carrierId = carrierId;
	}

	public String getCanEvaluation() {
		return canEvaluation;
	}

	public void setCanEvaluation(String canEvaluation) {
		this.canEvaluation = canEvaluation;
	}

	public String getHasFriendDriver() {
		return hasFriendDriver;
	}

	public void setHasFriendDriver(String hasFriendDriver) {
		this.hasFriendDriver = hasFriendDriver;
	}

	public String getHasMidwayUnloading() {
		return hasMidwayUnloading;
	}

	public void setHasMidwayUnloading(String hasMidwayUnloading) {
		this.hasMidwayUnloading = hasMidwayUnloading;
	}
}
