/*
 * Holds one warehouse listing: id, title, area, location, picture path, unit and total prices with
 * their own symbol strings, rental, update time and a home page title and address. Every value is
 * a string passed through plain accessors with no checks or conversion.
 */
package com.tallevo.client.bean;

/**
 * One warehouse row (WarehouseMode).
 */
public class WarehouseBean {
	private String warehouseId;
	private String title;
	private String area;
	/**
	 * Location is its own field beside area; neither is derived from the other.
	 */
	private String location;
	private String picPath;
	/**
	 * Price and symbol are separate fields, so callers must join them, and the same applies to
	 * totalPrice with totalSymbol.
	 */
	private String price;
	private String symbol;
	private String totalPrice;
	private String totalSymbol;
	private String rental;
	/**
	 * The time is text and is not parsed.
	 */
	private String updateTime;
	/**
	 * The home page title and address are kept as a pair, but nothing here requires both to be set
	 * together.
	 */
	private String homePageTitle;
	private String homePageUrl;

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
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

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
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

	public String getHomePageTitle() {
		return homePageTitle;
	}

	public void setHomePageTitle(String homePageTitle) {
		this.homePageTitle = homePageTitle;
	}

	public String getHomePageUrl() {
		return homePageUrl;
	}

	public void setHomePageUrl(String homePageUrl) {
		this.homePageUrl = homePageUrl;
	}
}
