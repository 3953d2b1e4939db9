/*
 * Holds one office listing as eight text fields, filled by setters and returned unchanged by
 * getters.
 */
package com.tallevo.client.bean;

/**
 * One office row of the office list (OfferWorkMode).
 */
public class OfferBean {
	private String officeId;
	private String title;
	private String area;
	private String location;
	/**
	 * picPath is whatever path string was set; nothing here resolves or checks it.
	 */
	private String picPath;
	/**
	 * price and rental are kept as text, independently of each other, so a formatted value comes
	 * back exactly as set. Any comparison or sum needs the caller to parse it first.
	 */
	private String price;
	private String rental;
	private String updateTime;

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
