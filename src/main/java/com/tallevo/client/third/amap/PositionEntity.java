/*
 * Mutable holder for one position: coordinates plus province, city, district, address, street,
 * poiTitle and snippet strings, delivered through the two listener callbacks. Fields are public,
 * so the getters and setters read and write the same values as direct access.
 */
package com.tallevo.client.third.amap;

/**
 * 位置信息对象
 */
public class PositionEntity {
	public double latitue;
	public double longitude;
	public String city;
	public String province;
	public String district;
	public String address;
	public String adCode;
	public String street;
	public String poiTitle;
	public String snippet;
	public String districtAndStreet;
	public String detailAddress;
	
	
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


	public String getDistrictAndStreet() {
		return districtAndStreet;
	}


	public void setDistrictAndStreet(String districtAndStreet) {
		this.districtAndStreet = districtAndStreet;
	}


	public PositionEntity() {
		super();
	}
	
	/**
	 * Only the coordinates are set; every string field stays null.
	 */
	public PositionEntity(double latitue, double longitude) {
		super();
		this.latitue = latitue;
		this.longitude = longitude;
	}
	
	
	
	
	/**
	 * Arguments run province before city; fields not listed here, such as street and poiTitle,
	 * stay null.
	 */
	public PositionEntity(double latitue, double longitude, String province, String city,
			String district, String address, String adCode) {
		super();
		this.latitue = latitue;
		this.longitude = longitude;
		this.city = city;
		this.province = province;
		this.district = district;
		this.address = address;
		this.adCode = adCode;
	}
	
	
	
	
	
	
	
}
