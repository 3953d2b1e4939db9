/*
 * Holds Alipay-related constants: two string flags and one int flag.
 */
package com.tallevo.client.third.alipay;

public class PayCommon {

	public static final  String IS_DO_PAY="1";
	
	public static final String PLATFORM_CHANNEL="1";
	
	public static final int ALIPAY_SDK_PAY_FLAG = 1;
	
}
