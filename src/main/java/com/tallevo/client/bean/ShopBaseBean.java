/*
 * Holds one shop listing: id, title, area, picture path, unit and total price each paired with its
 * own symbol string, rental, a top flag and an update time. Every value is text with no conversion
 * or checking.
 */
package com.tallevo.client.bean;

/**
 * One shop row (ShopBaseBeanResult.rows).
 */
public class ShopBaseBean {
	private String shopId;
	private String title;
	private String area;
	private String picPath;
	/**
	 * Price and symbol are stored apart, so callers join them for display; the same holds for
	 * totalPrice and totalSymbol.
	 */
	private String price;
	private String symbol;
	private String totalPrice;
	private String totalSymbol;
	private String rental;
	/**
	 * A string rather than a boolean, so callers compare its text to read the flag.
	 */
	private String isTop;
	private String updateTime;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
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

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
