/*
 * Holds the three text amounts of an insurance charge: the discount, the amount due and the amount
 * actually paid. No arithmetic ties them together here, so payAmount is never derived from the
 * other two.
 */
package com.tallevo.client.bean;

public class GetInsuranceMoneyBean {
	private String discountAmount;//减免多少钱
	private String amountDue;//应支付的保险费
	private String payAmount;//实际支付多少
	public String getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	public String getAmountDue() {
		return amountDue;
	}
	public void setAmountDue(String amountDue) {
		this.amountDue = amountDue;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	
}
