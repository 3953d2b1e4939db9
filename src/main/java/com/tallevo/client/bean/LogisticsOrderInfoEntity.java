/*
 * Holds site and contact details for both ends of a shipment: sending and receiving site names,
 * phones, addresses and coordinates, the sender's and receiver's names and phones, and start and
 * stop region strings. It is the type of the siteDetail field in LogisticsOrderDetailsBean, and
 * being Serializable lets that bean serialize with it included. Every field is a String, null
 * until set, with getters and setters that neither validate nor copy anything but the reference.
 */
package com.tallevo.client.bean;

import java.io.Serializable;

/**
 * 站点详情
 */

public class LogisticsOrderInfoEntity implements Serializable {
    /**
     * 发货站点经度
     */
    private String sendSiteLongitude;
    /**
     * 发货站点纬度
     */
    private String sendSiteLatitude;
    /**
     * 收货人姓名
     */
    private String receivePersonName;
    /**
     * 收货人电话
     */
    private String receivePersonTel;
    /**
     * 收货地址
     */
    private String receiveSiteAddress;
    /**
     * 收货站点纬度
     */
    private String receiveSiteLatitude;
    /**
     * 收货站点经度
     */
    private String receiveSiteLongitude;
    /**
     * 收货站点名称
     */
    private String receiveSiteName;
    /**
     * 收货站点电话
     */
    private String receiveSiteTel;
    /**
     * 发货人姓名
     */
    private String sendPersonName;
    /**
     * 发货人电话
     */
    private String sendPersonTel;
    /**
     * 发货地址
     */

    private String sendSiteAddress;
    /**
     * 发货站点名称
     */
    private String sendSiteName;
    /**
     * 发货站点电话
     */
    private String sendSiteTel;
    /**
     * 起运地 （北京市-昌平区）
     */
    private String startAddress;
    /**
     * 到达地 （北京市-东城区）
     */
    private String stopAddress;

    /**
     * Site coordinates are text split across separate longitude and latitude setters; a caller
     * must parse both and cope with one missing or non-numeric.
     */
    public String getSendSiteLongitude() {
        return sendSiteLongitude;
    }

    public void setSendSiteLongitude(String sendSiteLongitude) {
        this.sendSiteLongitude = sendSiteLongitude;
    }

    public String getSendSiteLatitude() {
        return sendSiteLatitude;
    }

    public void setSendSiteLatitude(String sendSiteLatitude) {
        this.sendSiteLatitude = sendSiteLatitude;
    }

    /**
     * Receiver name and phone belong to the person, unlike receiveSiteTel, which belongs to the
     * receiving site; nothing here checks phone format.
     */
    public String getReceivePersonName() {
        return receivePersonName;
    }

    public void setReceivePersonName(String receivePersonName) {
        this.receivePersonName = receivePersonName;
    }

    public String getReceivePersonTel() {
        return receivePersonTel;
    }

    public void setReceivePersonTel(String receivePersonTel) {
        this.receivePersonTel = receivePersonTel;
    }

    /**
     * The detailed receiving address is held apart from stopAddress, which only names the region.
     */
    public String getReceiveSiteAddress() {
        return receiveSiteAddress;
    }

    public void setReceiveSiteAddress(String receiveSiteAddress) {
        this.receiveSiteAddress = receiveSiteAddress;
    }

    public String getReceiveSiteLatitude() {
        return receiveSiteLatitude;
    }

    public void setReceiveSiteLatitude(String receiveSiteLatitude) {
        this.receiveSiteLatitude = receiveSiteLatitude;
    }

    public String getReceiveSiteLongitude() {
        return receiveSiteLongitude;
    }

    public void setReceiveSiteLongitude(String receiveSiteLongitude) {
        this.receiveSiteLongitude = receiveSiteLongitude;
    }

    public String getReceiveSiteName() {
        return receiveSiteName;
    }

    public void setReceiveSiteName(String receiveSiteName) {
        this.receiveSiteName = receiveSiteName;
    }

    public String getReceiveSiteTel() {
        return receiveSiteTel;
    }

    public void setReceiveSiteTel(String receiveSiteTel) {
        this.receiveSiteTel = receiveSiteTel;
    }

    /**
     * Sender name and phone are set independently of the sending site's own name and phone.
     */
    public String getSendPersonName() {
        return sendPersonName;
    }

    public void setSendPersonName(String sendPersonName) {
        this.sendPersonName = sendPersonName;
    }

    public String getSendPersonTel() {
        return sendPersonTel;
    }

    public void setSendPersonTel(String sendPersonTel) {
        this.sendPersonTel = sendPersonTel;
    }

    public String getSendSiteAddress() {
        return sendSiteAddress;
    }

    public void setSendSiteAddress(String sendSiteAddress) {
        this.sendSiteAddress = sendSiteAddress;
    }

    public String getSendSiteName() {
        return sendSiteName;
    }

    public void setSendSiteName(String sendSiteName) {
        this.sendSiteName = sendSiteName;
    }

    public String getSendSiteTel() {
        return sendSiteTel;
    }

    public void setSendSiteTel(String sendSiteTel) {
        this.sendSiteTel = sendSiteTel;
    }

    /**
     * In the documented samples, startAddress and stopAddress join region names with a hyphen; the
     * bean neither splits nor checks that format, so parse with care.
     */
    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStopAddress() {
        return stopAddress;
    }

    public void setStopAddress(String stopAddress) {
        this.stopAddress = stopAddress;
    }
}
