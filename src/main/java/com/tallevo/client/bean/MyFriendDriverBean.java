/*
 * Carries one friend driver as ten text fields, filled by setters and returned unchanged by
 * getters. It holds two member ids, memberId and driverMemberId, side by side. Nothing here ties
 * them together, so callers pick the one they need.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * One friend driver (friend_queryFriendDriver.do rows).
 * Serializable: a Map of these goes through a Bundle (friend_driver_set).
 */
public class MyFriendDriverBean implements Serializable {
	/**
	 * Fixed at 1 so that a serialized Map of these beans reads back even after fields are added;
	 * every value in such a Map must be Serializable, which this class satisfies.
	 */
	private static final long serialVersionUID = 1L;

	private String tid;
	private String memberId;
	private String driverMemberId;
	private String realName;
	private String mobile;
	private String headPhoto;
	private String plateNum;
	private String carTypeId;
	private String carTypeName;
	/**
	 * Raw status text; it is not checked against any set of values here.
	 */
	private String workStatus;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getDriverMemberId() {
		return driverMemberId;
	}

	public void setDriverMemberId(String driverMemberId) {
		this.driverMemberId = driverMemberId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}
}
