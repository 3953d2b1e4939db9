/*
 * Holds one waybill: order id, mail number, a third-party order number, carrier short name, slogan
 * and logo path, sender name, mobile and address, and a creation time string. Only plain accessors
 * touch the fields.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One express waybill (queryMailnoList rows, mailDetail).
 * Serializable: a List of these comes back through an Intent extra (Waybill_list).
 */
public class WaybillBean implements Serializable {
	/**
	 * Fixed at 1 so Java serialization keeps accepting instances across compatible changes such as
	 * added fields; new fields read back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;
	/**
	 * The mail number is separate from orderId and orderThirdNo; none is derived from another.
	 */
	private String mailNo;
	private String orderThirdNo;
	private String shortName;
	private String slogan;
	/**
	 * A path string only; no image is loaded here.
	 */
	private String logoPath;
	private String sendName;
	private String sendMobile;
	private String sendAddress;
	/**
	 * Already formatted text; nothing here parses it.
	 */
	private String createTimeStr;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMailNo() {
		return mailNo;
	}

	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}

	public String getOrderThirdNo() {
		return orderThirdNo;
	}

	public void setOrderThirdNo(String orderThirdNo) {
		this.orderThirdNo = orderThirdNo;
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

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
}
