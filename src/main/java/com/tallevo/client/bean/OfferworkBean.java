/*
 * Holds the three text values of one recommended office (district, area and rent), set through
 * setters and returned unchanged; each stays null until set.
 */
package com.tallevo.client.bean;

/**
 * One recommended office shown by OfferRecommendAdapter.
 */
public class OfferworkBean {
	private String district;
	private String area;
	private String rent;

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRent() {
		return rent;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}
}
