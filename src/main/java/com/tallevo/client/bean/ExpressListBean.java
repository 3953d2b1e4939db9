/*
 * Describes one express order row in a searched list, with every value stored as text. All fields
 * start as null. The getters and setters only read or write a field, so they can be called in any
 * order.
 */
package com.tallevo.client.bean;

public class ExpressListBean {
	public String getTotalCount() {
		return totalCount;
	}

	/**
	 * Only stores the value; nothing here keeps totalCount in step with how many beans the caller
	 * actually holds.
	 */
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Stored on each row rather than on the list, so every bean from one search can carry its own
	 * copy of the count.
	 */
	private String totalCount;//共搜索出的条数
	private String shortName;
	private String logoPath;
	private String orderId;//订单ID
	private String orderThirdNo;//订单编号
	private String createTimeStr;//下单时间
	private String orderStatus;//订单状态
	/**
	 * Sits beside orderStatus; this class keeps the two values separately and never derives one
	 * from the other.
	 */
	private String orderStatusStr;//订单状态
	private String mailNum;//运单号
	private String orderAmount;//订单金额
	
	
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderThirdNo() {
		return orderThirdNo;
	}
	public void setOrderThirdNo(String orderThirdNo) {
		this.orderThirdNo = orderThirdNo;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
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
	public String getMailNum() {
		return mailNum;
	}
	public void setMailNum(String mailNum) {
		this.mailNum = mailNum;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	
	
	
}
