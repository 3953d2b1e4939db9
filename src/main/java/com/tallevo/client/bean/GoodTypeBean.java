/*
 * Holds a goods type as two text fields, an id and a name, set through setters and returned
 * unchanged by getters; each stays null until set.
 */
package com.tallevo.client.bean;

/**
 * One goods type (queryGoodsTypeList, createGoodsType).
 */
public class GoodTypeBean {
	private String goodsTypeId;
	private String goodsTypeName;

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}
}
