/*
 * Holds the express company and sender details of a new express order. Gson reads its private
 * fields when the bean is placed in a request's form, so fields with only a setter are still sent.
 * The same object can be put in an Intent because it is Serializable.
 */
package com.tallevo.client.api.entity;

import java.io.Serializable;

/**
 * Form of the express order creation (ExpressService.expressCreateOrder): the chosen
 * express company and the sender. Serializable, it is also handed to OrderSuccessActivity.
 */
public class ExpressCreateOrderParam implements Serializable {

    /**
     * A fixed id lets the Intent-extra round trip rely on this declared number instead of one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Has a setter but no getter. It still reaches the server because Gson serializes fields
     * directly.
     */
    private String expressCode;
    private String sendName;
    private String sendMobile;
    private String sendProvince;
    private String sendCity;
    private String sendCounty;
    private String sendAddress;
    private String orderRemark;

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setSendCounty(String sendCounty) {
        this.sendCounty = sendCounty;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }
}
