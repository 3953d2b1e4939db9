/*
 * Carries a weight id and its name as strings through unchecked getters and setters, matching the
 * volume bean field for field.
 */
package com.tallevo.client.bean;

public class GoodsWeightBean {
	private String goodsWeightId;
	private String goodsWeightName;
	public String getGoodsWeightId() {
		return goodsWeightId;
	}
	public void setGoodsWeightId(String goodsWeightId) {
		this.goodsWeightId = goodsWeightId;
	}
	public String getGoodsWeightName() {
		return goodsWeightName;
	}
	public void setGoodsWeightName(String goodsWeightName) {
		this.goodsWeightName = goodsWeightName;
	}
	/**
	 * Concatenates both fields; null values appear as the word null rather than failing.
	 */
	@Override
	public String toString() {
		return "GoodsWeightBean [goodsWeightId=" + goodsWeightId
				+ ", goodsWeightName=" + goodsWeightName + "]";
	}
	
}
