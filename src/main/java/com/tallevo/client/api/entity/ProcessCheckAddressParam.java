package com.tallevo.client.api.entity;

/**
 * Form of the address check: coordinates of the picked address.
 */
public class ProcessCheckAddressParam {

    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
