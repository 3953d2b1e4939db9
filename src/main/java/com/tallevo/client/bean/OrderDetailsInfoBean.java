/*
 * Holds one order's details as sixteen text fields with plain accessors and a toString that prints
 * all of them. No method checks or derives a value, so weight and weightText, or volume and
 * volumeText, can disagree if they are set separately.
 */
package com.tallevo.client.bean;

/**
 * Order details (OrderDetailsModel).
 */
public class OrderDetailsInfoBean {
	private String lineId;
	/**
	 * realName and mobile sit beside receiver and receiverTel as two separate name-and-phone
	 * pairs; nothing here links them.
	 */
	private String realName;
	private String mobile;
	private String receiver;
	private String receiverTel;
	private String startAddress;
	private String stopAddress;
	private String freightType;
	/**
	 * freightCost and totalAmount are both text and independent; nothing here checks that one
	 * bounds the other.
	 */
	private String freightCost;
	private String totalAmount;
	/**
	 * weight and its text form are stored separately; setting one leaves the other unchanged.
	 */
	private String weight;
	private String weightText;
	private String volume;
	private String volumeText;
	private String remark;
	private String updateTime;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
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

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiverTel() {
		return receiverTel;
	}

	public void setReceiverTel(String receiverTel) {
		this.receiverTel = receiverTel;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getStopAddress() {
		return stopAddress;
	}

	public void setStopAddress(String stopAddress) {
		this.stopAddress = stopAddress;
	}

	public String getFreightType() {
		return freightType;
	}

	public void setFreightType(String freightType) {
		this.freightType = freightType;
	}

	public String getFreightCost() {
		return freightCost;
	}

	public void setFreightCost(String freightCost) {
		this.freightCost = freightCost;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWeightText() {
		return weightText;
	}

	public void setWeightText(String weightText) {
		this.weightText = weightText;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getVolumeText() {
		return volumeText;
	}

	public void setVolumeText(String volumeText) {
		this.volumeText = volumeText;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Concatenates every field in declaration order, and null values print as null, so a fresh
	 * bean yields OrderDetailsInfoBean [lineId=null, realName=null, ..., updateTime=null]. A field
	 * added to the class is left out until it is appended here.
	 */
	@Override
	public String toString() {
		// lineId opens the list without a comma and each later entry starts with ", ", so a new
		// field goes before the closing bracket with that prefix.
		return "OrderDetailsInfoBean [" + "lineId=" + lineId
				+ ", realName=" + realName
				+ ", mobile=" + mobile
				+ ", receiver=" + receiver
				+ ", receiverTel=" + receiverTel
				+ ", startAddress=" + startAddress
				+ ", stopAddress=" + stopAddress
				+ ", freightType=" + freightType
				+ ", freightCost=" + freightCost
				+ ", totalAmount=" + totalAmount
				+ ", weight=" + weight
				+ ", weightText=" + weightText
				+ ", volume=" + volume
				+ ", volumeText=" + volumeText
				+ ", remark=" + remark
				+ ", updateTime=" + updateTime + "]";
	}
}
