/*
 * Keeps an option's id, name and insured amount as text. toString returns the name, so anything
 * that renders the object as a string shows the name alone.
 */
package com.tallevo.client.bean;

/**
 * 货物金额
 */
public class GoodsAmountBean {
	private String goodsAmountId;
	private String goodsAmountName;
	private String insuranceAmount;//增加保额

	public String getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setInsuranceAmount(String insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public String getGoodsAmountId() {
		return goodsAmountId;
	}

	public void setGoodsAmountId(String goodsAmountId) {
		this.goodsAmountId = goodsAmountId;
	}

	public String getGoodsAmountName() {
		return goodsAmountName;
	}

	public void setGoodsAmountName(String goodsAmountName) {
		this.goodsAmountName = goodsAmountName;
	}

	/**
	 * Returns goodsAmountName unchanged, so a bean whose name was never set yields null here, and
	 * string concatenation then prints "null".
	 */
	@Override
	public String toString() {
		return goodsAmountName;
	}

}
