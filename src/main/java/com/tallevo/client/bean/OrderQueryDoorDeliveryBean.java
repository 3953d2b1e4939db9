/*
 * Reports whether door delivery is offered for an order, its fee and the prompt title to show.
 */
package com.tallevo.client.bean;

/**
 * 送货上门
 */
public class OrderQueryDoorDeliveryBean {
    /**
     * 是否支持送货上门 1：是 -1：否
     */
    private String hasDoorDelivery;

    /**
     * The flag's negative case is "-1", not "0", so a check against "0" would miss the documented
     * no value.
     */
    public String getHasDoorDelivery() {
        return hasDoorDelivery;
    }

    public void setHasDoorDelivery(String hasDoorDelivery) {
        this.hasDoorDelivery = hasDoorDelivery;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * 上门费用
     */
    private String payMoney;
    /**
     * 上门提示
     */
    private String doorDeliveryTitle;

    public String getDoorDeliveryTitle() {
        return doorDeliveryTitle;
    }

    public void setDoorDeliveryTitle(String doorDeliveryTitle) {
        this.doorDeliveryTitle = doorDeliveryTitle;
    }
}
