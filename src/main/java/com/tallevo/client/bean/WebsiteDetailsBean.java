/*
 * Holds a site's name, phone and address with its province, city and district, and prints all six
 * in toString.
 */
package com.tallevo.client.bean;

/**
 * A site (dot) of a special line (WebsiteDetailModel, SpecialLineDetailsBean site lists).
 */
public class WebsiteDetailsBean {
	private String dotName;
	private String dotTel;
	private String dotAddress;
	/**
	 * Region names are kept apart from dotAddress; nothing joins them into one address.
	 */
	private String province;
	private String city;
	private String district;

	public String getDotName() {
		return dotName;
	}

	public void setDotName(String dotName) {
		this.dotName = dotName;
	}

	public String getDotTel() {
		return dotTel;
	}

	public void setDotTel(String dotTel) {
		this.dotTel = dotTel;
	}

	public String getDotAddress() {
		return dotAddress;
	}

	public void setDotAddress(String dotAddress) {
		this.dotAddress = dotAddress;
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

	@Override
	public String toString() {
		// Lists the six fields in declaration order, and a null field prints as null, so a bean
		// with only dotName A gives WebsiteDetailsBean [dotName=A, dotTel=null, dotAddress=null,
		// province=null, city=null, district=null].
		return "WebsiteDetailsBean [" + "dotName=" + dotName
				+ ", dotTel=" + dotTel
				+ ", dotAddress=" + dotAddress
				+ ", province=" + province
				+ ", city=" + city
				+ ", district=" + district + "]";
	}
}
