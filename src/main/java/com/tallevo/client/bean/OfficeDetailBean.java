/*
 * Gathers the details of one office as nineteen text fields and two double coordinates, filled by
 * setters and read by getters with no checks. toString lists every field in declaration order, so
 * its output shows each value, with null ones printed as the word null.
 */
package com.tallevo.client.bean;

/**
 * Office details (OfficeDetailModel). The coordinates are numbers (map marker).
 */
public class OfficeDetailBean {
	private String title;
	private String area;
	private String floor;
	private String stalls;
	/**
	 * price, rental and estatePrice are text, returned exactly as set; callers parse them before
	 * comparing or adding.
	 */
	private String price;
	private String rental;
	private String estatePrice;
	private String estateCompany;
	private String estateAssort;
	/**
	 * czoneName and czoneIdName are separate strings; nothing here keeps them consistent.
	 */
	private String czoneName;
	private String czoneIdName;
	private String officeCtgyIdName;
	private String officeStatus;
	private String recommendBusiness;
	private String remark;
	private String contact;
	private String mobile;
	/**
	 * isFavorite is text, not a boolean, so callers compare it as a string; an unset value is
	 * null, not false.
	 */
	private String isFavorite;
	private String updateTime;
	/**
	 * Coordinates are primitive doubles, unlike the string coordinates of LocationBean, so an
	 * unset value reads as 0.0 rather than null and cannot be told apart from a real 0.0.
	 */
	private double xCoordinate;
	private double yCoordinate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getStalls() {
		return stalls;
	}

	public void setStalls(String stalls) {
		this.stalls = stalls;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getEstatePrice() {
		return estatePrice;
	}

	public void setEstatePrice(String estatePrice) {
		this.estatePrice = estatePrice;
	}

	public String getEstateCompany() {
		return estateCompany;
	}

	public void setEstateCompany(String estateCompany) {
		this.estateCompany = estateCompany;
	}

	public String getEstateAssort() {
		return estateAssort;
	}

	public void setEstateAssort(String estateAssort) {
		this.estateAssort = estateAssort;
	}

	public String getCzoneName() {
		return czoneName;
	}

	public void setCzoneName(String czoneName) {
		this.czoneName = czoneName;
	}

	public String getCzoneIdName() {
		return czoneIdName;
	}

	public void setCzoneIdName(String czoneIdName) {
		this.czoneIdName = czoneIdName;
	}

	public String getOfficeCtgyIdName() {
		return officeCtgyIdName;
	}

	public void setOfficeCtgyIdName(String officeCtgyIdName) {
		this.officeCtgyIdName = officeCtgyIdName;
	}

	public String getOfficeStatus() {
		return officeStatus;
	}

	public void setOfficeStatus(String officeStatus) {
		this.officeStatus = officeStatus;
	}

	public String getRecommendBusiness() {
		return recommendBusiness;
	}

	public void setRecommendBusiness(String recommendBusiness) {
		this.recommendBusiness = recommendBusiness;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getxCoordinate() {
		return xCoordinate;
	}

	public void setxCoordinate(double xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	public double getyCoordinate() {
		return yCoordinate;
	}

	public void setyCoordinate(double yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

	/**
	 * Builds the text by plain concatenation: a null field prints as null and an unset coordinate
	 * as 0.0. For example, a fresh bean gives OfficeDetailBean [title=null, area=null, ...
	 * xCoordinate=0.0, yCoordinate=0.0]. A new field appears here only if it is added by hand.
	 */
	@Override
	public String toString() {
		// Fields follow declaration order; title comes first with no leading comma, and each later
		// field adds its own ", name=" prefix, so any reordering must keep that pattern.
		return "OfficeDetailBean [" + "title=" + title
				+ ", area=" + area
				+ ", floor=" + floor
				+ ", stalls=" + stalls
				+ ", price=" + price
				+ ", rental=" + rental
				+ ", estatePrice=" + estatePrice
				+ ", estateCompany=" + estateCompany
				+ ", estateAssort=" + estateAssort
				+ ", czoneName=" + czoneName
				+ ", czoneIdName=" + czoneIdName
				+ ", officeCtgyIdName=" + officeCtgyIdName
				+ ", officeStatus=" + officeStatus
				+ ", recommendBusiness=" + recommendBusiness
				+ ", remark=" + remark
				+ ", contact=" + contact
				+ ", mobile=" + mobile
				+ ", isFavorite=" + isFavorite
				+ ", updateTime=" + updateTime
				+ ", xCoordinate=" + xCoordinate
				+ ", yCoordinate=" + yCoordinate + "]";
	}
}
