/*
 * Holds a point name and a snippet string with plain accessors; setPoi assigns the capitalised Poi
 * field directly.
 */
package com.tallevo.client.bean;

public class IntercityPoiSearchBean {
	private String Poi;
	private String snippet;
	public String getPoi() {
		return Poi;
	}
	public void setPoi(String poi) {
		Poi = poi;
	}
	public String getSnippet() {
		return snippet;
	}
	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	
}
