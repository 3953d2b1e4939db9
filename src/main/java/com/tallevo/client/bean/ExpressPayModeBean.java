package com.tallevo.client.bean;

/**
 * One pay gateway (payment getPayGatewayList): its id and code; that list sends no name.
 */
public class ExpressPayModeBean extends PayGatewayBean {
}
