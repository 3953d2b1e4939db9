package com.tallevo.client.bean;

/**
 * One start or stop address of an order (TravelActivity).
 */
public class StartStopAddress {
	private String addressType;
	private String address;

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
