/*
 * Holds four figures as strings: logistics number, driver logistics, total amount and member
 * number. Each is stored and returned unchanged.
 */
package com.tallevo.client.bean;

public class ShouYeCountBean {
	private String logisticsNum;

	public String getDriverLogistics() {
		return driverLogistics;
	}

	public void setDriverLogistics(String driverLogistics) {
		this.driverLogistics = driverLogistics;
	}

	/**
	 * Fields are declared between accessor methods, an order Java ignores. All four start null
	 * until their setters are called.
	 */
	private String driverLogistics;
	private String totalAmount;

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	private String memberNum;

}
