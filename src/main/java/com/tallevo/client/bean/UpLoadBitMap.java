package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One picture picked for upload: local path, uploaded address and upload state.
 * Serializable: a List of these goes through an Intent extra (GalleryActivity).
 */
public class UpLoadBitMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String localUrl;
	private String webUrl;
	private int state;
	/** 1: picked in this visit of the selector (the callers set earlier ones to 0). */
	private int imgAttribute = 1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getImgAttribute() {
		return imgAttribute;
	}

	public void setImgAttribute(int imgAttribute) {
		this.imgAttribute = imgAttribute;
	}
}
