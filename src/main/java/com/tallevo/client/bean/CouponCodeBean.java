/*
 * Two-field text holder for an invite-code reply, read through getters after parsing.
 */
package com.tallevo.client.bean;

/**
 * Reply of sendCouponByInviteCode.
 */
public class CouponCodeBean {
	private String rtCode;
	/**
	 * popType is text; its allowed values are not checked here.
	 */
	private String popType;

	public String getRtCode() {
		return rtCode;
	}

	public void setRtCode(String rtCode) {
		this.rtCode = rtCode;
	}

	public String getPopType() {
		return popType;
	}

	public void setPopType(String popType) {
		this.popType = popType;
	}
}
