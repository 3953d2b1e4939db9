/*
 * Holds one gateway row's id, code and display name as strings, filled through the setters; any
 * field the reply omits stays null.
 */
package com.tallevo.client.bean;

/**
 * One pay gateway (order_queryPayGatewayList.do, order_queryRechargePayGatewayList.do rows).
 */
public class PayGatewayBean {
	private String gatewayId;
	private String gatewayCode;
	private String gatewayName;

	public String getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	/**
	 * The code is a separate string from the id; nothing here ties the two together.
	 */
	public String getGatewayCode() {
		return gatewayCode;
	}

	public void setGatewayCode(String gatewayCode) {
		this.gatewayCode = gatewayCode;
	}

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}
}
