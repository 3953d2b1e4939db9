package com.tallevo.client.centralize.entity;

/**
 * One payment method of the gateway list (getPayGatewayList): its id, sent back when paying, and
 * its code, compared with PayGatewayType values.
 */
public class PayGateway {

	private String gatewayId;

	private String gatewayCode;

	public String getGatewayId() {
		return gatewayId;
	}

	public String getGatewayCode() {
		return gatewayCode;
	}
}
