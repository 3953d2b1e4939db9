package com.tallevo.client.bean;

/**
 * Whole reply body of the order-anew call (OrderAnewModel); 99 in code is success.
 */
public class OrderAnewBean {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
