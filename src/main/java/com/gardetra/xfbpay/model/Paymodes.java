/*
 * Describes one payment method offered to the user: its id, code, name, description, icon, type,
 * display flag, promotion text and the account and bind ids tied to it, all kept as plain strings
 * with getters and setters. The static constants name codes for specific methods; nothing in this
 * class ties them to any field value.
 */
package com.gardetra.xfbpay.model;

import java.io.Serializable;

/**
 * 支付方式处理
 * 
 *
 */
public class Paymodes implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**移动支付sdk方式*/
	public final static String PAYSDK = "1";

	/**移动支付方式*/
	public final static String FIRSTPAY = "2";

	/**快捷支付方式*/
	public final static String FASTPAY = "3";

	/**支付宝支付方式*/
	public final static String ALIPAY = "zfb";

	/**微信支付方式*/
	public final static String WECHATPAY = "wx";

	/**易宝信用卡绑定支付方式*/
	public final static String CREDITCARD = "baseYeePayBindPay";	
	
	/**易宝信用卡支付方式*/
	public final static String YEEPAY_CREDITCARDPAY_CCB = "yeepay_creditcardpay_ccb";
	
	/**支付方式账号*/
	private String paymode_account_id;
	
	/**支付方式的绑定id*/
	private String paymode_account_bind_id;

	/** 支付方式代码 */
	private String paymode_code;

	/**支付方式说明*/
	private String paymode_desc;

	/**支付方式显示图标*/
	private String paymode_icon;

	/**支付方式标识*/
	private String paymode_id;

	/**该支付方式是否显示*/
	private String paymode_is_display;

	/**支付方式名称*/
	private String paymode_name;

	/**支付方式的提示信息*/
	private String paymode_promote_message;

	/**支付方式类型*/
	private String paymode_type;

	/**
	 * Each getter returns whatever its setter stored, or null if it was never set; no value is
	 * checked or trimmed.
	 */
	public String getPaymode_account_id() {
		return paymode_account_id;
	}

	public String getPaymode_code() {
		return paymode_code;
	}

	public String getPaymode_desc() {
		return paymode_desc;
	}

	public String getPaymode_icon() {
		return paymode_icon;
	}

	public String getPaymode_id() {
		return paymode_id;
	}

	/**
	 * A String, not a boolean; this class doesn't define which values mean shown.
	 */
	public String getPaymode_is_display() {
		return paymode_is_display;
	}

	public String getPaymode_name() {
		return paymode_name;
	}

	public String getPaymode_promote_message() {
		return paymode_promote_message;
	}

	public String getPaymode_type() {
		return paymode_type;
	}

	/**
	 * This accessor pair is spelled with a lowercase p, unlike the others, so callers must use
	 * that exact spelling to reach paymode_account_bind_id.
	 */
	public String getpaymode_account_bind_id() {
		return paymode_account_bind_id;
	}

	/**
	 * Setter parameter names differ from the field names, but each one writes straight to its
	 * matching field.
	 */
	public void setPaymode_account_id(String payMode_accountId) {
		this.paymode_account_id = payMode_accountId;
	}

	public void setPaymode_code(String payMode_code) {
		this.paymode_code = payMode_code;
	}

	public void setPaymode_desc(String payModeDesc) {
		this.paymode_desc = payModeDesc;
	}

	public void setPaymode_icon(String payModeIcon) {
		this.paymode_icon = payModeIcon;
	}

	public void setPaymode_id(String payModeId) {
		this.paymode_id = payModeId;
	}

	public void setPaymode_is_display(String payModeIsDisplay) {
		this.paymode_is_display = payModeIsDisplay;
	}

	public void setPaymode_name(String payModeName) {
		this.paymode_name = payModeName;
	}

	public void setPaymode_promote_message(String promoteMessage) {
		this.paymode_promote_message = promoteMessage;
	}

	public void setPaymode_type(String payModeType) {
		this.paymode_type = payModeType;
	}

	public void setpaymode_account_bind_id(String payMode_accountBindId) {
		this.paymode_account_bind_id = payMode_accountBindId;
	}
}
