package com.tallevo.client.bean;

/**
 * Reply of queryOrderNonPayNum: number of unpaid intercity orders, as text.
 */
public class IntercityNonPayNumBean {
	private String totalCount;

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
