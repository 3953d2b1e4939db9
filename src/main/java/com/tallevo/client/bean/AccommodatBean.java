/*
 * Plain holder for one accommodation entry as a list shows it: five text fields with getter and
 * setter pairs and no checks.
 */
package com.tallevo.client.bean;

/**
 * One accommodation item as shown by AccommAdater.
 */
public class AccommodatBean {
	private String title;
	private String district;
	private String area;
	/**
	 * Rent is text; nothing here parses or formats it.
	 */
	private String rent;
	private String time;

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
}
