/*
 * Plain holder for one remembered address. Every value, including the coordinates and the creation
 * time, is kept as a String, and id has a setter but no getter.
 */
package com.tallevo.client.db;

/**
 * One row of the addressinfo table (see HistoryAddressManager): a remembered address with its
 * coordinates, contact, kind (flag: HistoryAddressManager.START / END / COURSE) and creation time.
 */
public class HistoryAddress {

	private int id;
	private String address;
	/**
	 * Stored as text together with longitude; callers that need numbers must parse both.
	 */
	private String latitude;
	private String longitude;
	private String userName;
	private String tel;
	private String flag;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
