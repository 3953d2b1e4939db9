/*
 * Holds the details of one shop listing as a mutable bean: text fields for location, pricing,
 * property management, category, status and contacts, plus an array of picture paths and two
 * double coordinates. Setters store what they are given with no checks. Fields read null, or 0.0
 * for the coordinates, until set. toString lists every field and renders the picture array through
 * Arrays.toString, so its contents rather than an array identity appear in logs.
 */
package com.tallevo.client.bean;

import java.util.Arrays;

/**
 * 门店详情实体类
 * 
 * 
 */
public class ShopDetailsBean {
	private String shopId;
	private String rental;
	private String memberId;
	private String czoneId;
	private String czoneName;
	private String floor;
	private String stalls;
	private String area;
	private String estateCompany;// 所属物业
	private String estatePrice;// 物业费
	private String estateAssort;// 物业分类
	private String price;
	private String shopCtgyName;// 行业类别
	private String locType;// 位置类型
	private String title;
	private String remark;// 备注
	private String passengerFlow;// 客流量
	private String recommendBusiness;// 建议经营业态
	private String mobile;
	private String shopStatus;
	private String updateTime;
	/**
	 * An array rather than a list; the getter returns and the setter keeps the very same array
	 * object, so a caller that changes an element also changes this bean's data.
	 */
	private String[] picPathArray;
	/**
	 * Text rather than a boolean; an unset value is null and matches neither a true nor a false
	 * text comparison.
	 */
	private String isFavorite;// 是否收藏

	public String getCzoneName() {
		return czoneName;
	}

	public void setCzoneName(String czoneName) {
		this.czoneName = czoneName;
	}

	//经纪人姓名电话
	private String adviserName;
	/**
	 * Adviser name and telephone are independent of mobile; none of these is filled from another.
	 */
	private String adviserTel;

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * Primitive doubles default to 0.0, so an instance whose coordinates were never set reports
	 * 0.0, 0.0 rather than null.
	 */
	private double xCoordinate;
	private double yCoordinate;

	public String getAdviserName() {
		return adviserName;
	}

	public void setAdviserName(String adviserName) {
		this.adviserName = adviserName;
	}

	public String getAdviserTel() {
		return adviserTel;
	}

	public void setAdviserTel(String adviserTel) {
		this.adviserTel = adviserTel;
	}


	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCzoneId() {
		return czoneId;
	}

	public void setCzoneId(String czoneId) {
		this.czoneId = czoneId;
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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getEstateCompany() {
		return estateCompany;
	}

	public void setEstateCompany(String estateCompany) {
		this.estateCompany = estateCompany;
	}

	public String getEstatePrice() {
		return estatePrice;
	}

	public void setEstatePrice(String estatePrice) {
		this.estatePrice = estatePrice;
	}

	public String getEstateAssort() {
		return estateAssort;
	}

	public void setEstateAssort(String estateAssort) {
		this.estateAssort = estateAssort;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShopCtgyName() {
		return shopCtgyName;
	}

	public void setShopCtgyName(String shopCtgyName) {
		this.shopCtgyName = shopCtgyName;
	}

	public String getLocType() {
		return locType;
	}

	public void setLocType(String locType) {
		this.locType = locType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPassengerFlow() {
		return passengerFlow;
	}

	public void setPassengerFlow(String passengerFlow) {
		this.passengerFlow = passengerFlow;
	}

	public String getRecommendBusiness() {
		return recommendBusiness;
	}

	public void setRecommendBusiness(String recommendBusiness) {
		this.recommendBusiness = recommendBusiness;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}



	public String getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String[] getPicPathArray() {
		return picPathArray;
	}

	public void setPicPathArray(String[] picPathArray) {
		this.picPathArray = picPathArray;
	}

	/**
	 * The lowercase x keeps the JavaBeans property name equal to the field xCoordinate.
	 * getXCoordinate would derive XCoordinate, because a name starting with two capitals is left
	 * as is. The y accessors follow the same pattern.
	 */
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

	@Override
	public String toString() {
		// Arrays.toString prints a null array as null and otherwise the elements in brackets; for
		// example two paths a and b give [a, b]. The field order here differs from declaration
		// order, with isFavorite, the adviser fields and the coordinates placed before
		// picPathArray at the end.
		return "ShopDetailsBean [shopId=" + shopId + ", rental=" + rental
				+ ", memberId=" + memberId + ", czoneId=" + czoneId
				+ ", czoneName=" + czoneName + ", floor=" + floor + ", stalls="
				+ stalls + ", area=" + area + ", estateCompany=" + estateCompany
				+ ", estatePrice=" + estatePrice + ", estateAssort="
				+ estateAssort + ", price=" + price + ", shopCtgyName="
				+ shopCtgyName + ", locType=" + locType + ", title=" + title
				+ ", remark=" + remark + ", passengerFlow=" + passengerFlow
				+ ", recommendBusiness=" + recommendBusiness + ", mobile="
				+ mobile + ", shopStatus=" + shopStatus + ", updateTime="
				+ updateTime + ", isFavorite=" + isFavorite + ", adviserName="
				+ adviserName + ", adviserTel=" + adviserTel + ", xCoordinate="
				+ xCoordinate + ", yCoordinate=" + yCoordinate
				+ ", picPathArray=" + Arrays.toString(picPathArray) + "]";
	}

}
