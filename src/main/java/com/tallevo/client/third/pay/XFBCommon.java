/*
 * Shared constants for a payment flow: one int request code and string result codes for pay
 * outcomes, order submission, server-side order checks, data and parameter errors, IO and HTTP
 * status failures, and no network. The values are plain strings, so every sender and receiver must
 * use these exact texts for results to match.
 */
package com.tallevo.client.third.pay;

public class XFBCommon {

	public static final int REQUEST_CODE=8888;

	public static final String CALLBACK_PROCESSED_PAY = "processed_pay";
	public static final String CALLBACK_CANCEL_PAY="cancel_pay"; //取消支付
	public static final String CALLBACK_FAILED_PAY="failed_pay"; //支付失败 

	
	public static final String CALLBACK_FAILD="failed"; //订单提交失败 
	public static final String CALLBACK_SUCCESS="success"; //订单提交成功  

	public static final String CALLBACK_SERVER_ORDER_NOEXIITS="server_order_no_exitis";
	public static final String CALLBACK_SERVER_NO_PARAM="server_no_param"; //没有传递参数
	public static final String CALLBACK_SERVER_ORDER_EXIITS="server_order_exitis";
	
	public static final String CALLBACK_DATAERROR="dataError"; //数据错误
	public static final String CALLBACK_PARAM_FREE="no_param";
	
	
	public static final String CALLBACK_IOEXCEPTION = "IOException"; //IO异常
	public static final String CALLBACK_HTTPSTATUSEXCEPTION = "HttpStatusException";
	
	public static final String CALLBACK_NONETWORK="noNetwork"; //无网络连接  
	
	
}
