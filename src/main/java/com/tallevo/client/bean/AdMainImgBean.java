/*
 * Holds one advertisement image entry: a picture URL, skip type, delete flag and an int isStart
 * that defaults to 0 while the strings start null.
 */
package com.tallevo.client.bean;

public class AdMainImgBean{
	private int isStart;
	private String delFlg;
	private String picUrl;
	private String skipType;

	public int getIsStart() {
		return isStart;
	}

	public void setIsStart(int isStart) {
		this.isStart = isStart;
	}

	public String getDelFlg() {
		return delFlg;
	}

	public void setDelFlg(String delFlg) {
		this.delFlg = delFlg;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSkipType() {
		return skipType;
	}

	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}
}
