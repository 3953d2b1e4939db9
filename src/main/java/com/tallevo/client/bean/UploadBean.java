package com.tallevo.client.bean;

/**
 * Reply of image_imgUp.do: address of the uploaded picture.
 */
public class UploadBean {
	private String picUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
