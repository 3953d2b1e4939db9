package com.tallevo.client.api.entity;

/**
 * Form of the city search: the city name typed or located.
 */
public class SelectCityParam {

    private String cityName;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
