/*
 * Holds an order's price and distance figures, all kept as strings. Nothing in the class parses
 * them or does arithmetic, so callers must convert values such as startAmount or beyondAmount
 * themselves before comparing or adding them. Each field is null until set, and no setter checks
 * format or range.
 */
package com.tallevo.client.bean;

public class AmountAndDistanceBean {

    /**
     * These stay strings, for example "25.5" or an empty string; parsing and rounding are left to
     * the code that reads them.
     */
    private String orderAmount;
    private String orderDistance;
    private String recordId;
    private String beyondDistanct;//里程超公里数（元/公里）
    private String startAmount;//起步运费（元）
    private String startDistance;//起步公里（公里）
    private String beyondAmount;//里程超过运费（元）
    private String discountAmount;//优惠卷金额
    private String couponUseId;//优惠券使用记录Id
    private String isFriendDriver;//是否是朋友司机详情接口的必传参数

    public String getIsFriendDriver() {
        return isFriendDriver;
    }

    public void setIsFriendDriver(String isFriendDriver) {
        this.isFriendDriver = isFriendDriver;
    }

    public String getCouponUseId() {
        return couponUseId;
    }

    public void setCouponUseId(String couponUseId) {
        this.couponUseId = couponUseId;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getBeyondAmount() {
        return beyondAmount;
    }

    public void setBeyondAmount(String beyondAmount) {
        this.beyondAmount = beyondAmount;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public String getStartAmount() {
        return startAmount;
    }

    public void setStartAmount(String startAmount) {
        this.startAmount = startAmount;
    }

    public String getBeyondDistanct() {
        return beyondDistanct;
    }

    public void setBeyondDistanct(String beyondDistanct) {
        this.beyondDistanct = beyondDistanct;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderDistance() {
        return orderDistance;
    }

    public void setOrderDistance(String orderDistance) {
        this.orderDistance = orderDistance;
    }

    /**
     * Shows only orderAmount and orderDistance, so log output leaves out the pricing breakdown,
     * couponUseId and recordId.
     */
    @Override
    public String toString() {
        return "AmountAndDistanceBean [orderAmount=" + orderAmount + ", orderDistance=" + orderDistance + "]";
    }


}
