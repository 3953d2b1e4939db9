/*
 * Holds display data for one warehouse listing as ten strings. Besides the shared title, zone,
 * area, picture, rental and price fields, it keeps warehouseId and a category name. Getters and
 * setters pass values through unchanged.
 */
package com.tallevo.client.bean;

public class HomeWareBean {
	private String area;
	private String czoneName;
	private String flagDsp;
	private String picPath;
	private String rental;
	private String title;
	/**
	 * Amount text paired with totalSymbol; the two are independent fields, so setting one leaves
	 * the other untouched.
	 */
	private String totalPrice;
	private String totalSymbol;
	/**
	 * Category is stored by name; this bean holds no id for it.
	 */
	private String warehouseCtgyName;
	/**
	 * Identifier of the warehouse, stored as text with no format check.
	 */
	private String warehouseId;
	
	public  String getTotalSymbol() {
		return totalSymbol;
	}
	public  void setTotalSymbol(String totalSymbol) {
		this.totalSymbol = totalSymbol;
	}
	public  String getWarehouseId() {
		return warehouseId;
	}
	public  void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
	public String getRental() {
		return rental;
	}
	public void setRental(String rental) {
		this.rental = rental;
	}
	public String getWarehouseCtgyName() {
		return warehouseCtgyName;
	}
	public void setWarehouseCtgyName(String warehouseCtgyName) {
		this.warehouseCtgyName = warehouseCtgyName;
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
