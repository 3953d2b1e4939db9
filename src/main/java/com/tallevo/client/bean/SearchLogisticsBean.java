/*
 * Holds a carrier's id, name and line count for one route search result.
 */
package com.tallevo.client.bean;

/**
 * One carrier company found for a route (queryCarriers).
 */
public class SearchLogisticsBean {
	private String companyId;
	private String companyName;
	/**
	 * The line count is a string, so comparing or summing counts needs parsing first.
	 */
	private String lineNum;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLineNum() {
		return lineNum;
	}

	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}
}
