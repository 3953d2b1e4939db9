/*
 * Holds the outcome of one payment call: a state code compared against SUCCESS, a message, a flat
 * map of reply fields and a list of record maps. XMLUtils.parseResult builds it from a decrypted
 * XML reply, and getResponse turns the flat map back into a key=value& string.
 */
package com.gardetra.xfbpay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果对象
 *
 */
public class PayResult implements Serializable {

	/**支付成功*/
	public static final String SUCCESS = "00";
	
	/**
	 * flag = 00 表示支付成功
	 */
	private String state;

	/**
	 * message ：支付状态信息
	 */
	private String message;

	private HashMap<String, String> data;

	/**
	 * One map per record found under a replyList element, mapping field name to text; null until
	 * set.
	 */
	private ArrayList<HashMap<String, String>> trades;

	public PayResult() {

	}

	public PayResult(String state, String message) {
		this.state = state;
		this.message = message;
	}

	public HashMap<String, String> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Pairs come out in HashMap iteration order, not arrival order, and each kept pair ends with
	 * &, so {a=1, sign=x, b=} gives "a=1&".
	 */
	public String getResponse() {
		StringBuffer strBuff = new StringBuffer();

		if (getData() != null && getData().size() > 0) {
			strBuff = new StringBuffer();
			for (Map.Entry<String, String> entry : getData().entrySet()) {

				String key = entry.getKey();
				String value = entry.getValue();
				if (null != value && !"".equals(value) && !"sign".equals(key)
						&& !"key".equals(key) && !"flag".equals(key)) {
					strBuff.append(key + "=" + value + "&");
				}
			}

		}

		// Null or empty data yields an empty string.
		return strBuff.toString();
	}

	public String getState() {
		return state;
	}

	public ArrayList<HashMap<String, String>> getTrades() {
		return trades;
	}

	public void setData(HashMap<String, String> data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTrades(ArrayList<HashMap<String, String>> trades) {
		this.trades = trades;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; trades != null && i < trades.size(); i++) {
			sb.append("第 " + i + " 条=" + trades.get(i).toString() + "  \n");
		}
		return "response : [\ndata=" + data + ", trades=\n"
				+ sb.toString() + "]";
	}

}
