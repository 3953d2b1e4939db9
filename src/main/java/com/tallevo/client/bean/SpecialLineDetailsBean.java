/*
 * Carries one line's description: name, origin and destination areas with a site list for each,
 * heavy, light and starting prices each paired with a unit string, contact fields and transit
 * days. Most fields have a getter and a setter, and all prices and days are text, so callers parse
 * any numbers. The class does not implement Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
package com.tallevo.client.bean;

import java.util.List;

public class SpecialLineDetailsBean {
	private String lineName;
	private String startArea;
	private String endArea;
	/**
	 * Each area keeps its own site list; both stay null until set, and the setters store the
	 * caller's list reference.
	 */
	private List<WebsiteDetailsBean> startAreaSites;
	private List<WebsiteDetailsBean> endAreaSites;
	/**
	 * Each price has a matching unit field; the two are stored independently, and nothing here
	 * checks that both are set.
	 */
	private String heavyPrice;
	private String heavyPriceUnit;
	private String lightPrice;
	private String lightPriceUnit;
	private String addService;
	private String startingPrice;
	private String startingPriceUnit;
	/**
	 * Contact name and phone are plain text with no format check.
	 */
	private String linkName;
	private String tel;
	private String transDays;
	/**
	 * Start city, destination city, minimum price and days, as the line was added (SpecialLineAddActivity
	 * sends startCity, destCity, minPrice and days). All text, like the fields above.
	 */
	private String startCity;
	/**
	 * Like startCity, these three have getters but no setters, and nothing in this class assigns
	 * them, so they read as null unless something writes the fields directly.
	 */
	private String destCity;
	private String minPrice;
	private String days;
	public String getLineName() {
		return lineName;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public String getStartArea() {
		return startArea;
	}
	public void setStartArea(String startArea) {
		this.startArea = startArea;
	}
	public String getEndArea() {
		return endArea;
	}
	public void setEndArea(String endArea) {
		this.endArea = endArea;
	}
	public List<WebsiteDetailsBean> getStartAreaSites() {
		return startAreaSites;
	}
	public void setStartAreaSites(List<WebsiteDetailsBean> startAreaSites) {
		this.startAreaSites = startAreaSites;
	}
	public List<WebsiteDetailsBean> getEndAreaSites() {
		return endAreaSites;
	}
	public void setEndAreaSites(List<WebsiteDetailsBean> endAreaSites) {
		this.endAreaSites = endAreaSites;
	}
	public String getHeavyPrice() {
		return heavyPrice;
	}
	public void setHeavyPrice(String heavyPrice) {
		this.heavyPrice = heavyPrice;
	}
	public String getHeavyPriceUnit() {
		return heavyPriceUnit;
	}
	public void setHeavyPriceUnit(String heavyPriceUnit) {
		this.heavyPriceUnit = heavyPriceUnit;
	}
	public String getLightPrice() {
		return lightPrice;
	}
	public void setLightPrice(String lightPrice) {
		this.lightPrice = lightPrice;
	}
	public String getLightPriceUnit() {
		return lightPriceUnit;
	}
	public void setLightPriceUnit(String lightPriceUnit) {
		this.lightPriceUnit = lightPriceUnit;
	}
	public String getAddService() {
		return addService;
	}
	public void setAddService(String addService) {
		this.addService = addService;
	}
	public String getStartingPrice() {
		return startingPrice;
	}
	public void setStartingPrice(String startingPrice) {
		this.startingPrice = startingPrice;
	}
	public String getStartingPriceUnit() {
		return startingPriceUnit;
	}
	public void setStartingPriceUnit(String startingPriceUnit) {
		this.startingPriceUnit = startingPriceUnit;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTransDays() {
		return transDays;
	}
	public void setTransDays(String transDays) {
		this.transDays = transDays;
	}
	public String getStartCity() {
		return startCity;
	}
	public String getDestCity() {
		return destCity;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public String getDays() {
		return days;
	}
	/**
	 * Builds a one-line field dump for logging; the site lists print through List.toString, which
	 * calls each element's toString, and startCity, destCity, minPrice and days are left out.
	 */
	@Override
	public String toString() {
		return "SpecialLineDetailsBean [lineName=" + lineName + ", startArea="
				+ startArea + ", endArea=" + endArea + ", startAreaSites="
				+ startAreaSites + ", endAreaSites=" + endAreaSites
				+ ", heavyPrice=" + heavyPrice + ", heavyPriceUnit="
				+ heavyPriceUnit + ", lightPrice=" + lightPrice
				+ ", lightPriceUnit=" + lightPriceUnit + ", addService="
				+ addService + ", startingPrice=" + startingPrice
				+ ", startingPriceUnit=" + startingPriceUnit + ", linkName="
				+ linkName + ", tel=" + tel + ", transDays=" + transDays + "]";
	}
}
