/*
 * Holds one express order's detail as flat text fields plus its list of waybill rows, each with a
 * getter and setter and no checks. Status, amounts and times all arrive as text and are never
 * converted here.
 */
package com.tallevo.client.bean;

import java.util.List;

/**
 * Reply of express orderDetail: the order and its waybills (rows).
 */
public class ExpressOederDetailBean {
	/**
	 * orderStatus is text; no set of allowed values is enforced here.
	 */
	private String orderStatus;
	private String orderThirdNo;
	/**
	 * orderAmount and payAmount are separate text amounts. Nothing here checks that one matches or
	 * exceeds the other, and neither is parsed.
	 */
	private String orderAmount;
	private String payAmount;
	private String payTypeName;
	private String orderRemark;
	/**
	 * cancelReason is an independent field. Nothing here ties it to orderStatus, so it may be null
	 * or empty whatever the status.
	 */
	private String cancelReason;
	/**
	 * The times come already formatted as text; no parsing or time-zone handling happens here.
	 */
	private String createTimeStr;
	private String updateTimeStr;
	/**
	 * shortName, slogan and logoPath have the same names as the ExpressCompanyBean fields but are
	 * separate fields, so changing one class leaves the other untouched.
	 */
	private String shortName;
	private String slogan;
	private String logoPath;
	private String mailNum;
	/**
	 * Sender name, mobile and address are stored as received, with no format check on the mobile
	 * number.
	 */
	private String sendName;
	private String sendMobile;
	private String sendAddress;
	/**
	 * rows stays null until set. getRows returns the stored list itself, so edits made through it
	 * change this bean.
	 */
	private List<WaybillBean> rows;

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderThirdNo() {
		return orderThirdNo;
	}

	public void setOrderThirdNo(String orderThirdNo) {
		this.orderThirdNo = orderThirdNo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getUpdateTimeStr() {
		return updateTimeStr;
	}

	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getMailNum() {
		return mailNum;
	}

	public void setMailNum(String mailNum) {
		this.mailNum = mailNum;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendMobile() {
		return sendMobile;
	}

	public void setSendMobile(String sendMobile) {
		this.sendMobile = sendMobile;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public List<WaybillBean> getRows() {
		return rows;
	}

	public void setRows(List<WaybillBean> rows) {
		this.rows = rows;
	}
}
