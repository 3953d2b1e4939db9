/*
 * Holds one address entry: administrative names, street and full address, a point-of-interest
 * title, level code and name, contact and mobile, two coordinates kept as text and an int template
 * type. All values move in and out only through plain getters and setters with no checks.
 */
package com.tallevo.client.bean;

/**
 * One area / address entry for the intercity address search.
 * Read by fastjson (PoiSingleton) and Gson (history), so every field has a setter.
 * templateType: 1 history entry, 2 the located position.
 */
public class PoiAddressInfoModle {
	private String provinceName;
	private String cityName;
	private String districtName;
	private String street;
	private String address;
	private String poiTitle;
	private String levelCode;
	private String levelName;
	private String contact;
	private String mobile;
	/**
	 * Coordinates stay as strings; converting them to numbers is left to the caller, and null here
	 * means none was set.
	 */
	private String xCoordinate;
	private String yCoordinate;
	/**
	 * Defaults to 0 for entries built without a setter call, which is neither of the two values
	 * the class comment lists.
	 */
	private int templateType;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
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

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The accessor keeps the field's lowercase x, so the decapitalized property name matches the
	 * field name xCoordinate.
	 */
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

	public int getTemplateType() {
		return templateType;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}
}
