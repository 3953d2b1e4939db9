package com.tallevo.client.bean;

/**
 * One pay gateway (payment getPayGatewayList).
 */
public class ExpressPayModeBean {
	private String gatewayId;
	private String gatewayCode;

	public String getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getGatewayCode() {
		return gatewayCode;
	}

	public void setGatewayCode(String gatewayCode) {
		this.gatewayCode = gatewayCode;
	}
}
