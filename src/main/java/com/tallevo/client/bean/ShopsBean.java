/*
 * Holds the title, district, area, rent, time and image address of one shop item; all are strings,
 * and all are null until their setters run.
 */
package com.tallevo.client.bean;

/**
 * One shop item shown by ShopAdater / ShopsRecommendAdapter.
 */
public class ShopsBean {
	private String title;
	private String district;
	private String area;
	/**
	 * Rent is text, so it is shown as received.
	 */
	private String rent;
	private String time;
	/**
	 * Only the address is stored; no image data is held here.
	 */
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
