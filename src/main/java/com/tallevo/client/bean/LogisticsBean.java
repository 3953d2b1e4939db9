/*
 * Holds one logistics line offer as thirteen String fields: company and person name, line
 * identifier, start and destination city, days, several prices, added service, score and order
 * count. No constructor is declared, so the implicit one leaves every field null until its setter
 * runs. Because days, prices, score and orderCount are text, any sorting or arithmetic on them
 * needs the caller to parse them first; a value like 12.50 sorts as text before 9. No toString is
 * declared, so printing an instance gives the Object default form.
 */
package com.tallevo.client.bean;

public class LogisticsBean {

	private String company;
	private String realName;
	private String lineId;
	private String startCity;
	private String days;
	private String heavyPrice;
	private String lightPrice;
	private String minPrice;
	private String addedService;
	private String score;
	private String orderCount;
	private String destCity;
	/**
	 * Separate from heavyPrice, lightPrice and minPrice; no setter derives one price from another.
	 */
	private String price;
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getStartCity() {
		return startCity;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getHeavyPrice() {
		return heavyPrice;
	}
	public void setHeavyPrice(String heavyPrice) {
		this.heavyPrice = heavyPrice;
	}
	public String getLightPrice() {
		return lightPrice;
	}
	public void setLightPrice(String lightPrice) {
		this.lightPrice = lightPrice;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getAddedService() {
		return addedService;
	}
	public void setAddedService(String addedService) {
		this.addedService = addedService;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getDestCity() {
		return destCity;
	}
	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
}
