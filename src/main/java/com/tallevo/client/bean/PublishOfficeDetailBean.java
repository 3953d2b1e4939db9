/*
 * Holds one office listing's details as String properties plus a list of string maps named
 * picUrls, with getters and setters that store and return values exactly as given. Several values
 * have a sibling whose name ends in Dsp: rental, recommendBusiness, officeStatus, floor,
 * estateAssort and officeLevel. Each pair is two separate fields, and no method keeps them in
 * step. Field declarations are scattered among the methods, which Java allows. Because none has an
 * initializer, every field starts as null wherever it is declared.
 */
package com.tallevo.client.bean;

import java.util.List;
import java.util.Map;

public class PublishOfficeDetailBean {
    private String rentalDsp;
    private String rental;
    private String czoneId;
    private String czoneName;
    private String location;
    /**
     * The coordinates are Strings here, unlike the double coordinates in ProvinceOrderDetailBean's
     * address entries. Numeric use needs parsing, and a stored value may not parse.
     */
    private String xCoordinate;
    private String yCoordinate;
    /**
     * saleUnit and saleAmount, rentUnit and rentAmount, totalPrice and totalSymbol, and price and
     * symbol are each held as two unrelated Strings. Nothing here combines any pair into one
     * value.
     */
    private String saleUnit;
    private String saleAmount;
    private String rentUnit;
    private String rentAmount;
    private String area;
    private String year;
    private String title;
    private String contact;
    private String mobile;
    private String estateAssort;
    private String recommendBusiness;
    private String propertyRight;
    private String completeSet;
    private String remark;
    private String officeLevel;
    private String currentFloor;
    private String officeStatus;
    private String officeName;
    private String totalPrice;
    private String totalSymbol;
    private String symbol;
    private String price;
    private String updateTimeStr;

	public String getFlagDsp() {
		return flagDsp;
	}

	public void setFlagDsp(String flagDsp) {
		this.flagDsp = flagDsp;
	}

	public String getRecommendBusinessDsp() {
		return recommendBusinessDsp;
	}

	public void setRecommendBusinessDsp(String recommendBusinessDsp) {
		this.recommendBusinessDsp = recommendBusinessDsp;
	}

	/**
	 * Declared after their accessors. Placement does not matter to Java, and both fields start as
	 * null.
	 */
	private String flagDsp;
	private String recommendBusinessDsp;

	public String getUpdateTimeStr() {
		return updateTimeStr;
	}

	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}

	public String getFloorDsp() {
		return floorDsp;
	}

	public void setFloorDsp(String floorDsp) {
		this.floorDsp = floorDsp;
	}

	public String getOfficeStatusDsp() {
		return officeStatusDsp;
	}

	public void setOfficeStatusDsp(String officeStatusDsp) {
		this.officeStatusDsp = officeStatusDsp;
	}

	private String floorDsp;
    private String officeStatusDsp;
    
    private String operateType;
    /**
     * isFavorite is a String rather than a boolean, so callers must compare text. Null, empty and
     * any other text are all possible values.
     */
    private String isFavorite;
    public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * floor, floorDsp and currentFloor are three separate fields, and no code here relates them.
	 */
	private String floor;//楼层
	
	public String getRentalDsp() {
		return rentalDsp;
	}

	public void setRentalDsp(String rentalDsp) {
		this.rentalDsp = rentalDsp;
	}

	public String getRental() {
		return rental;
	}

	public void setRental(String rental) {
		this.rental = rental;
	}

	public String getCzoneId() {
		return czoneId;
	}

	public void setCzoneId(String czoneId) {
		this.czoneId = czoneId;
	}

	public String getCzoneName() {
		return czoneName;
	}

	public void setCzoneName(String czoneName) {
		this.czoneName = czoneName;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * With a lower-case x after get, the JavaBeans property name is xCoordinate, matching the
	 * field name.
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

	public String getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}

	public String getSaleUnit() {
		return saleUnit;
	}

	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}

	public String getRentAmount() {
		return rentAmount;
	}

	public void setRentAmount(String rentAmount) {
		this.rentAmount = rentAmount;
	}

	public String getRentUnit() {
		return rentUnit;
	}

	public void setRentUnit(String rentUnit) {
		this.rentUnit = rentUnit;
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

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	/**
	 * estatePrice is not in the first field block; it is declared further down, beside picUrls.
	 */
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

		public String getRecommendBusiness() {
		return recommendBusiness;
	}

	public void setRecommendBusiness(String recommendBusiness) {
		this.recommendBusiness = recommendBusiness;
	}

		public String getPropertyRight() {
		return propertyRight;
	}

	public void setPropertyRight(String propertyRight) {
		this.propertyRight = propertyRight;
	}

		public String getCompleteSet() {
		return completeSet;
	}

	public void setCompleteSet(String completeSet) {
		this.completeSet = completeSet;
	}

		public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	private String estatePrice;
    /**
     * Each list entry is a String-to-String map whose keys this class does not define. The getter
     * returns the stored list reference, so edits made by a caller change this object.
     */
    private List<Map<String,String>> picUrls ;

	public String getOfficeLevel() {
		return officeLevel;
	}

	public void setOfficeLevel(String officeLevel) {
		this.officeLevel = officeLevel;
	}

	public List<Map<String, String>> getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(List<Map<String, String>> picUrls) {
		this.picUrls = picUrls;
	}



	public String getCurrentFloor() {
		return currentFloor;
	}

	public void setCurrentFloor(String currentFloor) {
		this.currentFloor = currentFloor;
	}

	public String getEstateAssortDsp() {
		return estateAssortDsp;
	}

	public void setEstateAssortDsp(String estateAssortDsp) {
		this.estateAssortDsp = estateAssortDsp;
	}

	public String getOfficeStatus() {
		return officeStatus;
	}

	public void setOfficeStatus(String officeStatus) {
		this.officeStatus = officeStatus;
	}

	public String getOfficeLevelDsp() {
		return officeLevelDsp;
	}

	public void setOfficeLevelDsp(String officeLevelDsp) {
		this.officeLevelDsp = officeLevelDsp;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalSymbol() {
		return totalSymbol;
	}

	public void setTotalSymbol(String totalSymbol) {
		this.totalSymbol = totalSymbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Declared last, while their accessors appear earlier. Their position has no effect because
	 * neither field has an initializer.
	 */
	private String officeLevelDsp;
    private String estateAssortDsp;

    
    
}
