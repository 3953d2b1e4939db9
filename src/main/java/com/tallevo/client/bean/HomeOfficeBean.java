/*
 * Holds display data for one office listing as thirteen strings: identity, titles, category,
 * level, status, zone, area, picture, rental, and price with its symbol. Every accessor stores or
 * returns the value as given, with no parsing or validation, so values such as area or totalPrice
 * are whatever text the source supplied.
 */
package com.tallevo.client.bean;

public class HomeOfficeBean {
	private String area;
	private String czoneName;
	private String flagDsp;
	private String officeCtgyName;
	private String officeId;
	private String officeLevelName;
	/**
	 * Kept apart from title so a shorter heading can be set independently; neither is derived from
	 * the other.
	 */
	private String officeShortTitle;
	/**
	 * Status is plain text, not an enum, so any value is accepted.
	 */
	private String officeStatus;
	private String picPath;
	private String rental;
	private String title;
	/**
	 * Amount as text; its symbol lives in totalSymbol and must be set separately.
	 */
	private String totalPrice;
	private String totalSymbol;
	
	public String getOfficeShortTitle() {
		return officeShortTitle;
	}
	public void setOfficeShortTitle(String officeShortTitle) {
		this.officeShortTitle = officeShortTitle;
	}
	public String getCzoneName() {
		return czoneName;
	}
	public void setCzoneName(String czoneName) {
		this.czoneName = czoneName;
	}
	public String getRental() {
		return rental;
	}
	public void setRental(String rental) {
		this.rental = rental;
	}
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
	public String getOfficeCtgyName() {
		return officeCtgyName;
	}
	public void setOfficeCtgyName(String officeCtgyName) {
		this.officeCtgyName = officeCtgyName;
	}
	public String getOfficeStatus() {
		return officeStatus;
	}
	public void setOfficeStatus(String officeStatus) {
		this.officeStatus = officeStatus;
	}
	public String getOfficeLevelName() {
		return officeLevelName;
	}
	public void setOfficeLevelName(String officeLevelName) {
		this.officeLevelName = officeLevelName;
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
