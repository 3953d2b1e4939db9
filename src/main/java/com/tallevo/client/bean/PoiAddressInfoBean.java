/*
 * Pairs a version string with the list of area entries returned by the province/city query.
 */
package com.tallevo.client.bean;

import java.util.List;

/**
 * Reply of queryProvinceCityList: the area list and its version.
 */
public class PoiAddressInfoBean {
	private String version;
	/**
	 * Null until set; the setter stores the given list itself, not a copy.
	 */
	private List<PoiAddressInfoModle> models;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<PoiAddressInfoModle> getModels() {
		return models;
	}

	public void setModels(List<PoiAddressInfoModle> models) {
		this.models = models;
	}
}
