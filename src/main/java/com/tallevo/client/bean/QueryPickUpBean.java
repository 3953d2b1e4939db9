/*
 * Carries pick-up details as four strings that are stored and returned unchanged.
 */
package com.tallevo.client.bean;

/**
 * 查询提货信息
 * 
 */
public class QueryPickUpBean {
	/**
	 * hasPickUp is text rather than a boolean, so its accepted values are set by callers.
	 * pickUpAmount is likewise text with no numeric check.
	 */
	private String hasPickUp;
	private String pickUpTitle;
	private String pickUpMessage;
	private String pickUpAmount;

	public String getHasPickUp() {
		return hasPickUp;
	}

	public void setHasPickUp(String hasPickUp) {
		this.hasPickUp = hasPickUp;
	}

	public String getPickUpAmount() {
		return pickUpAmount;
	}

	public void setPickUpAmount(String pickUpAmount) {
		this.pickUpAmount = pickUpAmount;
	}

	public String getPickUpMessage() {
		return pickUpMessage;
	}

	public void setPickUpMessage(String pickUpMessage) {
		this.pickUpMessage = pickUpMessage;
	}

	public String getPickUpTitle() {
		return pickUpTitle;
	}

	public void setPickUpTitle(String pickUpTitle) {
		this.pickUpTitle = pickUpTitle;
	}

}
