/*
 * Holds display data for one item: a type, caption text, an image path as a String, an area and a
 * rental value, all text and mutable.
 */
package com.tallevo.client.bean;

public class ZSPBean {

	private String type;
	private String textSay;
	private String imgpath;
	private String area;// 面积
	private String rental;// 租房

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Arguments map in order to type, textSay, imgpath, area and rental; with no no-argument
	 * constructor, all five must be supplied.
	 */
	public ZSPBean(String tyeps, String text, String img, String area, String rente) {
		super();
		this.type = tyeps;
		this.textSay = text;
		this.imgpath = img;
		this.area = area;
		this.rental = rente;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTextSay() {
		return textSay;
	}

	public void setTextSay(String textSay) {
		this.textSay = textSay;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

}
