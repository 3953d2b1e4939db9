/*
 * Holds one saved address as text fields with getter and setter pairs and no checks. Because it is
 * Serializable, an instance can be passed as a Serializable Intent extra.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One common address of the member (address_getList.do rows).
 * Serializable: handed between CommonAddressList/Detail and the map screens as an Intent extra.
 * The older screens (CommonAddress, PickShipPoint) use the look-alike CommonAdressBeean.
 */
public class CommonAddressBeean implements Serializable {
	/**
	 * Fixed at 1 so that a serialized instance still reads back after compatible field changes.
	 * Changing it breaks reading any instance written under the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String addressId;
	private String province;
	private String city;
	/**
	 * cityCode sits beside city; nothing here checks that the two agree.
	 */
	private String cityCode;
	private String district;
	private String address;
	private String contact;
	private String contactTel;
	/**
	 * Coordinates are kept as text, not numbers, so a screen that places them on a map must parse
	 * them and handle a null or malformed string.
	 */
	private String xCoordinate;
	private String yCoordinate;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	/**
	 * The accessor names follow the field's lower-case x. Bean-style tools derive property names
	 * from such accessors, so renaming them changes what those tools see.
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
}
