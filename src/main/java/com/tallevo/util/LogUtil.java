/*
 * Wraps android.util.Log behind one static DEVELOP flag, which starts as true. Every method logs
 * only while the flag is set, and setDevelop switches all of this output for the whole process.
 */
package com.tallevo.util;

import android.util.Log;

public class LogUtil {
	private static boolean DEVELOP = true;
	
	public static boolean isDevelop() {
		return DEVELOP;
	}

	public static void setDevelop(boolean develop) {
		DEVELOP = develop;
	}

	public static void i(String tag, String message) {
		if (DEVELOP) {
			Log.i(tag, message);
		}
	}

	public static void e(String tag, String message) {
		// A null message is skipped here, while i, d(String) and w pass the message straight to
		// Log.
		if (DEVELOP && message != null) {
			Log.e(tag, message);
		}
	}

	/**
	 * Prints the stack trace to standard error instead of through Log, and ignores the tag; an
	 * exception with a null message prints nothing.
	 */
	public static void e(String tag, Exception e) {
		if (e != null && DEVELOP && e.getMessage() != null) {
			e.printStackTrace();
		}
	}

	public static void d(String tag, String message) {
		if (DEVELOP) {
			Log.d(tag, message);
		}
	}

	public static void d(String tag, Object message) {
		if (DEVELOP && message != null) {
			Log.d(tag, message.toString());
		}
	}
	
	/**
	 * Unlike the other methods, v is an instance method, so calling it needs a LogUtil object.
	 */
	public void v(String tag, String message) {
		if (DEVELOP) {
			Log.v(tag, message);
		}
	}

	public static void w(String tag, String message) {
		if (DEVELOP) {
			Log.w(tag, message);
		}
	}
	
}
