/*
 * Holds one detail record as plain text fields plus a list of nested order entries, read and
 * written only through getters and setters. Every value, including coordinates, prices, counts and
 * times, is kept as a String, so callers parse numbers themselves and get null for any field never
 * set. Both the outer class and OrderInfosBean implement Serializable, so a record and its orders
 * can go through Java serialization together.
 */
package com.tallevo.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default no-argument one applies and every field starts as
 * null.
 */
public class SpecialDetailBean implements Serializable{

    private String carTypeId;
    private String carTypeName;
    /**
     * Kept as raw text with no date parsing, so comparing two end times needs them parsed first.
     */
    private String endTime;
    private String frequencyId;
    private String frequencyNo;
    private String gatherCityCode;
    private String gatherLineName;
    /**
     * Price as text with no format check, so a value such as "12.50", an empty string or null is
     * stored exactly as given.
     */
    private String lastPrice;
    private String lineId;
    /**
     * A count kept as text; it is set on its own and is not tied to orderInfos.size().
     */
    private String orderNum;
    /**
     * Stored as text even when it holds a number; no range is enforced.
     */
    private String progress;
    private String startAddress;
    private String startEnclosure;
    /**
     * Coordinates arrive as strings, so turning them into numbers needs Double.parseDouble, which
     * throws NumberFormatException on bad text and NullPointerException when the field was never
     * set.
     */
    private String startLatitude;
    private String startLongitude;
    private String startName;
    private String stopAddress;
    private String stopEnclosure;
    private String stopLatitude;
    private String stopLongitude;
    private String stopName;
    /**
     * Null until setOrderInfos runs, so callers must check before iterating; the setter stores the
     * caller's list reference, so later changes to that list show through this bean.
     */
    private List<OrderInfosBean> orderInfos;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getFrequencyNo() {
        return frequencyNo;
    }

    public void setFrequencyNo(String frequencyNo) {
        this.frequencyNo = frequencyNo;
    }

    public String getGatherCityCode() {
        return gatherCityCode;
    }

    public void setGatherCityCode(String gatherCityCode) {
        this.gatherCityCode = gatherCityCode;
    }

    public String getGatherLineName() {
        return gatherLineName;
    }

    public void setGatherLineName(String gatherLineName) {
        this.gatherLineName = gatherLineName;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartEnclosure() {
        return startEnclosure;
    }

    public void setStartEnclosure(String startEnclosure) {
        this.startEnclosure = startEnclosure;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStopAddress() {
        return stopAddress;
    }

    public void setStopAddress(String stopAddress) {
        this.stopAddress = stopAddress;
    }

    public String getStopEnclosure() {
        return stopEnclosure;
    }

    public void setStopEnclosure(String stopEnclosure) {
        this.stopEnclosure = stopEnclosure;
    }

    public String getStopLatitude() {
        return stopLatitude;
    }

    public void setStopLatitude(String stopLatitude) {
        this.stopLatitude = stopLatitude;
    }

    public String getStopLongitude() {
        return stopLongitude;
    }

    public void setStopLongitude(String stopLongitude) {
        this.stopLongitude = stopLongitude;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean's contents.
     */
    public List<OrderInfosBean> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<OrderInfosBean> orderInfos) {
        this.orderInfos = orderInfos;
    }

    /**
     * Static, so it needs no outer instance and can be built alone; it must also be Serializable,
     * because serializing the outer bean serializes each list element, and an element that isn't
     * would throw NotSerializableException.
     */
    public static class OrderInfosBean implements Serializable{

        private String mobile;
        private String orderDetail;
        private String payTime;
        private String photo;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(String orderDetail) {
            this.orderDetail = orderDetail;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
