/*
 * Holds one listing's display data as nine strings, including price, area, picture path and zone
 * name, with unchecked getters and setters. Values that look numeric, such as totalPrice and area,
 * stay text, so any arithmetic or formatting is left to callers.
 */
package com.tallevo.client.bean;

public class HomeHouseBean {
	private String area;
	private String czoneName;
	private String flagDsp;
	private String picPath;
	private String rental;
	/**
	 * Identifier of the listing, and the only field here named as an id.
	 */
	private String stayId;
	private String title;
	/**
	 * Kept as a string; its symbol lives in totalSymbol, so the amount and its symbol are set
	 * separately.
	 */
	private String totalPrice;
	private String totalSymbol;
	public String getStayId() {
		return stayId;
	}
	public void setStayId(String stayId) {
		this.stayId = stayId;
	}
	public String getRental() {
		return rental;
	}
	public void setRental(String rental) {
		this.rental = rental;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCzoneName() {
		return czoneName;
	}
	public void setCzoneName(String czoneName) {
		this.czoneName = czoneName;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getTotalSymbol() {
		return totalSymbol;
	}
	public void setTotalSymbol(String totalSymbol) {
		this.totalSymbol = totalSymbol;
	}
	public String getFlagDsp() {
		return flagDsp;
	}
	public void setFlagDsp(String flagDsp) {
		this.flagDsp = flagDsp;
	}
	
}
