/*
 * Holds the amount due, the coupon amount and the applied coupon's id, all as strings.
 */
package com.tallevo.client.bean;

/**
 * Reply of queryOrderPayInfo: amount to pay and the coupon applied.
 */
public class UserOrderPayBean {
	private String totalAmount;
	private String couponAmount;
	/**
	 * Null when no coupon id was set; the amounts are not adjusted here by the coupon.
	 */
	private String userCouponId;

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getUserCouponId() {
		return userCouponId;
	}

	public void setUserCouponId(String userCouponId) {
		this.userCouponId = userCouponId;
	}
}
