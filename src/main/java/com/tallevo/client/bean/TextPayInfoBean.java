package com.tallevo.client.bean;

/**
 * One real-time order line of the home page (order_newGetRealtimeOrder.do).
 */
public class TextPayInfoBean {
	private String title;
	private String shortTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortTime() {
		return shortTime;
	}

	public void setShortTime(String shortTime) {
		this.shortTime = shortTime;
	}
}
