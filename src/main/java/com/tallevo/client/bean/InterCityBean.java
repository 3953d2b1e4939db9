/*
 * Describes one intercity line between a start and an end city and area, carrying ids, names, a
 * coupon description and flags as strings. An instance can only be created through the
 * five-argument constructor, which fills the display names and the coupon text; every id, lineId
 * and flag stays null until its setter is called. The class implements Serializable and all its
 * fields are strings, so instances can be written with standard Java serialization.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

public class InterCityBean implements Serializable {

	private String couponDesc;
	private String endAreaId;
	private String endAreaName;
	private String endCityId;
	private String endCityName;
	private String endId;
	private String startCityName;
	private String startAreaName;

	/**
	 * Parameter order is start city, start area, end city, end area, coupon; the body assigns them
	 * in a different order, which has no effect because each goes to its own field.
	 */
	public InterCityBean(String startCityName, String startAreaName,
			String endCityName, String endAreaName, String couponDesc) {
		this.endAreaName = endAreaName;
		this.endCityName = endCityName;
		this.startCityName = startCityName;
		this.startAreaName = startAreaName;
		this.couponDesc = couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public void setEndAreaId(String endAreaId) {
		this.endAreaId = endAreaId;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public void setEndCityId(String endCityId) {
		this.endCityId = endCityId;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public void setEndId(String endId) {
		this.endId = endId;
	}

	public void setIsNice(String isNice) {
		this.isNice = isNice;
	}

	public void setLineCouponId(String lineCouponId) {
		this.lineCouponId = lineCouponId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setStartAreaId(String startAreaId) {
		this.startAreaId = startAreaId;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public void setStartId(String startId) {
		this.startId = startId;
	}

	/**
	 * Stored as text, so a count arrives unparsed and no range is enforced.
	 */
	public void setSupportNum(String supportNum) {
		this.supportNum = supportNum;
	}

	/**
	 * Declared after the setters that use them; field order does not matter in Java, so these
	 * behave like the fields above.
	 */
	private String isNice;
	private String lineCouponId;
	private String lineId;
	private String startAreaId;
	private String startCityId;
	private String startId;
	private String supportNum;

	public String getCouponDesc() {
		return couponDesc;
	}

	public String getEndAreaId() {
		return endAreaId;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public String getEndCityId() {
		return endCityId;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public String getEndId() {
		return endId;
	}

	public String getIsNice() {
		return isNice;
	}

	public String getLineCouponId() {
		return lineCouponId;
	}

	public String getLineId() {
		return lineId;
	}

	public String getStartAreaId() {
		return startAreaId;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public String getStartCityName() {
		return startCityName;
	}

	public String getStartId() {
		return startId;
	}

	public String getSupportNum() {
		return supportNum;
	}

}
