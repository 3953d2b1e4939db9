/*
 * Holds one carrier site as six text fields, all set at once by the only constructor and
 * changeable through setters; with no empty constructor, every site built in code starts from six
 * arguments, any of which may be null.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * A carrier site: address, position, contact and name.
 * Serializable: passed to LogisticsMapActivity as an Intent extra.
 */
public class LogisticsSite implements Serializable {
	private static final long serialVersionUID = 1L;

	private String detailAddress;
	private String latitude;
	private String longitude;
	private String linkMan;
	private String tel;
	private String siteName;

	/**
	 * All six parameters are strings, so the compiler does not check their order (address,
	 * latitude, longitude, contact, tel, name); passing longitude before latitude would compile
	 * and place the site wrongly.
	 */
	public LogisticsSite(String detailAddress, String latitude, String longitude, String linkMan,
			String tel, String siteName) {
		this.detailAddress = detailAddress;
		this.latitude = latitude;
		this.longitude = longitude;
		this.linkMan = linkMan;
		this.tel = tel;
		this.siteName = siteName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
