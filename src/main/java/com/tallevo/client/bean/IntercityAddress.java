/*
 * Gathers the contact, place and coordinate data of one intercity address in plain text fields,
 * plus an optional LogisticsSite. Callers fill it through setters and read it back through
 * getters. No method checks or derives any value, so a field that was never set stays null.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * Sender or receiver address of an intercity order.
 * Serializable: put into Bundles (beginAddr / endAddr); also kept as JSON in the preferences.
 * addressType is "1" for the sender and "3" for the receiver.
 */
public class IntercityAddress implements Serializable {
	/**
	 * Fixed at 1 so that adding a field does not by itself make older serialized copies
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String addressType;
	private String province;
	private String city;
	private String cityCode;
	private String area;
	private String districtAndStreet;
	private String levelCode;
	private String address;
	private String poiTitle;
	private String linkMan;
	private String tel;
	/**
	 * Coordinates are text, not numbers, so callers parse them themselves; an empty or null value
	 * is passed on as is. The getter name getxCoordinate keeps the JavaBeans property name
	 * xCoordinate.
	 */
	private String xCoordinate;
	private String yCoordinate;
	/**
	 * LogisticsSite is itself Serializable, which Java serialization requires of this field's
	 * type; a field type that was not would make writing a non-null site fail with
	 * NotSerializableException.
	 */
	private LogisticsSite siteInfo;

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDistrictAndStreet() {
		return districtAndStreet;
	}

	public void setDistrictAndStreet(String districtAndStreet) {
		this.districtAndStreet = districtAndStreet;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPoiTitle() {
		return poiTitle;
	}

	public void setPoiTitle(String poiTitle) {
		this.poiTitle = poiTitle;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getxCoordinate() {
		return xCoordinate;
	}

	public void setxCoordinate(String xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	public String getyCoordinate() {
		return yCoordinate;
	}

	public void setyCoordinate(String yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

	public LogisticsSite getSiteInfo() {
		return siteInfo;
	}

	public void setSiteInfo(LogisticsSite siteInfo) {
		this.siteInfo = siteInfo;
	}
}
