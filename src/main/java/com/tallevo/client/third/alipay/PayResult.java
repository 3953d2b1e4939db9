package com.tallevo.client.third.alipay;

import android.text.TextUtils;

/**
 * Result string of the Alipay SDK's PayTask.pay, "resultStatus={9000};memo={...};result={...}"
 * (parts in any order), split into its parts without the braces; a missing part is null.
 * resultStatus "9000" means paid, "8000" pending, "6001" cancelled, "6002" network error.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * The text between "key={" (at the start or after a ';') and the "}" that ends the part (the
	 * next "};", or the last "}").
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		if (end < start) {
			return null;
		}
		return raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
