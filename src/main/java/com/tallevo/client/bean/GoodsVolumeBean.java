/*
 * Carries a pair of strings, an id and a name, with plain getters and setters that check nothing.
 */
package com.tallevo.client.bean;

public class GoodsVolumeBean {
	private String goodsVolumeId;
	private String goodsVolumeName;
	
	public String getGoodsVolumeId() {
		return goodsVolumeId;
	}

	public void setGoodsVolumeId(String goodsVolumeId) {
		this.goodsVolumeId = goodsVolumeId;
	}

	public String getGoodsVolumeName() {
		return goodsVolumeName;
	}

	public void setGoodsVolumeName(String goodsVolumeName) {
		this.goodsVolumeName = goodsVolumeName;
	}

	/**
	 * Prints both fields in brackets; an unset field shows as the text null.
	 */
	@Override
	public String toString() {
		return "GoodsVolumeBean [goodsVolumeId=" + goodsVolumeId
				+ ", goodsVolumeName=" + goodsVolumeName + "]";
	}
	
}
