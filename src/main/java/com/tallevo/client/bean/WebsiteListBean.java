/*
 * Holds a site's id, name, phone and address as strings.
 */
package com.tallevo.client.bean;

/**
 * One site (dot) of the site list (WebsiteListModel).
 */
public class WebsiteListBean {
	/**
	 * Unlike WebsiteDetailsBean, this row carries an id, which the detail bean has no field for.
	 */
	private String dotId;
	private String dotName;
	private String dotTel;
	private String dotAddress;

	public String getDotId() {
		return dotId;
	}

	public void setDotId(String dotId) {
		this.dotId = dotId;
	}

	public String getDotName() {
		return dotName;
	}

	public void setDotName(String dotName) {
		this.dotName = dotName;
	}

	public String getDotTel() {
		return dotTel;
	}

	public void setDotTel(String dotTel) {
		this.dotTel = dotTel;
	}

	/**
	 * No region fields here, only the single address text.
	 */
	public String getDotAddress() {
		return dotAddress;
	}

	public void setDotAddress(String dotAddress) {
		this.dotAddress = dotAddress;
	}
}
