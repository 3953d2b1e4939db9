/*
 * Holds one coupon from the coupon lists: identifiers, value and discount text, flags and a
 * display module type, each with a getter and setter and no checks.
 */
package com.tallevo.client.bean;

/**
 * One coupon (newCoupon_list.do, newCoupon_canBeUsedList.do rows). moduleType picks the card look.
 */
public class CouponBean {
	private String couponUseId;
	private String couponType;
	/**
	 * couponValue, discount and discountAmount are all text. Nothing here decides which of them
	 * applies, and none is parsed as a number.
	 */
	private String couponValue;
	private String discount;
	private String discountAmount;
	private String title;
	private String desc;
	/**
	 * endDate is kept as received; nothing here compares it with the current date.
	 */
	private String endDate;
	/**
	 * isFirst, isFriendDriver and isUsed are flags kept as text, not booleans, so callers compare
	 * strings and must allow for null.
	 */
	private String isFirst;
	private String isFriendDriver;
	private String isUsed;
	private String limitCityNameDesc;
	/**
	 * moduleType is the only int field, so when it is never set it reads as 0 rather than null.
	 * Code that picks a card look by it gets 0 for a missing value.
	 */
	private int moduleType;

	public String getCouponUseId() {
		return couponUseId;
	}

	public void setCouponUseId(String couponUseId) {
		this.couponUseId = couponUseId;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}

	public String getIsFriendDriver() {
		return isFriendDriver;
	}

	public void setIsFriendDriver(String isFriendDriver) {
		this.isFriendDriver = isFriendDriver;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public String getLimitCityNameDesc() {
		return limitCityNameDesc;
	}

	public void setLimitCityNameDesc(String limitCityNameDesc) {
		this.limitCityNameDesc = limitCityNameDesc;
	}

	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}
}
