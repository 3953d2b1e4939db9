/*
 * Pairs a coupon count with a rebate total, both kept as strings, so any arithmetic on them needs
 * parsing by the caller.
 */
package com.tallevo.client.bean;

public class RePresnetMoneyBean {
	private String totalCouponNum;
	private String totalRebate;

	public String getTotalCouponNum() {
		return totalCouponNum;
	}

	public void setTotalCouponNum(String totalCouponNum) {
		this.totalCouponNum = totalCouponNum;
	}

	public String getTotalRebate() {
		return totalRebate;
	}

	public void setTotalRebate(String totalRebate) {
		this.totalRebate = totalRebate;
	}
}
