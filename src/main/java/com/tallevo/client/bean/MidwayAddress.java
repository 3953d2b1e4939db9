/*
 * Describes one via stop by its address, contact name, contact mobile and stop status, all text
 * that is set through setters and returned unchanged.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One via (midway) address of a city order.
 * Serializable because CityAndProvinceOrderDetailsBean, which holds a list of these, is.
 */
public class MidwayAddress implements Serializable {
	/**
	 * Fixed at 1 so that serialized order details holding these stops stay readable after fields
	 * are added.
	 */
	private static final long serialVersionUID = 1L;

	private String address;
	private String contactName;
	private String contactMobile;
	/**
	 * Status is raw text; no values are checked or mapped here.
	 */
	private String midwayOrderStatus;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getMidwayOrderStatus() {
		return midwayOrderStatus;
	}

	public void setMidwayOrderStatus(String midwayOrderStatus) {
		this.midwayOrderStatus = midwayOrderStatus;
	}
}
