package com.tallevo.client.bean;

/**
 * An opened city: name and code (getActivitedCity, also kept as JSON by CitySelectActivity).
 */
public class CityBean {
	private String cityName;
	private String cityCode;

	public CityBean(String cityName, String cityCode) {
		this.cityName = cityName;
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
