/*
 * Holds one special line's id, name and two cities.
 */
package com.tallevo.client.bean;

/**
 * One special line (SpecialLineListResult.rows).
 */
public class SpecialLineListBean {
	private String lineId;
	private String lineName;
	private String startCity;
	private String destCity;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	/**
	 * Name and cities have no setters, so they stay null unless filled by direct field access.
	 */
	public String getLineName() {
		return lineName;
	}

	public String getStartCity() {
		return startCity;
	}

	public String getDestCity() {
		return destCity;
	}
}
