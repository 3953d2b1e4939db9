/*
 * Holds one city entry with a type label, discount text, city name and an int image value, all set
 * through the constructor and changeable through setters.
 */
package com.tallevo.client.bean;

public class WLCityBean {

	private String type_new;
	private String discount;// 打折
	private String cityname;
	private int imgpath;// 图片地址

	/**
	 * Declaring this constructor removes the default no-argument one, so every instance needs all
	 * four values up front.
	 */
	public WLCityBean(String type_new, String discount, String cityname, int imgpath) {
		super();
		this.type_new = type_new;
		this.discount = discount;
		this.cityname = cityname;
		this.imgpath = imgpath;
	}

	public String getType_new() {
		return type_new;
	}

	public void setType_new(String type_new) {
		this.type_new = type_new;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public int getImgpath() {
		return imgpath;
	}

	public void setImgpath(int imgpath) {
		this.imgpath = imgpath;
	}

}
