/*
 * Holds one payment record for a collection line order: order number, line and city names, amount,
 * pay type and pay time, all as strings filled by setters.
 */
package com.tallevo.client.bean;

/**
 * Reply of gather queryPayInfo: what was paid for a collection line order.
 */
public class PayInfoBean {
	private String lineOrderNo;
	private String gatherLineName;
	private String cityName;
	/**
	 * The amount is kept as text, so any arithmetic needs parsing by the caller; null until set.
	 */
	private String payMoney;
	private String payType;
	/**
	 * The time is a preformatted string, not a date value; no parsing happens here.
	 */
	private String payTimeStr;

	public String getLineOrderNo() {
		return lineOrderNo;
	}

	public void setLineOrderNo(String lineOrderNo) {
		this.lineOrderNo = lineOrderNo;
	}

	public String getGatherLineName() {
		return gatherLineName;
	}

	public void setGatherLineName(String gatherLineName) {
		this.gatherLineName = gatherLineName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayTimeStr() {
		return payTimeStr;
	}

	public void setPayTimeStr(String payTimeStr) {
		this.payTimeStr = payTimeStr;
	}
}
