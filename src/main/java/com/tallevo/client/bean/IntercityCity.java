/*
 * Groups city rows under a first code, with plain accessors.
 */
package com.tallevo.client.bean;

import java.util.List;

public class IntercityCity {
	private String firstCode;
	private  List<IntercityRows> cityRows;
	public String getFirstCode() {
		return firstCode;
	}
	public void setFirstCode(String firstCode) {
		this.firstCode = firstCode;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this bean.
	 */
	public List<IntercityRows> getCityRows() {
		return cityRows;
	}
	public void setCityRows(List<IntercityRows> cityRows) {
		this.cityRows = cityRows;
	}
	
	
}
