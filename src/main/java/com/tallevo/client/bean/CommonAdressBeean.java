/*
 * Text holder for one saved address, with getter and setter pairs and no checks. It is not
 * Serializable, so unlike CommonAddressBeean it cannot be passed as a Serializable Intent extra.
 */
package com.tallevo.client.bean;

/**
 * One common address as read by AdressModel / CommonAdressModel (older screens).
 * Same address as CommonAddressBeean, but the street text comes as location.
 */
public class CommonAdressBeean {
	private String addressId;
	private String province;
	private String city;
	private String district;
	/**
	 * This class has no cityCode. Code that converts it to CommonAddressBeean has to map location
	 * to address and supply cityCode some other way.
	 */
	private String location;
	private String contact;
	private String contactTel;
	/**
	 * Coordinates are text; parsing and null checks are left to the caller.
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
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
