package com.tallevo.client.bean;

/**
 * One picture row read by LocalOrderActivity.
 */
public class OrderHZBean {
	private String picPath;

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
