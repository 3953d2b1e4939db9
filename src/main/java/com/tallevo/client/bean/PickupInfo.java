/*
 * Bundles the money and time texts shown for a pickup: amount due, discount description, freight
 * message, amount actually paid, delivery charge and the pickup start and end dates.
 */
package com.tallevo.client.bean;

public class PickupInfo {
    /**
     * 应付金额
     */
    private String feesMsg;
    /**
     * 优惠金额描述
     */
    private String appInfo;
    /**
     *  运费信息
     */
    private String pickupMsg;
    /**
     * 实际支付
     */
    private String actuallyPaid;
    /**
     * 配送金额
     */
    private String delivery;
    /**
     * 开始提货日期
     */
    private String pickUpTimeStart;
    /**
     * 结束提货日期
     */
    private String pickUpTimeEnd;



    /**
     * Money fields hold display strings; the bean does not compute actuallyPaid from the others,
     * so each is set on its own.
     */
    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getActuallyPaid() {
        return actuallyPaid;
    }

    public void setActuallyPaid(String actuallyPaid) {
        this.actuallyPaid = actuallyPaid;
    }

    public String getPickupMsg() {
        return pickupMsg;
    }

    public void setPickupMsg(String pickupMsg) {
        this.pickupMsg = pickupMsg;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getFeesMsg() {
        return feesMsg;
    }

    public void setFeesMsg(String feesMsg) {
        this.feesMsg = feesMsg;
    }

    /**
     * Start and end dates are independent strings; nothing checks that the start is not after the
     * end or that either is set.
     */
    public String getPickUpTimeStart() {
        return pickUpTimeStart;
    }

    public void setPickUpTimeStart(String pickUpTimeStart) {
        this.pickUpTimeStart = pickUpTimeStart;
    }

    public String getPickUpTimeEnd() {
        return pickUpTimeEnd;
    }

    public void setPickUpTimeEnd(String pickUpTimeEnd) {
        this.pickUpTimeEnd = pickUpTimeEnd;
    }
}
