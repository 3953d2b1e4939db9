/*
 * Carries one order address point as text fields plus an int row kind. It offers an empty
 * constructor and two filled ones: the shorter sets the first nine fields, and the longer also
 * sets cityCode and addressOrder. Every field left out stays null, and showType stays 0. No method
 * validates or derives a value.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * An address point of an order (start "1", via "2", end "3" in addressType).
 * Serializable: passed between the map, address and order screens as Intent extras, and kept as JSON history.
 * showType is the row kind used by MapPoiItemAddressAdapter.
 */
public class LocationBean implements Serializable {
	/**
	 * Fixed at 1 so that instances serialized before a field is added can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	private String location;
	private String province;
	private String city;
	private String district;
	private String xCoordinate;
	private String yCoordinate;
	private String contact;
	private String contactTel;
	private String addressType;
	private String cityCode;
	private String addressOrder;
	private String detailLocation;
	private String districtAndStreet;
	/**
	 * Spelled levelcode, so its accessors are getLevelcode and setLevelcode, unlike getLevelCode
	 * in IntercityAddress; copying between the two classes by property name would miss this field.
	 */
	private String levelcode;
	private String poiTitle;
	/**
	 * Defaults to 0 when no setter runs, since neither filled constructor sets it; a reader of a
	 * bean built by constructor alone therefore sees 0.
	 */
	private int showType;

	/**
	 * Leaves every text field null and showType at 0; callers fill it with setters.
	 */
	public LocationBean() {
	}

	/**
	 * Argument order matters because all nine parameters are strings: swapping, say, xCoordinate
	 * and yCoordinate still compiles. cityCode, addressOrder, detailLocation, districtAndStreet,
	 * levelcode and poiTitle stay null.
	 */
	public LocationBean(String location, String province, String city, String district,
			String xCoordinate, String yCoordinate, String contact, String contactTel,
			String addressType) {
		this.location = location;
		this.province = province;
		this.city = city;
		this.district = district;
		this.xCoordinate = xCoordinate;
		this.yCoordinate = yCoordinate;
		this.contact = contact;
		this.contactTel = contactTel;
		this.addressType = addressType;
	}

	/**
	 * Same as the nine-argument form, with cityCode and addressOrder appended in that order;
	 * detailLocation, districtAndStreet, levelcode and poiTitle stay null.
	 */
	public LocationBean(String location, String province, String city, String district,
			String xCoordinate, String yCoordinate, String contact, String contactTel,
			String addressType, String cityCode, String addressOrder) {
		this.location = location;
		this.province = province;
		this.city = city;
		this.district = district;
		this.xCoordinate = xCoordinate;
		this.yCoordinate = yCoordinate;
		this.contact = contact;
		this.contactTel = contactTel;
		this.addressType = addressType;
		this.cityCode = cityCode;
		this.addressOrder = addressOrder;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAddressOrder() {
		return addressOrder;
	}

	public void setAddressOrder(String addressOrder) {
		this.addressOrder = addressOrder;
	}

	public String getDetailLocation() {
		return detailLocation;
	}

	public void setDetailLocation(String detailLocation) {
		this.detailLocation = detailLocation;
	}

	public String getDistrictAndStreet() {
		return districtAndStreet;
	}

	public void setDistrictAndStreet(String districtAndStreet) {
		this.districtAndStreet = districtAndStreet;
	}

	public String getLevelcode() {
		return levelcode;
	}

	public void setLevelcode(String levelcode) {
		this.levelcode = levelcode;
	}

	public String getPoiTitle() {
		return poiTitle;
	}

	public void setPoiTitle(String poiTitle) {
		this.poiTitle = poiTitle;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}
}
