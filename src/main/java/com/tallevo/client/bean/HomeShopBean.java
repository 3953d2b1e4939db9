/*
 * Holds display data for one shop listing as ten strings, adding shopId and a category name to the
 * fields it shares with the house, office and warehouse beans. Accessors store and return values
 * unchanged.
 */
package com.tallevo.client.bean;

public class HomeShopBean {
	private String area;
	private String czoneName;
	/**
	 * Flag kept as text; no allowed values are checked here.
	 */
	private String flagDsp;
	private String picPath;
	private String rental;
	private String shopCtgyName;
	/**
	 * Identifier of the shop; it is kept as a string, so no numeric range is enforced.
	 */
	private String shopId;
	private String title;
	private String totalPrice;
	private String totalSymbol;
	
	public String getTotalSymbol() {
		return totalSymbol;
	}
	/**
	 * Assigns the given text directly; passing null clears the symbol.
	 */
	public void setTotalSymbol(String totalSymbo) {
		this.totalSymbol = totalSymbo;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getRental() {
		return rental;
	}
	public void setRental(String rental) {
		this.rental = rental;
	}
	public String getShopCtgyName() {
		return shopCtgyName;
	}
	public void setShopCtgyName(String shopCtgyName) {
		this.shopCtgyName = shopCtgyName;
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
	public String getFlagDsp() {
		return flagDsp;
	}
	public void setFlagDsp(String flagDsp) {
		this.flagDsp = flagDsp;
	}
	
	
	
}
