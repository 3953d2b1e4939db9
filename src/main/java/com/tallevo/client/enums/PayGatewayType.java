/*
 * Each gateway pairs a Chinese display label with the code string that getValue returns; the label
 * is stored but never read here.
 */
package com.tallevo.client.enums;

//支付网关编码（与服务端支付方式列表的 gatewayCode 对应）
public enum PayGatewayType {
	ALIPAY("支付宝支付", "alipay"),
	WECATPAY("微信支付", "wxpay"),
	REMAIN_PAY("账户余额支付", "remainpay"),
	;
	private final String name;
	private final String value;

	PayGatewayType(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
