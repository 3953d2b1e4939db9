package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One advert / banner picture (advert_list.do, disposed_adImage.do and the ad models).
 * Serializable: a List of these goes through Intent extras (StartPage, Welcome -> HomeShowAdPic, CitySelect).
 */
public class AdvertBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String picId;
	private String picUrl;
	private String linkUrl;
	private String srcId;
	private String srcType;

	public AdvertBean() {
	}

	public AdvertBean(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getSrcId() {
		return srcId;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}
}
