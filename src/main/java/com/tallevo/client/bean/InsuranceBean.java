/*
 * Holds insurance details as four strings read and written through plain accessors.
 */
package com.tallevo.client.bean;

public class InsuranceBean {
	
	/**
	 * These fields have no access modifier, so code in the same package can read or write them
	 * without going through the accessors.
	 */
	String hasInsurance;
	String insuranceTitle;
	String payMoney;
	String insuranceUrl;
	
	public String getHasInsurance() {
		return hasInsurance;
	}
	public void setHasInsurance(String hasInsurance) {
		this.hasInsurance = hasInsurance;
	}
	public String getInsuranceTitle() {
		return insuranceTitle;
	}
	public void setInsuranceTitle(String insuranceTitle) {
		this.insuranceTitle = insuranceTitle;
	}
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getInsuranceUrl() {
		return insuranceUrl;
	}
	public void setInsuranceUrl(String insuranceUrl) {
		this.insuranceUrl = insuranceUrl;
	}

	
}
