/*
 * Holds one insurance entry as plain strings: an id, a title, a URL, a message and a give-type
 * value. Each string is stored and returned unchanged, with null until set.
 */
package com.tallevo.client.bean;

/**
 * 查询保险Bean
 * 
 */
public class QueryInsuranceBean {
	/**
	 * The message field is declared ahead of the others but behaves the same way. All five fields
	 * are independent of each other.
	 */
	private String insuranceMessage;

	public String getInsuranceMessage() {
		return insuranceMessage;
	}

	public void setInsuranceMessage(String insuranceMessage) {
		this.insuranceMessage = insuranceMessage;
	}

	private String insuranceId;
	private String insuranceTitle;
	private String insuranceUrl;
	/**
	 * giveType is free text, and its accepted values are not defined anywhere in this class.
	 */
	private String giveType;

	public String getGiveType() {
		return giveType;
	}

	public void setGiveType(String giveType) {
		this.giveType = giveType;
	}

	public String getInsuranceId() {
		return insuranceId;
	}

	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	public String getInsuranceTitle() {
		return insuranceTitle;
	}

	public void setInsuranceTitle(String insuranceTitle) {
		this.insuranceTitle = insuranceTitle;
	}

	public String getInsuranceUrl() {
		return insuranceUrl;
	}

	public void setInsuranceUrl(String insuranceUrl) {
		this.insuranceUrl = insuranceUrl;
	}

}
