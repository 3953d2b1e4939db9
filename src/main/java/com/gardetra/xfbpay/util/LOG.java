package com.gardetra.xfbpay.util;

import android.util.Log;

/**
 * 支付模块日志
 */
public class LOG
{
	public static final String TAG = "xfbpay";

	/** 是否输出日志 */
	public static boolean isDebug = true;

	public static void logI(String msg)
	{
		if (isDebug && msg != null)
		{
			Log.i(TAG, msg);
		}
	}
}
