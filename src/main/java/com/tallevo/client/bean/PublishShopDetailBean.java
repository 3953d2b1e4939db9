/*
 * Holds the details of one shop listing as mutable text properties. Callers fill it through its
 * setters and read it back through its getters, with no logic in between. Raw values such as shop
 * status, rental, pay type, decorate and recommend flow each sit beside a separate "Dsp" field
 * that is stored on its own. Setting one never updates the other, so callers must fill both.
 * Nothing is parsed, checked or defaulted, and any field left unset reads back as null.
 */
package com.tallevo.client.bean;

import java.util.List;
import java.util.Map;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field
 * null.
 */
public class PublishShopDetailBean {

	private String shopCtgyId;
	private String czoneId;
	private String czoneName;
	private String location;
	/**
	 * Coordinates are kept as text exactly as given and no numeric range or format is enforced, so
	 * a value that cannot be parsed only fails where a caller converts it.
	 */
	private String xCoordinate;
	private String yCoordinate;

	/**
	 * Each amount and its unit are separate strings, and this class never combines or checks them
	 * against each other.
	 */
	private String saleAmount;
	private String saleUnit;
	private String rentAmount;
	private String rentUnit;

	/**
	 * rental is independent of rentAmount and rentUnit above, and each getter returns only its own
	 * field.
	 */
	private String rental;
	private String transferAmount;
	private String area;
	private String floor;
	private String estatePrice;
	private String title;
	private String contact;
	private String mobile;
	private String payType;
	private String decorate;
	private String recommendFlow;
	private String remark;
	/**
	 * Picture entries are a list of string maps whose keys are chosen by whoever fills the list.
	 */
	private List<Map<String, String>> picUrls;

	/**
	 * The pairing between a "Dsp" field and its raw field exists only by name; no code here links
	 * them.
	 */
	private String flagDsp;
	private String shopStatusDsp;
	/**
	 * isFavorite is a string rather than a boolean, so its accessor is getIsFavorite and any
	 * comparison against a flag value is left to the caller.
	 */
	private String isFavorite;

	private String currentFloor;
	private String updateTimeStr;
	private String operateType;
	private String shopStatus;
	private String price;

	public String getFlagDsp() {
		return flagDsp;
	}

	public void setFlagDsp(String flagDsp) {
		this.flagDsp = flagDsp;
	}

	public String getShopStatusDsp() {
		return shopStatusDsp;
	}

	public void setShopStatusDsp(String shopStatusDsp) {
		this.shopStatusDsp = shopStatusDsp;
	}

	public String getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}

	public String getUpdateTimeStr() {
		return updateTimeStr;
	}

	public void setUpdateTimeStr(String updateTimeStr) {
		this.updateTimeStr = updateTimeStr;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getFloorDsp() {
		return floorDsp;
	}

	public void setFloorDsp(String floorDsp) {
		this.floorDsp = floorDsp;
	}

	/**
	 * floorDsp is declared after its accessors, and field order inside a Java class does not
	 * change how they behave.
	 */
	private String floorDsp;

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRental() {
		return rental;
	}

	public String getRentalDsp() {
		return rentalDsp;
	}

	public void setRentalDsp(String rentalDsp) {
		this.rentalDsp = rentalDsp;
	}

	private String rentalDsp;

	public String getShopCtgyName() {
		return shopCtgyName;
	}

	public void setShopCtgyName(String shopCtgyName) {
		this.shopCtgyName = shopCtgyName;
	}

	private String shopCtgyName;

	public String getCurrentFloor() {
		return currentFloor;
	}

	public void setCurrentFloor(String currentFloor) {
		this.currentFloor = currentFloor;
	}

	public String getPayTypeDsp() {
		return payTypeDsp;
	}

	public void setPayTypeDsp(String payTypeDsp) {
		this.payTypeDsp = payTypeDsp;
	}

	public String getDecorateDsp() {
		return decorateDsp;
	}

	public void setDecorateDsp(String decorateDsp) {
		this.decorateDsp = decorateDsp;
	}

	public String getRecommendFlowDsp() {
		return recommendFlowDsp;
	}

	public void setRecommendFlowDsp(String recommendFlowDsp) {
		this.recommendFlowDsp = recommendFlowDsp;
	}

	private String payTypeDsp;
	private String decorateDsp;
	private String recommendFlowDsp;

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

	public String getShopCtgyId() {
		return shopCtgyId;
	}

	public void setShopCtgyId(String shopCtgyId) {
		this.shopCtgyId = shopCtgyId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * With a lower-case x after "get", JavaBeans introspection derives the property name
	 * xCoordinate. A getter named getXCoordinate would yield XCoordinate instead, because a name
	 * starting with two capitals is not decapitalized.
	 */
	public String getxCoordinate() {
		return xCoordinate;
	}

	public void setxCoordinate(String xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	/**
	 * The same naming rule keeps the property name as yCoordinate.
	 */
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

	public String getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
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

	public String getEstatePrice() {
		return estatePrice;
	}

	public void setEstatePrice(String estatePrice) {
		this.estatePrice = estatePrice;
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

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getDecorate() {
		return decorate;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}

	public String getRecommendFlow() {
		return recommendFlow;
	}

	public void setRecommendFlow(String recommendFlow) {
		this.recommendFlow = recommendFlow;
	}

	public List<Map<String, String>> getPicUrls() {
		return picUrls;
	}

	/**
	 * The list reference is stored as passed and getPicUrls returns that same reference. Later
	 * changes to the list by the caller therefore show through this bean, and the reverse.
	 */
	public void setPicUrls(List<Map<String, String>> picUrls) {
		this.picUrls = picUrls;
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
	 * totalPrice, totalSymbol, symbol and price are four independent strings. Nothing here derives
	 * the total from price or area, so a caller who changes price must also set totalPrice.
	 */
	private String totalPrice;
	private String totalSymbol;
	private String symbol;

}
