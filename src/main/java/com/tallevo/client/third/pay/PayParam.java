package com.tallevo.client.third.pay;

/**
 * Payment parameters answered by the order-payment calls (data of doOrderPayment and the like).
 * code/info report the outcome (MsgType values, e.g. "1001" paid from the balance); gatewayCode
 * names the chosen gateway (PayGatewayType); payInfo is the signed order string for the Alipay SDK;
 * appid, partnerid, prepayid, noncestr, timestamp and sign fill the WeChat PayReq.
 */
public class PayParam {

	private String code;
	private String info;
	private String gatewayCode;
	private String payInfo;

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public String getGatewayCode() {
		return gatewayCode;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
