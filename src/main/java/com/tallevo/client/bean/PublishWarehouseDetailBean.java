/*
 * Holds the details of one warehouse listing as mutable text properties, filled by setters and
 * returned unchanged by getters. Most raw values, such as hasDock, hasLiftDoor, hasOpenAir,
 * hasTrusteeship, hasCanopy, fireProtectionSystem, documents and rental, sit beside a separate
 * "Dsp" text. The pairs are not linked, so callers must set both. No field is parsed, validated or
 * defaulted, and unset fields read back as null.
 */
package com.tallevo.client.bean;

import java.util.List;
import java.util.Map;

/**
 * Only the implicit no-argument constructor exists, so every field starts null.
 */
public class PublishWarehouseDetailBean {

	private String warehouseCtgyId;
	private String czoneId;
	private String czoneName;
	private String location;
	/**
	 * Coordinates are plain text with no numeric range or format check.
	 */
	private String xCoordinate;
	private String yCoordinate;

	/**
	 * Each of these display fields is stored independently of its raw counterpart. Changing
	 * hasDock, for example, leaves hasDockDsp as it was.
	 */
	private String rentalDsp;
	private String hasTrusteeshipDsp;
	private String hasOpenAirDsp;

	private String hasDockDsp;
	private String warehouseCtgyName;
	private String hasLiftDoorDsp;
	private String fireProtectionSystemDsp;
	private String hasCanopyDsp;
	private String documentsDsp;
	/**
	 * isFavorite is text rather than a boolean, so its accepted values are decided by callers.
	 */
	private String isFavorite;

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	private String updateTimeStr;

	public String getFlagDsp() {
		return flagDsp;
	}

	public void setFlagDsp(String flagDsp) {
		this.flagDsp = flagDsp;
	}

	/**
	 * flagDsp has no raw flag field in this class, unlike the other display fields.
	 */
	private String flagDsp;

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
	 * floorDsp likewise has no raw floor field here, and operateType has no display counterpart.
	 */
	private String floorDsp;
	private String operateType;

	/**
	 * Each amount and its unit are separate strings that this class never combines or compares.
	 */
	private String saleAmount;
	private String saleUnit;
	private String rentAmount;
	private String rentUnit;

	private String transferAmount;

	/**
	 * Floor and door heights are text with no unit or numeric check, so any arithmetic on them
	 * needs parsing by the caller.
	 */
	private String floorHeight;
	private String doorHeight;

	private String area;
	/**
	 * The has* values are strings rather than booleans, so what counts as yes or no is set by
	 * whoever fills them.
	 */
	private String hasDock;
	private String hasLiftDoor;
	private String hasOpenAir;
	private String hasTrusteeship;
	/**
	 * distribution is the only descriptive value in this group with no "Dsp" partner field.
	 */
	private String distribution;
	private String fireProtectionSystem;
	private String hasCanopy;
	private String documents;
	private String title;
	private String remark;
	private String contact;
	private String mobile;
	/**
	 * Picture entries are a list of string maps whose keys are chosen by the code that fills the
	 * list.
	 */
	private List<Map<String, String>> picUrls;
	/**
	 * rental is separate from rentAmount and rentUnit, and no getter reads more than its own
	 * field.
	 */
	private String rental;

	public String getRentalDsp() {
		return rentalDsp;
	}

	public void setRentalDsp(String rentalDsp) {
		this.rentalDsp = rentalDsp;
	}

	public String getWarehouseCtgyName() {
		return warehouseCtgyName;
	}

	public void setWarehouseCtgyName(String warehouseCtgyName) {
		this.warehouseCtgyName = warehouseCtgyName;
	}

	/**
	 * totalSymbol, symbol, price and totalPrice are independent strings. No total is computed from
	 * price and area here, so callers must keep them consistent.
	 */
	private String totalSymbol;
	private String symbol;
	private String price;
	private String totalPrice;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getHasDockDsp() {
		return hasDockDsp;
	}

	public void setHasDockDsp(String hasDockDsp) {
		this.hasDockDsp = hasDockDsp;
	}

	public String getHasLiftDoorDsp() {
		return hasLiftDoorDsp;
	}

	public void setHasLiftDoorDsp(String hasLiftDoorDsp) {
		this.hasLiftDoorDsp = hasLiftDoorDsp;
	}

	public String getHasOpenAirDsp() {
		return hasOpenAirDsp;
	}

	public void setHasOpenAirDsp(String hasOpenAirDsp) {
		this.hasOpenAirDsp = hasOpenAirDsp;
	}

	public String getHasCanopy() {
		return hasCanopy;
	}

	public void setHasCanopy(String hasCanopy) {
		this.hasCanopy = hasCanopy;
	}

	public String getHasCanopyDsp() {
		return hasCanopyDsp;
	}

	public void setHasCanopyDsp(String hasCanopyDsp) {
		this.hasCanopyDsp = hasCanopyDsp;
	}

	public String getHasTrusteeshipDsp() {
		return hasTrusteeshipDsp;
	}

	public void setHasTrusteeshipDsp(String hasTrusteeshipDsp) {
		this.hasTrusteeshipDsp = hasTrusteeshipDsp;
	}

	public String getFireProtectionSystemDsp() {
		return fireProtectionSystemDsp;
	}

	public void setFireProtectionSystemDsp(String fireProtectionSystemDsp) {
		this.fireProtectionSystemDsp = fireProtectionSystemDsp;
	}

	public String getDocumentsDsp() {
		return documentsDsp;
	}

	public void setDocumentsDsp(String documentsDsp) {
		this.documentsDsp = documentsDsp;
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

	public String getWarehouseCtgyId() {
		return warehouseCtgyId;
	}

	public void setWarehouseCtgyId(String warehouseCtgyId) {
		this.warehouseCtgyId = warehouseCtgyId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * The lower-case x after "get" makes JavaBeans introspection derive the property name
	 * xCoordinate. Renaming the getter to getXCoordinate would change the derived name to
	 * XCoordinate.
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

	public String getFloorHeight() {
		return floorHeight;
	}

	public void setFloorHeight(String floorHeight) {
		this.floorHeight = floorHeight;
	}

	public String getDoorHeight() {
		return doorHeight;
	}

	public void setDoorHeight(String doorHeight) {
		this.doorHeight = doorHeight;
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
	 * getHasDock returns the raw value while getHasDockDsp returns the separately stored display
	 * text. Neither reads the other.
	 */
	public String getHasDock() {
		return hasDock;
	}

	public void setHasDock(String hasDock) {
		this.hasDock = hasDock;
	}

	public String getHasLiftDoor() {
		return hasLiftDoor;
	}

	public void setHasLiftDoor(String hasLiftDoor) {
		this.hasLiftDoor = hasLiftDoor;
	}

	public String getHasOpenAir() {
		return hasOpenAir;
	}

	public void setHasOpenAir(String hasOpenAir) {
		this.hasOpenAir = hasOpenAir;
	}

	public String getHasTrusteeship() {
		return hasTrusteeship;
	}

	public void setHasTrusteeship(String hasTrusteeship) {
		this.hasTrusteeship = hasTrusteeship;
	}

	public String getDistribution() {
		return distribution;
	}

	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	public String getFireProtectionSystem() {
		return fireProtectionSystem;
	}

	public void setFireProtectionSystem(String fireProtectionSystem) {
		this.fireProtectionSystem = fireProtectionSystem;
	}

	public String getDocuments() {
		return documents;
	}

	public void setDocuments(String documents) {
		this.documents = documents;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<Map<String, String>> getPicUrls() {
		return picUrls;
	}

	/**
	 * The list reference is kept as passed and returned as is, so later edits to the caller's list
	 * show through this bean.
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

}
